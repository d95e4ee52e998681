/*
 * Inherits all of its behaviour from the support-library FileProvider and adds nothing.
 */
package com.mivorio.dev741887.app964257;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
