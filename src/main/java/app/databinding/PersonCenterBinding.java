/*
 * Binds thirteen children of fragment_person_center under a ConstraintLayout root to typed final
 * fields. Eight of them are MineItemView entries; the rest are two images, a top bar, a text view
 * and a LinearLayout. The inflate overloads build that tree and hand the root to bind. bind checks
 * all thirteen ids one after another and throws on the first missing one; the constructor runs
 * only when every lookup succeeds. Every field is required, so a layout variant lacking any of
 * these ids cannot be bound with this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.view.MineItemView;

import oms.mmc.fastlist.view.TopBarView;

public final class PersonCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MineItemView PersonCenterItemCollect;

  @NonNull
  public final MineItemView PersonCenterItemHelp;

  @NonNull
  public final MineItemView PersonCenterItemOrderBaZi;

  @NonNull
  public final MineItemView PersonCenterItemOrderCeSuan;

  @NonNull
  public final MineItemView PersonCenterItemOrderNameAnalysis;

  @NonNull
  public final MineItemView PersonCenterItemOrderQiMing;

  @NonNull
  public final MineItemView PersonCenterItemOrderRecover;

  @NonNull
  public final MineItemView PersonCenterItemPrivacy;

  @NonNull
  public final ImageView PersonCenterIvAvatar;

  @NonNull
  public final ImageView PersonCenterIvLoginTip;

  @NonNull
  public final TopBarView PersonCenterTopBar;

  @NonNull
  public final TextView PersonCenterTvTipOrName;

  @NonNull
  public final LinearLayout PersonCenterUserInfoLayout;

  /**
   * Private, so every instance comes from bind and has passed all of its null checks. The fields
   * are final and are set only here.
   */
  private PersonCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MineItemView PersonCenterItemCollect, @NonNull MineItemView PersonCenterItemHelp,
      @NonNull MineItemView PersonCenterItemOrderBaZi,
      @NonNull MineItemView PersonCenterItemOrderCeSuan,
      @NonNull MineItemView PersonCenterItemOrderNameAnalysis,
      @NonNull MineItemView PersonCenterItemOrderQiMing,
      @NonNull MineItemView PersonCenterItemOrderRecover,
      @NonNull MineItemView PersonCenterItemPrivacy, @NonNull ImageView PersonCenterIvAvatar,
      @NonNull ImageView PersonCenterIvLoginTip, @NonNull TopBarView PersonCenterTopBar,
      @NonNull TextView PersonCenterTvTipOrName, @NonNull LinearLayout PersonCenterUserInfoLayout) {
    this.rootView = rootView;
    this.PersonCenterItemCollect = PersonCenterItemCollect;
    this.PersonCenterItemHelp = PersonCenterItemHelp;
    this.PersonCenterItemOrderBaZi = PersonCenterItemOrderBaZi;
    this.PersonCenterItemOrderCeSuan = PersonCenterItemOrderCeSuan;
    this.PersonCenterItemOrderNameAnalysis = PersonCenterItemOrderNameAnalysis;
    this.PersonCenterItemOrderQiMing = PersonCenterItemOrderQiMing;
    this.PersonCenterItemOrderRecover = PersonCenterItemOrderRecover;
    this.PersonCenterItemPrivacy = PersonCenterItemPrivacy;
    this.PersonCenterIvAvatar = PersonCenterIvAvatar;
    this.PersonCenterIvLoginTip = PersonCenterIvLoginTip;
    this.PersonCenterTopBar = PersonCenterTopBar;
    this.PersonCenterTvTipOrName = PersonCenterTvTipOrName;
    this.PersonCenterUserInfoLayout = PersonCenterUserInfoLayout;
  }

  /**
   * Covariant override: callers get the ConstraintLayout root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: the caller must add getRoot() to a container before the layout is shown.
   */
  @NonNull
  public static PersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root but is not attached here. Attaching happens in the
    // next step only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_person_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCenterBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error below.
    int id;
    // Worked case: if only PersonCenter_userInfoLayout is absent, twelve lookups succeed and the
    // thirteenth breaks out. The message then names PersonCenter_userInfoLayout after every other
    // id has been searched.
    missingId: {
      id = R.id.PersonCenter_itemCollect;
      MineItemView PersonCenterItemCollect = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemCollect == null) {
        break missingId;
      }

      id = R.id.PersonCenter_itemHelp;
      MineItemView PersonCenterItemHelp = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemHelp == null) {
        break missingId;
      }

      id = R.id.PersonCenter_itemOrderBaZi;
      MineItemView PersonCenterItemOrderBaZi = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemOrderBaZi == null) {
        break missingId;
      }

      id = R.id.PersonCenter_itemOrderCeSuan;
      MineItemView PersonCenterItemOrderCeSuan = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemOrderCeSuan == null) {
        break missingId;
      }

      id = R.id.PersonCenter_itemOrderNameAnalysis;
      MineItemView PersonCenterItemOrderNameAnalysis = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemOrderNameAnalysis == null) {
        break missingId;
      }

      id = R.id.PersonCenter_itemOrderQiMing;
      MineItemView PersonCenterItemOrderQiMing = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemOrderQiMing == null) {
        break missingId;
      }

      id = R.id.PersonCenter_itemOrderRecover;
      MineItemView PersonCenterItemOrderRecover = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemOrderRecover == null) {
        break missingId;
      }

      id = R.id.PersonCenter_itemPrivacy;
      MineItemView PersonCenterItemPrivacy = ViewUtils.findChildView(rootView, id);
      if (PersonCenterItemPrivacy == null) {
        break missingId;
      }

      id = R.id.PersonCenter_ivAvatar;
      ImageView PersonCenterIvAvatar = ViewUtils.findChildView(rootView, id);
      if (PersonCenterIvAvatar == null) {
        break missingId;
      }

      // bind checks only for null, not for visibility. A view that is hidden at runtime must still
      // exist in the layout with this id, or binding fails.
      id = R.id.PersonCenter_ivLoginTip;
      ImageView PersonCenterIvLoginTip = ViewUtils.findChildView(rootView, id);
      if (PersonCenterIvLoginTip == null) {
        break missingId;
      }

      id = R.id.PersonCenter_topBar;
      TopBarView PersonCenterTopBar = ViewUtils.findChildView(rootView, id);
      if (PersonCenterTopBar == null) {
        break missingId;
      }

      id = R.id.PersonCenter_tvTipOrName;
      TextView PersonCenterTvTipOrName = ViewUtils.findChildView(rootView, id);
      if (PersonCenterTvTipOrName == null) {
        break missingId;
      }

      id = R.id.PersonCenter_userInfoLayout;
      LinearLayout PersonCenterUserInfoLayout = ViewUtils.findChildView(rootView, id);
      if (PersonCenterUserInfoLayout == null) {
        break missingId;
      }

      // Arguments follow constructor order exactly. Eight are MineItemView and two are ImageView,
      // so swapping two arguments of the same type would still compile but bind the wrong view to
      // a field.
      return new PersonCenterBinding((ConstraintLayout) rootView, PersonCenterItemCollect,
          PersonCenterItemHelp, PersonCenterItemOrderBaZi, PersonCenterItemOrderCeSuan,
          PersonCenterItemOrderNameAnalysis, PersonCenterItemOrderQiMing,
          PersonCenterItemOrderRecover, PersonCenterItemPrivacy, PersonCenterIvAvatar,
          PersonCenterIvLoginTip, PersonCenterTopBar, PersonCenterTvTipOrName,
          PersonCenterUserInfoLayout);
    }
    // Only one id is reported per failure. A layout missing several of these views needs repeated
    // runs to reveal each name in turn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
