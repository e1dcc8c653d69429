/*
 * currentView records which view now fills the content view's slot in its parent.
 */
package oms.mmc.factory.load.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * IVaryViewHelper for a content view that has a parent.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View contentView;
    private View currentView;

    public VaryViewHelper(View contentView) {
        this.contentView = contentView;
        this.currentView = contentView;
    }

    @Override
    public View inflate(int layoutId) {
        // The parent only supplies layout params here; with attachToRoot false, adding the view is
        // left to showLayout.
        return LayoutInflater.from(contentView.getContext()).inflate(layoutId, (ViewGroup) currentView.getParent(), false);
    }

    @Override
    public void showLayout(View view) {
        if (view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        int index = parent.indexOfChild(currentView);
        parent.removeViewAt(index);
        // A view still inside another parent must be detached first, because addView throws for a
        // view that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, contentView.getLayoutParams());
        currentView = view;
    }

    @Override
    public void restoreView() {
        showLayout(contentView);
    }
}
