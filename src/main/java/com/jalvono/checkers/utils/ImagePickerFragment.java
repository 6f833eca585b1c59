package com.jalvono.checkers.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

/**
 * Picks an image for a host fragment: from the camera, which writes into a cache file shared
 * through the app's FileProvider, or from the gallery. The host forwards its activity and
 * permission results to processActivityResult and processPermissionResults, which report to the
 * callback. Errors that happen while starting a pick go to the host itself.
 */
public class ImagePickerFragment {

    /**
     * This must equal the authority of the FileProvider in the manifest. That provider must share
     * the cache directory, or getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.jalvono.checkers.fileprovider";
    /**
     * The host forwards all its results here, so these codes must not clash with request codes the
     * host uses itself.
     */
    private static final int RC_CAMERA = 2101;
    private static final int RC_GALLERY = 2102;
    private static final int RC_CAMERA_PERMISSION = 2103;

    /**
     * This is a plain object, not a Fragment. It starts activities and asks permissions through
     * the host or the fragment it is given.
     */
    private Fragment mHost;
    private ImagePickerCallback mHostCallback;
    private MarshMallowHelper mMarshMallowHelper;
    /**
     * No crop screen is built in here: an image is always reported as it was taken, uncropped.
     */
    private boolean mCropEnabled;
    private Uri mCameraImageUri;

    public static <T extends Fragment & ImagePickerCallback> ImagePickerFragment newInstance(
            T host, MarshMallowHelper marshMallowHelper) {
        ImagePickerFragment imagePickerFragment = new ImagePickerFragment();
        imagePickerFragment.mHost = host;
        imagePickerFragment.mHostCallback = host;
        imagePickerFragment.mMarshMallowHelper = marshMallowHelper;
        return imagePickerFragment;
    }

    public void setCropEnabled(boolean cropEnabled) {
        mCropEnabled = cropEnabled;
    }

    /**
     * Opens the camera at once when the camera permission is held; otherwise asks for it and
     * opens the camera from processPermissionResults once it is granted.
     */
    public void captureImageFromCamera(Fragment fragment) {
        if (mMarshMallowHelper.isPermissionGranted(fragment, RC_CAMERA_PERMISSION, Manifest.permission.CAMERA)) {
            startCamera(fragment);
        }
    }

    public void selectImageFromGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            fragment.startActivityForResult(intent, RC_GALLERY);
        } catch (ActivityNotFoundException e) {
            mHostCallback.onErrorTakingImage("No app can pick an image", e);
        }
    }

    public void processActivityResult(int requestCode, int resultCode, Intent data, ImagePickerCallback callback) {
        if (requestCode == RC_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // With EXTRA_OUTPUT set, the image goes into the file behind mCameraImageUri from
                // startCamera. The result intent is not read.
                callback.onCompleteTakingImage(mCameraImageUri, false);
            } else {
                callback.onCancelTakingImage();
            }
        } else if (requestCode == RC_GALLERY) {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancelTakingImage();
            } else if (data == null || data.getData() == null) {
                callback.onErrorTakingImage("The gallery returned no image", null);
            } else {
                callback.onCompleteTakingImage(data.getData(), false);
            }
        }
    }

    public void processPermissionResults(int requestCode, int[] grantResults, ImagePickerCallback callback) {
        // Other request codes are ignored, so the host can pass every permission result through
        // here.
        if (requestCode != RC_CAMERA_PERMISSION) {
            return;
        }
        if (mMarshMallowHelper.checkGrantResults(grantResults)) {
            // The camera is started from mHost, not from the fragment given to
            // captureImageFromCamera.
            startCamera(mHost);
        } else {
            callback.onErrorTakingImage("Camera permission denied", null);
        }
    }

    private void startCamera(Fragment fragment) {
        try {
            // Each call makes a new uniquely named file in the cache directory, and nothing here
            // deletes them.
            File imageFile = File.createTempFile("profile_", ".jpg", fragment.requireContext().getCacheDir());
            mCameraImageUri = FileProvider.getUriForFile(fragment.requireContext(), FILE_PROVIDER_AUTHORITY, imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraImageUri);
            // These flags let the camera app write the photo to, and read it from, this app's
            // content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivityForResult(intent, RC_CAMERA);
        } catch (IOException | ActivityNotFoundException e) {
            // Start-up errors go to mHostCallback, not to the callback given to the process
            // methods.
            mHostCallback.onErrorTakingImage("The camera could not be started", e);
        }
    }
}
