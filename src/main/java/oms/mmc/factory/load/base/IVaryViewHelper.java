package oms.mmc.factory.load.base;

import android.view.View;

/**
 * Swaps a content view for other views in the same place of its parent.
 */
public interface IVaryViewHelper {

    /** Inflates layoutId for the content's parent, not attached. */
    View inflate(int layoutId);

    /** Puts view in the content's place. */
    void showLayout(View view);

    /** Puts the content back. */
    void restoreView();
}
