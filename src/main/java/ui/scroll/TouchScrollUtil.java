/*
 * Hit-tests a view tree at a touch point to decide whether a gesture may scroll it. The two point
 * methods descend into the child under the point, shift the point into that child's coordinates
 * and restore it afterwards. They stop at views that can scroll or are tagged "fixed".
 */
package ui.scroll;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class TouchScrollUtil {

    /**
     * Returns false at once when the visible target can still scroll down. Otherwise it descends
     * into the first child, by index, that contains the point, unless
     * ScrollViewUtil.isScrollableView accepts the target. When no child is entered, the result is
     * true while moving, and otherwise whether the view can scroll up.
     */
    public static boolean canScrollAtPoint(@NonNull View target, PointF point, boolean moving) {
        if (canScrollDown(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup && point != null && !ScrollViewUtil.isScrollableView(target)) {
            ViewGroup parent = (ViewGroup) target;
            int count = parent.getChildCount();
            PointF offset = new PointF();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (isPointInChild(parent, child, point.x, point.y, offset)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // Shifted for the recursion and shifted back, so the caller's PointF is
                    // unchanged on return.
                    point.offset(offset.x, offset.y);
                    boolean b = canScrollAtPoint(child, point, moving);
                    point.offset(-offset.x, -offset.y);
                    return b;
                }
            }
        }
        return moving || canScrollUp(target);
    }

    public static boolean canScrollUpAtPoint(@NonNull View target, PointF point) {
        if (canScrollUp(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target;
            if (point != null) {
                int count = parent.getChildCount();
                PointF offset = new PointF();
                // Unlike canScrollAtPoint, children are tested from last to first, so the one
                // drawn on top wins. A null point, or no child under the point, gives true.
                for (int i = count; i > 0; i--) {
                    View child = parent.getChildAt(i - 1);
                    if (isPointInChild(parent, child, point.x, point.y, offset)) {
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        point.offset(offset.x, offset.y);
                        boolean b = canScrollUpAtPoint(child, point);
                        point.offset(-offset.x, -offset.y);
                        return b;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 检测组件是否向下移动
     */
    public static boolean canScrollDown(@NonNull View target) {
        return target.canScrollVertically(1);
    }

    /**
     * 检测组件是否向上移动
     */
    public static boolean canScrollUp(@NonNull View target) {
        return target.canScrollVertically(-1);
    }

    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF offset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = {x, y};
        float scX, scY;
        // Converts parent coordinates to child coordinates using the parent's scroll and the
        // child's left and top. For example, x 50, scrollX 0 and left 20 give 30, inside a width
        // of 100, with offset x -20.
        scX = point[0] + (parent.getScrollX() - child.getLeft());
        scY = point[1] + (parent.getScrollY() - child.getTop());
        point[0] = scX;
        point[1] = scY;
        boolean b = point[0] >= 0 && point[1] >= 0 && point[0] < (child.getWidth()) && point[1] < (child.getHeight());
        if (b && null != offset) {
            offset.set(point[0] - x, point[1] - y);
        }
        return b;
    }
}
