/*
 * Ignores the margins passed in and sets the tip's margins from the lit view's bounds: a view
 * spanning from left 40 to bottom 160 places the tip at left 40, top 160.
 */
package position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * Puts a guide tip right below the lit view, at its left edge.
 */
public class GuidePosCallback implements HighLight.OnPosCallback {

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.topMargin = rectF.bottom;
    }
}
