package app.bazi.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;

import java.util.ArrayList;
import java.util.List;

public class BaziPagerAdapter extends v_2 {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Both lists are used as given and must stay index-aligned.
     */
    public BaziPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return false;
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }

    /**
     * The count comes from titles, so fragments needs at least as many entries for v(position) to
     * succeed.
     */
    @Override
    public int e() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence g(int position) {
        return titles.get(position);
    }
}
