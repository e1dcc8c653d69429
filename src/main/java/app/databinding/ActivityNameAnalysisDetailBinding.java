/*
 * Holds typed references to the views of the activity_name_analysis_detail layout. inflate builds
 * the view tree and hands it to bind, which looks up each of the seven required children by ID.
 * bind either returns a binding with every field set or throws, naming the first missing ID;
 * callers reach the whole tree through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.core.name.view.ArchiveDisplayView;

import app.views.ViewUtils;
import oms.mmc.fastlist.view.TopBarView;

public final class ActivityNameAnalysisDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this ID without a cast.
   */
  @NonNull
  public final View adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ArchiveDisplayView archiveView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityNameAnalysisDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View adView,
      @NonNull AppBarLayout appBar, @NonNull ArchiveDisplayView archiveView,
      @NonNull CoordinatorLayout contentLayout, @NonNull TabLayout tabLayout,
      @NonNull TopBarView topBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.archiveView = archiveView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so parent only supplies layout parameters,
    // and it is then added by hand. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_name_analysis_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameAnalysisDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so a break out of this block leaves id
    // naming the view that was not found. Checks run in field order, and only the first missing ID
    // is reported.
    missingId: {
      id = R.id.NameAnalysis_adView;
      View adView = ViewUtils.findChildView(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.NameAnalysis_appBar;
      // A view that exists under this ID but has another class fails this cast with
      // ClassCastException rather than the missing-view error.
      AppBarLayout appBar = (AppBarLayout) ViewUtils.findChildView(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.NameAnalysis_archiveView;
      ArchiveDisplayView archiveView = (ArchiveDisplayView) ViewUtils.findChildView(rootView, id);
      if (archiveView == null) {
        break missingId;
      }

      id = R.id.NameAnalysis_contentLayout;
      CoordinatorLayout contentLayout = (CoordinatorLayout) ViewUtils.findChildView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.NameAnalysis_tabLayout;
      TabLayout tabLayout = (TabLayout) ViewUtils.findChildView(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.NameAnalysis_topBar;
      TopBarView topBar = (TopBarView) ViewUtils.findChildView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.NameAnalysis_viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewUtils.findChildView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, since getRoot returns it with that type; any
      // other root class throws ClassCastException here.
      return new ActivityNameAnalysisDetailBinding((ConstraintLayout) rootView, adView, appBar,
          archiveView, contentLayout, tabLayout, topBar, viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
