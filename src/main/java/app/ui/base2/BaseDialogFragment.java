/*
 * Base DialogFragment that inflates its layout once and reuses that view whenever the view is
 * created again. Every lifecycle callback calls super first, then the matching LifecyclePublisher
 * method. On the first onCreateView it inflates getLayoutId(), then calls initView and then
 * onViewReady. Later calls detach the cached rootView from any earlier parent before returning it.
 * onStart resizes the window only when a subclass enables shouldApplyWindow.
 */
package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import cn.nekocode.rxlifecycle.LifecyclePublisher;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Kept after onDestroyView, so the same view instance comes back when the view is created
     * again.
     */
    protected View rootView;//根view

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void onViewReady();

    /** Whether onStart sizes the window (80% of the screen wide, transparent background). */
    protected boolean shouldApplyWindow() {
        return false;
    }

    /**
     * Its callbacks always run after the framework's super call in each override.
     */
    private final LifecyclePublisher lifecyclePublisher = new LifecyclePublisher();

    @Override
    public void onDetach() {
        super.onDetach();
        lifecyclePublisher.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecyclePublisher.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecyclePublisher.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecyclePublisher.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecyclePublisher.onStart();
        if (shouldApplyWindow()) {
            applyDialogWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecyclePublisher.onStop();
    }

    /**
     * Returns null before the view is inflated. The cast is unchecked, so asking for the wrong
     * type fails with a ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(int resourceId) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(resourceId);
    }

    // 弹窗宽度为屏幕的80%，背景透明
    private void applyDialogWindow() {
        Window window = getDialog().getWindow();
        // Returns without change if there is no window or activity yet.
        if (window == null || getActivity() == null) return;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080 px wide screen gives 1080 * 0.8 = 864 px.
        int width = (int) (metrics.widthPixels * 0.8f);
        // The current height attribute is kept, so only the width changes.
        int height = window.getAttributes().height;
        window.setLayout(width, height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the returned view is added to its container by the framework.
        rootView = inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecyclePublisher.onAttach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecyclePublisher.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecyclePublisher.onCreate();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this is done before the
        // view is returned.
        // A fragment shown in a container (as the BaZi tab shows UpdateMsgFragment) has no dialog.
        if (getDialog() != null) {
            // Skipped when the fragment is shown in a container and so has no dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        lifecyclePublisher.onCreateView();
        // Inflation and both setup hooks run only on the first call; a rebuilt view reuses
        // rootView without running them again.
        if (rootView == null) {
            createView(inflater, container);
            initView();
            onViewReady();
        }
        // A cached view may still hang on an earlier container. Adding a view that already has a
        // parent throws IllegalStateException, so it is removed first.
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecyclePublisher.onDestroyView();
    }
}
