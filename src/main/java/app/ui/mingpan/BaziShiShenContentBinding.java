/*
 * Binds the text views nian_zhu_text, yue_zhu_text, ri_zhu_text and shi_zhu_text of
 * bazi_shishen_content to its LinearLayout root. inflate ends in bind, which looks them up in that
 * order and throws at the first absent one. ShiShenDetailBinding also calls bind directly on the
 * included copy of this layout.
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
 * Holds the four pillar texts of bazi_shishen_content.
 */
public final class BaziShiShenContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nianZhuText;

  @NonNull
  public final TextView yueZhuText;

  @NonNull
  public final TextView riZhuText;

  @NonNull
  public final TextView shiZhuText;

  private BaziShiShenContentBinding(@NonNull LinearLayout rootView, @NonNull TextView nianZhuText, @NonNull TextView yueZhuText, @NonNull TextView riZhuText, @NonNull TextView shiZhuText) {
    this.rootView = rootView;
    this.nianZhuText = nianZhuText;
    this.yueZhuText = yueZhuText;
    this.riZhuText = riZhuText;
    this.shiZhuText = shiZhuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaziShiShenContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaziShiShenContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bazi_shishen_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaziShiShenContentBinding bind(@NonNull View rootView) {
    // Lookups stop at the first null. If yue_zhu_text is missing, id still holds its value when
    // the block is left, and ri_zhu_text and shi_zhu_text are never searched.
    int id;
    missingId: {
      id = R.id.nian_zhu_text;
      TextView nianZhuText = ViewUtils.findChildView(rootView, id);
      if (nianZhuText == null) {
        break missingId;
      }

      id = R.id.yue_zhu_text;
      TextView yueZhuText = ViewUtils.findChildView(rootView, id);
      if (yueZhuText == null) {
        break missingId;
      }

      id = R.id.ri_zhu_text;
      TextView riZhuText = ViewUtils.findChildView(rootView, id);
      if (riZhuText == null) {
        break missingId;
      }

      id = R.id.shi_zhu_text;
      TextView shiZhuText = ViewUtils.findChildView(rootView, id);
      if (shiZhuText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new BaziShiShenContentBinding((LinearLayout) rootView, nianZhuText, yueZhuText, riZhuText, shiZhuText);
    }
    // The message carries the full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
