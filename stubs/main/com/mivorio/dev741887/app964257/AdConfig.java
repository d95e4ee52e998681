// Stand-in for the app's link to its ad network, which is not part of this build: the placements
// that the screens ask for.
package com.mivorio.dev741887.app964257;

public final class AdConfig {
    public enum Placement { CONTENT }

    private AdConfig() {
    }
}
