/*
 * Binds the children of a ConstraintLayout root, including a RecyclerView and several TextViews,
 * to typed final fields. The two inflate overloads build the tree from fragment_name_dalvino and
 * delegate to bind; bind can also be called directly on a root inflated elsewhere. bind looks up
 * the ids in the same order as the constructor parameters and leaves the labeled block at the
 * first null. It then turns the remembered id into an exception message. Only the path on which
 * every lookup succeeds reaches the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.views.ViewUtils;

import com.talvavan.appqingmingjieming.R;

/**
 * Holds the children of fragment_name_dalvino. Every field is required, so all seven ids must
 * exist in that layout.
 */
public final class NameDalviNoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout NameDalviNoFlLockLayout;

  @NonNull
  public final RecyclerView NameDalviNoRvPaiPan;

  @NonNull
  public final TextView NameDalviNoTvAdvice;

  @NonNull
  public final TextView NameDalviNoTvGetAnalysis;

  @NonNull
  public final TextView NameDalviNoTvHanZiAnalysis;

  @NonNull
  public final TextView NameDalviNoTvTitle;

  @NonNull
  public final View vAdLine;

  private NameDalviNoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout NameDalviNoFlLockLayout,
      @NonNull RecyclerView NameDalviNoRvPaiPan, @NonNull TextView NameDalviNoTvAdvice,
      @NonNull TextView NameDalviNoTvGetAnalysis, @NonNull TextView NameDalviNoTvHanZiAnalysis,
      @NonNull TextView NameDalviNoTvTitle, @NonNull View vAdLine) {
    this.rootView = rootView;
    this.NameDalviNoFlLockLayout = NameDalviNoFlLockLayout;
    this.NameDalviNoRvPaiPan = NameDalviNoRvPaiPan;
    this.NameDalviNoTvAdvice = NameDalviNoTvAdvice;
    this.NameDalviNoTvGetAnalysis = NameDalviNoTvGetAnalysis;
    this.NameDalviNoTvHanZiAnalysis = NameDalviNoTvHanZiAnalysis;
    this.NameDalviNoTvTitle = NameDalviNoTvTitle;
    this.vAdLine = vAdLine;
  }

  /**
   * Returns the view bind received, narrowed to ConstraintLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameDalviNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it. With false,
   * parent only supplies LayoutParams for the root and may be null.
   */
  @NonNull
  public static NameDalviNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_name_dalvino, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameDalviNoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error below.
    int id;
    // Example: a root that contains NameDalviNo_flLockLayout but no NameDalviNo_rvPaiPan stops at
    // the second lookup. The exception names NameDalviNo_rvPaiPan, and the remaining five ids are
    // never searched.
    missingId: {
      id = R.id.NameDalviNo_flLockLayout;
      FrameLayout NameDalviNoFlLockLayout = ViewUtils.findChildView(rootView, id);
      if (NameDalviNoFlLockLayout == null) {
        break missingId;
      }

      id = R.id.NameDalviNo_rvPaiPan;
      RecyclerView NameDalviNoRvPaiPan = ViewUtils.findChildView(rootView, id);
      if (NameDalviNoRvPaiPan == null) {
        break missingId;
      }

      id = R.id.NameDalviNo_tvAdvice;
      TextView NameDalviNoTvAdvice = ViewUtils.findChildView(rootView, id);
      if (NameDalviNoTvAdvice == null) {
        break missingId;
      }

      id = R.id.NameDalviNo_tvGetAnalysis;
      TextView NameDalviNoTvGetAnalysis = ViewUtils.findChildView(rootView, id);
      if (NameDalviNoTvGetAnalysis == null) {
        break missingId;
      }

      id = R.id.NameDalviNo_tvHanZiAnalysis;
      TextView NameDalviNoTvHanZiAnalysis = ViewUtils.findChildView(rootView, id);
      if (NameDalviNoTvHanZiAnalysis == null) {
        break missingId;
      }

      id = R.id.NameDalviNo_tvTitle;
      TextView NameDalviNoTvTitle = ViewUtils.findChildView(rootView, id);
      if (NameDalviNoTvTitle == null) {
        break missingId;
      }

      id = R.id.vAdLine;
      View vAdLine = ViewUtils.findChildView(rootView, id);
      if (vAdLine == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The cast requires the root element of
      // the bound layout to be a ConstraintLayout.
      return new NameDalviNoBinding((ConstraintLayout) rootView, NameDalviNoFlLockLayout,
          NameDalviNoRvPaiPan, NameDalviNoTvAdvice, NameDalviNoTvGetAnalysis,
          NameDalviNoTvHanZiAnalysis, NameDalviNoTvTitle, vAdLine);
    }
    // Converts the remembered int id into its resource name so the message shows a readable id. An
    // id unknown to these resources makes getResourceName throw Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
