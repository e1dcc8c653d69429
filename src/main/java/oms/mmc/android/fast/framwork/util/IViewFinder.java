package oms.mmc.android.fast.framwork.util;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;

/**
 *
 *  a defined find view  interface
 */

public interface IViewFinder extends IViewFinderAction {

    /**
     * @param resId view id
     * @param <T>   View type
     * @return T
     *
     */
    <T extends View> T get(@IdRes int resId);

    IViewFinder getFinder();

    void recycle();

    /**
     * Counterpart of saveInstance; reads back the state stored in the same Bundle.
     */
    void restoreInstance(Bundle savedInstanceState);

    void saveInstance(Bundle outState);
}
