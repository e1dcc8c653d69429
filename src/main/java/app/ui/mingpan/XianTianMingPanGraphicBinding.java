/*
 * Connects the views of the layout
 * R.layout.eightcharacters_xiantian_mingpan_graphic_fragment_layout to typed final fields, so
 * callers can fill them without looking up ids again. Calls run from inflate(inflater) to
 * inflate(inflater, parent, attach) to bind(root) and then to the private constructor. Inflation
 * builds the view tree, and bind searches that tree for each required id in a fixed order. The
 * object is built only when every lookup succeeds, so no binding exists with a null field. If any
 * view is absent, bind throws a NullPointerException that names the first missing id, and no
 * instance is created.
 */
package app.ui.mingpan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import oms.mmc.app.eightcharacters.R;
import app.views.ViewUtils;

/**
 * Can only be obtained through inflate or bind, because the constructor is private. It holds no
 * state other than the root and the child references taken from that one tree, so one instance
 * belongs to exactly one inflated layout.
 */
public final class XianTianMingPanGraphicBinding implements ViewBinding {
  /**
   * Outermost view of the bound tree. bind casts the passed root to FrameLayout only after every
   * child lookup has passed, so a layout whose top element is another class fails with
   * ClassCastException rather than NullPointerException.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * First of eight age text views, numbered 1 to 8. Each number in a field name matches the number
   * in its id, for example age_1_textView_xingtian_mingpan_graphic, so code that fills them by
   * index must map 1 to 8 onto these names.
   */
  @NonNull
  public final TextView age1TextView;

  @NonNull
  public final TextView age2TextView;

  @NonNull
  public final TextView age3TextView;

  @NonNull
  public final TextView age4TextView;

  @NonNull
  public final TextView age5TextView;

  @NonNull
  public final TextView age6TextView;

  @NonNull
  public final TextView age7TextView;

  @NonNull
  public final TextView age8TextView;

  /**
   * The only NestedScrollView in the binding. Its id,
   * baZiPersonAnalyzeProfessionXianTianNestedScrollView, does not follow the
   * _xingtian_mingpan_graphic suffix that most ids here share, so search for that exact id when
   * editing the layout.
   */
  @NonNull
  public final NestedScrollView professionNestedScrollView;

  /**
   * Four text views numbered 1 to 4, filled from the bazi_N_textView_xingtian_mingpan_graphic ids.
   * The same four-slot pattern repeats for dishi, kongwang, nayin, shishen, zanggan and zhishen,
   * and each group's numbers follow the same 1 to 4 order.
   */
  @NonNull
  public final TextView bazi1TextView;

  @NonNull
  public final TextView bazi2TextView;

  @NonNull
  public final TextView bazi3TextView;

  @NonNull
  public final TextView bazi4TextView;

  /**
   * Eight dayun text views numbered 1 to 8, the same count as the age group above. Each dayunN and
   * ageN pair uses the same number in its id.
   */
  @NonNull
  public final TextView dayun1TextView;

  @NonNull
  public final TextView dayun2TextView;

  @NonNull
  public final TextView dayun3TextView;

  @NonNull
  public final TextView dayun4TextView;

  @NonNull
  public final TextView dayun5TextView;

  @NonNull
  public final TextView dayun6TextView;

  @NonNull
  public final TextView dayun7TextView;

  @NonNull
  public final TextView dayun8TextView;

  /**
   * Four dishi text views, numbered 1 to 4 like the bazi group, looked up from the
   * dishi_N_textView_xingtian_mingpan_graphic ids.
   */
  @NonNull
  public final TextView dishi1TextView;

  @NonNull
  public final TextView dishi2TextView;

  @NonNull
  public final TextView dishi3TextView;

  @NonNull
  public final TextView dishi4TextView;

  /**
   * Each ProgressBar field has a TextView partner with the same prefix: earth, fire, gold, water
   * and wood. bind checks each bar and then its text view one after the other, so a layout that
   * lacks either one of a pair fails at that pair.
   */
  @NonNull
  public final ProgressBar earthProgressBar;

  /**
   * Text partner of earthProgressBar, found by earth_progress_textView_xingtian_mingpan_graphic
   * directly after the bar's own lookup.
   */
  @NonNull
  public final TextView earthProgressTextView;

  @NonNull
  public final ProgressBar fireProgressBar;

  @NonNull
  public final TextView fireProgressTextView;

  @NonNull
  public final ProgressBar goldProgressBar;

  @NonNull
  public final TextView goldProgressTextView;

  /**
   * Four kongwang text views numbered 1 to 4. A single rikong view is declared separately further
   * down.
   */
  @NonNull
  public final TextView kongwang1TextView;

  @NonNull
  public final TextView kongwang2TextView;

  @NonNull
  public final TextView kongwang3TextView;

  @NonNull
  public final TextView kongwang4TextView;

  /**
   * Single view with no numbered siblings, found by minggong_textView_xingtian_mingpan_graphic.
   * qiDayun, rikong, rizhuWangruo, taiyuan and wangxiangXiuQiusi are likewise single views.
   */
  @NonNull
  public final TextView minggongTextView;

  @NonNull
  public final TextView nayin1TextView;

  @NonNull
  public final TextView nayin2TextView;

  @NonNull
  public final TextView nayin3TextView;

  @NonNull
  public final TextView nayin4TextView;

  @NonNull
  public final TextView qiDayunTextView;

  /**
   * Its id is qianzao_kunzao_textView_xiantian_mingpan_graphic, spelled xiantian where almost
   * every other id here uses xingtian. The lookup depends on that exact spelling, so a layout that
   * uses the other spelling fails bind.
   */
  @NonNull
  public final TextView qianzaoKunzaoTextView;

  @NonNull
  public final TextView rikongTextView;

  @NonNull
  public final TextView rizhuWangruoTextView;

  /**
   * Four shishen text views numbered 1 to 4, looked up after the single rizhuWangruo view and
   * before taiyuan.
   */
  @NonNull
  public final TextView shishen1TextView;

  @NonNull
  public final TextView shishen2TextView;

  @NonNull
  public final TextView shishen3TextView;

  @NonNull
  public final TextView shishen4TextView;

  @NonNull
  public final TextView taiyuanTextView;

  /**
   * Bound by the id R.id.textView17, the only child id without a descriptive prefix. Renaming that
   * id in the layout without changing this binding makes every bind call throw.
   */
  @NonNull
  public final TextView textView17;

  /**
   * Twelve monthKey fields and twelve monthValue fields are declared in the string order of their
   * ids: 1, 10, 11, 12, then 2 to 9. The number in the name, not the position in this list, tells
   * which slot a view fills. For example, monthKey10TextView is the second key declared but fills
   * the tenth slot.
   */
  @NonNull
  public final TextView monthKey1TextView;

  @NonNull
  public final TextView monthKey10TextView;

  @NonNull
  public final TextView monthKey11TextView;

  @NonNull
  public final TextView monthKey12TextView;

  @NonNull
  public final TextView monthKey2TextView;

  @NonNull
  public final TextView monthKey3TextView;

  @NonNull
  public final TextView monthKey4TextView;

  @NonNull
  public final TextView monthKey5TextView;

  @NonNull
  public final TextView monthKey6TextView;

  @NonNull
  public final TextView monthKey7TextView;

  @NonNull
  public final TextView monthKey8TextView;

  @NonNull
  public final TextView monthKey9TextView;

  /**
   * Value partners of the twelve month keys, using the ids tv_month_value_1 to tv_month_value_12.
   * They follow the same order: 1, 10, 11, 12, 2 to 9.
   */
  @NonNull
  public final TextView monthValue1TextView;

  @NonNull
  public final TextView monthValue10TextView;

  @NonNull
  public final TextView monthValue11TextView;

  @NonNull
  public final TextView monthValue12TextView;

  @NonNull
  public final TextView monthValue2TextView;

  @NonNull
  public final TextView monthValue3TextView;

  @NonNull
  public final TextView monthValue4TextView;

  @NonNull
  public final TextView monthValue5TextView;

  @NonNull
  public final TextView monthValue6TextView;

  @NonNull
  public final TextView monthValue7TextView;

  @NonNull
  public final TextView monthValue8TextView;

  @NonNull
  public final TextView monthValue9TextView;

  /**
   * Ten shinian value views with no matching key fields, unlike the month and year groups. Their
   * ids tv_shinian_value_1 to tv_shinian_value_10 are declared in the order 1, 10, 2 to 9.
   */
  @NonNull
  public final TextView shinianValue1TextView;

  @NonNull
  public final TextView shinianValue10TextView;

  @NonNull
  public final TextView shinianValue2TextView;

  @NonNull
  public final TextView shinianValue3TextView;

  @NonNull
  public final TextView shinianValue4TextView;

  @NonNull
  public final TextView shinianValue5TextView;

  @NonNull
  public final TextView shinianValue6TextView;

  @NonNull
  public final TextView shinianValue7TextView;

  @NonNull
  public final TextView shinianValue8TextView;

  @NonNull
  public final TextView shinianValue9TextView;

  /**
   * Ten year key views paired by number with the ten yearValue views below. Both groups are
   * declared in the order 1, 10, 2 to 9, which follows their ids' string order.
   */
  @NonNull
  public final TextView yearKey1TextView;

  @NonNull
  public final TextView yearKey10TextView;

  @NonNull
  public final TextView yearKey2TextView;

  @NonNull
  public final TextView yearKey3TextView;

  @NonNull
  public final TextView yearKey4TextView;

  @NonNull
  public final TextView yearKey5TextView;

  @NonNull
  public final TextView yearKey6TextView;

  @NonNull
  public final TextView yearKey7TextView;

  @NonNull
  public final TextView yearKey8TextView;

  @NonNull
  public final TextView yearKey9TextView;

  /**
   * Value partners of the ten year keys. yearValueN and yearKeyN share N, so code that fills slot
   * 10 uses yearKey10TextView and yearValue10TextView.
   */
  @NonNull
  public final TextView yearValue1TextView;

  @NonNull
  public final TextView yearValue10TextView;

  @NonNull
  public final TextView yearValue2TextView;

  @NonNull
  public final TextView yearValue3TextView;

  @NonNull
  public final TextView yearValue4TextView;

  @NonNull
  public final TextView yearValue5TextView;

  @NonNull
  public final TextView yearValue6TextView;

  @NonNull
  public final TextView yearValue7TextView;

  @NonNull
  public final TextView yearValue8TextView;

  @NonNull
  public final TextView yearValue9TextView;

  /**
   * Single text view found by wangxiang_xiu_qiusi_textView_xingtian_mingpan_graphic. Its lookup
   * comes right before the water progress pair.
   */
  @NonNull
  public final TextView wangxiangXiuQiusiTextView;

  @NonNull
  public final ProgressBar waterProgressBar;

  @NonNull
  public final TextView waterProgressTextView;

  @NonNull
  public final ProgressBar woodProgressBar;

  @NonNull
  public final TextView woodProgressTextView;

  /**
   * The only ImageView, bound to R.id.xiantian_mingpan_lingji_logo. That id has neither the
   * textView infix nor the graphic suffix.
   */
  @NonNull
  public final ImageView lingjiLogoImageView;

  /**
   * Filled from R.id.xiyong_shen_textView_xingtian_mingpan_graphic, so the field name and the id
   * do not match. Code that sets this view must use this field, and layout edits must keep that
   * id.
   */
  @NonNull
  public final TextView dalviNoTextView;

  /**
   * Four zanggan text views numbered 1 to 4, looked up directly after the dalviNo view.
   */
  @NonNull
  public final TextView zanggan1TextView;

  @NonNull
  public final TextView zanggan2TextView;

  @NonNull
  public final TextView zanggan3TextView;

  @NonNull
  public final TextView zanggan4TextView;

  /**
   * Four zhishen text views numbered 1 to 4. zhishen4 is the last lookup in bind, so a tree that
   * reaches it without error is missing none of the earlier views.
   */
  @NonNull
  public final TextView zhishen1TextView;

  @NonNull
  public final TextView zhishen2TextView;

  @NonNull
  public final TextView zhishen3TextView;

  @NonNull
  public final TextView zhishen4TextView;

  /**
   * Private, so instances come only from bind, which passes non-null references. Most parameters
   * are TextView, so swapping two names here or in bind's argument list still compiles but
   * silently connects views to the wrong fields. Parameter order must match the argument order at
   * bind's return.
   */
  private XianTianMingPanGraphicBinding(@NonNull FrameLayout root, @NonNull TextView age1TextView,
      @NonNull TextView age2TextView, @NonNull TextView age3TextView,
      @NonNull TextView age4TextView, @NonNull TextView age5TextView,
      @NonNull TextView age6TextView, @NonNull TextView age7TextView,
      @NonNull TextView age8TextView, @NonNull NestedScrollView professionNestedScrollView,
      @NonNull TextView bazi1TextView, @NonNull TextView bazi2TextView,
      @NonNull TextView bazi3TextView, @NonNull TextView bazi4TextView,
      @NonNull TextView dayun1TextView, @NonNull TextView dayun2TextView,
      @NonNull TextView dayun3TextView, @NonNull TextView dayun4TextView,
      @NonNull TextView dayun5TextView, @NonNull TextView dayun6TextView,
      @NonNull TextView dayun7TextView, @NonNull TextView dayun8TextView,
      @NonNull TextView dishi1TextView, @NonNull TextView dishi2TextView,
      @NonNull TextView dishi3TextView, @NonNull TextView dishi4TextView,
      @NonNull ProgressBar earthProgressBar, @NonNull TextView earthProgressTextView,
      @NonNull ProgressBar fireProgressBar, @NonNull TextView fireProgressTextView,
      @NonNull ProgressBar goldProgressBar, @NonNull TextView goldProgressTextView,
      @NonNull TextView kongwang1TextView, @NonNull TextView kongwang2TextView,
      @NonNull TextView kongwang3TextView, @NonNull TextView kongwang4TextView,
      @NonNull TextView minggongTextView, @NonNull TextView nayin1TextView,
      @NonNull TextView nayin2TextView, @NonNull TextView nayin3TextView,
      @NonNull TextView nayin4TextView, @NonNull TextView qiDayunTextView,
      @NonNull TextView qianzaoKunzaoTextView, @NonNull TextView rikongTextView,
      @NonNull TextView rizhuWangruoTextView, @NonNull TextView shishen1TextView,
      @NonNull TextView shishen2TextView, @NonNull TextView shishen3TextView,
      @NonNull TextView shishen4TextView, @NonNull TextView taiyuanTextView,
      @NonNull TextView textView17, @NonNull TextView monthKey1TextView,
      @NonNull TextView monthKey10TextView, @NonNull TextView monthKey11TextView,
      @NonNull TextView monthKey12TextView, @NonNull TextView monthKey2TextView,
      @NonNull TextView monthKey3TextView, @NonNull TextView monthKey4TextView,
      @NonNull TextView monthKey5TextView, @NonNull TextView monthKey6TextView,
      @NonNull TextView monthKey7TextView, @NonNull TextView monthKey8TextView,
      @NonNull TextView monthKey9TextView, @NonNull TextView monthValue1TextView,
      @NonNull TextView monthValue10TextView, @NonNull TextView monthValue11TextView,
      @NonNull TextView monthValue12TextView, @NonNull TextView monthValue2TextView,
      @NonNull TextView monthValue3TextView, @NonNull TextView monthValue4TextView,
      @NonNull TextView monthValue5TextView, @NonNull TextView monthValue6TextView,
      @NonNull TextView monthValue7TextView, @NonNull TextView monthValue8TextView,
      @NonNull TextView monthValue9TextView, @NonNull TextView shinianValue1TextView,
      @NonNull TextView shinianValue10TextView, @NonNull TextView shinianValue2TextView,
      @NonNull TextView shinianValue3TextView, @NonNull TextView shinianValue4TextView,
      @NonNull TextView shinianValue5TextView, @NonNull TextView shinianValue6TextView,
      @NonNull TextView shinianValue7TextView, @NonNull TextView shinianValue8TextView,
      @NonNull TextView shinianValue9TextView, @NonNull TextView yearKey1TextView,
      @NonNull TextView yearKey10TextView, @NonNull TextView yearKey2TextView,
      @NonNull TextView yearKey3TextView, @NonNull TextView yearKey4TextView,
      @NonNull TextView yearKey5TextView, @NonNull TextView yearKey6TextView,
      @NonNull TextView yearKey7TextView, @NonNull TextView yearKey8TextView,
      @NonNull TextView yearKey9TextView, @NonNull TextView yearValue1TextView,
      @NonNull TextView yearValue10TextView, @NonNull TextView yearValue2TextView,
      @NonNull TextView yearValue3TextView, @NonNull TextView yearValue4TextView,
      @NonNull TextView yearValue5TextView, @NonNull TextView yearValue6TextView,
      @NonNull TextView yearValue7TextView, @NonNull TextView yearValue8TextView,
      @NonNull TextView yearValue9TextView, @NonNull TextView wangxiangXiuQiusiTextView,
      @NonNull ProgressBar waterProgressBar, @NonNull TextView waterProgressTextView,
      @NonNull ProgressBar woodProgressBar, @NonNull TextView woodProgressTextView,
      @NonNull ImageView lingjiLogoImageView, @NonNull TextView dalviNoTextView,
      @NonNull TextView zanggan1TextView, @NonNull TextView zanggan2TextView,
      @NonNull TextView zanggan3TextView, @NonNull TextView zanggan4TextView,
      @NonNull TextView zhishen1TextView, @NonNull TextView zhishen2TextView,
      @NonNull TextView zhishen3TextView, @NonNull TextView zhishen4TextView) {
    // Stored with its FrameLayout type, so getRoot can return it without a cast. The remaining
    // assignments copy each parameter into the field of the same name.
    this.root = root;
    this.age1TextView = age1TextView;
    this.age2TextView = age2TextView;
    this.age3TextView = age3TextView;
    this.age4TextView = age4TextView;
    this.age5TextView = age5TextView;
    this.age6TextView = age6TextView;
    this.age7TextView = age7TextView;
    this.age8TextView = age8TextView;
    this.professionNestedScrollView = professionNestedScrollView;
    this.bazi1TextView = bazi1TextView;
    this.bazi2TextView = bazi2TextView;
    this.bazi3TextView = bazi3TextView;
    this.bazi4TextView = bazi4TextView;
    this.dayun1TextView = dayun1TextView;
    this.dayun2TextView = dayun2TextView;
    this.dayun3TextView = dayun3TextView;
    this.dayun4TextView = dayun4TextView;
    this.dayun5TextView = dayun5TextView;
    this.dayun6TextView = dayun6TextView;
    this.dayun7TextView = dayun7TextView;
    this.dayun8TextView = dayun8TextView;
    this.dishi1TextView = dishi1TextView;
    this.dishi2TextView = dishi2TextView;
    this.dishi3TextView = dishi3TextView;
    this.dishi4TextView = dishi4TextView;
    this.earthProgressBar = earthProgressBar;
    this.earthProgressTextView = earthProgressTextView;
    this.fireProgressBar = fireProgressBar;
    this.fireProgressTextView = fireProgressTextView;
    this.goldProgressBar = goldProgressBar;
    this.goldProgressTextView = goldProgressTextView;
    this.kongwang1TextView = kongwang1TextView;
    this.kongwang2TextView = kongwang2TextView;
    this.kongwang3TextView = kongwang3TextView;
    this.kongwang4TextView = kongwang4TextView;
    this.minggongTextView = minggongTextView;
    this.nayin1TextView = nayin1TextView;
    this.nayin2TextView = nayin2TextView;
    this.nayin3TextView = nayin3TextView;
    this.nayin4TextView = nayin4TextView;
    this.qiDayunTextView = qiDayunTextView;
    this.qianzaoKunzaoTextView = qianzaoKunzaoTextView;
    this.rikongTextView = rikongTextView;
    this.rizhuWangruoTextView = rizhuWangruoTextView;
    this.shishen1TextView = shishen1TextView;
    this.shishen2TextView = shishen2TextView;
    this.shishen3TextView = shishen3TextView;
    this.shishen4TextView = shishen4TextView;
    this.taiyuanTextView = taiyuanTextView;
    // textView17 is assigned like any other field. Its id has no descriptive name, so this field
    // name is the only label code can use for it.
    this.textView17 = textView17;
    this.monthKey1TextView = monthKey1TextView;
    this.monthKey10TextView = monthKey10TextView;
    this.monthKey11TextView = monthKey11TextView;
    this.monthKey12TextView = monthKey12TextView;
    this.monthKey2TextView = monthKey2TextView;
    this.monthKey3TextView = monthKey3TextView;
    this.monthKey4TextView = monthKey4TextView;
    this.monthKey5TextView = monthKey5TextView;
    this.monthKey6TextView = monthKey6TextView;
    this.monthKey7TextView = monthKey7TextView;
    this.monthKey8TextView = monthKey8TextView;
    this.monthKey9TextView = monthKey9TextView;
    this.monthValue1TextView = monthValue1TextView;
    this.monthValue10TextView = monthValue10TextView;
    this.monthValue11TextView = monthValue11TextView;
    this.monthValue12TextView = monthValue12TextView;
    this.monthValue2TextView = monthValue2TextView;
    this.monthValue3TextView = monthValue3TextView;
    this.monthValue4TextView = monthValue4TextView;
    this.monthValue5TextView = monthValue5TextView;
    this.monthValue6TextView = monthValue6TextView;
    this.monthValue7TextView = monthValue7TextView;
    this.monthValue8TextView = monthValue8TextView;
    this.monthValue9TextView = monthValue9TextView;
    this.shinianValue1TextView = shinianValue1TextView;
    this.shinianValue10TextView = shinianValue10TextView;
    this.shinianValue2TextView = shinianValue2TextView;
    this.shinianValue3TextView = shinianValue3TextView;
    this.shinianValue4TextView = shinianValue4TextView;
    this.shinianValue5TextView = shinianValue5TextView;
    this.shinianValue6TextView = shinianValue6TextView;
    this.shinianValue7TextView = shinianValue7TextView;
    this.shinianValue8TextView = shinianValue8TextView;
    this.shinianValue9TextView = shinianValue9TextView;
    this.yearKey1TextView = yearKey1TextView;
    this.yearKey10TextView = yearKey10TextView;
    this.yearKey2TextView = yearKey2TextView;
    this.yearKey3TextView = yearKey3TextView;
    this.yearKey4TextView = yearKey4TextView;
    this.yearKey5TextView = yearKey5TextView;
    this.yearKey6TextView = yearKey6TextView;
    this.yearKey7TextView = yearKey7TextView;
    this.yearKey8TextView = yearKey8TextView;
    this.yearKey9TextView = yearKey9TextView;
    this.yearValue1TextView = yearValue1TextView;
    this.yearValue10TextView = yearValue10TextView;
    this.yearValue2TextView = yearValue2TextView;
    this.yearValue3TextView = yearValue3TextView;
    this.yearValue4TextView = yearValue4TextView;
    this.yearValue5TextView = yearValue5TextView;
    this.yearValue6TextView = yearValue6TextView;
    this.yearValue7TextView = yearValue7TextView;
    this.yearValue8TextView = yearValue8TextView;
    this.yearValue9TextView = yearValue9TextView;
    this.wangxiangXiuQiusiTextView = wangxiangXiuQiusiTextView;
    this.waterProgressBar = waterProgressBar;
    this.waterProgressTextView = waterProgressTextView;
    this.woodProgressBar = woodProgressBar;
    this.woodProgressTextView = woodProgressTextView;
    this.lingjiLogoImageView = lingjiLogoImageView;
    // The field named dalviNoTextView receives the view that bind found under the xiyong_shen id.
    // That link exists only through the parameter position.
    this.dalviNoTextView = dalviNoTextView;
    this.zanggan1TextView = zanggan1TextView;
    this.zanggan2TextView = zanggan2TextView;
    this.zanggan3TextView = zanggan3TextView;
    this.zanggan4TextView = zanggan4TextView;
    this.zhishen1TextView = zhishen1TextView;
    this.zhishen2TextView = zhishen2TextView;
    this.zhishen3TextView = zhishen3TextView;
    this.zhishen4TextView = zhishen4TextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static XianTianMingPanGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XianTianMingPanGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false for attaching. LayoutInflater then uses the parent only to create
    // the root's layout params, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.eightcharacters_xiantian_mingpan_graphic_fragment_layout, parent, false);
    // When true, the root is appended as the last child of parent. A caller that passes true must
    // supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been attached. If a required view is missing, the exception
    // is thrown after addView, and the parent still holds the added root.
    return bind(root);
  }

  @NonNull
  public static XianTianMingPanGraphicBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported.
    int id;
    // The labeled block gives every lookup one exit. Each break jumps past the return to the error
    // path, with id still holding the id that failed. For example, if age_1 is found but age_2 is
    // not, the method stops at the second lookup, names age_2 and checks no later id.
    missingId: {
      // First lookup in the chain. The order of these blocks decides which id is reported when
      // several are missing, because only the first failure is ever seen.
      id = R.id.age_1_textView_xingtian_mingpan_graphic;
      TextView age1TextView = ViewUtils.findChildView(rootView, id);
      if (age1TextView == null) {
        break missingId;
      }

      id = R.id.age_2_textView_xingtian_mingpan_graphic;
      TextView age2TextView = ViewUtils.findChildView(rootView, id);
      if (age2TextView == null) {
        break missingId;
      }

      id = R.id.age_3_textView_xingtian_mingpan_graphic;
      TextView age3TextView = ViewUtils.findChildView(rootView, id);
      if (age3TextView == null) {
        break missingId;
      }

      id = R.id.age_4_textView_xingtian_mingpan_graphic;
      TextView age4TextView = ViewUtils.findChildView(rootView, id);
      if (age4TextView == null) {
        break missingId;
      }

      id = R.id.age_5_textView_xingtian_mingpan_graphic;
      TextView age5TextView = ViewUtils.findChildView(rootView, id);
      if (age5TextView == null) {
        break missingId;
      }

      id = R.id.age_6_textView_xingtian_mingpan_graphic;
      TextView age6TextView = ViewUtils.findChildView(rootView, id);
      if (age6TextView == null) {
        break missingId;
      }

      id = R.id.age_7_textView_xingtian_mingpan_graphic;
      TextView age7TextView = ViewUtils.findChildView(rootView, id);
      if (age7TextView == null) {
        break missingId;
      }

      id = R.id.age_8_textView_xingtian_mingpan_graphic;
      TextView age8TextView = ViewUtils.findChildView(rootView, id);
      if (age8TextView == null) {
        break missingId;
      }

      // The only lookup whose result is kept as a NestedScrollView. It sits between the age and
      // bazi groups, so a missing scroll view is reported before any bazi problem.
      id = R.id.baZiPersonAnalyzeProfessionXianTianNestedScrollView;
      NestedScrollView professionNestedScrollView = ViewUtils.findChildView(rootView, id);
      if (professionNestedScrollView == null) {
        break missingId;
      }

      id = R.id.bazi_1_textView_xingtian_mingpan_graphic;
      TextView bazi1TextView = ViewUtils.findChildView(rootView, id);
      if (bazi1TextView == null) {
        break missingId;
      }

      id = R.id.bazi_2_textView_xingtian_mingpan_graphic;
      TextView bazi2TextView = ViewUtils.findChildView(rootView, id);
      if (bazi2TextView == null) {
        break missingId;
      }

      id = R.id.bazi_3_textView_xingtian_mingpan_graphic;
      TextView bazi3TextView = ViewUtils.findChildView(rootView, id);
      if (bazi3TextView == null) {
        break missingId;
      }

      id = R.id.bazi_4_textView_xingtian_mingpan_graphic;
      TextView bazi4TextView = ViewUtils.findChildView(rootView, id);
      if (bazi4TextView == null) {
        break missingId;
      }

      // The eight dayun lookups run in plain order 1 to 8, because their ids differ only in a
      // single digit. The month, year and shinian groups below are ordered differently.
      id = R.id.dayun_1_textView_xingtian_mingpan_graphic;
      TextView dayun1TextView = ViewUtils.findChildView(rootView, id);
      if (dayun1TextView == null) {
        break missingId;
      }

      id = R.id.dayun_2_textView_xingtian_mingpan_graphic;
      TextView dayun2TextView = ViewUtils.findChildView(rootView, id);
      if (dayun2TextView == null) {
        break missingId;
      }

      id = R.id.dayun_3_textView_xingtian_mingpan_graphic;
      TextView dayun3TextView = ViewUtils.findChildView(rootView, id);
      if (dayun3TextView == null) {
        break missingId;
      }

      id = R.id.dayun_4_textView_xingtian_mingpan_graphic;
      TextView dayun4TextView = ViewUtils.findChildView(rootView, id);
      if (dayun4TextView == null) {
        break missingId;
      }

      id = R.id.dayun_5_textView_xingtian_mingpan_graphic;
      TextView dayun5TextView = ViewUtils.findChildView(rootView, id);
      if (dayun5TextView == null) {
        break missingId;
      }

      id = R.id.dayun_6_textView_xingtian_mingpan_graphic;
      TextView dayun6TextView = ViewUtils.findChildView(rootView, id);
      if (dayun6TextView == null) {
        break missingId;
      }

      id = R.id.dayun_7_textView_xingtian_mingpan_graphic;
      TextView dayun7TextView = ViewUtils.findChildView(rootView, id);
      if (dayun7TextView == null) {
        break missingId;
      }

      id = R.id.dayun_8_textView_xingtian_mingpan_graphic;
      TextView dayun8TextView = ViewUtils.findChildView(rootView, id);
      if (dayun8TextView == null) {
        break missingId;
      }

      id = R.id.dishi_1_textView_xingtian_mingpan_graphic;
      TextView dishi1TextView = ViewUtils.findChildView(rootView, id);
      if (dishi1TextView == null) {
        break missingId;
      }

      id = R.id.dishi_2_textView_xingtian_mingpan_graphic;
      TextView dishi2TextView = ViewUtils.findChildView(rootView, id);
      if (dishi2TextView == null) {
        break missingId;
      }

      id = R.id.dishi_3_textView_xingtian_mingpan_graphic;
      TextView dishi3TextView = ViewUtils.findChildView(rootView, id);
      if (dishi3TextView == null) {
        break missingId;
      }

      id = R.id.dishi_4_textView_xingtian_mingpan_graphic;
      TextView dishi4TextView = ViewUtils.findChildView(rootView, id);
      if (dishi4TextView == null) {
        break missingId;
      }

      // Each progress pair is looked up bar first, then text. If both are missing, the error names
      // the ProgressBar id.
      id = R.id.earth_progressBar_xingtian_mingpan_graphic;
      ProgressBar earthProgressBar = ViewUtils.findChildView(rootView, id);
      if (earthProgressBar == null) {
        break missingId;
      }

      id = R.id.earth_progress_textView_xingtian_mingpan_graphic;
      TextView earthProgressTextView = ViewUtils.findChildView(rootView, id);
      if (earthProgressTextView == null) {
        break missingId;
      }

      id = R.id.fire_progressBar_xingtian_mingpan_graphic;
      ProgressBar fireProgressBar = ViewUtils.findChildView(rootView, id);
      if (fireProgressBar == null) {
        break missingId;
      }

      id = R.id.fire_progress_textView_xingtian_mingpan_graphic;
      TextView fireProgressTextView = ViewUtils.findChildView(rootView, id);
      if (fireProgressTextView == null) {
        break missingId;
      }

      id = R.id.gold_progressBar_xingtian_mingpan_graphic;
      ProgressBar goldProgressBar = ViewUtils.findChildView(rootView, id);
      if (goldProgressBar == null) {
        break missingId;
      }

      id = R.id.gold_progress_textView_xingtian_mingpan_graphic;
      TextView goldProgressTextView = ViewUtils.findChildView(rootView, id);
      if (goldProgressTextView == null) {
        break missingId;
      }

      id = R.id.kongwang_1_textView_xingtian_mingpan_graphic;
      TextView kongwang1TextView = ViewUtils.findChildView(rootView, id);
      if (kongwang1TextView == null) {
        break missingId;
      }

      id = R.id.kongwang_2_textView_xingtian_mingpan_graphic;
      TextView kongwang2TextView = ViewUtils.findChildView(rootView, id);
      if (kongwang2TextView == null) {
        break missingId;
      }

      id = R.id.kongwang_3_textView_xingtian_mingpan_graphic;
      TextView kongwang3TextView = ViewUtils.findChildView(rootView, id);
      if (kongwang3TextView == null) {
        break missingId;
      }

      id = R.id.kongwang_4_textView_xingtian_mingpan_graphic;
      TextView kongwang4TextView = ViewUtils.findChildView(rootView, id);
      if (kongwang4TextView == null) {
        break missingId;
      }

      // minggong breaks up the run of four-item groups. It is checked after kongwang_4 and before
      // nayin_1.
      id = R.id.minggong_textView_xingtian_mingpan_graphic;
      TextView minggongTextView = ViewUtils.findChildView(rootView, id);
      if (minggongTextView == null) {
        break missingId;
      }

      id = R.id.nayin_1_textView_xingtian_mingpan_graphic;
      TextView nayin1TextView = ViewUtils.findChildView(rootView, id);
      if (nayin1TextView == null) {
        break missingId;
      }

      id = R.id.nayin_2_textView_xingtian_mingpan_graphic;
      TextView nayin2TextView = ViewUtils.findChildView(rootView, id);
      if (nayin2TextView == null) {
        break missingId;
      }

      id = R.id.nayin_3_textView_xingtian_mingpan_graphic;
      TextView nayin3TextView = ViewUtils.findChildView(rootView, id);
      if (nayin3TextView == null) {
        break missingId;
      }

      id = R.id.nayin_4_textView_xingtian_mingpan_graphic;
      TextView nayin4TextView = ViewUtils.findChildView(rootView, id);
      if (nayin4TextView == null) {
        break missingId;
      }

      id = R.id.qi_dayun_textView_xingtian_mingpan_graphic;
      TextView qiDayunTextView = ViewUtils.findChildView(rootView, id);
      if (qiDayunTextView == null) {
        break missingId;
      }

      // This lookup uses the xiantian spelling of the shared suffix. Copying this line for a new
      // view would carry that spelling over.
      id = R.id.qianzao_kunzao_textView_xiantian_mingpan_graphic;
      TextView qianzaoKunzaoTextView = ViewUtils.findChildView(rootView, id);
      if (qianzaoKunzaoTextView == null) {
        break missingId;
      }

      id = R.id.rikong_textView_xingtian_mingpan_graphic;
      TextView rikongTextView = ViewUtils.findChildView(rootView, id);
      if (rikongTextView == null) {
        break missingId;
      }

      id = R.id.rizhu_wangruo_textView_xingtian_mingpan_graphic;
      TextView rizhuWangruoTextView = ViewUtils.findChildView(rootView, id);
      if (rizhuWangruoTextView == null) {
        break missingId;
      }

      id = R.id.shishen_1_textView_xingtian_mingpan_graphic;
      TextView shishen1TextView = ViewUtils.findChildView(rootView, id);
      if (shishen1TextView == null) {
        break missingId;
      }

      id = R.id.shishen_2_textView_xingtian_mingpan_graphic;
      TextView shishen2TextView = ViewUtils.findChildView(rootView, id);
      if (shishen2TextView == null) {
        break missingId;
      }

      id = R.id.shishen_3_textView_xingtian_mingpan_graphic;
      TextView shishen3TextView = ViewUtils.findChildView(rootView, id);
      if (shishen3TextView == null) {
        break missingId;
      }

      id = R.id.shishen_4_textView_xingtian_mingpan_graphic;
      TextView shishen4TextView = ViewUtils.findChildView(rootView, id);
      if (shishen4TextView == null) {
        break missingId;
      }

      id = R.id.taiyuan_textView_xingtian_mingpan_graphic;
      TextView taiyuanTextView = ViewUtils.findChildView(rootView, id);
      if (taiyuanTextView == null) {
        break missingId;
      }

      // Uses the plain id textView17. A failure here is reported as the resource name textView17,
      // which gives no further hint of where the view sits in the layout.
      id = R.id.textView17;
      TextView textView17 = ViewUtils.findChildView(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // Month keys are checked in the order 1, 10, 11, 12, 2 to 9. For example, if both
      // tv_month_key_10 and tv_month_key_2 are missing, the exception names tv_month_key_10,
      // because it is checked second.
      id = R.id.tv_month_key_1;
      TextView monthKey1TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey1TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_10;
      TextView monthKey10TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey10TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_11;
      TextView monthKey11TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey11TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_12;
      TextView monthKey12TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey12TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_2;
      TextView monthKey2TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey2TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_3;
      TextView monthKey3TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey3TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_4;
      TextView monthKey4TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey4TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_5;
      TextView monthKey5TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey5TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_6;
      TextView monthKey6TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey6TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_7;
      TextView monthKey7TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey7TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_8;
      TextView monthKey8TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey8TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_key_9;
      TextView monthKey9TextView = ViewUtils.findChildView(rootView, id);
      if (monthKey9TextView == null) {
        break missingId;
      }

      // Month values are checked only after all twelve month keys have passed, so a layout missing
      // both a key and a value always reports the key.
      id = R.id.tv_month_value_1;
      TextView monthValue1TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue1TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_10;
      TextView monthValue10TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue10TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_11;
      TextView monthValue11TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue11TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_12;
      TextView monthValue12TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue12TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_2;
      TextView monthValue2TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue2TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_3;
      TextView monthValue3TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue3TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_4;
      TextView monthValue4TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue4TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_5;
      TextView monthValue5TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue5TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_6;
      TextView monthValue6TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue6TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_7;
      TextView monthValue7TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue7TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_8;
      TextView monthValue8TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue8TextView == null) {
        break missingId;
      }

      id = R.id.tv_month_value_9;
      TextView monthValue9TextView = ViewUtils.findChildView(rootView, id);
      if (monthValue9TextView == null) {
        break missingId;
      }

      // Shinian values follow the 1, 10, 2 to 9 order. For example, with tv_shinian_value_3 and
      // tv_shinian_value_10 both missing, tv_shinian_value_10 is reported.
      id = R.id.tv_shinian_value_1;
      TextView shinianValue1TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue1TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_10;
      TextView shinianValue10TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue10TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_2;
      TextView shinianValue2TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue2TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_3;
      TextView shinianValue3TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue3TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_4;
      TextView shinianValue4TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue4TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_5;
      TextView shinianValue5TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue5TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_6;
      TextView shinianValue6TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue6TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_7;
      TextView shinianValue7TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue7TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_8;
      TextView shinianValue8TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue8TextView == null) {
        break missingId;
      }

      id = R.id.tv_shinian_value_9;
      TextView shinianValue9TextView = ViewUtils.findChildView(rootView, id);
      if (shinianValue9TextView == null) {
        break missingId;
      }

      // Year keys use the same 1, 10, 2 to 9 order and are all checked before any year value.
      id = R.id.tv_year_key_1;
      TextView yearKey1TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey1TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_10;
      TextView yearKey10TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey10TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_2;
      TextView yearKey2TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey2TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_3;
      TextView yearKey3TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey3TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_4;
      TextView yearKey4TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey4TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_5;
      TextView yearKey5TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey5TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_6;
      TextView yearKey6TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey6TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_7;
      TextView yearKey7TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey7TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_8;
      TextView yearKey8TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey8TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_key_9;
      TextView yearKey9TextView = ViewUtils.findChildView(rootView, id);
      if (yearKey9TextView == null) {
        break missingId;
      }

      // The ten year values are the last numbered group before the single wangxiang view and the
      // water and wood pairs.
      id = R.id.tv_year_value_1;
      TextView yearValue1TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue1TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_10;
      TextView yearValue10TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue10TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_2;
      TextView yearValue2TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue2TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_3;
      TextView yearValue3TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue3TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_4;
      TextView yearValue4TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue4TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_5;
      TextView yearValue5TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue5TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_6;
      TextView yearValue6TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue6TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_7;
      TextView yearValue7TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue7TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_8;
      TextView yearValue8TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue8TextView == null) {
        break missingId;
      }

      id = R.id.tv_year_value_9;
      TextView yearValue9TextView = ViewUtils.findChildView(rootView, id);
      if (yearValue9TextView == null) {
        break missingId;
      }

      id = R.id.wangxiang_xiu_qiusi_textView_xingtian_mingpan_graphic;
      TextView wangxiangXiuQiusiTextView = ViewUtils.findChildView(rootView, id);
      if (wangxiangXiuQiusiTextView == null) {
        break missingId;
      }

      id = R.id.water_progressBar_xingtian_mingpan_graphic;
      ProgressBar waterProgressBar = ViewUtils.findChildView(rootView, id);
      if (waterProgressBar == null) {
        break missingId;
      }

      id = R.id.water_progress_textView_xingtian_mingpan_graphic;
      TextView waterProgressTextView = ViewUtils.findChildView(rootView, id);
      if (waterProgressTextView == null) {
        break missingId;
      }

      id = R.id.wood_progressBar_xingtian_mingpan_graphic;
      ProgressBar woodProgressBar = ViewUtils.findChildView(rootView, id);
      if (woodProgressBar == null) {
        break missingId;
      }

      id = R.id.wood_progress_textView_xingtian_mingpan_graphic;
      TextView woodProgressTextView = ViewUtils.findChildView(rootView, id);
      if (woodProgressTextView == null) {
        break missingId;
      }

      // The ImageView lookup. Its result type differs from the TextView results around it, so
      // moving this block must keep it paired with the ImageView parameter.
      id = R.id.xiantian_mingpan_lingji_logo;
      ImageView lingjiLogoImageView = ViewUtils.findChildView(rootView, id);
      if (lingjiLogoImageView == null) {
        break missingId;
      }

      // The value found under the xiyong_shen id is stored in the local dalviNoTextView. That
      // local carries it to the constructor parameter and field of the same name.
      id = R.id.xiyong_shen_textView_xingtian_mingpan_graphic;
      TextView dalviNoTextView = ViewUtils.findChildView(rootView, id);
      if (dalviNoTextView == null) {
        break missingId;
      }

      id = R.id.zanggan_1_textView_xingtian_mingpan_graphic;
      TextView zanggan1TextView = ViewUtils.findChildView(rootView, id);
      if (zanggan1TextView == null) {
        break missingId;
      }

      id = R.id.zanggan_2_textView_xingtian_mingpan_graphic;
      TextView zanggan2TextView = ViewUtils.findChildView(rootView, id);
      if (zanggan2TextView == null) {
        break missingId;
      }

      id = R.id.zanggan_3_textView_xingtian_mingpan_graphic;
      TextView zanggan3TextView = ViewUtils.findChildView(rootView, id);
      if (zanggan3TextView == null) {
        break missingId;
      }

      id = R.id.zanggan_4_textView_xingtian_mingpan_graphic;
      TextView zanggan4TextView = ViewUtils.findChildView(rootView, id);
      if (zanggan4TextView == null) {
        break missingId;
      }

      id = R.id.zhishen_1_textView_xingtian_mingpan_graphic;
      TextView zhishen1TextView = ViewUtils.findChildView(rootView, id);
      if (zhishen1TextView == null) {
        break missingId;
      }

      id = R.id.zhishen_2_textView_xingtian_mingpan_graphic;
      TextView zhishen2TextView = ViewUtils.findChildView(rootView, id);
      if (zhishen2TextView == null) {
        break missingId;
      }

      id = R.id.zhishen_3_textView_xingtian_mingpan_graphic;
      TextView zhishen3TextView = ViewUtils.findChildView(rootView, id);
      if (zhishen3TextView == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means none of the earlier lookups returned null.
      id = R.id.zhishen_4_textView_xingtian_mingpan_graphic;
      TextView zhishen4TextView = ViewUtils.findChildView(rootView, id);
      if (zhishen4TextView == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order exactly. The
      // FrameLayout cast is applied only here, after all children have been found.
      return new XianTianMingPanGraphicBinding((FrameLayout) rootView, age1TextView, age2TextView,
          age3TextView, age4TextView, age5TextView, age6TextView, age7TextView, age8TextView,
          professionNestedScrollView, bazi1TextView, bazi2TextView, bazi3TextView, bazi4TextView,
          dayun1TextView, dayun2TextView, dayun3TextView, dayun4TextView, dayun5TextView,
          dayun6TextView, dayun7TextView, dayun8TextView, dishi1TextView, dishi2TextView,
          dishi3TextView, dishi4TextView, earthProgressBar, earthProgressTextView,
          fireProgressBar, fireProgressTextView, goldProgressBar, goldProgressTextView,
          kongwang1TextView, kongwang2TextView, kongwang3TextView, kongwang4TextView,
          minggongTextView, nayin1TextView, nayin2TextView, nayin3TextView, nayin4TextView,
          qiDayunTextView, qianzaoKunzaoTextView, rikongTextView, rizhuWangruoTextView,
          shishen1TextView, shishen2TextView, shishen3TextView, shishen4TextView, taiyuanTextView,
          textView17, monthKey1TextView, monthKey10TextView, monthKey11TextView,
          monthKey12TextView, monthKey2TextView, monthKey3TextView, monthKey4TextView,
          monthKey5TextView, monthKey6TextView, monthKey7TextView, monthKey8TextView,
          monthKey9TextView, monthValue1TextView, monthValue10TextView, monthValue11TextView,
          monthValue12TextView, monthValue2TextView, monthValue3TextView, monthValue4TextView,
          monthValue5TextView, monthValue6TextView, monthValue7TextView, monthValue8TextView,
          monthValue9TextView, shinianValue1TextView, shinianValue10TextView, shinianValue2TextView,
          shinianValue3TextView, shinianValue4TextView, shinianValue5TextView, shinianValue6TextView,
          shinianValue7TextView, shinianValue8TextView, shinianValue9TextView, yearKey1TextView,
          yearKey10TextView, yearKey2TextView, yearKey3TextView, yearKey4TextView, yearKey5TextView,
          yearKey6TextView, yearKey7TextView, yearKey8TextView, yearKey9TextView, yearValue1TextView,
          yearValue10TextView, yearValue2TextView, yearValue3TextView, yearValue4TextView,
          yearValue5TextView, yearValue6TextView, yearValue7TextView, yearValue8TextView,
          yearValue9TextView, wangxiangXiuQiusiTextView, waterProgressBar, waterProgressTextView,
          woodProgressBar, woodProgressTextView, lingjiLogoImageView, dalviNoTextView,
          zanggan1TextView, zanggan2TextView, zanggan3TextView, zanggan4TextView, zhishen1TextView,
          zhishen2TextView, zhishen3TextView, zhishen4TextView);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name in
    // package:type/entry form, for example one ending in id/tv_month_key_10, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view surfaces as this NullPointerException, so a caller gets either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
