/*
 * Robolectric tests of the photo pager opened from the grid: the starting page, page contents, the
 * captions toggle across pages and recreation, Up navigation, and the detail theme overlay.
 */
package com.mivorio.dev741887.app964257;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    @Test
    public void clickOnCellOpensThatPhoto() throws Exception {
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 2);
        // The pager starts on the clicked index.
        assertEquals(2, pager.pager.getCurrentItem());
        assertEquals(View.GONE, pager.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void withoutIndexPositionShowsFirstPhoto() throws Exception {
        Gallery200299 grid = TestApp.launch();
        Gallery200299_Content pager = TestApp.start(new Intent(grid, Gallery200299_Content.class));
        // With no index_position extra, the pager starts on the first photo.
        assertEquals(0, pager.pager.getCurrentItem());
    }

    @Test
    public void pagesShowTheirPhotoDecodedAsArgb8888WithTitleAndCaption() throws Exception {
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 1);
        String[] titles = pager.getResources().getStringArray(R.array.Gallery200299_photo_titles);
        String[] captions = pager.getResources().getStringArray(R.array.Gallery200299_photo_captions);
        // Opened on page 1, the pager keeps its neighbours 0 and 2 built as well, so all three can
        // be checked.
        for (int i = 0; i < 3; i++) {
            View page = TestApp.page(pager, i);
            final ImageView photo = page.findViewById(R.id.photo);
            // Glide loads asynchronously, so the test waits for each drawable.
            TestApp.waitUntil(() -> photo.getDrawable() != null);
            // Checks that the decoded bitmap is ARGB_8888.
            assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
            assertEquals(captions[i], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        }
    }

    @Test
    public void captionsItemTogglesEveryPageAndTheStateSurvivesRecreation() throws Exception {
        Gallery200299 grid = TestApp.launch();
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Built from the intent the click started, so the controller can recreate this pager
        // later.
        ActivityController<Gallery200299_Content> controller =
                Robolectric.buildActivity(Gallery200299_Content.class, shadowOf(grid).getNextStartedActivity()).setup();
        Gallery200299_Content pager = controller.get();

        // The menu handler reports the item as handled.
        assertTrue(TestApp.clickMenu(pager, R.id.captions));
        View current = TestApp.page(pager, 0).findViewById(R.id.caption_panel);
        View other = TestApp.page(pager, 1).findViewById(R.id.caption_panel);
        assertEquals(View.GONE, current.getVisibility());
        // The visible page's panel fades out.
        assertNotNull(current.getAnimation());
        assertEquals(View.GONE, other.getVisibility());
        // An off-screen page changes without an animation.
        assertNull(other.getAnimation());

        // A page made after the toggle follows it.
        pager.pager.setCurrentItem(2, false);
        assertEquals(View.GONE, TestApp.page(pager, 2).findViewById(R.id.caption_panel).getVisibility());

        // Recreation rebuilds the activity and its pages; the captions must stay hidden.
        pager = controller.recreate().get();
        assertEquals(View.GONE, TestApp.page(pager, 2).findViewById(R.id.caption_panel).getVisibility());
        TestApp.clickMenu(pager, R.id.captions);
        // Toggling again shows captions on page 2 and on page 1 alike.
        assertEquals(View.VISIBLE, TestApp.page(pager, 2).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, TestApp.page(pager, 1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void upReturnsToTheGrid() throws Exception {
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 0);
        // The detail screen shows the Up arrow, unlike the grid.
        assertTrue((pager.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(pager).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(pager).getNextStartedActivity();
        assertEquals(Gallery200299.class.getName(), up.getComponent().getClassName());
        // Up starts the grid with CLEAR_TOP and finishes the pager.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(pager.isFinishing());
    }

    @Test
    public void detailScreenAppliesThePinnedOverlay() throws Exception {
        Gallery200299_Content pager = TestApp.openPhoto(TestApp.launch(), 0);
        TypedValue primary = new TypedValue();
        pager.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // colorPrimary resolving to detail_pinned shows that the overlay was applied before the
        // views were made.
        assertEquals(pager.getResources().getColor(R.color.detail_pinned), primary.data);
    }
}
