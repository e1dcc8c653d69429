/*
 * Finds a view by id among the descendants of a ViewGroup while never matching the group itself;
 * any other view yields null.
 */
package app.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewUtils {

    /**
     * 查找子view
     */
    @Nullable
    public static <T extends View> T findChildView(View view, @IdRes int id) {
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup parent = (ViewGroup) view;
        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            // findViewById on each child searches that child and its subtree, so the first child
            // in index order that contains a match wins.
            View v = parent.getChildAt(i).findViewById(id);
            if (v != null) return (T) v;
        }
        return null;
    }
}
