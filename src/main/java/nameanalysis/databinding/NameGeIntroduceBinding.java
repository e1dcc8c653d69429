/*
 * Wraps the root LinearLayout of the layout. The binding holds no child views, so bind only casts
 * the root and keeps it.
 */
package nameanalysis.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for name_ge_introduce, the san-cai wu-ge introduction included in the pay page.
 */
public final class NameGeIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NameGeIntroduceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameGeIntroduceBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if rootView is not a LinearLayout; bind makes no other
    // check.
    return new NameGeIntroduceBinding((LinearLayout) rootView);
  }
}
