/*
 * Hosts four analysis pages in a ViewPager2 under a scrollable TabLayout whose tabs are custom
 * views restyled on selection. initView builds the tabs first and then adds an archive header for
 * the person passed in the arguments. The same arguments bundle is handed to every child page, and
 * onFirstLoad can jump to the page index given by the "type" argument.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talvavan.lib.base.bean.Person;

import java.util.ArrayList;
import java.util.List;

import app.bazi.fragment.BaseEditableBaziFragment;
import professional.BaziBasicFragment;
import app.bazi.professional.BaziProfessionalFragment;
import app.pager.adapter.TabPagerAdapter;
import app.pager.tab.PagerTab;
import app.service.ServiceLocator;
import databinding.ProfessionBinding;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.listener.NotifyAction;
import oms.mmc.app.eightcharacters.slidingmenu.CustomViewPager;

import org.jetbrains.annotations.NotNull;

public class ProfessionTabFragment extends BaseEditableBaziFragment<ProfessionBinding> implements NotifyAction {

    /**
     * Filled in tab order by setupTabs; both the adapter and the range check in onFirstLoad read
     * from this list.
     */
    private final List<PagerTab> pages = new ArrayList<>(5);

    private Person person = null;

    @NotNull
    @Override
    protected ProfessionBinding createViewBinding() {
        return ProfessionBinding.inflate(getLayoutInflater());
    }

    /**
     * The header is added only when the arguments carry a Person under "baziPerson". Without one,
     * the archive container stays empty.
     */
    private void addArchiveView() {
        if (getArguments() != null) {
            person = (Person) getArguments().getSerializable("baziPerson");
        }
        if (person != null) {
            View view = ServiceLocator.getInstance().getCoreNameService().getAndSetArchiveView(getActivity(), person);
            viewBinding.archiveContainer.addView(view);
        }
    }

    private void setupTabs() {
        // The title array needs at least four entries, since indices 0 through 3 are read directly
        // and index i is read again in the custom-view loop.
        String[] titles = getResources().getStringArray(R.array.bazi_person_analyze_profession_fragment_title);
        TabLayout tabs = viewBinding.tabLayout;
        ViewPager2 viewPager = viewBinding.viewPager;
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabIndicatorFullWidth(false);
        pages.add(new PagerTab(BaziBasicFragment.newInstance(getArguments()), titles[0], 0L));
        pages.add(new PagerTab(BaziProfessionalFragment.newInstance(getArguments()), titles[1], 1L));
        pages.add(new PagerTab(MingGongFragment.newInstance(getArguments()), titles[2], 2L));
        pages.add(new PagerTab(ShiShenDetailFragment.newInstance(getArguments()), titles[3], 3L));
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity(), pages);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so all four child fragments stay alive once created
        // instead of being recreated on swipe.
        viewPager.setOffscreenPageLimit(pages.size());
        // configureTab leaves tabs untouched; their titles come from the custom views set in the
        // loop below.
        TabLayoutMediator mediator = new TabLayoutMediator(tabs, viewPager, (tab, position) -> configureTab(tab, position));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // Attaching creates one tab per adapter item. The custom-view loop must run after this, or
        // getTabAt returns null and the tab is skipped.
        mediator.attach();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                View view = inflater.inflate(R.layout.tab_item_in_name_analysis, null);
                TextView textView = view.findViewById(R.id.tab_text);
                textView.setText(titles[i]);
                tab.setCustomView(view);
                // Tab 0 is styled as selected to match the pager's initial page. Later changes
                // come through the selection listener.
                boolean isSelected = i == 0;
                updateTabStyle(tab, isSelected);
            }
        }

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    // 根据选中状态切换自定义 Tab 的背景、文字颜色和字体
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tab_text);
            if (isSelected) {
                textView.setBackgroundResource(R.drawable.name_analysis_tab_bg_selected);
                textView.setTextColor(getResources().getColor(R.color.main_theme_color));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // A background color of 0 is fully transparent, which clears the selected-state
                // background drawable.
                textView.setBackgroundColor(0);
                textView.setTextColor(Color.parseColor("#E9D9BB"));
                textView.setTypeface(Typeface.DEFAULT);
            }
            textView.setSelected(isSelected);
        }
    }

    @Override
    protected void initView() {
        setupTabs();
        addArchiveView();
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        if (getArguments() != null) {
            // getInt returns 0 when "type" is absent, so the pager stays on the first page.
            // Out-of-range values are ignored.
            int showPage = getArguments().getInt("type");
            if (showPage >= 0 && showPage < pages.size()) {
                viewBinding.viewPager.setCurrentItem(showPage);
            }
        }
    }

    @Override
    public void onUpdataUser() {
    }

    @Override
    public void notifyToDoSomething(int whichFragment, String type) {
    }

    @Override
    public void notifyToTakePhoto(Bitmap bitmap, boolean isStock, int whichFragment, int position) {
        showTipDialog();
    }

    @Override
    public void notifyCurrentItemCheck(CustomViewPager currentItem) {
    }
}
