/*
 * Shows generated names in a tab pager whose tabs come from a server pay-tab list, and unlocks
 * paid tabs after a purchase. onCreate reads the case from saved state or intent extras and sets
 * up the empty pager. The CaseViewModel's user-case LiveData then triggers loadArchive, which
 * loads the archive's unlock flags and then fetches the pay tabs; only after that fetch does
 * TabPagerAdapter.buildTabs fill the pager. Each paid tab shows a name list when its unlock flag
 * is 1 and a pay fragment otherwise. Pay results arrive through NameV3PayHelper callbacks,
 * onActivityResult or broadcasts; they set flags, save the archive, set result 11 and rebuild the
 * tabs.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.analysis.NameAnalysisTabActivity;
import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.appqingmingjieming.ui.dialog.NamePayGuideDialogFragment;
import com.talvavan.appqingmingjieming.ui.dialog.NamePayPackageDialog;
import com.talvavan.appqingmingjieming.ui.dialog.PayAgainDialog;
import com.talvavan.appqingmingjieming.ui.dialog.PayPackageDialogFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NamePayFragment;
import com.talvavan.appqingmingjieming.ui.fragment.TianJiangPayFragment;
import com.talvavan.lib.base.BaseTalvavanActivity;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.tablayout.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import analytics.AnalyticsTracker;
import app.naming2.AppPersonManager;
import oms.mmc.util.MMCUtil;
import lorvavia.SpUtils;
import stats.StatisticsAgent;
import viewmodel.CaseViewModel;

/**
 * 接收咨询参数，展示名字列表
 */
public class NameDisplayAndPayActivity extends BaseTalvavanActivity implements NameListNameFragment.OnListFragmentInteractionListener, IPay, NamePayGuideDialogFragment.OnGoToModeListener {

    PayPackageDialogFragment progressDialog;
    private CaseViewModel viewModel;

    /**
     * Full tab list from PayManager, including entries whose is_tab is not 1; the package dialog
     * and createFragmentAt read from it.
     */
    private ApiPayTab payTabData;
    private String defaultPayTab;

    /**
     * Only the is_tab == 1 entries, in server order; onPageSelected indexes this list by pager
     * position.
     */
    private ApiPayTab visiblePayTabs;
    private TabLayout tabLayout; //tab 布局
    private String currentTabCode;


    /**
     * Each guide dialog is created at most once per activity instance, because the show methods
     * check for null first.
     */
    private NamePayGuideDialogFragment daJiMingGuideDialog;
    private NamePayGuideDialogFragment tuiJianJiMingGuideDialog;
    private NamePayPackageDialog packageDialog;
    private BaseArchiveBean archive;
    private ViewPager viewPager;
    private TabPagerAdapter tabAdapter;
    private UserCaseBean userCase;
    private String intentMode;
    private NameV3PayHelper payHelper;
    /**
     * Picks what the retry dialog reruns: a value contained in "天降吉名" reruns payTianJiang,
     * anything else reruns payPackage; those two methods set it before paying.
     */
    private String payMode = "天降吉名";
    private PayAgainDialog payAgainDialog;
    private TabSwitchReceiver tabSwitchReceiver;
    private AppPersonManager archiveRepository;
    // 防止重复增加
    private boolean daJiMingModeOpened = false;
    /**
     * The guide checks set these flags; onDestroy then bumps the matching preference counter once
     * and clears the flag, so each visit adds at most one.
     */
    private boolean tuiJianJiMingModeOpened = false;

    /**
     * Starts this screen for result with request code 2. With no payDefaultTab extra, indexOfCode
     * later gets null and the first tab is selected.
     */
    public static void startWithCase(Activity activity, UserCaseBean userCase, String intentMode) {
        Intent intent = new Intent(activity, NameDisplayAndPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        bundle.putString("intentMode", intentMode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 2);
    }


    /**
     * Same as startWithCase, but also passes the code of the tab to select once the tabs have
     * loaded.
     */
    public static void startWithDefaultTab(Activity activity, UserCaseBean userCase, String defaultPayTab, String intentMode) {
        Intent intent = new Intent(activity, NameDisplayAndPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        bundle.putString("payDefaultTab", defaultPayTab);
        bundle.putString("intentMode", intentMode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Runs before any tab data exists, so the adapter is empty and the title loop below runs zero
     * times; refreshTabs sets the titles again after loadPayTabs succeeds.
     */
    private void initView() {

        tabLayout = findViewById(R.id.tl_top);
        viewPager = findViewById(R.id.container);

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(tabAdapter);

        List<String> list = tabAdapter.getTabTitles();


        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < list.size(); i++) {
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(list.get(i));
        }

        tabLayout.setNeedSwitchAnimation(true);
        tabLayout.setSelectedTabIndicatorWidth(MMCUtil.dpToPx(this, 20.0f));
        tabLayout.setPageTitleVisible(false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);

                // Looks the position up in visiblePayTabs, so this assumes its order matches the
                // adapter's tabCodes from buildTabs.
                ApiPayTab.DataBean payTabDataBean = visiblePayTabs.getData().get(position);

                // loadPayTabs already filtered visiblePayTabs to is_tab == 1, so the guide checks
                // run whenever a dajiming or tuijianjiming page is selected.
                if (payTabDataBean.getIs_tab() == 1) {
                    currentTabCode = payTabDataBean.getCode();
                    if (currentTabCode.equals("dajiming")) {
                        showDaJiMingGuide();
                    } else if (currentTabCode.equals("tuijianjiming")) {
                        showTuiJianJiMingGuide();
                    }
                }

                // Keeps the TabLayout highlight in step when the page changes by swipe or by
                // setCurrentItem.
                if (null != tab) {
                    tab.select();
                }
                // Two separate event chains. The first fires for xiaojiming or for a paid tab
                // whose flag is 1; the second fires for a paid tab whose flag is 0. A flag with
                // any other value sends nothing from either chain.
                String code = visiblePayTabs.getData().get(position).getCode();
                if (code.equals("xiaojiming")) {
                    AnalyticsTracker.getInstance().eventBuilder().setName("名字列表-小吉名").build().send();
                } else if (code.equals("dajiming") && archive.getUnlock().getDajiming() == 1) {
                    AnalyticsTracker.getInstance().eventBuilder().setName("名字列表-大吉名已购买").build().send();
                } else if (code.equals("tuijianjiming") && archive.getUnlock().getTuijianjiming() == 1) {
                    AnalyticsTracker.getInstance().eventBuilder().setName("名字列表-推荐吉名已购买").build().send();
                } else if (code.equals("tianjiangjiming") && archive.getUnlock().getTianjiangjiming() == 1) {
                    AnalyticsTracker.getInstance().eventBuilder().setName("名字列表-天降吉名已购买").build().send();
                }

                if (code.equals("dajiming") && archive.getUnlock().getDajiming() == 0) {
                    AnalyticsTracker.getInstance().eventBuilder().setName("名字列表-大吉名").build().send();
                } else if (code.equals("tuijianjiming") && archive.getUnlock().getTuijianjiming() == 0) {
                    AnalyticsTracker.getInstance().eventBuilder().setName("名字列表-推荐吉名").build().send();
                } else if (code.equals("tianjiangjiming") && archive.getUnlock().getTianjiangjiming() == 0) {
                    AnalyticsTracker.getInstance().eventBuilder().setName("名字列表-天降吉名").build().send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * 注册切换tab的广播监听
     */
    private void registerTabSwitchReceiver() {
        // Uses the tab codes as broadcast actions; TabSwitchReceiver moves from the named tab to
        // the next one. onDestroy unregisters it only when this field is set.
        tabSwitchReceiver = new TabSwitchReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("xiaojiming");
        iFilter.addAction("dajiming");
        iFilter.addAction("tuijianjiming");
        registerReceiver(tabSwitchReceiver, iFilter);
    }


    /**
     * Builds a new helper on every call; the receiver calls this again for each broadcast, so
     * onActivityResult forwards to the latest helper.
     */
    private void initPayHelper() {
        payHelper = new NameV3PayHelper(this, new NameV3PayHelper.UnlockCallBack() {
            @Override
            public void onFail() {
                // The retry dialog reruns the last pay routine chosen by payMode and then
                // dismisses itself. It is built for every payMode, but it is not shown when
                // payMode is "精英财富".
                payAgainDialog = new PayAgainDialog(getActivity(), new PayAgainDialog.PayAgainCallback() {
                    @Override
                    public void onPayAgain(int tag) {
                        if ("天降吉名".contains(payMode)) {
                            payTianJiang();
                        } else {
                            payPackage();
                        }
                        payAgainDialog.dismiss();
                    }
                }, payMode);
                if (!"精英财富".equals(payMode)) {
                    payAgainDialog.show();
                }
            }

            @Override
            public void refreshView(String productMode) {
                // Maps the product mode to an unlock code. "qiming_yuchanqi_tianjiang" falls to
                // paySuccessByCode's default case, which sets the result and saves the archive but
                // changes no flag and does not rebuild the tabs.
                if ("天降吉名".equals(productMode)) {
                    paySuccessByCode("tianjiangjiming");
                } else if ("预产期_天降吉名".equals(productMode)) {
                    paySuccessByCode("qiming_yuchanqi_tianjiang");
                } else {
                    payPackageSuccess();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Back navigation goes through onBackPressed so that result code 11 is always set.
     */
    private void initToolbar() {
        Toolbar toolbar = initToolbar(R.id.toolbar);
        this.setToolbarEnabled(true);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameDisplayAndPayActivity.this.onBackPressed();
            }
        });
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Saved state wins over the intent extras. With neither, the activity finishes and userCase
     * stays null, and onCreate then stops early. A bundle without userCase also leaves it null, so
     * onCreate skips setup without finishing.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                savedInstanceState = extras;
            } else {
                savedInstanceState = null;
            }
        }
        if (savedInstanceState == null) {
            this.finish();
        } else {
            userCase = (UserCaseBean) savedInstanceState.getSerializable("userCase");
            defaultPayTab = savedInstanceState.getString("payDefaultTab");
            intentMode = savedInstanceState.getString("intentMode");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys readArguments reads back after a recreation.
        outState.putSerializable("userCase", userCase);
        outState.putString("payDefaultTab", defaultPayTab);
        outState.putString("intentMode", intentMode);
    }

    /**
     * Runs for every user-case emission, so each one re-reads the archive and fetches the pay tabs
     * again.
     */
    private void refreshArchive() {
        loadArchive();
    }

    /**
     * The observer registered here is what starts loadArchive and then loadPayTabs; nothing else
     * in onCreate loads data.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CaseViewModel.class);
        if (userCase != null) {
            viewModel.setUserCase(userCase);
        }
        observeUserCase();
    }

    private void observeUserCase() {
        if (getActivity() != null) {
            viewModel.getUserCaseLiveData().observe(this, new Observer<UserCaseBean>() {
                @Override
                public void onChanged(@Nullable UserCaseBean usercase) {
                    // Replaces the field before reloading, so loadArchive saves and looks up the
                    // newly emitted case.
                    userCase = usercase;
                    refreshArchive();
                }
            });
        }
    }

    private void loadPayTabs() {


        PayManager.getInstance().getPayTab(this, new PayManager.CallBack2() {
            @Override
            public void Success(ApiPayTab apiPayTab) {
                // Must be stored before refreshTabs, because buildTabs and createFragmentAt read
                // payTabData rather than the callback argument.
                payTabData = apiPayTab;

                /**
                 * 筛选展示tab
                 */
                visiblePayTabs = new ApiPayTab();

                // Keeps only entries flagged is_tab == 1 and preserves their server order.
                List<ApiPayTab.DataBean> tabDataBeans = new ArrayList<>();
                for (ApiPayTab.DataBean dataBean : payTabData.getData()) {
                    if (dataBean.getIs_tab() == 1) {
                        tabDataBeans.add(dataBean);
                    }
                }

                visiblePayTabs.setCode(200);
                visiblePayTabs.setMsg("处理成功");
                visiblePayTabs.setData(tabDataBeans);

                // Rebuilds the pager from payTabData, re-creating every tab fragment with the
                // current archive's unlock flags.
                tabAdapter.refreshTabs();

                List<ApiPayTab.DataBean> data = payTabData.getData();
                // Chooses the default tab. indexOfCode returns 0 for a null code. For example,
                // "tuijianjiming" with tabs [xiaojiming, dajiming, tuijianjiming, tianjiangjiming]
                // gives 2, and that tab is then selected.
                if (data != null && data.size() > 0) {
                    int i = tabAdapter.indexOfCode(defaultPayTab);

                    ApiPayTab.DataBean payTabDataBean = visiblePayTabs.getData().get(i);

                    currentTabCode = payTabDataBean.getCode();

                    tabLayout.getTabAt(i).select();
                }
            }

            @Override
            public void Error(Object error) {

            }
        });
    }

    /**
     * Saves the case through the AppPersonManager singleton, then builds the archive bean from the
     * contact stored under the case's archive id. A null archive shows a toast and returns before
     * loadPayTabs, so the pager stays empty.
     */
    private void loadArchive() {
        AppPersonManager.getInstance().saveUserCase(userCase);


        archive = archiveRepository.toArchiveBean(archiveRepository.findContact(userCase.getArchiveId()));

        if (null == archive) {
            Toast.makeText(getActivity(), "档案数据有误，请重新进入", Toast.LENGTH_LONG).show();
            return;
        }

        // The archive bean takes the yuChanQi flag from the case rather than from storage.
        archive.setYuChanQi(userCase.isYuChanQi());

        // Tabs load only after the archive exists, because createTabFragment reads
        // archive.getUnlock() for every tab.
        loadPayTabs();

    }

    private void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Reads the visit counter (default 1) that onDestroy increments after each visit to this tab.
     * Trace: first visit reads 1 and stores 2, the second reads 2 and stores 3, and the third
     * reads 3. On that visit the guide is created, but only if tuijianjiming is the only unlocked
     * one of the three paid flags.
     */
    private void showTuiJianJiMingGuide() {
        int times = (int) SpUtils.get(this, "openTuiJianJiMingModeTime", 1);

        tuiJianJiMingModeOpened = true;

        if (times == 3 && archive.getUnlock().getTuijianjiming() == 1 && archive.getUnlock().getDajiming() == 0 && archive.getUnlock().getTianjiangjiming() == 0 && tuiJianJiMingGuideDialog == null) {
            tuiJianJiMingGuideDialog = NamePayGuideDialogFragment.newInstance2(this, "tuijianjiming", times);
        }
    }

    /**
     * Same counter scheme as the tuijianjiming guide, but it fires on the second or third visit
     * and only when dajiming is the only unlocked paid flag.
     */
    private void showDaJiMingGuide() {
        daJiMingModeOpened = true;

        int times = (int) SpUtils.get(this, "openDaJiMingModeTime", 1);
        if ((times == 2 || times == 3) && archive.getUnlock().getDajiming() == 1 && archive.getUnlock().getTianjiangjiming() == 0 && archive.getUnlock().getTuijianjiming() == 0 && daJiMingGuideDialog == null) {
            daJiMingGuideDialog = NamePayGuideDialogFragment.newInstance2(this, "dajiming", times);
        }
    }


    /**
     * The three paid codes jump to fixed positions 1, 2 and 3, which assumes they follow
     * xiaojiming in that order. Any other code goes through indexOfCode, which gives 0 when the
     * code is not found.
     */
    @Override
    public void onSelectTab(ApiPayListBean.DataBean data) {
        StatisticsAgent.onEvent(getActivity(), "V100_name_list", "小吉_" + data.getName());
        if ("dajiming".equals(data.getCode())) {
            setCurrentTab(1);
        } else if ("tuijianjiming".equals(data.getCode())) {
            setCurrentTab(2);
        } else if ("tianjiangjiming".equals(data.getCode())) {
            setCurrentTab(3);
        } else {
            setCurrentTab(tabAdapter.indexOfCode(data.getCode()));
        }
    }

    /**
     * Writes the chosen given name into the userCase held here before passing it to the analysis
     * screen, so the case keeps that name afterward.
     */
    @Override
    public void onAnalysis(NameBean name, boolean isBid) {
        StatisticsAgent.onEvent(getActivity(), "V100_name_list", "解析姓名");
        userCase.setGivenName(name.getGivenNamesString());
        Intent intent = new Intent(this, NameAnalysisTabActivity.class);
        intent.putExtra("userCaseBean", userCase);
        startActivity(intent);
    }


    /**
     * Always sets result 11 with an empty intent, replacing any result with a payService extra
     * that a purchase set earlier.
     */
    @Override
    public void onBackPressed() {
        setResult(11, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_diaplay_and_pay);
        AnalyticsTracker.getInstance().eventBuilder().setName("名字列表").build().send();
        initToolbar();

        readArguments(savedInstanceState);

        archiveRepository = AppPersonManager.getInstance();

        // Without a case, setup stops here. The pager, ViewModel, pay helper and receiver stay
        // null, so the later null checks on payHelper, tabAdapter and tabSwitchReceiver turn those
        // paths into no-ops.
        if (userCase == null) return;

        initView();
        initViewModel();
        initPayHelper();

        registerTabSwitchReceiver();

    }

    /**
     * Does nothing until initPayHelper has run. payMode is set first so that a failed payment's
     * retry dialog repeats this path.
     */
    @Override
    public void payTianJiang() {
        if (payHelper != null) {
            payMode = "天降吉名";
            payHelper.startJixiangPay(userCase);
        }
    }

    /**
     * Sets payMode to a value that is not contained in "天降吉名", so a retry after failure reopens
     * the package dialog.
     */
    @Override
    public void payPackage() {
        if (payHelper != null) {
            payMode = "套餐";
            showPayPackageDialog();
        }
    }

    /**
     * Unlocks all three paid flags at once, saves the archive, and rebuilds the tabs so they
     * switch to name lists; the caller receives "allpay" as payService.
     */
    @Override
    public void payPackageSuccess() {
        Intent intent = new Intent();
        intent.putExtra("payService", "allpay");
        setResult(11, intent);


        StatisticsAgent.onEvent(getActivity(), "V100_name_list", "购买套餐成功解锁");

        archive.getUnlock().setDajiming(1);
        archive.getUnlock().setTuijianjiming(1);
        archive.getUnlock().setTianjiangjiming(1);

        archiveRepository.saveArchive(archive);

        tabAdapter.refreshTabs();
    }

    /**
     * Only the three paid codes change a flag and rebuild the tabs. Any other code still sets
     * result 11 with that code and saves the archive unchanged.
     */
    @Override
    public void paySuccessByCode(String code) {
        Intent intent = new Intent();
        intent.putExtra("payService", code);
        setResult(11, intent);

        switch (code) {
            case "dajiming":
                archive.getUnlock().setDajiming(1);
                tabAdapter.refreshTabs();
                break;
            case "tuijianjiming":
                archive.getUnlock().setTuijianjiming(1);
                tabAdapter.refreshTabs();
                break;
            case "tianjiangjiming":
                archive.getUnlock().setTianjiangjiming(1);
                tabAdapter.refreshTabs();
                break;
            default:
                break;

        }

        archiveRepository.saveArchive(archive);
    }


    /**
     * Request 1 with result 13 carries a payService code. "paypackage" unlocks everything and any
     * other code goes to paySuccessByCode. The same result is then also forwarded to the pay
     * helper and to every tab fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 13) {
            if (data != null) {
                String payCode = data.getStringExtra("payService");
                if (payCode != null) {
                    if (payCode.equals("paypackage")) {
                        payPackageSuccess();
                    } else {
                        paySuccessByCode(payCode);
                    }
                }
            }
        }
        if (payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (tabAdapter != null) {
            // This is the adapter's live list, replaced on each rebuild. An entry can be null when
            // createFragmentAt found no match, so each entry is checked.
            List<Fragment> fragments = tabAdapter.getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * The counters grow only when the matching guide check ran during this instance, which means
     * that tab was selected at least once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabSwitchReceiver != null) {

            unregisterReceiver(tabSwitchReceiver);
        }

        if (daJiMingModeOpened) {
            int times = (int) SpUtils.get(this, "openDaJiMingModeTime", 1);
            SpUtils.put(this, "openDaJiMingModeTime", times + 1);
            daJiMingModeOpened = false;
        }

        if (tuiJianJiMingModeOpened) {
            int times = (int) SpUtils.get(this, "openTuiJianJiMingModeTime", 1);
            SpUtils.put(this, "openTuiJianJiMingModeTime", times + 1);
            tuiJianJiMingModeOpened = false;
        }
    }

    /**
     * Requires payTabData to be loaded. The first call creates the dialog from the full tab list;
     * later calls reuse it through show2 and keep the list it was created with.
     */
    @Override
    public void showPayPackageDialog() {

        if (userCase.isYuChanQi()) {
            MobclickAgent.onEvent(getActivity(), "yuchan_taocan_click");
        } else {
            MobclickAgent.onEvent(this, "V100_taocanxinao", "taocan_xinao");
        }
        if (packageDialog == null) {
            packageDialog = NamePayPackageDialog.newInstance(this, payTabData.getData());
        } else {
            packageDialog.show2(this);
        }
        StatisticsAgent.onEvent(getActivity(), "V100_name_list", "购买套餐");
    }


    /**
     * Passes the restart only to pay tabs, so name-list tabs are not notified.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (tabAdapter != null) {
            List<Fragment> fragments = tabAdapter.getFragments();

            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof NamePayFragment) {
                    ((NamePayFragment) fragment).onRestart();
                }
            }
        }
    }

    /**
     * Called back from the guide dialog. indexOfCode gives the fixed fallback position 2 if the
     * code is not among the current tabs.
     */
    @Override
    public void goToTuiJianJiMing() {
        if (tabAdapter == null || tabLayout == null) return;
        int i = tabAdapter.indexOfCode("tuijianjiming");
        tabLayout.getTabAt(i).select();
    }

    /**
     * Same as goToTuiJianJiMing, with fallback position 3 for tianjiangjiming.
     */
    @Override
    public void goToTianJiangJiMing() {
        if (tabAdapter == null || tabLayout == null) return;
        int i = tabAdapter.indexOfCode("tianjiangjiming");
        tabLayout.getTabAt(i).select();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * tabTitles, tabCodes and tabFragments are parallel lists indexed by pager position;
         * buildTabs replaces all three together.
         */
        private List<String> tabTitles;
        /**
         * Used for the manual remove-and-add transactions in instantiateItem.
         */
        private FragmentManager fragmentManager;
        private List<Fragment> tabFragments;
        private List<String> tabCodes;
        /**
         * One flag per position. buildTabs sets every flag to true, so the next instantiateItem at
         * each position swaps the cached fragment for a newly created one.
         */
        private boolean[] needsInstantiate = {false, false, false, false};
        /**
         * The number of getItemPosition calls that will still answer POSITION_NONE, which makes
         * the pager drop that many existing items after a refresh.
         */
        private int pendingRefreshCount = 0;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
            tabTitles = new ArrayList<>();
            tabCodes = new ArrayList<>();
            tabFragments = new ArrayList<>();
        }

        /**
         * Builds the tag in the format FragmentPagerAdapter uses for its own fragments, so the
         * base class finds the replacement on later instantiateItem calls.
         */
        private String makeFragmentTag(int containerID, long id) {
            return "android:switcher:" + containerID + ":" + id;
        }

        /**
         * xiaojiming always gets a name list. Each paid code gets a name list when its flag is 1;
         * otherwise tianjiangjiming gets TianJiangPayFragment and the other codes get
         * NamePayFragment with the archive's isPay. Needs both archive and userCase to be set.
         */
        private Fragment createTabFragment(ApiPayTab.DataBean payTabDataBean) {
            String code = payTabDataBean.getCode();
            switch (code) {
                case "xiaojiming":
                    return NameListNameFragment.newInstance(userCase, payTabDataBean, archive.getUnlock(), intentMode);
                case "tianjiangjiming":
                    if (archive.getUnlock().getTianjiangjiming() == 1) {
                        return NameListNameFragment.newInstance(userCase, payTabDataBean, archive.getUnlock(), intentMode);
                    } else {
                        return TianJiangPayFragment.newInstance(payTabDataBean);
                    }

                case "dajiming":
                    if (archive.getUnlock().getDajiming() == 1) {
                        return NameListNameFragment.newInstance(userCase, payTabDataBean, archive.getUnlock(), intentMode);
                    } else {
                        return createPayFragment(payTabDataBean, archive.getUnlock().isPay());
                    }
                case "tuijianjiming":
                    if (archive.getUnlock().getTuijianjiming() == 1) {
                        return NameListNameFragment.newInstance(userCase, payTabDataBean, archive.getUnlock(), intentMode);
                    } else {
                        return createPayFragment(payTabDataBean, archive.getUnlock().isPay());
                    }

                default:
                    return createPayFragment(payTabDataBean, archive.getUnlock().isPay());
            }
        }

        /**
         * Looks for the entry in the full pay-tab list whose code matches this position's code,
         * and returns null when no entry matches.
         */
        private Fragment createFragmentAt(int position) {
            List<ApiPayTab.DataBean> data = NameDisplayAndPayActivity.this.payTabData.getData();
            for (ApiPayTab.DataBean payTabDataBean : data) {
                if (payTabDataBean.getCode().equals(tabCodes.get(position))) {
                    return createTabFragment(payTabDataBean);
                }
            }
            return null;
        }

        private Fragment createPayFragment(ApiPayTab.DataBean data, boolean isPay) {
            return NamePayFragment.newInstance(data, isPay);
        }

        public List<Fragment> getFragments() {
            return tabFragments;
        }

        public List<String> getTabTitles() {
            return tabTitles;
        }


        /**
         * Searches tabCodes first. Before any tabs load, tabCodes is empty, so "dajiming" gives 1,
         * "tuijianjiming" gives 2 and "tianjiangjiming" gives 3. Any other code gives 0. A null
         * code throws on the first equals call, is caught, and also gives 0.
         */
        private int indexOfCode(String code) {
            try {
                for (int i = 0; i < tabCodes.size(); i++) {
                    if (code.equals(tabCodes.get(i))) {
                        return i;
                    }
                }

                if (code.equals("dajiming")) {
                    return 1;
                } else if (code.equals("tuijianjiming")) {
                    return 2;
                } else if (code.equals("tianjiangjiming")) {
                    return 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Returns the fragment that buildTabs created; FragmentPagerAdapter asks for it only when
         * no fragment with this position's tag exists yet.
         */
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        /**
         * After notifyDataSetChanged with n items, the first n calls answer POSITION_NONE so the
         * pager rebinds its current items; later calls use the default answer again.
         */
        @Override
        public int getItemPosition(Object object) {
            if (pendingRefreshCount > 0) {
                --pendingRefreshCount;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitles().get(position);
        }


        /**
         * Order matters. buildTabs replaces the lists and flags, notifyDataSetChanged makes the
         * pager query positions again, and only then are labels written. requireNonNull throws if
         * the TabLayout has fewer tabs than there are titles.
         */
        private void refreshTabs() {

            buildTabs();

            notifyDataSetChanged();

            for (int i = 0; i < getTabTitles().size(); i++) {
                Objects.requireNonNull(tabLayout.getTabAt(i)).setText(getTabTitles().get(i));
            }


        }

        /**
         * Keeps entries with is_tab == 1 and one of the four known codes, in server order.
         * Example: five entries, one with is_tab 0 and one with another code, give three tabs and
         * three true flags. Needs payTabData to be loaded.
         */
        private void buildTabs() {
            tabTitles = new ArrayList<>();
            tabCodes = new ArrayList<>();
            tabFragments = new ArrayList<>();

            int count = 0;

            for (int index = 0; index < payTabData.getData().size(); index++) {
                ApiPayTab.DataBean payTabDataBean = payTabData.getData().get(index);
                if (payTabDataBean.getIs_tab() == 1) {


                    if (payTabDataBean.getCode().equals("dajiming") || payTabDataBean.getCode().equals("tuijianjiming") || payTabDataBean.getCode().equals("tianjiangjiming") || payTabDataBean.getCode().equals("xiaojiming")) {
                        count++;

                        tabTitles.add(payTabDataBean.getName());
                        tabCodes.add(payTabDataBean.getCode());
                        Fragment fragment = createTabFragment(payTabDataBean);
                        tabFragments.add(fragment);
                    }

                }
            }

            needsInstantiate = new boolean[count];
            for (int i = 0; i < needsInstantiate.length; i++) {
                needsInstantiate[i] = true;
            }
        }

        /**
         * super returns the fragment already tagged for this position, or the one from getItem.
         * When the flag is set, that fragment is removed and a fresh one from createFragmentAt is
         * added under the same tag; this is how an unlocked tab switches from pay to list.
         * Clearing the flag limits the swap to once per rebuild. commitAllowingStateLoss lets the
         * swap run even after state is saved, but such a transaction is left out of the saved
         * state.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            Fragment f = (Fragment) super.instantiateItem(container, position);
            // 刷新后用新建的fragment替换已缓存的fragment
            if (needsInstantiate[position]) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(f);
                f = createFragmentAt(position);
                tabFragments.set(position, f);
                long l = getItemId(position);
                String tag = makeFragmentTag(container.getId(), l);
                ft.add(container.getId(), f, tag);
                ft.attach(f);
                ft.commitAllowingStateLoss();
                needsInstantiate[position] = false;
            }
            return f;
        }

        @Override
        public void notifyDataSetChanged() {

            // Set before super, because super triggers the getItemPosition calls that read this
            // count.
            pendingRefreshCount = getCount();
            super.notifyDataSetChanged();
        }


    }

    /**
     * Each action names the tab just reached, and the receiver moves the pager to the next tab. A
     * yuChanQi case uses fixed positions 1, 2 and 3; other cases look up the target code with
     * indexOfCode. Broadcasts that arrive while the activity is finishing are ignored.
     */
    private class TabSwitchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (isFinishing()) return;
                // Builds a new pay helper on every handled broadcast, before the pager moves.
                initPayHelper();
                if ("xiaojiming".equals(action)) {
                    // 跳转到大吉名tab
                    int i;
                    if (userCase.isYuChanQi()) {
                        i = 1;
                    } else {
                        i = tabAdapter.indexOfCode("dajiming");
                    }

                    if (viewPager != null) {
                        viewPager.setCurrentItem(i);
                    }
                } else if ("dajiming".equals(action)) {
                    //推荐吉名
                    int i;
                    if (userCase.isYuChanQi()) {
                        i = 2;
                    } else {
                        i = tabAdapter.indexOfCode("tuijianjiming");
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(i);
                    }
                } else if ("tuijianjiming".equals(action)) {
                    // 天降吉名
                    int i;
                    if (userCase.isYuChanQi()) {
                        i = 3;
                    } else {
                        i = tabAdapter.indexOfCode("tianjiangjiming");
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(i);
                    }
                }

            }
        }
    }
}
