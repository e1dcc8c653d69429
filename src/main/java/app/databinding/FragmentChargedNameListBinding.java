/*
 * Binds the fragment_charged_name_list layout. inflate builds the tree and passes it to bind,
 * which looks up fourteen children by ID in a fixed order and returns a binding only when every
 * one is found. One child is wrapped in its own ItemNameListBinding rather than stored as a raw
 * view. The first missing ID stops the lookups and is reported through a NullPointerException
 * carrying its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.core.name.view.ArchiveDisplayView;

import app.views.ViewUtils;
import oms.mmc.fastlist.view.TopBarView;

public final class FragmentChargedNameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ArchiveDisplayView archiveView;

  @NonNull
  public final LinearLayout bottomMenu;

  /**
   * Holds not a view but the ItemNameListBinding that bind builds from the view with ID
   * NameList_chargeFreeRandomName.
   */
  @NonNull
  public final ItemNameListBinding chargeFreeRandomName;

  /**
   * Several field names differ from their IDs. chargeLayout is NameList_clChargeLayout and
   * chargeBgImage is NameList_ivChargeBg. doubleRadio and singleRadio are NameList_rbDouble and
   * NameList_rbSingle, and nameList is NameList_rvList. chargeTipText and moreNameText are
   * NameList_tvChargeTip and NameList_tvGetMoreName.
   */
  @NonNull
  public final ConstraintLayout chargeLayout;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageView chargeBgImage;

  @NonNull
  public final RadioButton doubleRadio;

  @NonNull
  public final RadioButton singleRadio;

  @NonNull
  public final RadioGroup nameLengthGroup;

  @NonNull
  public final RecyclerView nameList;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView chargeTipText;

  @NonNull
  public final TextView moreNameText;

  private FragmentChargedNameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ArchiveDisplayView archiveView,
      @NonNull LinearLayout bottomMenu, @NonNull ItemNameListBinding chargeFreeRandomName,
      @NonNull ConstraintLayout chargeLayout, @NonNull CoordinatorLayout contentLayout,
      @NonNull ImageView chargeBgImage, @NonNull RadioButton doubleRadio,
      @NonNull RadioButton singleRadio, @NonNull RadioGroup nameLengthGroup,
      @NonNull RecyclerView nameList, @NonNull TopBarView topBar, @NonNull TextView chargeTipText,
      @NonNull TextView moreNameText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.archiveView = archiveView;
    this.bottomMenu = bottomMenu;
    this.chargeFreeRandomName = chargeFreeRandomName;
    this.chargeLayout = chargeLayout;
    this.contentLayout = contentLayout;
    this.chargeBgImage = chargeBgImage;
    this.doubleRadio = doubleRadio;
    this.singleRadio = singleRadio;
    this.nameLengthGroup = nameLengthGroup;
    this.nameList = nameList;
    this.topBar = topBar;
    this.chargeTipText = chargeTipText;
    this.moreNameText = moreNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargedNameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargedNameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only provides layout parameters, and it is
    // then added explicitly. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_charged_name_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargedNameListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this labeled block leaves id
    // pointing at the missing view. Later lookups are skipped.
    missingId: {
      id = R.id.NameList_appBar;
      // Casts like this one throw ClassCastException if a view of a different class carries the
      // ID, which bypasses the missing-ID message.
      AppBarLayout appBar = (AppBarLayout) ViewUtils.findChildView(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.NameList_archiveView;
      ArchiveDisplayView archiveView = (ArchiveDisplayView) ViewUtils.findChildView(rootView, id);
      if (archiveView == null) {
        break missingId;
      }

      id = R.id.NameList_bottomMenu;
      LinearLayout bottomMenu = (LinearLayout) ViewUtils.findChildView(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      // Kept as a plain View with no cast. Only after the null check is it handed to
      // ItemNameListBinding.bind, and the result, not the view, goes into the binding.
      View chargeFreeRandomName;
      id = R.id.NameList_chargeFreeRandomName;
      chargeFreeRandomName = ViewUtils.findChildView(rootView, id);
      if (chargeFreeRandomName == null) {
        break missingId;
      }
      ItemNameListBinding binding_chargeFreeRandomName = ItemNameListBinding.bind(chargeFreeRandomName);

      id = R.id.NameList_clChargeLayout;
      ConstraintLayout chargeLayout = (ConstraintLayout) ViewUtils.findChildView(rootView, id);
      if (chargeLayout == null) {
        break missingId;
      }

      id = R.id.NameList_contentLayout;
      CoordinatorLayout contentLayout = (CoordinatorLayout) ViewUtils.findChildView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.NameList_ivChargeBg;
      ImageView chargeBgImage = (ImageView) ViewUtils.findChildView(rootView, id);
      if (chargeBgImage == null) {
        break missingId;
      }

      id = R.id.NameList_rbDouble;
      RadioButton doubleRadio = (RadioButton) ViewUtils.findChildView(rootView, id);
      if (doubleRadio == null) {
        break missingId;
      }

      id = R.id.NameList_rbSingle;
      RadioButton singleRadio = (RadioButton) ViewUtils.findChildView(rootView, id);
      if (singleRadio == null) {
        break missingId;
      }

      id = R.id.NameList_rgNameLength;
      RadioGroup nameLengthGroup = (RadioGroup) ViewUtils.findChildView(rootView, id);
      if (nameLengthGroup == null) {
        break missingId;
      }

      id = R.id.NameList_rvList;
      RecyclerView nameList = (RecyclerView) ViewUtils.findChildView(rootView, id);
      if (nameList == null) {
        break missingId;
      }

      id = R.id.NameList_topBar;
      TopBarView topBar = (TopBarView) ViewUtils.findChildView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.NameList_tvChargeTip;
      TextView chargeTipText = (TextView) ViewUtils.findChildView(rootView, id);
      if (chargeTipText == null) {
        break missingId;
      }

      id = R.id.NameList_tvGetMoreName;
      TextView moreNameText = (TextView) ViewUtils.findChildView(rootView, id);
      if (moreNameText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Pairs of the same type, such as
      // doubleRadio and singleRadio or chargeTipText and moreNameText, would still compile if
      // swapped but bind the wrong views. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentChargedNameListBinding((ConstraintLayout) rootView, appBar, archiveView,
          bottomMenu, binding_chargeFreeRandomName, chargeLayout, contentLayout, chargeBgImage,
          doubleRadio, singleRadio, nameLengthGroup, nameList, topBar, chargeTipText, moreNameText);
    }
    // Reached only through a break; the numeric id is resolved to its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
