/*
 * ScrollView that passes scroll events to registered listeners in the order they were added. Every
 * change of scroll offset is forwarded, and each over-scroll call works out whether the view is
 * pinned at the top or bottom and, if so, notifies that edge.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

import oms.mmc.helper.base.IScrollableView;

public class ScrollableScrollView extends ScrollView implements IScrollableView {

    private boolean atTop = true;
    private boolean atBottom = false;
    /**
     * A listener added twice is called twice for each event.
     */
    private ArrayList<ScrollableScrollView.OnScrollChangedListener> scrollListeners = new ArrayList<ScrollableScrollView.OnScrollChangedListener>();

    public ScrollableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnScrollChangedListener(ScrollableScrollView.OnScrollChangedListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int _oldl, int _oldt) {
        super.onScrollChanged(l, t, _oldl, _oldt);
        for (ScrollableScrollView.OnScrollChangedListener view : scrollListeners) {
            view.onScrollChanged(l, t, _oldl, _oldt);
        }
    }

    private void notifyScrollEdge() {
        if (atTop) {
            for (ScrollableScrollView.OnScrollChangedListener view : scrollListeners) {
                view.onScrolledToTop();
            }
        } else if (atBottom) {
            for (ScrollableScrollView.OnScrollChangedListener view : scrollListeners) {
                view.onScrolledToBottom();
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // clampedY means the scroll hit a limit. At scrollY 0 that is the top; at any other
        // offset, such as 500 at the end of the content, it is the bottom. An unclamped call
        // clears both flags.
        if (scrollY == 0) {
            this.atTop = clampedY;
            this.atBottom = false;
        } else {
            this.atTop = false;
            this.atBottom = clampedY;
        }

        // Called on every over-scroll, so edge callbacks can repeat while the user keeps pulling
        // at a limit.
        notifyScrollEdge();
    }

    public interface OnScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrollChanged(int l, int t, int _oldl, int _oldt);
    }
}
