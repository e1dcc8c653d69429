/*
 * Gives typed access to seven children of the fragment_common_input_user_info layout under a
 * ConstraintLayout root, so callers do not repeat view lookups. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id, stops at the first one that
 * comes back null and reports it in an exception. Otherwise it passes every child and the root to
 * the private constructor. Instances come only from bind, so no field of a constructed binding is
 * null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;

import oms.mmc.fastlist.view.TopBarView;

public final class CommonInputUserInfoBinding implements ViewBinding {
  /**
   * The same view that bind received, stored after the cast to ConstraintLayout and handed out
   * unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputUserInfoLayout CommonInputInfoView;

  @NonNull
  public final ImageView CommonInputIvTopBanner;

  @NonNull
  public final LinearLayout CommonInputLlInfoLayout;

  @NonNull
  public final Space CommonInputSpace;

  @NonNull
  public final TopBarView CommonInputTopBar;

  @NonNull
  public final TextView CommonInputTvConfirm;

  @NonNull
  public final View vAdLine;

  private CommonInputUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputUserInfoLayout CommonInputInfoView,
      @NonNull ImageView CommonInputIvTopBanner, @NonNull LinearLayout CommonInputLlInfoLayout,
      @NonNull Space CommonInputSpace, @NonNull TopBarView CommonInputTopBar,
      @NonNull TextView CommonInputTvConfirm, @NonNull View vAdLine) {
    this.rootView = rootView;
    this.CommonInputInfoView = CommonInputInfoView;
    this.CommonInputIvTopBanner = CommonInputIvTopBanner;
    this.CommonInputLlInfoLayout = CommonInputLlInfoLayout;
    this.CommonInputSpace = CommonInputSpace;
    this.CommonInputTopBar = CommonInputTopBar;
    this.CommonInputTvConfirm = CommonInputTvConfirm;
    this.vAdLine = vAdLine;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get the ConstraintLayout
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and nothing
   * is attached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CommonInputUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInputUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only supplies LayoutParams for the root, and attaching is
    // left to the check below. attachToParent true needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_common_input_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInputUserInfoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error below.
    int id;
    // Lookups run in constructor-parameter order and stop at the first null. If both
    // CommonInput_tvConfirm and vAdLine were absent, only CommonInput_tvConfirm would be named.
    missingId: {
      id = R.id.CommonInput_infoView;
      InputUserInfoLayout CommonInputInfoView = ViewUtils.findChildView(rootView, id);
      if (CommonInputInfoView == null) {
        break missingId;
      }

      id = R.id.CommonInput_ivTopBanner;
      ImageView CommonInputIvTopBanner = ViewUtils.findChildView(rootView, id);
      if (CommonInputIvTopBanner == null) {
        break missingId;
      }

      id = R.id.CommonInput_llInfoLayout;
      LinearLayout CommonInputLlInfoLayout = ViewUtils.findChildView(rootView, id);
      if (CommonInputLlInfoLayout == null) {
        break missingId;
      }

      id = R.id.CommonInput_space;
      Space CommonInputSpace = ViewUtils.findChildView(rootView, id);
      if (CommonInputSpace == null) {
        break missingId;
      }

      id = R.id.CommonInput_topBar;
      TopBarView CommonInputTopBar = ViewUtils.findChildView(rootView, id);
      if (CommonInputTopBar == null) {
        break missingId;
      }

      id = R.id.CommonInput_tvConfirm;
      TextView CommonInputTvConfirm = ViewUtils.findChildView(rootView, id);
      if (CommonInputTvConfirm == null) {
        break missingId;
      }

      // This id has no layout prefix and NameDalviNoBinding also requires it, so renaming or
      // removing it affects both bindings.
      id = R.id.vAdLine;
      View vAdLine = ViewUtils.findChildView(rootView, id);
      if (vAdLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast assumes the layout's root
      // element is a ConstraintLayout, and any other class throws ClassCastException here.
      return new CommonInputUserInfoBinding((ConstraintLayout) rootView, CommonInputInfoView,
          CommonInputIvTopBanner, CommonInputLlInfoLayout, CommonInputSpace, CommonInputTopBar,
          CommonInputTvConfirm, vAdLine);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the missing element. An id unknown to these resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
