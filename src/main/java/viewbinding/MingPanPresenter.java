/*
 * View binding for bazi_person_analyze_hunlian that holds only its root FrameLayout. create and
 * inflate build a new view, and bind wraps a view that already exists.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import oms.mmc.app.eightcharacters.R;

/**
 * Root of bazi_person_analyze_hunlian, the love and marriage tab; its views are looked up by id.
 */
public final class MingPanPresenter implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MingPanPresenter(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MingPanPresenter create(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MingPanPresenter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching lets the root's layout attributes become the parent's
    // layout params; addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.bazi_person_analyze_hunlian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MingPanPresenter bind(@NonNull View rootView) {
    // This is only a cast, with no id check, so any FrameLayout root is accepted.
    return new MingPanPresenter((FrameLayout) rootView);
  }
}
