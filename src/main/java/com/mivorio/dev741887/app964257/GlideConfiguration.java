package com.mivorio.dev741887.app964257;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public final void a(f_2 glideBuilder) {
        // PREFER_ARGB_8888 uses 4 bytes per pixel; a 1000x1000 image takes 4,000,000 bytes.
        glideBuilder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
