/*
 * View binding for bazi_profession_tab that keeps the archive container, the TabLayout and the
 * ViewPager2 under a LinearLayout root. bind looks them up in the order archive_container,
 * tab_layout, view_pager. It gives up at the first one that is absent and names it in a
 * NullPointerException. Both inflate paths end in bind, so they fail the same way.
 */
package databinding;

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
 * Holds the views of bazi_profession_tab: the archive header, the tab row and the pager of the four chart tabs.
 */
public final class ProfessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout archiveContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ProfessionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout archiveContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.archiveContainer = archiveContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent goes to addView below rather than to the inflater, so a null parent with true
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.bazi_profession_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing one. For
    // example, a layout lacking tab_layout reports tab_layout.
    missingId: {
      id = R.id.archive_container;
      FrameLayout archiveContainer = ViewUtils.findChildView(rootView, id);
      if (archiveContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewUtils.findChildView(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewUtils.findChildView(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this throws a ClassCastException.
      return new ProfessionBinding((LinearLayout) rootView, archiveContainer, tabLayout, viewPager);
    }
    // getResourceName turns the int id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
