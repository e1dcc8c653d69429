/*
 * Runs the naming app's main screen: a bottom bar whose four tabs swap cached fragments into one
 * container, with the current UserCaseBean kept in both the userCase field and a CaseViewModel.
 * Fragment callbacks save a record through NamingRecordApi, then open either the pay page or the
 * analysis page, depending on payMode. onActivityResult, onNewIntent and an "updateUserDataView"
 * broadcast reload the case and return to the entry tab. The bazi flow posts the case to
 * ContactRepository and caches the contact in ContactDbControl.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.analysis.NameAnalysisTabActivity;
import com.talvavan.appqingmingjieming.ui.fragment.NameAnalysisTabFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputAnalysisFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputFamilyFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainGuidePayFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainSettingMenuFragment;
import com.talvavan.appqingmingjieming.ui.fragment.UpdateMsgFragment;
import com.talvavan.appqingmingjieming.utils.ArchiveConverter;
import com.talvavan.appqingmingjieming.utils.PayOrderLauncher;
import com.talvavan.appqingmingjieming.utils.UserPushInfoUtils;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.BaseSupportMMcActionBarActivity;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.EventReportUtils;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import lorvavia.SpUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.velviria.core.share.MMCLaunchImageTools;
import com.velviria.lamandys.liba_datapick.compent.LogPickLifecycleObserver;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.push.core.util.UmengPushUtil;

import java.util.Calendar;
import java.util.List;

import analytics.AnalyticsTracker;
import lorvavia.DeviceInfoUtils;
import common.SizhuReporter;
import converter.ContactConverter;
import j8.ContactDbControl;
import helper.ActivityHelper;
import launch.LaunchImageListener;
import login.LoginBroadcastRegistry;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.net.ContactRepository;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.OrderBeanUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.tools.OnlineData;
import app.naming2.AppPersonManager;
import app.naming.NamingRecordApi;
import stats.StatisticsAgent;
import viewmodel.CaseViewModel;

/**
 * 起名主页
 */
public class NameMainActivity extends BaseSupportMMcActionBarActivity
        implements NameInputFamilyFragment.OnFragmentInteractionListener,
        NameMainGuidePayFragment.OnListFragmentInteractionListener,
        NameInputAnalysisFragment.OnFragmentInteractionListener,
        NameMainSettingMenuFragment.OnFragmentInteractionListener, LogPickLifecycleObserver {
    /**
     * Passed as the tag to both NamingRecordApi save calls; it is the activity's default toString,
     * so it differs per instance.
     */
    private String tag = this.toString();

    /**
     * Created in initViewModel; showEntryFragment and onPaySelect read the case from here rather
     * than from userCase.
     */
    private CaseViewModel nameViewModel;

    private ContactDbControl contactDb;
    private ContactRepository contactApi;

    /**
     * Picks the branch in onRecordSaved: goNamePay sets it true and goNameAnalysis sets it false
     * just before calling it.
     */
    private boolean payMode = true;

    /**
     * Filled only by UserDataReceiver; refreshUserCase copies its family name and gender when a
     * stored case exists.
     */
    private BaseArchiveBean archive;
    /**
     * Current case for this screen; refreshUserCase never leaves it null, and the save callbacks,
     * tab logic and bazi flow all read it.
     */
    private UserCaseBean userCase;

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the exit hint.
     */
    private long lastBackPressTime = 0L;

    /**
     * Last contact from the bazi flow, set in showBaziResult's success callback.
     */
    private ContactWrapper contactWrapper;
    private BottomNavigationView bottomNav;
    private NameMainActivity.UserDataReceiver userDataReceiver;
    private NameInputFamilyFragment familyFragment;
    private NameAnalysisTabFragment analysisFragment;
    private UpdateMsgFragment genderFragment;
    private NameMainSettingMenuFragment settingMenuFragment;
    private NameMainGuidePayFragment guidePayFragment;

    /**
     * Each branch first resets all four tabs to unselected icons, then gives the chosen one its
     * selected icon, so only one tab looks active; it returns true even for unknown ids.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();
            resetTabs();
            if (id == R.id.navigation_pay) {
                item.setIcon(R.mipmap.name_ic_tab_1_selector);
                showEntryFragment();
                EventReportUtils.onNamingTabClick(NameMainActivity.this);
                return true;
            } else if (id == R.id.navigation_analysis) {
                item.setIcon(R.mipmap.name_ic_tab_2_selector);
                AnalyticsTracker.getInstance().click().element("姓名解名tab点击").page("主页").build().send();
                showAnalysisTab();
                return true;
            } else if (id == R.id.navigation_eight_characters) {
                item.setIcon(R.mipmap.name_ic_tab_3_selector);
                showGenderTab();
                AnalyticsTracker.getInstance().click().element("个人分析Tab点击").page("主页").build().send();
                StatisticsAgent.onEvent(getActivity(), "V100_bazi", "个人分析");
                return true;
            } else if (id == R.id.navigation_setting) {
                item.setIcon(R.mipmap.name_ic_tab_5_selector);
                // Built once and kept, so later switches reuse the same instance with its state.
                if (settingMenuFragment == null) {
                    settingMenuFragment = new NameMainSettingMenuFragment();
                }
                switchFragment(settingMenuFragment);
                AnalyticsTracker.getInstance().click().element("点击我的Tab").page("主页").build().send();
                return true;
            }
            return true;
        }
    };

    /**
     * Shows the guide-pay fragment only when the view model and case exist, checkFamilyName
     * passes, an archive id is set and the view model's family name is non-empty; every other case
     * falls back to the family-name input fragment.
     */
    private void showEntryFragment() {
        //已添加完整信息时
        if (nameViewModel != null && userCase != null && userCase.checkFamilyName()) {
            if (userCase.getArchiveId() != null) {
                if (nameViewModel != null && !nameViewModel.getUserCase().getName().getFamilyName().equals("")) {
                    showGuidePayFragment();
                } else {
                    showFamilyFragment();
                }
            } else {
                showFamilyFragment();
            }
        } else {
            showFamilyFragment();
        }
    }

    private void showAnalysisTab() {
        if (analysisFragment == null) {
            analysisFragment = new NameAnalysisTabFragment();
        }
        switchFragment(analysisFragment);
    }

    private void showGenderTab() {
        // Switches only when the gender value is "unkown"; for any other gender the shown fragment
        // stays, though the tab icon has already changed.
        String gender = userCase.getGender().getValue();
        if (gender.equals("unkown")) {
            if (genderFragment == null) {
                genderFragment = new UpdateMsgFragment();
            }
            switchFragment(genderFragment);
        }
    }

    private void showGuidePayFragment() {
        if (guidePayFragment == null) {
            guidePayFragment = NameMainGuidePayFragment.newInstance();
        }
        switchFragment(guidePayFragment);
    }

    private void showFamilyFragment() {
        if (familyFragment == null) {
            familyFragment = new NameInputFamilyFragment();
        }
        switchFragment(familyFragment);
    }

    /**
     * onNewIntent reads the key: "bazi" runs the bazi flow for the given case and "addName" opens
     * family-name input.
     */
    public static void start(Context context, String key, UserCaseBean userCase) {
        Intent starter = new Intent(context, NameMainActivity.class);
        starter.putExtra("key", key);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Posts the case to ContactRepository and caches the returned contact; isshow decides whether
     * the eight-characters tab is selected afterwards. A null case does nothing.
     */
    private void showBaziResult(final boolean isshow, UserCaseBean userCase) {
        if (userCase == null) {
            return;
        }
        UserCaseBean.Birthday birthday = userCase.getBirthday();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthday.getDateTime());

        Calendar c = Calendar.getInstance();
        // Only years are compared, so a birthday one year ahead of the current year is rejected
        // while a later day in the current year passes.
        if (calendar.get(Calendar.YEAR) > c.get(Calendar.YEAR)) {
            Toast.makeText(
                    this,
                    "八字生日不能大于当前日期，请再重新设置合理日期",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The full name is family name plus given name; the accurate-time flag is true only when
        // that index is 1.
        String body = OrderBeanUtils.buildContactJson(userCase.getName().getFamilyName() + userCase.getName().getGivenName(), userCase.getGender().getIndex(), calendar, birthday.getDateType().getIndex(), birthday.getAccurateTime().getIndex() == 1);

        contactApi.createContact(body, new ContactResultListener.CreateResultTokenListener() {
            @Override
            public void onCreateResultSuccess(ResponseContactBean responseContactBean) {
                String contact_digest = responseContactBean.getContact_digest();
                // The digest returned by the server is the lookup key into the local contact
                // database.
                ContactWrapper contactWrapper = contactDb.findContact(contact_digest);

                // 1. 数据库已经存缓存过，更新数据
                if (contactWrapper != null) {
                    // An already-cached contact is stored on the field only when isshow is set,
                    // and the eight-characters tab is then selected.
                    if (isshow) {
                        NameMainActivity.this.contactWrapper = contactWrapper;
                        MenuItem menuItem = bottomNav.getMenu().findItem(R.id.navigation_eight_characters);
                        navListener.onNavigationItemSelected(menuItem);
                    }
                    return;
                }

                // 2. 创建并保存数据库，更新数据
                contactWrapper = new ContactConverter().beanConvertWrapper(responseContactBean);
                contactDb.saveContact(contactWrapper);

                if (contactWrapper != null) {
                    NameMainActivity.this.contactWrapper = contactWrapper;
                    UserTools.notifyUserUpdated();
                }
                // Unlike the cached path, a new contact is stored on the field whatever isshow is;
                // only the event and tab switch depend on it.
                if (isshow) {
                    StatisticsAgent.onEvent(getActivity(), "V100_qiming_main", "查看八字分析");
                    MenuItem menuItem = bottomNav.getMenu().findItem(R.id.navigation_eight_characters);
                    navListener.onNavigationItemSelected(menuItem);
                }
            }

            // Failure and fresh-login callbacks do nothing, so no contact is cached or shown.
            @Override
            public void onError() {
            }

            @Override
            public void onFreshLogin() {

            }
        });
    }


    private void showLaunchImageAd() {
        //闪屏广告
        MMCLaunchImageTools instance = MMCLaunchImageTools.getInstance();
        // prepare and showLaunchImage are given the same number.
        instance.prepare(this, 1);
        instance.showLaunchImage(this, 1, new LaunchImageListener());
    }


    /**
     * 选中起名 tab
     */
    private void selectPayTab() {
        // Invokes the listener directly, running the same icon reset and fragment switch a tap
        // would.
        MenuItem menuItem = bottomNav.getMenu().findItem(R.id.navigation_pay);
        navListener.onNavigationItemSelected(menuItem);
    }

    /**
     * 记录保存后跳转对应页面
     */
    private void onRecordSaved(boolean success) {
        // Reached only from the save callbacks, which pass true.
        if (!success) return;
        if (payMode) {
            // The case is saved to AppPersonManager and the cache before refreshUserCase, which
            // replaces the field with the manager's current case when one exists.
            NameDisplayAndPayActivity.startWithCase(getActivity(), userCase, "qiming");
            AppPersonManager.getInstance().saveDefaultPersonId(getActivity(), userCase.getRecordId());
            AppPersonManager.getInstance().saveUserCase(userCase);
            SpUtils.put(getActivity(), "userCaseCache", GsonUtils.toJson(userCase));
            refreshUserCase();
            showEntryFragment();
        } else {
            Intent analysisIntent = new Intent(getActivity(), NameAnalysisTabActivity.class);
            analysisIntent.putExtra("userCaseBean", userCase);
            startActivity(analysisIntent);
            //跳转分析后，tab变成分析
            resetTabs();
            // Leaves every tab, analysis included, with its unselected icon while the analysis
            // fragment is shown.
            bottomNav.getMenu().findItem(R.id.navigation_analysis).setIcon(R.mipmap.name_ic_tab_2_unselector);
            showAnalysisTab();
            SpUtils.put(getActivity(), "userCaseCacheJie", GsonUtils.toJson(userCase));
            // Passing false stores the contact without switching to the eight-characters tab.
            showBaziResult(false, userCase);
        }
    }

    private void initPlaceholder() {

    }

    private void startLogin() {
        // Called from onCreate and from the login callback; each call installs a new registry as
        // the login handler.
        LoginBroadcastRegistry registry = new LoginBroadcastRegistry();
        LoginMsgHandler.getInstance().setHandler(registry);
    }

    private void showFirstInstallGuide() {
        // Defaults to true until onDestroy writes false, so the first-launch event fires on each
        // creation before the activity is first destroyed.
        boolean isFirst = (boolean) SpUtils.get(getActivity(), "isFirstInstall", true);
        if (isFirst) {
            EventReportUtils.onFirstLaunch(this);
        }
    }

    /**
     * Hides every fragment the manager holds, then shows the target if already added or adds it to
     * fl_fragment, so tab fragments keep their state instead of being replaced.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManger = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManger.beginTransaction();

        List<Fragment> fragmentList = fragmentManger.getFragments();
        for (Fragment fragment : fragmentList) {
            ft.hide(fragment);
        }

        //如果此Fragment还未被Add，则使用Add方式添加到Activity
        if (targetFragment.isAdded()) {
            ft.show(targetFragment);
        } else {
            ft.add(R.id.fl_fragment, targetFragment);
        }

        ft.commit();
    }

    /**
     * 初始化 Bottom 控件
     */
    private void initBottomNav() {
        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        // A null tint keeps the icons' own colors, since selection is shown by swapping icons.
        bottomNav.setItemIconTintList(null);

        // Needs bottomNav set above and userCase and nameViewModel ready, because the pay tab path
        // reads them.
        selectPayTab();
    }

    /**
     * 打开闪屏广告
     */
    private void handleSplashAd() {
        Intent intent = getIntent();
        // The splash ad runs only when the launching intent sets "OpenSplashAd".
        boolean isOpenSplashAd = intent.getBooleanExtra("OpenSplashAd", false);
        if (isOpenSplashAd) {
            showLaunchImageAd();
        }
    }

    private void initViewModel() {
        // ViewModelProviders returns the same instance for this activity on repeat calls, so
        // re-running this from onNewIntent or the receiver reuses it, pushes the case again and
        // calls observe again.
        nameViewModel = ViewModelProviders.of(this).get(CaseViewModel.class);
        if (userCase != null) {
            nameViewModel.setUserCase(userCase);
        }
        nameViewModel.observe(this);
    }

    private static void noop() {

    }

    private void refreshUserCase() {
        // Ensures a non-null case for the rest of the screen.
        if (userCase == null) {
            userCase = new UserCaseBean();
        }
        UserCaseBean dbUserCase = AppPersonManager.getInstance().getCurrentUserCase();
        if (dbUserCase == null) {
            //  用户第一次进入时，设置用户默认信息
            userCase.setFamilyName("");
            userCase.setGivenName("");
            userCase.setSize(UserCaseBean.Size.Double);
            userCase.setGender(UserCaseBean.Gender.Male);
            Calendar c = Calendar.getInstance();
            // Clearing to epoch first zeroes milliseconds, which set below leaves alone; e.g. at
            // 14:37:22.500 the default birthday becomes 14:00:00.000 today.
            c.setTimeInMillis(0);
            c.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0, 0);
            userCase.setBirthday(c.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        } else {
            // The archive values are written to the current object before the field is pointed at
            // the stored case.
            if (archive != null) {
                userCase.setFamilyName(archive.getFamily_name());
                userCase.setGender(archive.getGender());
            }
            userCase = dbUserCase;
        }
        // Keeps the view model in step, since showEntryFragment and onPaySelect read the case from
        // it.
        if (nameViewModel != null) {
            nameViewModel.setUserCase(userCase);
        }
    }

    /**
     * Uses bottomNav, so it can only run after initBottomNav.
     */
    private void resetTabs() {
        MenuItem pay = bottomNav.getMenu().findItem(R.id.navigation_pay);
        pay.setIcon(R.mipmap.name_ic_tab_1_unselector);
        pay.setTitle(R.string.name_tab_good);
        MenuItem analysis = bottomNav.getMenu().findItem(R.id.navigation_analysis);
        analysis.setIcon(R.mipmap.name_ic_tab_2_unselector);
        analysis.setTitle(R.string.name_tab_analysis);
        MenuItem eight = bottomNav.getMenu().findItem(R.id.navigation_eight_characters);
        eight.setIcon(R.mipmap.name_ic_tab_3_unselector);
        eight.setTitle(R.string.name_tab_bazi);
        MenuItem setting = bottomNav.getMenu().findItem(R.id.navigation_setting);
        setting.setIcon(R.mipmap.name_ic_tab_5_unselector);
        setting.setTitle(R.string.name_tab_setting);
    }

    @Override
    public void onPaySelect(ApiPayListBean.DataBean dataBean) {
        AnalyticsTracker.getInstance().click().element(dataBean.getName()).page("起好名").build().send();
        StatisticsAgent.onEvent(getActivity(), "V100_qihaoming_TAB", dataBean.getName());

        EventReportUtils.onPayItemSelect(this, dataBean.getCode(), dataBean.getName());
        // Takes the case from the view model, which the fragments may have changed, before
        // launching the pay order.
        userCase = nameViewModel.getUserCase();

        PayOrderLauncher.start(this, userCase, dataBean, "qiming");
    }

    @Override
    public void onSelectBaziTab() {
        showBaziResult(true, userCase);
    }


    @Override
    public void login() {
        startLogin();
    }

    @Override
    public void loginOut() {
    }

    @Override
    public void goNamePay(UserCaseBean userCaseBean, boolean isYuChan) {
        // A null case is ignored; on save, the returned id becomes both recordId and archiveId,
        // and an empty id only shows a toast.
        if (userCaseBean == null) return;
        userCase = userCaseBean;

        final RecordModel record = NamingRecordApi.getInstance().toRecordModel(userCase);

        NamingRecordApi.getInstance().saveRecordDefault(getActivity(), tag, record, new OnDataCallBack<String>() {
            @Override
            public void onCallBack(String s) {
                if (!TextUtils.isEmpty(s)) {
                    EventReportUtils.onArchiveAdded(NameMainActivity.this);
                    record.setId(s);
                    userCase.setRecordId(s);
                    userCase.setArchiveId(s);
                    // Marks an expected-birth case when the record's gender is "unkown".
                    userCase.setYuChanQi(record.getGender().equals("unkown"));
                    payMode = true;
                    onRecordSaved(true);
                } else {
                    Toast.makeText(getActivity(), "联系人添加失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void goNameAnalysis(UserCaseBean userCaseBean, boolean isYuChan) {
        if (userCaseBean == null) return;
        userCase = userCaseBean;
        userCase.setGivenName(userCaseBean.getName().getGivenName());
        userCase.setFamilyName(userCaseBean.getName().getFamilyName());

        final RecordModel record = NamingRecordApi.getInstance().toRecordModel(userCase);
        // Uses saveRecord where goNamePay uses saveRecordDefault, and sets payMode false so
        // onRecordSaved takes the analysis branch.
        NamingRecordApi.getInstance().saveRecord(getActivity(), tag, record, new OnDataCallBack<String>() {
            @Override
            public void onCallBack(String s) {
                if (!TextUtils.isEmpty(s)) {
                    record.setId(s);
                    userCase.setRecordId(s);
                    userCase.setArchiveId(s);
                    payMode = false;
                    onRecordSaved(true);
                } else {
                    Toast.makeText(getActivity(), "添加失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 7 reloads the case and selects the pay tab; 8 also opens family-name input when a
        // family name is set; 9 and 10 save the returned case for pay or analysis; 11 reloads and
        // shows the entry fragment.
        if (requestCode == 10086 && resultCode == 7) {
            refreshUserCase();
            selectPayTab();
            if (familyFragment != null) {
                familyFragment.hideTopLeftText();
            }
        }
        if (requestCode == 10086 && resultCode == 8) {
            selectPayTab();
            if ("".equals(userCase.getName().getFamilyName())) {
                return;
            }
            onAddFamilyName();
        }
        if (requestCode == 10086 && resultCode == 9) {
            // Codes 9 and 10 read a serializable "userCase" extra from the result Intent.
            UserCaseBean userCaseBean = (UserCaseBean) data.getExtras().getSerializable("userCase");
            goNamePay(userCaseBean, false);
        }
        if (requestCode == 10086 && resultCode == 10) {
            UserCaseBean userCaseBean = (UserCaseBean) data.getExtras().getSerializable("userCase");
            goNameAnalysis(userCaseBean, false);
        }
        if (requestCode == 10086 && resultCode == 11) {
            refreshUserCase();
            selectPayTab();
            showEntryFragment();
        }
        // Request 2 with result 11 does the same reload as request 10086 with result 11.
        if (requestCode == 2 && resultCode == 11) {
            refreshUserCase();
            selectPayTab();
            showEntryFragment();
        }
    }

    @Override
    public void onAddFamilyName() {
        NameInputFamilyActivity.start(this);
    }

    @Override
    public void onNameArchives() {
        NameArchivesActivity.start(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats onCreate's setup so a reused instance picks up the stored case before handling
        // the new key.
        contactApi = ContactRepository.getInstance();
        contactDb = ContactDbControl.getInstance(getBaseContext());
        initViewModel();
        refreshUserCase();

        String key = intent.getStringExtra("key");
        if ("bazi".equals(key)) {
            showBaziResult(true, (UserCaseBean) intent.getExtras().getSerializable("userCase"));
        } else if ("addName".equals(key)) {
            selectPayTab();
            onAddFamilyName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_main);
        ActivityHelper.initBaseView(this);
        ActivityHelper.attachActivity(this);

        // Repository and database are set before any tab can start the bazi flow.
        contactApi = ContactRepository.getInstance();
        contactDb = ContactDbControl.getInstance(getBaseContext());
        initViewModel();
        // Must precede initBottomNav, because selecting the pay tab calls showEntryFragment, which
        // reads userCase and nameViewModel.
        refreshUserCase();
        initBottomNav();
        initPlaceholder();
        startLogin();

        nameViewModel.loadFromServer(this);

        // Unregistered in onDestroy.
        userDataReceiver = new NameMainActivity.UserDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateUserDataView");
        registerReceiver(userDataReceiver, filter);

        // 获取在线参数
        OnlineData.getInstance().fetchParamsWithCallback(this, BaseApplication.productId, NameMainActivity::noop);

        handleSplashAd();

        showFirstInstallGuide();

        SizhuReporter.report(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the first-install flag so later creations skip the first-launch event.
        SpUtils.put(getActivity(), "isFirstInstall", false);
        if (userDataReceiver != null) {
            unregisterReceiver(userDataReceiver);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // 连续点击两次返回键退出应用
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.name_tips_exit, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void startAppLogPick() {
        LoginMsgHandler loginMsg = LoginMsgHandler.getInstance();
        // Logged-in users are reported with account id and profile; otherwise the device id is
        // sent as user id with the push token.
        if (loginMsg.isLogin()) {
            AnalyticsTracker.getInstance().loginEvent().userId(loginMsg.getUserId()).build().send();
            AnalyticsTracker.getInstance().userProperties()
                    .userId(loginMsg.getUserId())
                    .token(loginMsg.getToken())
                    .nickName(loginMsg.getUserInFo().getNickName())
                    .workExtra(loginMsg.getUserInFo().getWorkExtra())
                    .birthday(UserPushInfoUtils.formatBirthday(NameMainActivity.this, loginMsg.getUserInFo().getBirthday(), loginMsg.getUserInFo().getTimezone()))
                    .gender(UserPushInfoUtils.formatGender(loginMsg.getUserInFo().getGender()))
                    .email(loginMsg.getUserInFo().getEmail())
                    .pushToken(UmengPushUtil.getDeviceToken(NameMainActivity.this))
                    .build()
                    .send();
        } else {
            AnalyticsTracker.getInstance().userProperties()
                    .userId(DeviceInfoUtils.getDeviceId(NameMainActivity.this))
                    .pushToken(UmengPushUtil.getDeviceToken(NameMainActivity.this))
                    .build()
                    .send();
        }

    }

    /**
     * On "updateUserDataView", rebuilds the case from the stored contact for the current archive
     * id, caches it as JSON, reloads it and returns to the entry tab.
     */
    class UserDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ("updateUserDataView".equals(action)) {
                contactApi = ContactRepository.getInstance();
                contactDb = ContactDbControl.getInstance(getBaseContext());
                initViewModel();
                // Needs userCase non-null, which refreshUserCase in onCreate ensures.
                ContactWrapper currentContact = AppPersonManager.getInstance().findContact(userCase.getArchiveId());
                archive = AppPersonManager.getInstance().toArchiveBean(currentContact);
                userCase = ArchiveConverter.toUserCase(archive);
                SpUtils.put(getActivity(), "userCaseCache", GsonUtils.toJson(userCase));
                refreshUserCase();
                selectPayTab();
                showEntryFragment();
            }
        }
    }
}
