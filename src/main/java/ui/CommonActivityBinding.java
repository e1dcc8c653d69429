/*
 * Hand-written view binding whose root FrameLayout is itself the container. inflate creates the
 * view, and bind checks its id before wrapping it.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvavan.appqingmingjieming.R;

/**
 * Binding for common_activity: the frame that holds a BaseCommonActivity's root fragment.
 */
public final class CommonActivityBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout baseContainer;

    private CommonActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // The same object as rootView, because the layout's root view carries the base_container
        // id.
        this.baseContainer = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not applied until the caller adds
        // the view to a parent.
        return bind(inflater.inflate(R.layout.common_activity, null, false));
    }

    @NonNull
    public static CommonActivityBinding bind(@NonNull View rootView) {
        if (rootView.getId() != R.id.base_container) {
            // Thrown when the view passed in is not base_container itself; the message carries the
            // id's resource name.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.base_container));
        }
        return new CommonActivityBinding((FrameLayout) rootView);
    }
}
