/*
 * Draws a filled arrow pointing down, a vertical shaft ending in a 45-degree head, sized to the
 * bounds' width and height. The outline is built once into a cached Path and rebuilt only when
 * that size changes.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.widget.spinner.BaseDrawable;

/**
 * 箭头Drawable
 */
public class ArrowDrawable extends BaseDrawable {
    /**
     * Size the cached path was built for; the zero start forces a build on the first draw with
     * non-empty bounds.
     */
    private int cacheWidth = 0;
    private int cacheHeight = 0;
    private Path path = new Path();

    @Override public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        if (cacheWidth != width || cacheHeight != height) {
            // 箭头的线宽
            int lineWidth = width * 30 / 225;
            path.reset();
            float cos45 = (float) Math.cos(Math.PI / 4f);
            float h = lineWidth * cos45;//在直线中的垂直
            // For width 225, h is about 21.2 and ph about 42.4, so the shaft spans x 97.5 to 127.5
            // and meets the head at height minus 57.4.
            float ph = lineWidth / cos45;//到最上面的高度
            path.moveTo(width / 2f, (float) height);// 1
            path.lineTo(0f, height / 2f);//2
            path.lineTo(h, height / 2f - h);//3
            path.lineTo(width / 2f - lineWidth / 2f, height - ph - lineWidth / 2f);//4
            path.lineTo(width / 2f - lineWidth / 2f, 0f);//5
            path.lineTo(width / 2f + lineWidth / 2f, 0f);//6
            path.lineTo(width / 2f + lineWidth / 2f, height - ph - lineWidth / 2f);//7
            path.lineTo(width - h, height / 2f - h);//8
            path.lineTo(width, height / 2f);//9
            path.close();//10
            cacheWidth = width;
            cacheHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
