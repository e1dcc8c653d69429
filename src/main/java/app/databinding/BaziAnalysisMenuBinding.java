/*
 * Binds the fragment_bazi_analysis_menu layout. inflate creates the tree and passes it to bind,
 * which finds the archive view, the top bar and nine ImageView icons by ID, casting each to its
 * declared type. The binding is built only when all of them exist. A missing view stops the search
 * and raises NullPointerException carrying the resource name of the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.core.name.view.ArchiveDisplayView;

import app.views.ViewUtils;
import oms.mmc.fastlist.view.TopBarView;

public final class BaziAnalysisMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArchiveDisplayView archiveView;

  @NonNull
  public final TopBarView topBar;

  /**
   * The nine icon fields map one-to-one to the BaziAnalysisEnter_iv IDs in bind, each named from
   * its ID suffix without the iv prefix.
   */
  @NonNull
  public final ImageView caiYunIcon;

  @NonNull
  public final ImageView hunLianIcon;

  @NonNull
  public final ImageView jianKangIcon;

  @NonNull
  public final ImageView mingGongIcon;

  @NonNull
  public final ImageView paiPanIcon;

  @NonNull
  public final ImageView shiShenIcon;

  @NonNull
  public final ImageView shiYeIcon;

  @NonNull
  public final ImageView tuWenIcon;

  @NonNull
  public final ImageView xingGeIcon;

  private BaziAnalysisMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArchiveDisplayView archiveView, @NonNull TopBarView topBar,
      @NonNull ImageView caiYunIcon, @NonNull ImageView hunLianIcon, @NonNull ImageView jianKangIcon,
      @NonNull ImageView mingGongIcon, @NonNull ImageView paiPanIcon,
      @NonNull ImageView shiShenIcon, @NonNull ImageView shiYeIcon, @NonNull ImageView tuWenIcon,
      @NonNull ImageView xingGeIcon) {
    this.rootView = rootView;
    this.archiveView = archiveView;
    this.topBar = topBar;
    this.caiYunIcon = caiYunIcon;
    this.hunLianIcon = hunLianIcon;
    this.jianKangIcon = jianKangIcon;
    this.mingGongIcon = mingGongIcon;
    this.paiPanIcon = paiPanIcon;
    this.shiShenIcon = shiShenIcon;
    this.shiYeIcon = shiYeIcon;
    this.tuWenIcon = tuWenIcon;
    this.xingGeIcon = xingGeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaziAnalysisMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaziAnalysisMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true, so the parent is used only
    // for layout parameters and the view is added afterwards. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_bazi_analysis_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaziAnalysisMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still names the missing view. The
    // lookups run in the order below and stop at the first null.
    missingId: {
      // The first two IDs use the BaZiAnalysisEnter prefix and the icon IDs use BaziAnalysisEnter,
      // so each must be written with exactly the casing the layout declares.
      id = R.id.BaZiAnalysisEnter_archiveView;
      ArchiveDisplayView archiveView = (ArchiveDisplayView) ViewUtils.findChildView(rootView, id);
      if (archiveView == null) {
        break missingId;
      }

      id = R.id.BaZiAnalysisEnter_topBar;
      TopBarView topBar = (TopBarView) ViewUtils.findChildView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Each icon is cast to ImageView; a view of another class under one of these IDs throws
      // ClassCastException instead of the missing-ID error.
      id = R.id.BaziAnalysisEnter_ivCaiYun;
      ImageView caiYunIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (caiYunIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivHunLian;
      ImageView hunLianIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (hunLianIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivJianKang;
      ImageView jianKangIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (jianKangIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivMingGong;
      ImageView mingGongIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (mingGongIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivPaiPan;
      ImageView paiPanIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (paiPanIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivShiShen;
      ImageView shiShenIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (shiShenIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivShiYe;
      ImageView shiYeIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (shiYeIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivTuWen;
      ImageView tuWenIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (tuWenIcon == null) {
        break missingId;
      }

      id = R.id.BaziAnalysisEnter_ivXingGe;
      ImageView xingGeIcon = (ImageView) ViewUtils.findChildView(rootView, id);
      if (xingGeIcon == null) {
        break missingId;
      }

      // All nine icons share the type ImageView, so the argument order here must match the
      // constructor's parameter order exactly. A swap still compiles but binds one icon field to
      // another icon's view.
      return new BaziAnalysisMenuBinding((ConstraintLayout) rootView, archiveView, topBar,
          caiYunIcon, hunLianIcon, jianKangIcon, mingGongIcon, paiPanIcon, shiShenIcon, shiYeIcon,
          tuWenIcon, xingGeIcon);
    }
    // Reached only after a break; the numeric id is turned into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
