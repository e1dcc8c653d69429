/*
 * Subclass of the material TabLayout that adds three settings. The title choice is applied only
 * inside setupWithViewPager, so setPageTitleVisible must be called before it and does not change
 * tabs already built. Setting the indicator width swaps the indicator drawable for one that draws
 * a centred bar of fixed width, whatever the tab's width.
 */
package com.talvavan.lib.base.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's tabs over a ViewPager: the material TabLayout with a fixed-width indicator, an elastic
 * switch animation on request, and the choice whether tabs take the pages' titles.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    /**
     * Defaults to showing titles, so tabs behave like the parent's unless this is turned off
     * first.
     */
    private boolean pageTitleVisible = true;

    public TabLayout(@NonNull Context context) {
        super(context);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tabs made from the pager show its page titles only while this is true. */
    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        if (!pageTitleVisible) {
            for (int i = 0; i < getTabCount(); i++) {
                // Clears the text the parent just set from the pager's titles; icons or custom
                // views on the tab are left as they are.
                getTabAt(i).setText(null);
            }
        }
    }

    public void setPageTitleVisible(boolean visible) {
        pageTitleVisible = visible;
    }

    /** The indicator stretches as it moves between tabs when true, and slides when false. */
    public void setNeedSwitchAnimation(boolean need) {
        setTabIndicatorAnimationMode(need ? INDICATOR_ANIMATION_MODE_ELASTIC : INDICATOR_ANIMATION_MODE_LINEAR);
    }

    /** The indicator is this many pixels wide, centred under the selected tab. */
    public void setSelectedTabIndicatorWidth(int width) {
        setSelectedTabIndicator(new FixedWidthIndicator(width));
    }

    private static final class FixedWidthIndicator extends Drawable {
        private final int width;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FixedWidthIndicator(int width) {
            this.width = width;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Integer halving centres the bar: width 40 and centre 100 give 80 to 120, while an
            // odd width such as 41 gives 80 to 121 and leans half a pixel right.
            int left = bounds.centerX() - width / 2;
            canvas.drawRect(left, bounds.top, left + width, bounds.bottom, paint);
        }

        @Override
        public void setTint(int tintColor) {
            // The bar's colour comes only through setTint; until then the Paint keeps its default
            // colour.
            paint.setColor(tintColor);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
