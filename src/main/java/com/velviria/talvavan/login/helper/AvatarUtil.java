/*
 * Runs the avatar change from choice to cropped file. A dialog offers the camera or a content
 * picker; the picked picture is decoded, saved to a file by BitmapFileUtils and opened on
 * ImageCropFragment inside LoginDisplayActivity, and the crop's path goes to the receiver. Every
 * step starts an activity for a result, so the owner must pass its own onActivityResult calls on
 * to this class's onActivityResult. When a fragment is set it starts the requests and supplies the
 * host activity; otherwise the constructor's activity does both.
 */
package com.velviria.talvavan.login.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import java.io.InputStream;

import app.login.ui.ImageCropFragment;
import app.login.util.BitmapFileUtils;

/**
 * Lets the user pick a new avatar from the camera or the album, crops it on ImageCropFragment and
 * hands the cropped file's path to the receiver.
 */
public class AvatarUtil {

    /**
     * Request codes that let onActivityResult tell which step came back: capture, pick or crop.
     */
    private static final int REQUEST_CAMERA = 7101;
    private static final int REQUEST_ALBUM = 7102;
    private static final int REQUEST_CROP = 7103;

    private final Activity activity;
    /**
     * Optional; when set, it starts every request and, while attached, supplies the host activity.
     */
    private Fragment fragment;
    private IReceivedChangedImg receiver;
    /**
     * An inner class, so it starts the camera through this object's startForResult and shares its
     * fragment or activity.
     */
    private final PermissionHelper permissionHelper = new PermissionHelper();

    public AvatarUtil(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setReceivedChangedImg(IReceivedChangedImg receiver) {
        this.receiver = receiver;
    }

    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    public void showPickDialog() {
        // Resolved once, so the dialog and its item array come from the same context.
        Activity host = host();
        new AlertDialog.Builder(host)
                .setTitle(R.string.talvavan_profile_change_img_text)
                .setItems(host.getResources().getStringArray(R.array.talvavan_login_avatar_array), (dialog, which) -> {
                    // Item 0 of talvavan_login_avatar_array is the camera; any other item opens
                    // the content picker.
                    if (which == 0) {
                        permissionHelper.openCamera();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startForResult(intent, REQUEST_ALBUM);
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step, or one that returns no intent, ends the flow quietly.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            Bundle extras = data.getExtras();
            // A capture intent with no output file returns only a small Bitmap under the "data"
            // extra; anything else found there is ignored.
            Object bitmap = extras == null ? null : extras.get("data");
            if (bitmap instanceof Bitmap) {
                // crop ignores a null path, so a failed save ends the flow.
                crop(BitmapFileUtils.saveBitmap((Bitmap) bitmap));
            }
        } else if (requestCode == REQUEST_ALBUM) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // try-with-resources closes the stream even when decoding fails; any failure, such as
            // an unreadable uri, is printed and the flow stops.
            try (InputStream in = host().getContentResolver().openInputStream(uri)) {
                // decodeStream gives null for data that is not an image, which ends the flow
                // without cropping.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    crop(BitmapFileUtils.saveBitmap(bitmap));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CROP) {
            // The crop page answers under the same "ext_uri" key that crop sends the source path
            // in.
            String path = data.getStringExtra("ext_uri");
            // With no receiver set, the cropped path is dropped.
            if (path != null && receiver != null) {
                receiver.onReceivedChangedImg(path);
            }
        }
    }

    private void crop(String path) {
        if (path == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("ext_uri", path);
        // Started through startForResult like the other steps, so the crop result returns under
        // REQUEST_CROP to the same owner.
        startForResult(LoginDisplayActivity.getIntent(host(), ImageCropFragment.class, args), REQUEST_CROP);
    }

    private Activity host() {
        // A fragment that is not attached has no activity, so the constructor's activity is used
        // instead.
        return fragment != null && fragment.getActivity() != null ? fragment.getActivity() : activity;
    }

    /**
     * The result goes to whichever of fragment or activity started the request, so that owner must
     * forward it here.
     */
    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The camera app takes the picture; the app asks for no permission, so no answer comes back here. */
    public class PermissionHelper {

        /**
         * Opens the capture app directly; its answer returns under REQUEST_CAMERA, just as the
         * picker's does under REQUEST_ALBUM.
         */
        void openCamera() {
            startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    }

    public interface IReceivedChangedImg {
        void onReceivedChangedImg(String path);
    }
}
