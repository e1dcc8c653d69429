/*
 * Binding for bazi_person_analyze_shiye that keeps just the FrameLayout root and declares no child
 * views. Inflating and binding therefore never check ids and fail only when the root is of another
 * type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import oms.mmc.app.eightcharacters.R;

/**
 * Root of bazi_person_analyze_shiye, the career tab; its views are looked up by id.
 */
public final class FragmentPersonCareerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPersonCareerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonCareerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonCareerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only builds layout params. addView below attaches on
    // request, and it throws on a null parent.
    View root = inflater.inflate(R.layout.bazi_person_analyze_shiye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonCareerBinding bind(@NonNull View rootView) {
    return new FragmentPersonCareerBinding((FrameLayout) rootView);
  }
}
