/*
 * Wraps the fragment_name_analysis_result layout so callers get typed references to twelve of its
 * views. Either inflate overload loads the layout and passes the result to bind. bind finds each
 * child by id in a fixed order and hands them to the private constructor, which stores them in
 * final fields. A missing child stops bind with an exception naming the id, so an instance exists
 * only when every lookup succeeded.
 */
package nameanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;
import com.velviria.name.nameanalysis.R;
import com.velviria.name.nameanalysis.ui.view.NameDisplayView;
import com.velviria.name.nameanalysis.ui.view.NameSanCaiWuGeView;

import oms.mmc.fastlist.view.TopBarView;

public final class NameAnalysisResultBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot; bind fills it by
   * casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Declared first and looked up first in bind, so if several views are missing, the error names
   * this one.
   */
  @NonNull
  public final NameSanCaiWuGeView sanCaiWuGeView;

  @NonNull
  public final ConstraintLayout clAnalysisContainer;

  @NonNull
  public final ConstraintLayout clNameLayout;

  @NonNull
  public final ConstraintLayout clSanCaiWuGe;

  @NonNull
  public final LinearLayout clZiAnalysis;

  @NonNull
  public final LinearLayout llModuleAnalysisContainer;

  @NonNull
  public final NameDisplayView nameView;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvJiXiongTip;

  @NonNull
  public final TextView tvJiXiongValue;

  @NonNull
  public final TextView tvDalviNoPingDing;

  @NonNull
  public final TextView tvZiYinPingDing;

  private NameAnalysisResultBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NameSanCaiWuGeView sanCaiWuGeView, @NonNull ConstraintLayout clAnalysisContainer,
      @NonNull ConstraintLayout clNameLayout, @NonNull ConstraintLayout clSanCaiWuGe,
      @NonNull LinearLayout clZiAnalysis, @NonNull LinearLayout llModuleAnalysisContainer,
      @NonNull NameDisplayView nameView, @NonNull TopBarView topBar,
      @NonNull TextView tvJiXiongTip, @NonNull TextView tvJiXiongValue,
      @NonNull TextView tvDalviNoPingDing, @NonNull TextView tvZiYinPingDing) {
    // Only bind calls this constructor, and only after every lookup has returned non-null, so none
    // of these final fields can hold null.
    this.rootLayout = rootLayout;
    this.sanCaiWuGeView = sanCaiWuGeView;
    this.clAnalysisContainer = clAnalysisContainer;
    this.clNameLayout = clNameLayout;
    this.clSanCaiWuGe = clSanCaiWuGe;
    this.clZiAnalysis = clZiAnalysis;
    this.llModuleAnalysisContainer = llModuleAnalysisContainer;
    this.nameView = nameView;
    this.topBar = topBar;
    this.tvJiXiongTip = tvJiXiongTip;
    this.tvJiXiongValue = tvJiXiongValue;
    this.tvDalviNoPingDing = tvDalviNoPingDing;
    this.tvZiYinPingDing = tvZiYinPingDing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NameAnalysisResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameAnalysisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, so the parent only supplies layout params and
    // attaching is left to addView; parent must therefore be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_name_analysis_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before binding, so if bind throws, the view is already attached.
    return bind(root);
  }

  @NonNull
  public static NameAnalysisResultBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null; for example, if nameView is absent,
    // id keeps its id when control leaves the block, and the five views after it are never
    // searched.
    missingId: {
      // This id carries the AnalysisResult prefix, while the other eleven use NameAnalysisResult,
      // so a missing-view message for it shows that shorter resource name; renaming it in the
      // layout means changing this reference.
      id = R.id.AnalysisResult_sancaiwugeView;
      NameSanCaiWuGeView sanCaiWuGeView = ViewUtils.findChildView(rootView, id);
      if (sanCaiWuGeView == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_clAnalysisContainer;
      ConstraintLayout clAnalysisContainer = ViewUtils.findChildView(rootView, id);
      if (clAnalysisContainer == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_clNameLayout;
      ConstraintLayout clNameLayout = ViewUtils.findChildView(rootView, id);
      if (clNameLayout == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_clSanCaiWuGe;
      ConstraintLayout clSanCaiWuGe = ViewUtils.findChildView(rootView, id);
      if (clSanCaiWuGe == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_clZiAnalysis;
      LinearLayout clZiAnalysis = ViewUtils.findChildView(rootView, id);
      if (clZiAnalysis == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_llModuleAnalysisContainer;
      LinearLayout llModuleAnalysisContainer = ViewUtils.findChildView(rootView, id);
      if (llModuleAnalysisContainer == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_nameView;
      NameDisplayView nameView = ViewUtils.findChildView(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_topBar;
      TopBarView topBar = ViewUtils.findChildView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_tvJiXiongTip;
      TextView tvJiXiongTip = ViewUtils.findChildView(rootView, id);
      if (tvJiXiongTip == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_tvJiXiongValue;
      TextView tvJiXiongValue = ViewUtils.findChildView(rootView, id);
      if (tvJiXiongValue == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_tvDalviNoPingDing;
      TextView tvDalviNoPingDing = ViewUtils.findChildView(rootView, id);
      if (tvDalviNoPingDing == null) {
        break missingId;
      }

      id = R.id.NameAnalysisResult_tvZiYinPingDing;
      TextView tvZiYinPingDing = ViewUtils.findChildView(rootView, id);
      if (tvZiYinPingDing == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other view type makes this
      // line throw ClassCastException instead of the missing-view error.
      return new NameAnalysisResultBinding((ConstraintLayout) rootView, sanCaiWuGeView,
          clAnalysisContainer, clNameLayout, clSanCaiWuGe, clZiAnalysis, llModuleAnalysisContainer,
          nameView, topBar, tvJiXiongTip, tvJiXiongValue, tvDalviNoPingDing, tvZiYinPingDing);
    }
    // Reached only through a break, so id is the last one assigned and the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
