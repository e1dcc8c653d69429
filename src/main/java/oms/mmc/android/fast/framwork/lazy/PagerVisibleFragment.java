/*
 * Tracks whether a pager-hosted fragment is shown to the user. On each change it calls the
 * onVisible or onInvisible hook, then each callback held in the list, passing the class name.
 * setUserVisibleHint drives dispatch only once setRootView has supplied a view. onViewCreated
 * covers the case where no hint has been handled yet. onCreate resets both flags, and
 * onDestroyView empties the callback list.
 */
package oms.mmc.android.fast.framwork.lazy;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import base.BaseFragment;

/**
 * 具备可见状态分发能力的 Fragment 基类。
 */
public abstract class PagerVisibleFragment extends BaseFragment {
    protected View rootView;
    /**
     * True after a visible dispatch, so an invisible dispatch only ever follows a visible one.
     */
    private boolean visibleNotified;
    /**
     * Set once setUserVisibleHint gets past the rootView check, which keeps onViewCreated from
     * dispatching visible a second time.
     */
    private boolean visibilityDispatched;

    /**
     * Iteration runs over a snapshot, so a callback may change the list during dispatch without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<OnFragmentVisibleChangeCallback> visibleChangeCallbacks =
            new CopyOnWriteArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints arriving before setRootView dispatch nothing and leave visibilityDispatched false.
        if (rootView == null) {
            return;
        }
        visibilityDispatched = true;
        if (isVisibleToUser) {
            dispatchVisibility(true);
            visibleNotified = true;
        } else if (visibleNotified) {
            dispatchVisibility(false);
            visibleNotified = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fallback when no hint has been handled yet: visible is dispatched only if the fragment's
        // user-visible hint is set.
        if (!visibilityDispatched && getUserVisibleHint()) {
            dispatchVisibility(true);
            visibleNotified = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance starts with no dispatch recorded.
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCallbacks();
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    protected void dispatchVisibility(boolean isVisible) {
        if (isVisible) {
            onVisible();
        } else {
            onInvisible();
        }
        // Callbacks run after the subclass hook.
        for (OnFragmentVisibleChangeCallback callback : visibleChangeCallbacks) {
            callback.onFragmentVisibleChange(getClass().getName(), isVisible);
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    private void resetState() {
        visibilityDispatched = false;
        visibleNotified = false;
    }

    private void clearCallbacks() {
        visibleChangeCallbacks.clear();
    }

    public interface OnFragmentVisibleChangeCallback {
        void onFragmentVisibleChange(String className, boolean isVisible);
    }
}
