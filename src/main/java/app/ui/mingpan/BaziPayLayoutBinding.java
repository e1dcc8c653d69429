/*
 * Binds the pay_button Button of bazi_pay_layout to its LinearLayout root. inflate ends in bind,
 * which throws with the id's resource name when the button is absent.
 */
package app.ui.mingpan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;
import oms.mmc.app.eightcharacters.R;

/**
 * Holds the pay button of bazi_pay_layout, included by the locked sections.
 */
public final class BaziPayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payButton;

  private BaziPayLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button payButton) {
    this.rootView = rootView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaziPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaziPayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached by hand after inflating, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bazi_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaziPayLayoutBinding bind(@NonNull View rootView) {
    // id is set before the lookup so the throw after the labelled block can name it; here the only
    // id it can name is pay_button.
    int id;
    missingId: {
      id = R.id.pay_button;
      Button payButton = ViewUtils.findChildView(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new BaziPayLayoutBinding((LinearLayout) rootView, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
