/*
 * Lets the user crop and rotate an image whose file path arrives in the "ext_uri" argument, then
 * saves the cropped bitmap and hands the saved path back to the hosting activity. onViewCreated
 * wires the buttons and loads the file into the crop view. Each tap on the rotate button turns the
 * image by 90 degrees. The done button calls returnCroppedResult, which sets the activity result
 * and closes the activity.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.view.crop.CropImageView;

import java.io.File;

import app.ui.base.BaseLoginFragment;
import app.login.util.BitmapFileUtils;

/**
 * 图片裁剪页面
 */
public class ImageCropFragment extends BaseLoginFragment implements View.OnClickListener {
    protected CropImageView cropImageView;
    protected Button rotateButton;
    protected Button doneButton;

    protected File imageFile;

    /**
     * The result is set and the activity closed only when saving returns a non-empty path;
     * otherwise nothing happens, so the user stays on the screen and can press done again.
     */
    private void returnCroppedResult() {
        Bitmap cropped = cropImageView.getCroppedBitmap();

        String path = BitmapFileUtils.saveBitmap(cropped);
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            // The saved path goes back under the same "ext_uri" key that the fragment reads its
            // input path from.
            intent.putExtra("ext_uri", path);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitle();

        cropImageView = (CropImageView) view.findViewById(R.id.talvavan_login_crop_img_iv);
        rotateButton = (Button) view.findViewById(R.id.talvavan_login_crop_rotate_btn);
        doneButton = (Button) view.findViewById(R.id.talvavan_login_crop_done_btn);

        rotateButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // The frame starts out covering the whole image, and a 7:5 custom ratio is registered
        // before any bitmap is set.
        cropImageView.setInitialFrameScale(1.0F);
        cropImageView.setCustomRatio(7, 5);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String p = bundle.getString("ext_uri");
            if (!TextUtils.isEmpty(p)) {
                imageFile = new File(p);

                // An empty path, a missing file or a failed decode all leave the crop view without
                // an image, and no message is shown.
                if (imageFile.exists()) {

                    Bitmap cropBitmap = BitmapFileUtils.loadBitmap(imageFile);
                    if (cropBitmap != null) {
                        cropImageView.setImageBitmap(cropBitmap);
                        // Once a bitmap has loaded, the crop mode is switched to the 1:1 mode.
                        cropImageView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    }
                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.talvavan_crop_frag, viewGroup, false);
    }

    protected void setupTitle() {
        getTitleBar().setTitle(R.string.talvavan_profile_change_img_text);
    }

    @Override
    public void onClick(View v) {
        if (v == rotateButton) {
            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        } else if (v == doneButton) {
            returnCroppedResult();
        }
    }
}
