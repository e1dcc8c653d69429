/*
 * Binds fragment_shi_shen_detail: a scroll view, the content and lock layouts, and three included
 * layouts, each wrapped in its own binding. bind checks the plain views first. For each include,
 * it then finds the root by the include's id and passes it to that layout's bind, which checks the
 * include's inner views in turn. Any missing view, here or inside an include, ends in a
 * NullPointerException naming its id.
 */
package app.ui.mingpan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;
import oms.mmc.app.eightcharacters.R;

/**
 * Holds the views of fragment_shi_shen_detail: the ten-gods and di shi sections and the locked layout with its pay button.
 */
public final class ShiShenDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final BaziShiShenContentBinding shiShenLayout;

  @NonNull
  public final BaziDiShiContentBinding diShiLayout;

  @NonNull
  public final BaziPayLayoutBinding payLayout;

  private ShiShenDetailBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout lockLayout, @NonNull BaziShiShenContentBinding shiShenLayout, @NonNull BaziDiShiContentBinding diShiLayout, @NonNull BaziPayLayoutBinding payLayout) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.lockLayout = lockLayout;
    this.shiShenLayout = shiShenLayout;
    this.diShiLayout = diShiLayout;
    this.payLayout = payLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiShenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiShenDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shi_shen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiShenDetailBinding bind(@NonNull View rootView) {
    // id tracks only this layout's lookups; a view missing inside an include is reported by that
    // include's own bind with its own id.
    int id;
    missingId: {
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewUtils.findChildView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewUtils.findChildView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      LinearLayout lockLayout = ViewUtils.findChildView(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.shi_shen_layout;
      // An include's root takes the include tag's id, so it is found here as a plain View and
      // typed only by the child binding's cast.
      View shiShenLayoutView = ViewUtils.findChildView(rootView, id);
      if (shiShenLayoutView == null) {
        break missingId;
      }
      // Throws from inside BaziShiShenContentBinding.bind if one of its four texts is missing,
      // before di_shi_layout is looked up.
      BaziShiShenContentBinding shiShenLayout = BaziShiShenContentBinding.bind(shiShenLayoutView);

      id = R.id.di_shi_layout;
      View diShiLayoutView = ViewUtils.findChildView(rootView, id);
      if (diShiLayoutView == null) {
        break missingId;
      }
      BaziDiShiContentBinding diShiLayout = BaziDiShiContentBinding.bind(diShiLayoutView);

      id = R.id.pay_layout;
      View payLayoutView = ViewUtils.findChildView(rootView, id);
      if (payLayoutView == null) {
        break missingId;
      }
      BaziPayLayoutBinding payLayout = BaziPayLayoutBinding.bind(payLayoutView);

      // All seven parts exist here; the root must be a FrameLayout.
      return new ShiShenDetailBinding((FrameLayout) rootView, scrollView, contentLayout, lockLayout, shiShenLayout, diShiLayout, payLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
