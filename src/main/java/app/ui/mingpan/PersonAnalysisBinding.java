/*
 * Binds the archive container, TabLayout and ViewPager2 of bazi_person_analyze to its LinearLayout
 * root. inflate hands the root to bind, which finds the three required views in order. It throws,
 * naming the id, at the first one that is absent, so a binding that exists always has all three.
 */
package app.ui.mingpan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.views.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import oms.mmc.app.eightcharacters.R;

/**
 * Holds the views of bazi_person_analyze: the archive header, the tab row and the pager of the five analysis tabs.
 */
public final class PersonAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout personAnalysisArchiveViewContainer;

  @NonNull
  public final TabLayout personAnalysisTabLayout;

  @NonNull
  public final ViewPager2 personAnalysisViewPager;

  private PersonAnalysisBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout personAnalysisArchiveViewContainer, @NonNull TabLayout personAnalysisTabLayout, @NonNull ViewPager2 personAnalysisViewPager) {
    this.rootView = rootView;
    this.personAnalysisArchiveViewContainer = personAnalysisArchiveViewContainer;
    this.personAnalysisTabLayout = personAnalysisTabLayout;
    this.personAnalysisViewPager = personAnalysisViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bazi_person_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonAnalysisBinding bind(@NonNull View rootView) {
    // id records the lookup in progress; a null result breaks out of the labelled block to the
    // throw below, which names that id.
    int id;
    missingId: {
      id = R.id.PersonAnalysis_archiveViewContainer;
      FrameLayout personAnalysisArchiveViewContainer = ViewUtils.findChildView(rootView, id);
      if (personAnalysisArchiveViewContainer == null) {
        break missingId;
      }

      id = R.id.PersonAnalysis_tabLayout;
      TabLayout personAnalysisTabLayout = ViewUtils.findChildView(rootView, id);
      if (personAnalysisTabLayout == null) {
        break missingId;
      }

      id = R.id.PersonAnalysis_viewPager;
      ViewPager2 personAnalysisViewPager = ViewUtils.findChildView(rootView, id);
      if (personAnalysisViewPager == null) {
        break missingId;
      }

      // Reached only after all three views were found; the cast requires the root to be a
      // LinearLayout.
      return new PersonAnalysisBinding((LinearLayout) rootView, personAnalysisArchiveViewContainer, personAnalysisTabLayout, personAnalysisViewPager);
    }
    // Resolving the name needs the view's resources; an id unknown to them throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
