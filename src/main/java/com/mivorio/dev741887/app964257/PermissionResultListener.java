/*
 * Handles the buttons of the storage-permission rationale dialog shown by Gallery200299. The
 * positive button requests write access, using the activity's pendingAction as the request code;
 * cancel does nothing.
 */
package com.mivorio.dev741887.app964257;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionResultListener implements DialogInterface.OnClickListener {
    final Gallery200299 activity;

    PermissionResultListener(Gallery200299 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.pendingAction);
        }
    }


}
