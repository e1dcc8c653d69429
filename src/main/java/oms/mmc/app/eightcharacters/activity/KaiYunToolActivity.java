/*
 * Shows a tab strip linked to a view pager above a four-column grid of tool items, and answers
 * grid item clicks with a short toast. onCreate first binds the views, then fills the shared
 * tabTitles list, then builds the adapters that read it. That order matters because each later
 * step uses fields and data set by the step before it.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.KaiYunToolAdapter;
import oms.mmc.app.eightcharacters.adapter.KaiyunProductAdapter;
import app.bazi.ui.BaziPagerAdapter;

public class KaiYunToolActivity extends AppCompatActivity implements KaiYunToolAdapter.ItemClickListen, KaiyunProductAdapter.ProductClickListen, View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled by initTabs and passed to the pager adapter in setupPagers, so the titles must be
     * added before that call.
     */
    private List<String> tabTitles = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because the next two calls use the view fields it assigns.
        // initTabs must come before setupPagers so the title list is already filled when the pager
        // adapter receives it.
        initView();
        initTabs();
        setupPagers();
        setupExtras();
    }

    private void setupExtras() {
    }

    private void initView() {
        // The layout must contain all three ids. findViewById returns null for a missing id, which
        // would fail later with a NullPointerException.
        setContentView(R.layout.activity_kai_yun_tool);
        tabLayout = findViewById(R.id.kaiyun_tab_layout);
        viewPager = findViewById(R.id.kaiyun_view_pager);
        recyclerView = findViewById(R.id.kaiyun_recycler_view);
    }

    private void setupPagers() {
        // The grid adapter starts with an empty list and reports clicks back to this activity.
        KaiYunToolAdapter adapter = new KaiYunToolAdapter(new ArrayList<>(), this);
        // Four cells per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ArrayList<Fragment> fragments = new ArrayList<>();
        viewPager.setAdapter(new BaziPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // Links tab selection and page swipes both ways. TabLayout then rebuilds its tabs from the
        // pager adapter's page count and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initTabs() {
        tabTitles.add("你好");
        tabTitles.add("你好");
        tabTitles.add("你好");
        tabTitles.add("你好");
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
        tabLayout.addTab(tabLayout.newTab().setText("你好"));
    }

    @Override
    public void itemClickListen(String str) {
        // Shows the text that the grid adapter passed for the clicked item.
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void productClickListen(String str) {
        Toast.makeText(this, "长坡", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

    }


}
