/*
 * Binds the views of the activity_dalvino_analysis layout. inflate creates the tree and calls
 * bind, which finds three children by ID and returns a binding when all are present. Otherwise
 * bind throws NullPointerException naming the first ID it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.core.name.view.ArchiveDisplayView;

import app.views.ViewUtils;
import oms.mmc.fastlist.view.TopBarView;

/**
 * Binding for activity_dalvino_analysis. archiveView, flContainer and topBar are all required.
 */
public final class DalviNoAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArchiveDisplayView archiveView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TopBarView topBar;

  private DalviNoAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArchiveDisplayView archiveView, @NonNull FrameLayout flContainer,
      @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.archiveView = archiveView;
    this.flContainer = flContainer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DalviNoAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DalviNoAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent contributes only layout parameters. It is added to
    // parent afterwards when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dalvino_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DalviNoAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report exactly which ID was
    // missing. The lookup order is archiveView, then flContainer, then topBar.
    missingId: {
      id = R.id.DalviNoAnalysis_archiveView;
      ArchiveDisplayView archiveView = (ArchiveDisplayView) ViewUtils.findChildView(rootView, id);
      if (archiveView == null) {
        break missingId;
      }

      id = R.id.DalviNoAnalysis_flContainer;
      // A view under this ID that is not a FrameLayout fails this cast with ClassCastException
      // rather than the missing-view error.
      FrameLayout flContainer = (FrameLayout) ViewUtils.findChildView(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.DalviNoAnalysis_topBar;
      TopBarView topBar = (TopBarView) ViewUtils.findChildView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout; another root class throws
      // ClassCastException here.
      return new DalviNoAnalysisBinding((ConstraintLayout) rootView, archiveView, flContainer,
          topBar);
    }
    // Runs only after a break, turning the numeric id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
