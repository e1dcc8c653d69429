// Stand-in for HighLight (zhy.com.highlight): the shade with its lit holes and the tip layouts.
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import zhy.com.highlight.HighLight;

/**
 * Places each tip layout by its margins, at end or bottom where those are nonzero; each draw
 * shades a fresh bitmap, lets each shape cut into it and draws it.
 */
public class HighLightView extends FrameLayout {

    private static final int MASK_COLOR = 0xCC000000;
    private final List<HighLight.ViewPosInfo> viewRects;

    public HighLightView(Context context, List<HighLight.ViewPosInfo> viewRects) {
        super(context);
        this.viewRects = viewRects;
        setWillNotDraw(false);
        for (HighLight.ViewPosInfo info : viewRects) {
            if (info.layoutId == -1) continue;
            View tip = LayoutInflater.from(context).inflate(info.layoutId, this, false);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) info.marginInfo.leftMargin;
            lp.topMargin = (int) info.marginInfo.topMargin;
            lp.rightMargin = (int) info.marginInfo.rightMargin;
            lp.bottomMargin = (int) info.marginInfo.bottomMargin;
            lp.gravity = (lp.rightMargin != 0 ? Gravity.END : Gravity.START)
                    | (lp.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            addView(tip, lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) return;
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(MASK_COLOR);
        for (HighLight.ViewPosInfo info : viewRects) {
            if (info.lightShape != null) info.lightShape.shape(mask, info);
        }
        canvas.drawBitmap(mask, 0, 0, null);
        mask.recycle();
    }
}
