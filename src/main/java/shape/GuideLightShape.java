/*
 * Paints with the CLEAR mode over the shade bitmap, so the rounded rectangle of the highlighted
 * view becomes fully transparent.
 */
package shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import zhy.com.highlight.HighLight;

/**
 * Cuts the lit view out of the guide's shade as a rounded rectangle.
 */
public class GuideLightShape implements HighLight.LightShape {

    /**
     * The corner radius is in the bitmap's pixels, not dp, so it does not scale with screen
     * density.
     */
    private static final float RADIUS = 12f;

    @Override
    public void shape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(bitmap).drawRoundRect(viewPosInfo.rectF, RADIUS, RADIUS, paint);
    }
}
