/*
 * One page of the photo pager. newInstance stores the asset path, texts and caption flag in the
 * arguments; onCreateView builds the page from them, loading the photo through Glide.
 * setCaptionsVisible writes the flag back into the arguments before touching the view, so a page
 * whose view is rebuilt later, or a re-created fragment, shows the last state it was told.
 */
package com.mivorio.dev741887.app964257;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo pager: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_IMAGE_PATH = "imagePath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_SHOW_CAPTIONS = "showCaptions";

    /**
     * Not saved with the arguments, so it is set only on instances built by newInstance.
     */
    private PhotoAdsHelper adsHelper;
    /**
     * Held only while the view exists.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String imagePath, String title, String caption, boolean showCaptions, PhotoAdsHelper adsHelper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_PATH, imagePath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_SHOW_CAPTIONS, showCaptions);
        fragment.setArguments(args);
        fragment.adsHelper = adsHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        Bundle args = getArguments();
        ImageView photo = view.findViewById(R.id.photo);
        // The path is relative to the assets folder, for example
        // Gallery200299/gallery_0/photo2.jpg. Glide.with(this) ties the request to this fragment's
        // lifecycle.
        Glide.with(this).load("file:///android_asset/" + args.getString(ARG_IMAGE_PATH)).into(photo);
        // The long-press menu is the activity's.
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Read from the arguments, so a page built after a toggle starts in the toggled state.
        captionPanel.setVisibility(args.getBoolean(ARG_SHOW_CAPTIONS) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setCaptionsVisible, called while the view is gone, only updates the
        // arguments.
        captionPanel = null;
    }

    /**
     * Kept in the arguments, so a re-created page shows its captions as last told.
     */
    public void setCaptionsVisible(boolean show, boolean animate) {
        // Written before the early return, so the new state holds even when there is no view yet.
        getArguments().putBoolean(ARG_SHOW_CAPTIONS, show);
        // Returns when there is no view or the panel already shows the wanted state, so a repeated
        // call starts no animation.
        if (captionPanel == null || (captionPanel.getVisibility() == View.VISIBLE) == show) {
            return;
        }
        // Visibility changes at once; the fade below only animates that change.
        captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // Uses the platform's short animation time.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionPanel.startAnimation(fade);
        }
    }
}
