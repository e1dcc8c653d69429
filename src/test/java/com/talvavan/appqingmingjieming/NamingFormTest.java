/*
 * Opens the input form the way a home tile does. AdClickHandler runs on a bare activity, the
 * intent it starts is launched in a scenario, and the main looper is idled past the loading cover
 * before the check runs. fill types a family name and drives the date dialog. confirm taps a
 * button found by its text and returns what the form started, or null. The tests cover the naming
 * mode's result and remembered input, the order of its refusals, and the name and BaZi analysis
 * modes, including collecting and uncollecting a name on the analysis tabs.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;

import com.talvavan.appqingmingjieming.repository.db.control.ZalreLinProvider;
import com.talvavan.appqingmingjieming.ui.activity.BaZiAnalysisEnterActivity;
import com.talvavan.appqingmingjieming.ui.activity.CommonInputUserInfoActivity;
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity;
import com.talvavan.appqingmingjieming.utils.NameStorage;
import com.talvavan.lib.base.bean.Person;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

import app.ad.AdClickHandler;
import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.widget.LunarDateTimeView;
import server.ServerRule;

/** The input form of the three modes: what it refuses, and the screen a filled form opens. */
@RunWith(RobolectricTestRunner.class)
public class NamingFormTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The form that a home tile of the module opens, shown once its loading cover is gone. */
    private static void onForm(String module, String data, Consumer<FragmentActivity> check) {
        // A plain Activity that has gone through setup serves only as a context whose started
        // intents can be read from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AdClickHandler.getInstance().handleModule(home, module, data);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails early if the module routes anywhere other than the common input form.
        assertEquals(CommonInputUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityScenario<FragmentActivity> scenario = ActivityScenario.launch(intent)) {
            scenario.onActivity(activity -> {
                // Advances 3500 ms of the main looper's virtual time, so delayed posts in that
                // window run without a real wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
                // Only what the form itself opens counts.
                shadowOf(activity).clearNextStartedActivities();
                check.accept(activity);
            });
        }
    }

    /** Enters the family name and picks 17 May 2020, 8 o'clock, in the date picker. */
    private static void fill(View root, String familyName) {
        ((EditText) root.findViewById(R.id.InputUserInfo_etFamilyName)).setText(familyName);
        // The click opens a dialog, and ShadowDialog.getLatestDialog returns the most recent one,
        // so the picker must be read right after the click.
        root.findViewById(R.id.InputUserInfo_tvBirthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LunarDateTimeView) picker.findViewById(R.id.oms_mmc_date_year).getParent().getParent()).setSolarDate(2020, 5, 17);
        // The hour wheel starts with "hour unknown", so 8 o'clock is its ninth entry.
        ((NumberPicker) picker.findViewById(R.id.oms_mmc_date_hour)).setValue(9);
        // Confirming writes the picked time back to the birthday view, which the naming test then
        // reads as "公历 2020年5月17日 8时".
        picker.findViewById(R.id.oms_mmc_date_confirm).performClick();
    }

    private static Intent confirm(FragmentActivity activity, String button) {
        Screens.findText(activity.getWindow().getDecorView(), button).performClick();
        // The started intent is read only after Screens.idle(200). A null result means the form
        // refused the input.
        Screens.idle(200);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void filledNamingFormOpensTheChartAndIsRemembered() {
        // The data string picks the name type: "xiaoji" gives the 小吉名 title here, and "daji" gives
        // 大吉名 below.
        onForm("name_get_name", "xiaoji", activity -> {
            View root = activity.getWindow().getDecorView();
            assertNotNull(Screens.findText(root, "小吉名"));
            fill(root, "王");
            assertEquals("公历 2020年5月17日 8时",
                    ((TextView) root.findViewById(R.id.InputUserInfo_tvBirthday)).getText().toString());

            // No ad is ready here, so the ad gate lets the form through at once.
            Intent chart = confirm(activity, "立即起名");
            assertEquals(DalviNoAnalysisActivity.class.getName(), chart.getComponent().getClassName());
            UserCaseBean userCase = (UserCaseBean) chart.getSerializableExtra("userCaseBean");
            assertEquals("王", userCase.getName().getFamilyName());
            assertEquals("20200517080000", userCase.getBirthday().getApiFormat());
            // fill never sets the gender, so this is the form's default as the confirmed case
            // carries it.
            assertEquals(UserCaseBean.Gender.Female, userCase.getGender());
            assertEquals("xiaoji", chart.getStringExtra("nameType"));
            assertEquals("qiming", chart.getStringExtra("fromSource"));
            // The naming input is stored in NameStorage, and the second onForm call below depends
            // on that.
            assertEquals("王", NameStorage.Companion.getInstance().getQimingUserInfo().getName().getFamilyName());
        });
        // The next naming form starts with the last input.
        onForm("name_get_name", "daji", activity -> {
            View root = activity.getWindow().getDecorView();
            assertNotNull(Screens.findText(root, "大吉名"));
            assertEquals("王", ((EditText) root.findViewById(R.id.InputUserInfo_etFamilyName)).getText().toString());
        });
    }

    @Test
    public void formRefusesWhatItsChecksRefuse() {
        onForm("name_get_name", "xiaoji", activity -> {
            View root = activity.getWindow().getDecorView();
            EditText familyName = root.findViewById(R.id.InputUserInfo_etFamilyName);
            // The refusals come in a fixed order: empty name, non-Chinese name, name too long,
            // then missing birth time. Each one starts nothing and shows its own toast. For
            // example, "欧阳修" has three characters, one over the limit of two. The birth check is
            // reached only once the name passes all three name checks.
            assertNull(confirm(activity, "立即起名"));
            assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
            familyName.setText("Li");
            assertNull(confirm(activity, "立即起名"));
            assertEquals("请输入中文", ShadowToast.getTextOfLatestToast());
            familyName.setText("欧阳修");
            assertNull(confirm(activity, "立即起名"));
            assertEquals("最多只能输入两个字", ShadowToast.getTextOfLatestToast());
            familyName.setText("李");
            assertNull(confirm(activity, "立即起名"));
            assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void analysisModesOpenTheirScreens() {
        // A one-slot array lets the lambdas hand intents out. The same slot holds the chart intent
        // first and then the tabs intent.
        Intent[] opened = new Intent[1];
        onForm("name_analysis", "", activity -> {
            View root = activity.getWindow().getDecorView();
            assertNotNull(Screens.findText(root, "姓名分析"));
            fill(root, "张");
            opened[0] = confirm(activity, "立即分析");
            assertEquals(DalviNoAnalysisActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals("analysis", opened[0].getStringExtra("fromSource"));
        });
        // The chart of a family name alone leads to its analysis tabs, where it can be collected.
        try (ActivityScenario<FragmentActivity> chart = ActivityScenario.launch(opened[0])) {
            // Overwrites opened[0] with the intent started by the chart's name-analysis button.
            chart.onActivity(activity -> {
                Screens.findText(activity.getWindow().getDecorView(), "查看姓名分析").performClick();
                opened[0] = shadowOf(activity).getNextStartedActivity();
            });
        }
        try (ActivityScenario<FragmentActivity> tabs = ActivityScenario.launch(opened[0])) {
            tabs.onActivity(activity -> {
                View root = activity.getWindow().getDecorView();
                assertNotNull(Screens.findText(root.findViewById(R.id.NameAnalysis_tabLayout), "字形音义"));
                // The top bar's right container is the collect toggle. Its text reads 取消收藏 after
                // the first tap.
                View collect = ((TopBarView) root.findViewById(R.id.NameAnalysis_topBar)).getRightContainer();
                collect.performClick();
                Screens.idle(300);
                assertNotNull(Screens.findText(collect, "取消收藏"));
                // A new ZalreLinProvider reads the stored collects. The second tap removes the
                // entry again, so the count falls back to zero.
                assertEquals("张", String.valueOf(new ZalreLinProvider(activity).getAllCollects().get(0).name.familyName));
                collect.performClick();
                Screens.idle(300);
                assertEquals(0, new ZalreLinProvider(activity).getAllCollects().size());
            });
        }
        // The BaZi mode comes from a different module key but opens the same input form.
        onForm("bazi_analysis", "", activity -> {
            View root = activity.getWindow().getDecorView();
            assertNotNull(Screens.findText(root, "八字分析"));
            // Each mode keeps its own last input: the name analysis above is not carried over.
            assertEquals("", ((EditText) root.findViewById(R.id.InputUserInfo_etFamilyName)).getText().toString());
            fill(root, "张");
            Intent menu = confirm(activity, "立即分析");
            assertEquals(BaZiAnalysisEnterActivity.class.getName(), menu.getComponent().getClassName());
            // The BaZi mode sends a Person under "baziPerson" instead of a UserCaseBean. Its
            // gender is 0 because fill leaves the form's default.
            Person person = (Person) menu.getSerializableExtra("baziPerson");
            assertEquals("张", person.getName());
            assertEquals(0, person.getGender());
        });
    }
}
