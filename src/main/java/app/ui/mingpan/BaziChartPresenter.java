/*
 * Inflates the professional chart layout and wraps its root as a view binding that has no child
 * fields, so the root must be a FrameLayout. create and inflate both end in bind, which only casts
 * the root.
 */
package app.ui.mingpan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import oms.mmc.app.eightcharacters.R;

/**
 * Root of the professional chart layout; its views are looked up by id and, for the da yun, liu nian and liu yue cells, by name.
 */
public final class BaziChartPresenter implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BaziChartPresenter(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaziChartPresenter create(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaziChartPresenter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attaching is done by hand
    // below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.eightcharacters_xiantian_mingpan_professional_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaziChartPresenter bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here.
    return new BaziChartPresenter((FrameLayout) rootView);
  }
}
