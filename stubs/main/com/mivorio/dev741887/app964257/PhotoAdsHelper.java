// Stand-in for the app's link to its ad network, which is not part of this build: the helper that
// the photo pages hold. It shows no ads.
package com.mivorio.dev741887.app964257;

import android.app.Activity;

public final class PhotoAdsHelper {
    private PhotoAdsHelper() {
    }

    public static PhotoAdsHelper create(Activity activity) {
        return new PhotoAdsHelper();
    }
}
