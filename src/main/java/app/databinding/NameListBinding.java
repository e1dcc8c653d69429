/*
 * Binds ten children of fragment_free_name_list to typed final fields under a ConstraintLayout
 * root; the class name differs from the layout name it inflates. inflate builds that layout and
 * passes the root to bind. bind resolves the ids in constructor order and aborts at the first
 * absent one with a NullPointerException naming it. Each field is looked up independently from the
 * root, so bind does not verify how the views are nested relative to each other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.views.ViewUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.core.name.view.ArchiveDisplayView;

import oms.mmc.fastlist.view.TopBarView;

public final class NameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout NameListAppBar;

  @NonNull
  public final ArchiveDisplayView NameListArchiveView;

  @NonNull
  public final LinearLayout NameListBottomMenu;

  @NonNull
  public final CoordinatorLayout NameListContentLayout;

  /**
   * Both RadioButtons are fetched by id from the root like every other field. Nothing here ties
   * them to NameListRgNameLength, so any selection handling is set up by the caller.
   */
  @NonNull
  public final RadioButton NameListRbDouble;

  @NonNull
  public final RadioButton NameListRbSingle;

  @NonNull
  public final RadioGroup NameListRgNameLength;

  @NonNull
  public final RecyclerView NameListRvList;

  @NonNull
  public final TopBarView NameListTopBar;

  @NonNull
  public final TextView NameListTvGetMoreName;

  private NameListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout NameListAppBar,
      @NonNull ArchiveDisplayView NameListArchiveView, @NonNull LinearLayout NameListBottomMenu,
      @NonNull CoordinatorLayout NameListContentLayout, @NonNull RadioButton NameListRbDouble,
      @NonNull RadioButton NameListRbSingle, @NonNull RadioGroup NameListRgNameLength,
      @NonNull RecyclerView NameListRvList, @NonNull TopBarView NameListTopBar,
      @NonNull TextView NameListTvGetMoreName) {
    this.rootView = rootView;
    this.NameListAppBar = NameListAppBar;
    this.NameListArchiveView = NameListArchiveView;
    this.NameListBottomMenu = NameListBottomMenu;
    this.NameListContentLayout = NameListContentLayout;
    this.NameListRbDouble = NameListRbDouble;
    this.NameListRbSingle = NameListRbSingle;
    this.NameListRgNameLength = NameListRgNameLength;
    this.NameListRvList = NameListRvList;
    this.NameListTopBar = NameListTopBar;
    this.NameListTvGetMoreName = NameListTvGetMoreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root's layout_ attributes produce no
   * LayoutParams until the caller adds it to a container.
   */
  @NonNull
  public static NameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_name_list, parent, false);
    // addView runs after inflation, so the root is attached with the LayoutParams the inflater
    // derived from parent. A null parent with attachToParent true fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error below.
    int id;
    // Order matters only for reporting. If NameList_rvList and NameList_topBar are both missing,
    // the rvList lookup breaks first, and the message names NameList_rvList.
    missingId: {
      id = R.id.NameList_appBar;
      AppBarLayout NameListAppBar = ViewUtils.findChildView(rootView, id);
      if (NameListAppBar == null) {
        break missingId;
      }

      id = R.id.NameList_archiveView;
      ArchiveDisplayView NameListArchiveView = ViewUtils.findChildView(rootView, id);
      if (NameListArchiveView == null) {
        break missingId;
      }

      id = R.id.NameList_bottomMenu;
      LinearLayout NameListBottomMenu = ViewUtils.findChildView(rootView, id);
      if (NameListBottomMenu == null) {
        break missingId;
      }

      id = R.id.NameList_contentLayout;
      CoordinatorLayout NameListContentLayout = ViewUtils.findChildView(rootView, id);
      if (NameListContentLayout == null) {
        break missingId;
      }

      id = R.id.NameList_rbDouble;
      RadioButton NameListRbDouble = ViewUtils.findChildView(rootView, id);
      if (NameListRbDouble == null) {
        break missingId;
      }

      id = R.id.NameList_rbSingle;
      RadioButton NameListRbSingle = ViewUtils.findChildView(rootView, id);
      if (NameListRbSingle == null) {
        break missingId;
      }

      id = R.id.NameList_rgNameLength;
      RadioGroup NameListRgNameLength = ViewUtils.findChildView(rootView, id);
      if (NameListRgNameLength == null) {
        break missingId;
      }

      id = R.id.NameList_rvList;
      RecyclerView NameListRvList = ViewUtils.findChildView(rootView, id);
      if (NameListRvList == null) {
        break missingId;
      }

      id = R.id.NameList_topBar;
      TopBarView NameListTopBar = ViewUtils.findChildView(rootView, id);
      if (NameListTopBar == null) {
        break missingId;
      }

      id = R.id.NameList_tvGetMoreName;
      TextView NameListTvGetMoreName = ViewUtils.findChildView(rootView, id);
      if (NameListTvGetMoreName == null) {
        break missingId;
      }

      // All ten references are non-null here. The cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new NameListBinding((ConstraintLayout) rootView, NameListAppBar, NameListArchiveView,
          NameListBottomMenu, NameListContentLayout, NameListRbDouble, NameListRbSingle,
          NameListRgNameLength, NameListRvList, NameListTopBar, NameListTvGetMoreName);
    }
    // Uses the id stored just before the failed lookup, so the name matches the view that was not
    // found rather than the last one found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
