/*
 * Opens the name analysis tabs for one fixed boy and name, with the same extras the name list
 * passes, then walks all four tabs in turn. It checks the tab titles and header, then the
 * character tab's pinyin, elements and suitability score. After that it checks the zodiac tab's
 * text, and that the collect button toggles the local collect store read through
 * `ZalreLinProvider`. Last, it checks that a hot-naming picture starts
 * `CommonInputUserInfoActivity` with its naming type. Each tab fills its content after being
 * selected, so every check on it waits up to 15 seconds.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.talvavan.appqingmingjieming.repository.db.control.ZalreLinProvider;
import com.talvavan.appqingmingjieming.ui.activity.CommonInputUserInfoActivity;
import com.talvavan.appqingmingjieming.ui.activity.analysis.NameAnalysisTabActivity;
import com.talvavan.lib.base.name.bean.NamesApiBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import oms.mmc.fastlist.view.TopBarView;
import server.ServerRule;

/** The analysis tabs of a name from the list, and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class NamingAnalysisTabTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Uses a 15-second limit and turns an interruption into an `AssertionError`, so the checks
     * inside `onActivity` need no try block.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        try {
            return Screens.waitFor(condition, 15000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The tabs for 王子涵, a boy born 17 May 2020 at 8, as the name list opens them. */
    private static Intent analysisIntent() {
        Context context = ApplicationProvider.getApplicationContext();
        // The name bean carries only the given name and its elements; the header is expected to
        // show 王子涵 once it is joined with the case from `NamingChartTest.boy()`.
        NamesApiBean.NameBean name = new NamesApiBean.NameBean();
        name.setHanzi("子涵");
        name.setWuxing("水水");
        return new Intent(context, NameAnalysisTabActivity.class)
                .putExtra("userCaseBean", NamingChartTest.boy())
                .putExtra("nameBean", name);
    }

    @Test
    public void tabsAnalyseTheNameAndCollectIt() {
        // Typed as `FragmentActivity` because the test only reaches the activity through its
        // window, views and shadow.
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(analysisIntent())) {
            scenario.onActivity(activity -> {
                View root = activity.getWindow().getDecorView();
                TabLayout tabs = root.findViewById(R.id.NameAnalysis_tabLayout);
                assertNotNull(Screens.findText(tabs, "八字喜用"));
                assertNotNull(Screens.findText(tabs, "字形音义"));
                assertNotNull(Screens.findText(tabs, "生肖喜忌"));
                assertNotNull(Screens.findText(tabs, "热门起名"));
                assertNotNull(Screens.findText(root.findViewById(R.id.NameAnalysis_archiveView), "王子涵"));

                // 字形音义: each character with its pinyin and element, and how well the name suits the birth.
                tabs.getTabAt(1).select();
                // The pinyin of 子 appearing is the sign that the character tab has loaded.
                assertTrue(waitFor(() -> Screens.findText(root, "zǐ") != null));
                List<String> texts = Screens.texts(root.findViewById(R.id.ZiXing_rvList));
                // The collected texts are the failure message, so a miss shows what the list did
                // hold.
                assertTrue(texts.toString(), texts.containsAll(List.of("王", "wáng", "子", "涵", "hán", "水")));
                String tips = ((TextView) root.findViewById(R.id.ZiXing_tvTips)).getText().toString();
                assertTrue(tips, tips.endsWith("契合度：80分"));

                // 生肖喜忌: a child born in 2020 is a rat, and both water characters help it.
                tabs.getTabAt(2).select();
                // Waits until the zodiac text is non-empty, since the view exists before its
                // content is set.
                assertTrue(waitFor(() -> ((TextView) root.findViewById(R.id.tv_content)).getText().length() > 0));
                String zodiac = ((TextView) root.findViewById(R.id.tv_content)).getText().toString();
                assertTrue(zodiac, zodiac.startsWith("生肖鼠") && zodiac.contains("「涵」五行属水，生扶生肖"));

                View collect = ((TopBarView) root.findViewById(R.id.NameAnalysis_topBar)).getRightContainer();
                collect.performClick();
                assertTrue(waitFor(() -> Screens.findText(collect, "取消收藏") != null));
                // A fresh provider reads the store directly; the counts 1 then 0 assume that no
                // collects were stored before this test.
                assertEquals(1, new ZalreLinProvider(activity).getAllCollects().size());
                collect.performClick();
                assertTrue(waitFor(() -> Screens.findText(collect, "收藏") != null));
                assertEquals(0, new ZalreLinProvider(activity).getAllCollects().size());

                // 热门起名: each picture starts naming of its kind.
                tabs.getTabAt(3).select();
                // The picture must be both found and shown, because the tab's views can exist
                // before the page is visible.
                assertTrue(waitFor(() -> root.findViewById(R.id.HotNameTypeList_ivDaJi) != null
                        && root.findViewById(R.id.HotNameTypeList_ivDaJi).isShown()));
                // Cleared so that `getNextStartedActivity` returns the start caused by this click,
                // not an earlier one.
                shadowOf(activity).clearNextStartedActivities();
                root.findViewById(R.id.HotNameTypeList_ivDaJi).performClick();
                Intent naming = shadowOf(activity).getNextStartedActivity();
                assertEquals(CommonInputUserInfoActivity.class.getName(), naming.getComponent().getClassName());
                assertEquals("daji", naming.getStringExtra("qimingType"));
            });
        }
    }
}
