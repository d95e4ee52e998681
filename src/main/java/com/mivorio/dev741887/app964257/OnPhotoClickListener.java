/*
 * Lets a grid cell ask its host to open the photo at the given index.
 */
package com.mivorio.dev741887.app964257;

public interface OnPhotoClickListener {
    void openPhotoDetail(int index);
}
