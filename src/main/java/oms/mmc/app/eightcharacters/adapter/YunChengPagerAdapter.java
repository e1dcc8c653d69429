/*
 * Feeds a pager from fragments in the order they were added, with titles matched by index, and
 * remembers the page the pager last made primary. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
 * that page reaches the resumed state; the others stop at started.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 运程分页：按添加顺序的页面和标题，并记下当前显示的页面。
 */
public class YunChengPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * The array starts empty so getPageTitle has an array before setTitles is called; pass a
     * non-null array to keep that true.
     */
    private String[] titles = new String[0];
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;

    public YunChengPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Add all pages before the adapter is attached, because nothing here calls
     * notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles get an empty title. For example, three pages with
        // two titles give "" at position 2.
        return position < titles.length ? titles[position] : "";
    }
}
