/*
 * Computes a child view's rectangle in a parent's coordinates by walking up the view tree and
 * summing each ancestor's hit-rect offset.
 */
package viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewRectUtils {
    /**
     * 获取 child 相对 parent 的坐标, 默认是对 view 所属的Activity的DecorView 进行递归
     *
     * @param parent 相对于的view
     * @param child 目标view
     * @return child 相对 parent 的区域
     */
    public static Rect getRelativeRect(View parent, View child) {
        if (child == null || parent == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        // The walk also stops at the Activity's decor view; with a non-Activity context decorView
        // stays null, so the walk ends at parent or when it runs out of parents.
        Context context = child.getContext();
        View decorView = null;
        if (context instanceof Activity) {
            //获取activity中顶层的view
            decorView = ((Activity) context).getWindow().getDecorView();
        }


        Rect relativeRect = new Rect();
        Rect tempRect = new Rect();
        // Same view: the result is the child's own hit rect, its position inside its own parent.
        if (child == parent) {
            child.getHitRect(relativeRect);
            return relativeRect;
        } else {
            View temp = child;
            // Example: a child at (10,20) inside a layout at (0,100) inside parent gives left 10
            // and top 120.
            while (temp != decorView && temp != parent) {
                temp.getHitRect(tempRect);
                if (!temp.getClass().equals("NoSaveStateFrameLayout")) {
                    relativeRect.left += tempRect.left;
                    relativeRect.top += tempRect.top;
                }
                temp = (View) temp.getParent();


                // When the next ancestor sits directly in a ViewPager, the walk jumps to the
                // ViewPager without adding that ancestor's offset.
                if(temp != null && temp != parent && temp.getParent() != null && temp.getParent() instanceof ViewPager){
                    temp = (View) temp.getParent();
                }
            }
        }


        // Size comes from the measured width and height, so it reflects the last measure pass.
        relativeRect.right = relativeRect.left + child.getMeasuredWidth();
        relativeRect.bottom = relativeRect.top + child.getMeasuredHeight();

        return relativeRect;
    }

}
