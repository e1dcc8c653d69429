/*
 * Binds the six text views of bazi_dishi_content to its LinearLayout root. Both inflate forms
 * inflate the layout and hand the root to bind. bind looks up each required id in a fixed order
 * and stops with the resource name of the first one it cannot find, so a binding that is returned
 * has all six fields set.
 */
package app.ui.mingpan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;
import oms.mmc.app.eightcharacters.R;

/**
 * Holds the texts of bazi_dishi_content: the four stages of life and the lucky and unlucky colours.
 */
public final class BaziDiShiContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView youNianShiQiText;

  @NonNull
  public final TextView qingNianShiQiText;

  @NonNull
  public final TextView zhongNianShiQiText;

  @NonNull
  public final TextView wanNianShiQiText;

  @NonNull
  public final TextView kaiYunJiSeText;

  @NonNull
  public final TextView meiYunXiongSeText;

  private BaziDiShiContentBinding(@NonNull LinearLayout rootView, @NonNull TextView youNianShiQiText, @NonNull TextView qingNianShiQiText, @NonNull TextView zhongNianShiQiText, @NonNull TextView wanNianShiQiText, @NonNull TextView kaiYunJiSeText, @NonNull TextView meiYunXiongSeText) {
    this.rootView = rootView;
    this.youNianShiQiText = youNianShiQiText;
    this.qingNianShiQiText = qingNianShiQiText;
    this.zhongNianShiQiText = zhongNianShiQiText;
    this.wanNianShiQiText = wanNianShiQiText;
    this.kaiYunJiSeText = kaiYunJiSeText;
    this.meiYunXiongSeText = meiYunXiongSeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaziDiShiContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaziDiShiContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the root is added by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bazi_dishi_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaziDiShiContentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a break out of the labelled block reports exactly
    // that view. For example, a missing kai_yun_ji_se_text is named after the first four lookups
    // have succeeded, and mei_yun_xiong_se_text is never searched.
    int id;
    missingId: {
      id = R.id.you_nian_shi_qi_text;
      TextView youNianShiQiText = ViewUtils.findChildView(rootView, id);
      if (youNianShiQiText == null) {
        break missingId;
      }

      id = R.id.qing_nian_shi_qi_text;
      TextView qingNianShiQiText = ViewUtils.findChildView(rootView, id);
      if (qingNianShiQiText == null) {
        break missingId;
      }

      id = R.id.zhong_nian_shi_qi_text;
      TextView zhongNianShiQiText = ViewUtils.findChildView(rootView, id);
      if (zhongNianShiQiText == null) {
        break missingId;
      }

      id = R.id.wan_nian_shi_qi_text;
      TextView wanNianShiQiText = ViewUtils.findChildView(rootView, id);
      if (wanNianShiQiText == null) {
        break missingId;
      }

      id = R.id.kai_yun_ji_se_text;
      TextView kaiYunJiSeText = ViewUtils.findChildView(rootView, id);
      if (kaiYunJiSeText == null) {
        break missingId;
      }

      id = R.id.mei_yun_xiong_se_text;
      TextView meiYunXiongSeText = ViewUtils.findChildView(rootView, id);
      if (meiYunXiongSeText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new BaziDiShiContentBinding((LinearLayout) rootView, youNianShiQiText, qingNianShiQiText, zhongNianShiQiText, wanNianShiQiText, kaiYunJiSeText, meiYunXiongSeText);
    }
    // getResourceName throws Resources.NotFoundException for an id the view's resources do not
    // contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
