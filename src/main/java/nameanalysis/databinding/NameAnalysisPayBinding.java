/*
 * Wraps the fragment_name_analysis_pay layout so callers get typed references to its twenty views.
 * Either inflate overload loads the layout and passes the result to bind. bind finds each child by
 * id in a fixed order and builds a nested NameGeIntroduceBinding from one of them. The private
 * constructor then stores every result in a final field. A missing child stops bind with an
 * exception naming the id, so an instance exists only when every lookup succeeded.
 */
package nameanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;
import com.velviria.name.nameanalysis.R;
import com.velviria.name.nameanalysis.ui.view.NameSanCaiWuGeView;

import oms.mmc.fastlist.view.TopBarView;

public final class NameAnalysisPayBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot; bind fills it by
   * casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clNameInfoLayout;

  @NonNull
  public final ConstraintLayout clPay;

  @NonNull
  public final AppCompatImageView ivTopBanner;

  /**
   * A nested binding rather than a view: bind builds it from the child found under the
   * llGeIntroduce id, so that child's own views are reached through this object.
   */
  @NonNull
  public final NameGeIntroduceBinding geIntroduce;

  /**
   * Field names here do not always match their ids: picList comes from llPicList, scrollContainer
   * from nslContainer and sanCaiWuGeView from sancaiwugeView, so renaming one side means editing
   * the matching line in bind.
   */
  @NonNull
  public final LinearLayout picList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final NameSanCaiWuGeView sanCaiWuGeView;

  @NonNull
  public final Space space;

  @NonNull
  public final TopBarView topBar;

  /**
   * The text views come in Tip and Value pairs for bazi, gender, lunar, name and solar, plus tvPay
   * on its own; each is looked up separately and any one missing fails the whole bind.
   */
  @NonNull
  public final TextView tvBaziTip;

  @NonNull
  public final TextView tvBaziValue;

  @NonNull
  public final TextView tvGenderTip;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvLunarTip;

  @NonNull
  public final TextView tvLunarValue;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvSolarTip;

  @NonNull
  public final TextView tvSolarValue;

  private NameAnalysisPayBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clNameInfoLayout, @NonNull ConstraintLayout clPay,
      @NonNull AppCompatImageView ivTopBanner, @NonNull NameGeIntroduceBinding geIntroduce,
      @NonNull LinearLayout picList, @NonNull NestedScrollView scrollContainer,
      @NonNull NameSanCaiWuGeView sanCaiWuGeView, @NonNull Space space, @NonNull TopBarView topBar,
      @NonNull TextView tvBaziTip, @NonNull TextView tvBaziValue, @NonNull TextView tvGenderTip,
      @NonNull TextView tvGenderValue, @NonNull TextView tvLunarTip, @NonNull TextView tvLunarValue,
      @NonNull TextView tvNameTip, @NonNull TextView tvNameValue, @NonNull TextView tvPay,
      @NonNull TextView tvSolarTip, @NonNull TextView tvSolarValue) {
    // Only bind calls this constructor, and only after every view lookup has returned non-null, so
    // none of these view fields can hold null.
    this.rootLayout = rootLayout;
    this.clNameInfoLayout = clNameInfoLayout;
    this.clPay = clPay;
    this.ivTopBanner = ivTopBanner;
    this.geIntroduce = geIntroduce;
    this.picList = picList;
    this.scrollContainer = scrollContainer;
    this.sanCaiWuGeView = sanCaiWuGeView;
    this.space = space;
    this.topBar = topBar;
    this.tvBaziTip = tvBaziTip;
    this.tvBaziValue = tvBaziValue;
    this.tvGenderTip = tvGenderTip;
    this.tvGenderValue = tvGenderValue;
    this.tvLunarTip = tvLunarTip;
    this.tvLunarValue = tvLunarValue;
    this.tvNameTip = tvNameTip;
    this.tvNameValue = tvNameValue;
    this.tvPay = tvPay;
    this.tvSolarTip = tvSolarTip;
    this.tvSolarValue = tvSolarValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NameAnalysisPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameAnalysisPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, so the parent only supplies layout params and
    // attaching is left to addView; parent must therefore be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_name_analysis_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before binding, so if bind throws, the view is already attached.
    return bind(root);
  }

  @NonNull
  public static NameAnalysisPayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first null; for example, if tvGenderTip is
    // absent, id keeps its id when control leaves the block, and the eight text views after it are
    // never searched.
    missingId: {
      id = R.id.NameAnalysisPay_clNameInfoLayout;
      ConstraintLayout clNameInfoLayout = ViewUtils.findChildView(rootView, id);
      if (clNameInfoLayout == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_clPay;
      ConstraintLayout clPay = ViewUtils.findChildView(rootView, id);
      if (clPay == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_ivTopBanner;
      AppCompatImageView ivTopBanner = ViewUtils.findChildView(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_llGeIntroduce;
      // Looked up as a plain View because only the nested binding below needs its concrete type.
      View llGeIntroduce = ViewUtils.findChildView(rootView, id);
      if (llGeIntroduce == null) {
        break missingId;
      }
      // Built before the remaining lookups, so anything NameGeIntroduceBinding.bind throws
      // surfaces ahead of a missing-view error for picList or any later id.
      NameGeIntroduceBinding geIntroduce = NameGeIntroduceBinding.bind(llGeIntroduce);

      id = R.id.NameAnalysisPay_llPicList;
      LinearLayout picList = ViewUtils.findChildView(rootView, id);
      if (picList == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_nslContainer;
      NestedScrollView scrollContainer = ViewUtils.findChildView(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_sancaiwugeView;
      NameSanCaiWuGeView sanCaiWuGeView = ViewUtils.findChildView(rootView, id);
      if (sanCaiWuGeView == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_space;
      Space space = ViewUtils.findChildView(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_topBar;
      TopBarView topBar = ViewUtils.findChildView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvBaziTip;
      TextView tvBaziTip = ViewUtils.findChildView(rootView, id);
      if (tvBaziTip == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvBaziValue;
      TextView tvBaziValue = ViewUtils.findChildView(rootView, id);
      if (tvBaziValue == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvGenderTip;
      TextView tvGenderTip = ViewUtils.findChildView(rootView, id);
      if (tvGenderTip == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvGenderValue;
      TextView tvGenderValue = ViewUtils.findChildView(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvLunarTip;
      TextView tvLunarTip = ViewUtils.findChildView(rootView, id);
      if (tvLunarTip == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvLunarValue;
      TextView tvLunarValue = ViewUtils.findChildView(rootView, id);
      if (tvLunarValue == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvNameTip;
      TextView tvNameTip = ViewUtils.findChildView(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvNameValue;
      TextView tvNameValue = ViewUtils.findChildView(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvPay;
      TextView tvPay = ViewUtils.findChildView(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvSolarTip;
      TextView tvSolarTip = ViewUtils.findChildView(rootView, id);
      if (tvSolarTip == null) {
        break missingId;
      }

      id = R.id.NameAnalysisPay_tvSolarValue;
      TextView tvSolarValue = ViewUtils.findChildView(rootView, id);
      if (tvSolarValue == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other view type makes this
      // line throw ClassCastException instead of the missing-view error.
      return new NameAnalysisPayBinding((ConstraintLayout) rootView, clNameInfoLayout, clPay,
          ivTopBanner, geIntroduce, picList, scrollContainer, sanCaiWuGeView, space, topBar,
          tvBaziTip, tvBaziValue, tvGenderTip, tvGenderValue, tvLunarTip, tvLunarValue, tvNameTip,
          tvNameValue, tvPay, tvSolarTip, tvSolarValue);
    }
    // Reached only through a break, so id is the last one assigned and the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
