/*
 * Robolectric tests for the tabbed main activity: each test launches it, switches
 * bottom-navigation tabs through selectTab and inspects whichever fragment shownFragment finds in
 * the fl_fragment container. State is seeded before launch, either as AppPersonManager archives
 * with a default person id or as recoverable orders on the test server, and the main screen reads
 * that state as it starts. Some tests follow the intents the main screen starts: they launch the
 * names page or the archive list themselves and hand results back with receiveResult, so the order
 * of launch, click and result matters. find picks a fragment by type from inside a pager and
 * singles out the dajiming paywall.
 */
package com.talvavan.appqingmingjieming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameDisplayAndPayActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameMainActivity;
import com.talvavan.appqingmingjieming.ui.adapter.NameArchivesRcyAdapter;
import com.talvavan.appqingmingjieming.ui.fragment.NameAnalysisTabFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputFamilyFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainGuidePayFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainSettingMenuFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NamePayFragment;
import com.talvavan.appqingmingjieming.ui.fragment.UpdateMsgFragment;
import com.talvavan.appqingmingjieming.ui.dialog.YiQiWenLoginDialog;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;
import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.PayConfirmDialog;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.naming2.AppPersonManager;
import oms.mmc.order.OrderMap;
import oms.mmc.user.UserRepository;
import orders.OrderStore;
import server.PayTestAccess;
import server.ServerRule;

/** The tabbed main screen: its tabs, the naming input, and the names and paywall it leads to. */
@RunWith(RobolectricTestRunner.class)
public class NameMainTest {

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Set in setUp for every test; used for intents, archive seeding and the person and order
     * stores.
     */
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * The isHidden check skips fragments that stay attached but hidden after a tab switch. The
     * method returns null when none matches, and the instanceof checks in the tests turn that into
     * a failure.
     */
    private static Fragment shownFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_fragment) {
                return f;
            }
        }
        return null;
    }

    private static void selectTab(FragmentActivity activity, int itemId) {
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        // Clicking the item's view runs the navigation's own selection listener, as a tap would;
        // idling the main looper then lets the fragment change commit before the caller inspects
        // it.
        nav.findViewById(itemId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        // An expected birth: the BaZi tab can only offer to update the data once the baby is born.
        BaseArchiveBean archive = new BaseArchiveBean();
        // Gender -1, setYuChanQi(true) and a birthday in 2030 (yyyyMMddHHmmss, as in the other
        // archives) make this an expected birth.
        archive.setId("expected-1");
        archive.setUnique_id("expected-1");
        archive.setFamily_name("李");
        archive.setGender(-1);
        archive.setYuChanQi(true);
        archive.setBirthday("20300101080000");
        // Set to a fresh UnlockBean so the archive never carries a null unlock record.
        archive.setUnlock(new BaseArchiveBean.UnlockBean());
        AppPersonManager.getInstance().saveArchive(archive);
        // Making the archive the default person lets the main screen open on it instead of on the
        // naming input.
        AppPersonManager.getInstance().saveDefaultPersonId(context, "expected-1");

        try (ActivityScenario<NameMainActivity> scenario = ActivityScenario.launch(new Intent(context, NameMainActivity.class))) {
            scenario.onActivity(activity -> {
                BottomNavigationView nav = activity.findViewById(R.id.navigation);
                // The menu has four tabs and the first is titled 起好名; with a default archive
                // saved, the first tab shows NameMainGuidePayFragment.
                assertEquals(4, nav.getMenu().size());
                assertEquals("起好名", nav.getMenu().getItem(0).getTitle().toString());
                assertTrue(shownFragment(activity) instanceof NameMainGuidePayFragment);

                selectTab(activity, R.id.navigation_analysis);
                assertTrue(shownFragment(activity) instanceof NameAnalysisTabFragment);

                selectTab(activity, R.id.navigation_eight_characters);
                Fragment bazi = shownFragment(activity);
                assertTrue(bazi instanceof UpdateMsgFragment);
                // For the expected birth, the BaZi tab shows UpdateMsgFragment with the
                // name_yuchanqi_bazi_tip text.
                assertNotNull(Screens.findText(bazi.requireView(), activity.getString(R.string.name_yuchanqi_bazi_tip)));

                selectTab(activity, R.id.navigation_setting);
                Fragment me = shownFragment(activity);
                assertTrue(me instanceof NameMainSettingMenuFragment);
                // The me tab must offer the 恢复购买 entry, which
                // meTabRestoresPurchasesAndOpensItsPages clicks through tv_order_async.
                assertNotNull(Screens.findText(me.requireView(), "恢复购买"));
            });
        }
    }

    /**
     * Each call also makes the new archive the default, so the archive saved last is the one the
     * main screen shows first.
     */
    private void saveArchive(String id, String familyName) {
        BaseArchiveBean archive = new BaseArchiveBean();
        archive.setId(id);
        archive.setFamily_name(familyName);
        archive.setGender(1);
        archive.setBirthday("20200102030000");
        archive.setUnlock(new BaseArchiveBean.UnlockBean());
        AppPersonManager.getInstance().saveArchive(archive);
        AppPersonManager.getInstance().saveDefaultPersonId(context, id);
    }

    /** 设为默认 on an older archive in 我的起名 makes it the archive card of the naming tab. */
    @Test
    public void defaultArchiveShowsOnTheCard() throws Exception {
        // Saved in this order, 韩 is the default at launch and 林 is the older archive that gets
        // promoted.
        saveArchive("lin-1", "林");
        saveArchive("han-1", "韩");
        // Holds the archive-list intent across the two scenarios, because it is captured in one
        // lambda and replayed outside it.
        AtomicReference<Intent> archives = new AtomicReference<>();
        try (ActivityScenario<NameMainActivity> scenario = ActivityScenario.launch(new Intent(context, NameMainActivity.class))) {
            scenario.onActivity(activity -> {
                assertNotNull(Screens.findText(shownFragment(activity).requireView(), "韩"));
                // tv_top_left opens the archive list for a result; the shadow keeps the request,
                // so the result can later be delivered with the same intent.
                activity.findViewById(R.id.tv_top_left).performClick();
                archives.set(shadowOf(activity).getNextStartedActivityForResult().intent);
            });
            // launchActivityForResult lets the test read the result that the list sets when a
            // row's default button is pressed.
            try (ActivityScenario<Activity> list = ActivityScenario.launchActivityForResult(archives.get())) {
                AtomicReference<RecyclerView> rows = new AtomicReference<>();
                list.onActivity(page -> rows.set(page.findViewById(R.id.list)));
                // Waits until both saved archives have row views, because findContainingItemView
                // needs laid-out children.
                assertTrue(Screens.waitFor(() -> rows.get().getChildCount() == 2));
                // Finds the row holding the text 林 and clicks the tv_default button inside that
                // row only.
                rows.get().findContainingItemView(Screens.findText(rows.get(), "林")).findViewById(R.id.tv_default).performClick();
                // The list reports the change with result code 7, which is handed to the main
                // screen below.
                assertEquals(7, list.getResult().getResultCode());
            }
            scenario.onActivity(activity -> {
                // The two scenarios are not linked, so the result is delivered by hand; the same
                // intent matches the pending request.
                shadowOf(activity).receiveResult(archives.get(), 7, null);
                assertNotNull(Screens.findText(shownFragment(activity).requireView(), "林"));
                // After the result, the card must show 林 and no longer 韩.
                assertNull(Screens.findText(shownFragment(activity).requireView(), "韩"));
            });
        }
    }

    /** Family name, gender and birthday in; the record is saved and the names open with their tabs. */
    @Test
    public void namingInputSavesRecordAndOpensNamesWithPaywall() throws Exception {
        // A one-element array carries the names intent out of the lambda, for the checks and the
        // second launch below.
        Intent[] names = new Intent[1];
        try (ActivityScenario<NameMainActivity> scenario = ActivityScenario.launch(new Intent(context, NameMainActivity.class))) {
            scenario.onActivity(activity -> {
                try {
                    // No archive is saved in this test, so the naming tab opens on the family-name
                    // input.
                    assertTrue(shownFragment(activity) instanceof NameInputFamilyFragment);
                    Calendar birth = Calendar.getInstance();
                    birth.set(2020, Calendar.MAY, 20, 8, 0, 0);
                    InputUserInfoLayout input = activity.findViewById(R.id.Input_userInfoLayout);
                    // Family name, an empty given name, gender 1, the birth time and its display
                    // text; Calendar.getInstance works in the JVM's default time zone, so the time
                    // depends on it.
                    input.fillInfo("王", "", 1, birth.getTimeInMillis(), "2020年5月20日");
                    activity.findViewById(R.id.btn_save).performClick();
                    // The assignment inside the supplier keeps the first non-null intent that is
                    // started after saving.
                    assertTrue(Screens.waitFor(() -> (names[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
                    // The saved case becomes the archive card of the naming tab.
                    assertTrue(Screens.waitFor(() -> shownFragment(activity) instanceof NameMainGuidePayFragment, 2000));
                    assertNotNull(Screens.findText(shownFragment(activity).requireView(), "王"));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        // Checked after the scenario closes: the intent must target the names page and carry a
        // UserCaseBean with the entered family name and a record id from the test server.
        assertEquals(NameDisplayAndPayActivity.class.getName(), names[0].getComponent().getClassName());
        UserCaseBean userCase = (UserCaseBean) names[0].getSerializableExtra("userCase");
        assertEquals("王", userCase.getName().getFamilyName());
        assertNotNull("record id from the server", userCase.getRecordId());

        try (ActivityScenario<Activity> scenario = ActivityScenario.launch(names[0])) {
            scenario.onActivity(activity -> {
                try {
                    ViewPager pager = activity.findViewById(R.id.container);
                    // The pager fills asynchronously; its four pages match the four tab titles
                    // checked next.
                    assertTrue(Screens.waitFor(() -> pager.getAdapter().getCount() == 4, 5000));
                    View root = activity.getWindow().getDecorView();
                    for (String tab : new String[]{"小吉名", "大吉名", "推荐吉名", "天降吉名"}) {
                        assertNotNull(tab, Screens.findText(root, tab));
                    }
                    FragmentActivity host = (FragmentActivity) activity;
                    // find returns the first NameListNameFragment the fragment manager holds, and
                    // the test treats it as the free tab.
                    NameListNameFragment free = find(host, NameListNameFragment.class);
                    RecyclerView list = free.requireView().findViewById(R.id.list);
                    // The header, then the free names.
                    assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() > 10, 5000));

                    // The paid tab is a paywall; its buy goes to Play Billing, which has no store here.
                    pager.setCurrentItem(1);
                    // Moving the pager to page 1 attaches the paywall; find picks the
                    // NamePayFragment whose payService argument is dajiming, because other pay
                    // fragments may be attached as well.
                    NamePayFragment paywall = find(host, NamePayFragment.class);
                    View buy = paywall.requireView().findViewById(R.id.iv_image);
                    // The click waits until the buy image is shown, because the paywall fills in
                    // asynchronously.
                    assertTrue(Screens.waitFor(buy::isShown, 5000));
                    buy.performClick();
                    // Clicking buy must open PayConfirmDialog, which ShadowDialog reports as the
                    // latest dialog.
                    assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayConfirmDialog, 5000));
                    // The archive is looked up through the case's archive id; its dajiming must
                    // still be 0 because no purchase completed.
                    BaseArchiveBean archive = AppPersonManager.getInstance().toArchiveBean(
                            AppPersonManager.getInstance().findContact(userCase.getArchiveId()));
                    assertEquals(0, archive.getUnlock().getDajiming());
                    // The paywall must still be attached after the unfinished purchase.
                    assertTrue(find(host, NamePayFragment.class).isAdded());
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /**
     * The me tab: restore purchases brings back the old checkout's naming orders of this device (an
     * analysis order is skipped) and runs once in five minutes; help and questions open their pages.
     */
    @Test
    public void meTabRestoresPurchasesAndOpensItsPages() throws Exception {
        // Seconds are not cleared, but the order stores whole seconds and the restored birthday
        // below has whole-minute precision, so the leftover milliseconds do not matter.
        Calendar birth = Calendar.getInstance();
        birth.set(1992, Calendar.MAY, 6, 8, 0, 0);
        // The order content holds familyname, gender, the birthday in epoch seconds (milliseconds
        // divided by 1000) and datetype 0.
        String content = "{\"familyname\":\"孙\",\"gender\":1,\"birthday\":" + birth.getTimeInMillis() / 1000 + ",\"datetype\":0}";
        // Orders are keyed by the device sn: two are added for this device and one for
        // another-device, which restore must leave out.
        String sn = stats.StatisticsAgent.getSn(context);
        PayTestAccess.addRecoverableOrder(sn, null, "qimingjieming", "qiming_zixuanmingzi", content);
        // jieming_sancaiwuge is the analysis order that the restore is expected to skip.
        PayTestAccess.addRecoverableOrder(sn, null, "qimingjieming", "jieming_sancaiwuge", content);
        PayTestAccess.addRecoverableOrder("another-device", null, "qimingjieming", "qiming_tuijianmingzi", content);
        // Counted before launch, so the check below can require exactly one new person.
        int persons = UserRepository.getPersons(context).size();
        try (ActivityScenario<NameMainActivity> scenario = ActivityScenario.launch(new Intent(context, NameMainActivity.class))) {
            scenario.onActivity(activity -> {
                try {
                    selectTab(activity, R.id.navigation_setting);
                    View me = shownFragment(activity).requireView();
                    me.findViewById(R.id.tv_order_async).performClick();
                    String restored = activity.getString(R.string.name_revcover_sucess);
                    // Restore must show the name_revcover_sucess toast before the persons and
                    // orders are checked.
                    assertTrue(Screens.waitFor(() -> restored.equals(ShadowToast.getTextOfLatestToast()), 5000));
                    assertTrue(Screens.waitFor(() -> UserRepository.getPersons(context).size() > persons, 5000));
                    // A further 300 ms pause before the exact count, so a second person added late
                    // still fails the check.
                    Screens.idle(300);
                    assertEquals(persons + 1, UserRepository.getPersons(context).size());
                    List<OrderMap> orders = OrderStore.getAllOrders(context);
                    // Only qiming_zixuanmingzi is stored locally: neither the analysis order nor
                    // the other device's order is restored.
                    assertEquals(1, orders.size());
                    assertEquals("qiming_zixuanmingzi", orders.get(0).getString("paycode"));
                    // A second tap within five minutes must answer with name_pay_cantrecover_tips
                    // instead of restoring again.
                    me.findViewById(R.id.tv_order_async).performClick();
                    assertEquals(activity.getString(R.string.name_pay_cantrecover_tips), ShadowToast.getTextOfLatestToast());

                    me.findViewById(R.id.tv_helper).performClick();
                    Intent help = shadowOf(activity).getNextStartedActivity();
                    assertEquals(NameWebBrowserActivity.class.getName(), help.getComponent().getClassName());
                    // The helper row opens the same help address as the person-center help row.
                    assertTrue(help.getStringExtra("urlKey").startsWith("https://service.example/appkefu/index"));

                    // My questions need a login; logged out, the page asks for one first.
                    me.findViewById(R.id.tv_yiqiwen_question).performClick();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    // While logged out, the questions row must show a YiQiWenLoginDialog, found
                    // under the tag ZiweiHomeFragment.
                    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ZiweiHomeFragment") instanceof YiQiWenLoginDialog);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        // The restored archive is listed with its 大吉名 unlocked.
        try (ActivityScenario<NameArchivesActivity> scenario = ActivityScenario.launch(new Intent(context, NameArchivesActivity.class))) {
            scenario.onActivity(activity -> {
                // The archive list loads asynchronously, so the row is found with
                // ArchivesTest.indexOf only after waiting for 孙 to appear.
                NameArchivesRcyAdapter archives = (NameArchivesRcyAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
                try {
                    assertTrue(Screens.waitFor(() -> ArchivesTest.indexOf(archives, "孙") >= 0, 5000));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                BaseArchiveBean restored = archives.getItems().get(ArchivesTest.indexOf(archives, "孙"));
                assertEquals(1, restored.getGender());
                // Gender and birthday come from the order content; 19920506080000 is the Calendar
                // time seeded above, in yyyyMMddHHmmss form.
                assertEquals("19920506080000", restored.getBirthday());
                // The restored qiming_zixuanmingzi order unlocks 大吉名, while the other device's
                // qiming_tuijianmingzi order unlocks nothing.
                assertEquals(1, restored.getUnlock().getDajiming());
                assertEquals(0, restored.getUnlock().getTuijianjiming());
            });
        }
    }

    /** Back from the names page tells the main screen (result 11) to refresh its archive. */
    @Test
    public void backFromNamesReportsTheChange() {
        // The case is built directly, with archive and record ids set by hand, so no naming input
        // or server record is needed.
        UserCaseBean userCase = UserCaseBean.getInstance("孙", 1, "20200102030000", "1", false);
        userCase.setArchiveId("back-1");
        userCase.setRecordId("back-1");
        Intent intent = new Intent(context, NameDisplayAndPayActivity.class);
        intent.putExtra("userCase", userCase);
        intent.putExtra("intentMode", "qiming");
        // launchActivityForResult is needed for getResult, which reads the code the page sets
        // before it finishes.
        try (ActivityScenario<NameDisplayAndPayActivity> scenario = ActivityScenario.launchActivityForResult(intent)) {
            // onBackPressed runs on the main thread through onActivity.
            scenario.onActivity(Activity::onBackPressed);
            assertEquals(11, scenario.getResult().getResultCode());
        }
    }

    /** 查看八字分析 on the naming tab selects the eight-characters tab, also once the contact is cached. */
    @Test
    public void baziButtonSelectsTheTabAgainWhenCached() throws Exception {
        // saveArchive makes 周 the default, so the naming tab shows the fragment that has btn_bazi.
        saveArchive("zhou-1", "周");
        try (ActivityScenario<NameMainActivity> scenario = ActivityScenario.launch(new Intent(context, NameMainActivity.class))) {
            scenario.onActivity(activity -> {
                try {
                    BottomNavigationView nav = activity.findViewById(R.id.navigation);
                    // Selection is read from the icon: each round must leave this item's icon
                    // created from R.mipmap.name_ic_tab_3_selector.
                    MenuItem bazi = nav.getMenu().findItem(R.id.navigation_eight_characters);
                    // The first tap creates and caches the contact; the second finds it cached.
                    for (int tap = 1; tap <= 2; tap++) {
                        // Going to analysis and then back to pay each round means every press of
                        // btn_bazi starts from the naming tab.
                        selectTab(activity, R.id.navigation_analysis);
                        selectTab(activity, R.id.navigation_pay);
                        shownFragment(activity).requireView().findViewById(R.id.btn_bazi).performClick();
                        assertTrue("tap " + tap, Screens.waitFor(
                                () -> shadowOf(bazi.getIcon()).getCreatedFromResId() == R.mipmap.name_ic_tab_3_selector, 5000));
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /**
     * For NamePayFragment only the fragment whose payService argument is dajiming counts, so every
     * attached NamePayFragment needs arguments. Throwing instead of returning null makes a missing
     * fragment fail with its type name.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (type != NamePayFragment.class || "dajiming".equals(f.getArguments().getString("payService")))) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
