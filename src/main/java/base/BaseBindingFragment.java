package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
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
    /** Reports this fragment's lifecycle, for work that is to end with it. */
    protected final LifecyclePublisher lifecyclePublisher = new LifecyclePublisher();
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
        lifecyclePublisher.onCreateView();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecyclePublisher.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecyclePublisher.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecyclePublisher.onResume();
        if (!firstLoaded) {
            firstLoaded = true;
            onFirstLoad();
        }
        onUserVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecyclePublisher.onPause();
        onUserVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecyclePublisher.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecyclePublisher.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        lifecyclePublisher.onDestroy();
    }
}
