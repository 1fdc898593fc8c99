/*
 * OnCompressListener: callbacks of one Luban image compression.
 * Replaces me.shaohui.advancedluban.OnCompressListener from the AdvancedLuban library, which no
 * registry here serves. This is a small stand-in written for this project.
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /** file is the compressed JPEG written into the target directory. */
    void onSuccess(File file);

    void onError(Throwable e);
}
