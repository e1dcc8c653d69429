/*
 * Keeps an activity's content view sized to the area above the soft keyboard. assist attaches a
 * global-layout listener to the first child of the content frame, and on each layout pass the
 * visible window height is compared with the root view height to set that child's layout height.
 * The first pass records the starting height, which is put back when the keyboard goes away.
 */
package oms.mmc.app.eightcharacters.net;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

// 键盘弹出或收起时调整内容区域的高度
public class KeyboardResizer {
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int visibleHeight;

    private int originalHeight;
    private boolean firstLayout = true;

    public static void assist(final Activity activity) {
        // The listener registered in the constructor holds this instance, so no reference needs to
        // be kept here.
        new KeyboardResizer(activity);
    }

    private KeyboardResizer(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (firstLayout) {
                    // The height at the first layout pass is taken as the keyboard-free height.
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                possiblyResize(activity);
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight(Activity activity) {
        Rect rect = new Rect();

        // decorView可见区域的顶端
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;

        // contentView的可见区域
        contentView.getWindowVisibleDisplayFrame(rect);

        // 返回可用内容区域的高度
        return rect.bottom - rect.top + top;
    }

    private void possiblyResize(Activity activity) {
        int newVisibleHeight = computeVisibleHeight(activity);
        // Work happens only when the visible height changes; the first pass compares against the
        // initial 0.
        if (newVisibleHeight != visibleHeight) {
            int visibleScreenHeight = contentView.getRootView().getHeight();
            int heightDifference = visibleScreenHeight - newVisibleHeight;
            // More than a quarter of the root height hidden counts as keyboard shown; e.g. root
            // 2000 and visible 1200 gives 800 > 500, so the height becomes 1200.
            if (heightDifference > (visibleScreenHeight / 4)) {
                // keyboard probably just became visible
                contentParams.height = visibleScreenHeight - heightDifference;
            } else {
                // keyboard probably just became hidden
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            visibleHeight = newVisibleHeight;
        }
    }
}
