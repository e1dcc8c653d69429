/*
 * Keeps its own reference to the shown bitmap, renewed on every setImageBitmap, and works on that
 * bitmap rather than on what is drawn. rotateImage replaces it with a turned copy.
 * getCroppedBitmap cuts from it using the ratio set by setCropMode or setCustomRatio and the
 * clamped frame scale.
 */
package com.velviria.talvavan.login.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture and cuts from it the largest centred frame of the chosen ratio, scaled by the
 * initial frame scale. The picture can be turned in steps of 90 degrees.
 */
public class CropImageView extends AppCompatImageView {

    public enum CropMode {RATIO_1_1, CUSTOM}

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private float frameScale = 1f;
    private int ratioX = 1;
    private int ratioY = 1;
    private CropMode cropMode = CropMode.RATIO_1_1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setInitialFrameScale(float scale) {
        // Clamped to 0.01..1, so 2 gives 1 and 0 gives 0.01, and the frame never grows past the
        // picture.
        frameScale = Math.max(0.01f, Math.min(1f, scale));
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        cropMode = CropMode.CUSTOM;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        // Going through setImageBitmap stores the turned copy as well, so calls add up: two
        // 90-degree turns give 180.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        float ratio = cropMode == CropMode.RATIO_1_1 ? 1f : (float) ratioX / ratioY;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Fits the widest frame of the ratio: a 400x300 picture gives 300x300 at 1:1 and 400x225
        // at 16:9.
        int cropW = Math.min(w, Math.round(h * ratio));
        int cropH = Math.min(h, Math.round(cropW / ratio));
        // Scaling keeps the frame centred: 300x300 at 0.8 becomes 240x240, cut from (80, 30) of a
        // 400x300 picture. Each side is at least 1.
        cropW = Math.max(1, Math.round(cropW * frameScale));
        cropH = Math.max(1, Math.round(cropH * frameScale));
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }
}
