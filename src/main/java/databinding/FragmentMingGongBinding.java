/*
 * View binding for the fragment_ming_gong layout. inflate and bind find each required child by id
 * and keep it in a final field. bind checks the ids in a fixed order and stops at the first
 * missing one, throwing with that view's resource name. The pay area is an included layout, so it
 * is bound through its own binding class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.ui.mingpan.BaziPayLayoutBinding;
import app.views.ViewUtils;
import oms.mmc.app.eightcharacters.R;

/**
 * Holds the views of fragment_ming_gong: the life-palace texts and the locked layout with its pay button.
 */
public final class FragmentMingGongBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView hengXingText;

  @NonNull
  public final TextView weiMiText;

  @NonNull
  public final TextView jieXiText;

  /**
   * Built from the view found under pay_layout.
   */
  @NonNull
  public final BaziPayLayoutBinding payLayout;

  private FragmentMingGongBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout emptyLayout, @NonNull TextView hengXingText, @NonNull TextView weiMiText, @NonNull TextView jieXiText, @NonNull BaziPayLayoutBinding payLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.hengXingText = hengXingText;
    this.weiMiText = weiMiText;
    this.jieXiText = jieXiText;
    this.payLayout = payLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMingGongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMingGongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, even when asked. The parent only supplies layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_ming_gong, parent, false);
    // If attachToParent is true and the parent is null, this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMingGongBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view. For example, if
    // wei_mi_text is absent, the message names it and the later views are never searched.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewUtils.findChildView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewUtils.findChildView(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.heng_xing_text;
      TextView hengXingText = ViewUtils.findChildView(rootView, id);
      if (hengXingText == null) {
        break missingId;
      }

      id = R.id.wei_mi_text;
      TextView weiMiText = ViewUtils.findChildView(rootView, id);
      if (weiMiText == null) {
        break missingId;
      }

      id = R.id.jie_xi_text;
      TextView jieXiText = ViewUtils.findChildView(rootView, id);
      if (jieXiText == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      View payLayoutView = ViewUtils.findChildView(rootView, id);
      if (payLayoutView == null) {
        break missingId;
      }
      BaziPayLayoutBinding payLayout = BaziPayLayoutBinding.bind(payLayoutView);

      // Fails with a ClassCastException if the root is not a NestedScrollView.
      return new FragmentMingGongBinding((NestedScrollView) rootView, contentLayout, emptyLayout, hengXingText, weiMiText, jieXiText, payLayout);
    }
    // Reached only through a break, because every successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
