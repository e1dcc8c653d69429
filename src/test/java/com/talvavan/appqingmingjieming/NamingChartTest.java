/*
 * Builds the chart intent the way the naming form does, through NameInputViewModel with type
 * "qiming", and then drives the chart screen it opens. chartIntent and boy are package-static, so
 * the list tests reuse the same extras and the same case. The first test waits for ten chart rows
 * and checks that the chart is locked. It then taps the lock, reads the pillar and element texts,
 * and follows the free-names button. The second test launches the chart with no extras and expects
 * it to finish with an error toast.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.talvavan.appqingmingjieming.ui.activity.FreeNameListActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.zalrelin.NameInputViewModel;
import server.ServerRule;

/** The BaZi chart and favourable elements of the birth the form sends, locked without a paid record. */
@RunWith(RobolectricTestRunner.class)
public class NamingChartTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** A boy named 王, born 17 May 2020 at 8, as the naming form sends him to the chart. */
    static Intent chartIntent(String nameType) {
        // Delegates with the fixed case from boy().
        return chartIntent(nameType, boy());
    }

    static Intent chartIntent(String nameType, UserCaseBean userCase) {
        Context context = ApplicationProvider.getApplicationContext();
        NameInputViewModel viewModel = new NameInputViewModel();
        viewModel.setType("qiming");
        viewModel.setNameType(nameType);
        // Both setters run before createStartIntent, so the extras it writes reflect the naming
        // type and the name type. NamingListTest copies these extras onto its list intents.
        return viewModel.createStartIntent(context, userCase);
    }

    static UserCaseBean boy() {
        // The birthday is written in the compact year-month-day-hour-minute-second form that the
        // form test later reads back through getApiFormat.
        return UserCaseBean.getInstance("王", 1, "20200517080000", "1", false);
    }

    @Test
    public void chartIsLockedUntilTheAdAndThenLeadsToTheFreeNames() throws Exception {
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(chartIntent("xiaoji"))) {
            scenario.onActivity(activity -> {
                try {
                    View root = activity.getWindow().getDecorView();
                    RecyclerView rows = root.findViewById(R.id.NameDalviNo_rvPaiPan);
                    // The test fails if the adapter has not reached ten rows within the 15000 ms
                    // passed here.
                    assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10, 15000));
                    assertNotNull(Screens.findText(root.findViewById(R.id.DalviNoAnalysis_archiveView), "王"));
                    // No paid record: the chart stays under the lock.
                    assertEquals(View.VISIBLE, root.findViewById(R.id.NameDalviNo_flLockLayout).getVisibility());
                    // The rows are INVISIBLE rather than GONE, so they keep their layout while the
                    // lock covers them.
                    assertEquals(View.INVISIBLE, rows.getVisibility());

                    // No ad is ready here, so tapping the lock unlocks the chart at once.
                    root.findViewById(R.id.NameDalviNo_flLockLayout).performClick();
                    // The condition is never true, so this call only lets 300 ms pass for the
                    // unlock to take effect, and its result is ignored.
                    Screens.waitFor(() -> false, 300);
                    assertEquals(View.GONE, root.findViewById(R.id.NameDalviNo_flLockLayout).getVisibility());
                    List<String> texts = Screens.texts(rows);
                    // The pillars of 2020-05-17 08:00: 庚子 辛巳 庚申 庚辰, a boy's chart (乾造).
                    assertTrue(texts.toString(), texts.containsAll(List.of("年柱", "乾造", "庚\n子", "辛\n巳", "庚\n申", "庚\n辰")));
                    // Further down, a strong 庚 metal day master: 用神 wood, 喜神 water, 闲神 fire, 仇神
                    // earth, 忌神 metal.
                    rows.scrollToPosition(9);
                    // Gives the rows brought in by the scroll time to bind before their texts are
                    // read.
                    Screens.waitFor(() -> false, 300);
                    texts = Screens.texts(rows);
                    assertTrue(texts.toString(), texts.containsAll(List.of("用神", "喜神", "木", "水", "火", "土", "金")));

                    Screens.findText(root, "免费获取名字").performClick();
                    Intent names = shadowOf(activity).getNextStartedActivity();
                    assertEquals(FreeNameListActivity.class.getName(), names.getComponent().getClassName());
                    assertEquals("王", ((UserCaseBean) names.getSerializableExtra("userCaseBean")).getName().getFamilyName());
                } catch (InterruptedException e) {
                    // The lambda given to onActivity cannot throw checked exceptions, so an
                    // interrupted wait is rethrown as an AssertionError and fails the test.
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void chartWithoutABirthClosesWithAnError() {
        Context context = ApplicationProvider.getApplicationContext();
        // The intent has no extras, so the screen receives no userCaseBean at all.
        Intent intent = new Intent(context, com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity.class);
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                // The finishing state and the toast are read inside onActivity, while the activity
                // is still reachable.
                assertTrue(activity.isFinishing());
                assertEquals("数据错误，请重新填写信息", ShadowToast.getTextOfLatestToast());
            });
        }
    }
}
