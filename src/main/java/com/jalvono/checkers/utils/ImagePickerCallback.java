package com.jalvono.checkers.utils;

import android.net.Uri;

/**
 * Receives what ImagePickerFragment got: the picked image, a cancel or an error.
 */
public interface ImagePickerCallback {

    /**
     * isCropped is false for every image ImagePickerFragment reports.
     */
    void onCompleteTakingImage(Uri imageUri, boolean isCropped);

    void onCancelTakingImage();

    /**
     * cause is null when nothing was thrown, for example when permission is denied or the gallery
     * returns no data.
     */
    void onErrorTakingImage(String reason, Throwable cause);
}
