/*
 * Supplies a pager with one ConfigurationItemsFragment per AdConfigItem. The fragments are made
 * once in the constructor from each item's index. Tab titles and view types are read from the same
 * list by position, so position i in every method refers to the same item.
 */
package app.adtest.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x_2;

import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemsFragment;
import com.google.android.ads.mediationtestsuite.utils.logging.TestSuiteTabViewEvent;

import java.util.ArrayList;
import java.util.List;

import model.AdConfigItem;

public class TestSuiteTabPagerAdapter extends x_2 {

    private final Context context;
    private final List<ConfigurationItemsFragment> fragments = new ArrayList<>();
    private  List<AdConfigItem> configItems;

    public TestSuiteTabPagerAdapter(
            FragmentManager fm, Context context, List<AdConfigItem> configItems) {
        super(fm,1);
        this.context = context;
        this.configItems = configItems;
        // Fragment i is created with index i, so fragment positions line up with configItems
        // positions. An empty list gives a pager with no pages.
        for (int i = 0 ; i < configItems.size(); i++) {
            fragments.add(ConfigurationItemsFragment.N1(i));
        }
    }

    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public CharSequence g(int position) {
        return configItems.get(position).getTitle(context);
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }

    public TestSuiteTabViewEvent.ViewType getViewType(int position) {
        return configItems.get(position).getViewType();
    }

}
