/*
 * onCreateView stores a new binding in viewBinding each time the view is created, so views from an
 * earlier binding must not be kept. onViewCreated runs initView before initData. The firstLoaded
 * flag belongs to the fragment, not the view, so onFirstLoad runs before the first
 * onUserVisible(true) and never again, even when the view is rebuilt.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A fragment whose view comes from a view binding: createViewBinding builds it, initView wires it
 * up once the view exists and initData fills it, onFirstLoad runs the first time the page is resumed (in a ViewPager2, the
 * first time it is shown), and onUserVisible follows each resume and pause.
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends SupportFragment {

    protected T viewBinding;
    /** Set once the fragment is destroyed, for callbacks that arrive later. */
    protected boolean isDestroy;
    private boolean firstLoaded;

    @NonNull
    protected abstract T createViewBinding();

    protected abstract void initView();

    protected void initData() {
    }

    protected void onFirstLoad() {
    }

    protected void onUserVisible(boolean visible) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = createViewBinding();
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoaded) {
            firstLoaded = true;
            onFirstLoad();
        }
        onUserVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onUserVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so it is still false while that call runs.
        isDestroy = true;
    }
}
