/*
 * Lists candidate names for one user case under a chosen pay service. The user can switch between
 * single and double names and between genders, and can open a pay-package dialog through the host.
 * onCreate unpacks the arguments, initView builds the adapter with its toggle callbacks and the
 * pay button, and onViewReady shows loading, clears the list and calls loadNames. A successful
 * fetch from the CoreNameService found through ServiceLocator fills the adapter and, only for the
 * xiaojiming service, chains loadPayPackages to append a filtered pay list. Each toggle changes
 * userCase or openAnalyzeGender and then reruns onViewReady, so every switch is a full refetch.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.appqingmingjieming.ui.adapter.NamesListRcyAdapter;
import com.talvavan.appqingmingjieming.utils.ArchiveConverter;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

import analytics.AnalyticsTracker;
import app.ui.base2.BaseLayoutFragment;
import app.service.ServiceLocator;
import stats.StatisticsAgent;

import java.util.ArrayList;
import java.util.List;

import mmc.image.LoadImageCallback;

public class NameListNameFragment extends BaseLayoutFragment {

    /**
     * Read from the arguments in onCreate; the single and double toggles change its size in place
     * before each refetch.
     */
    private UserCaseBean userCase;

    private OnListFragmentInteractionListener listener;

    private NamesListRcyAdapter adapter;

    /**
     * The chosen tab's code from bean.getCode(). It selects the analytics page, the third argument
     * to toNameItems, and whether pay packages load.
     */
    private String payService;

    /**
     * From bean.getField(); sent with the names request and passed to toNameItems.
     */
    private String requestField;

    private Button payPackageButton;

    /**
     * Stays 0 unless set by newInstanceWithGender. A value of 5 switches the event ids and hides
     * the pay button, a value of 0 drops the xiaojiming entry from the pay list, and the value is
     * also the adapter's display limit.
     */
    private int limitNamesSize = 0;

    /**
     * The value "jieming" sends toggle analytics to the name-analysis page instead of the
     * per-service pages.
     */
    private String intentMode;

    /**
     * Its isPay() result helps decide whether the pay button is hidden; it is also handed to the
     * adapter.
     */
    private BaseArchiveBean.UnlockBean unlockBean;

    // 切换姓名性别
    private boolean openAnalyzeGender = true;

    /**
     * Fills every key that onCreate reads, including the display limit and the starting gender
     * flag.
     */
    public static NameListNameFragment newInstanceWithGender(UserCaseBean userCase, ApiPayTab.DataBean bean,
                                                             int limitNamesSize, BaseArchiveBean.UnlockBean unlockBean,
                                                             String intentMode, boolean analyzeGender) {
        NameListNameFragment fragment = new NameListNameFragment();
        Bundle args = new Bundle();

        args.putSerializable("userCase", userCase);
        args.putString("payService", bean.getCode());
        args.putString("requestField", bean.getField());
        args.putInt("limitNamesSize", limitNamesSize);
        args.putString("intentMode", intentMode);
        args.putSerializable("mUnlockBean", unlockBean);
        args.putBoolean("openAnalyzeGender", analyzeGender);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out limitNamesSize and openAnalyzeGender, so onCreate falls back to 0 and true. The
     * pay button then depends only on unlockBean.isPay().
     */
    public static NameListNameFragment newInstance(UserCaseBean userCase, ApiPayTab.DataBean bean,
                                                   BaseArchiveBean.UnlockBean unlockBean,
                                                   String intentMode) {
        NameListNameFragment fragment = new NameListNameFragment();
        Bundle args = new Bundle();

        args.putSerializable("userCase", userCase);
        args.putString("payService", bean.getCode());
        args.putString("requestField", bean.getField());
        args.putString("intentMode", intentMode);
        args.putSerializable("mUnlockBean", unlockBean);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When ServiceLocator returns no service, no request is made.
     */
    private void loadNames() {
        CoreNameService service = ServiceLocator.getInstance().getCoreNameService();
        if (service != null) {
            service.getNames(getActivity(), userCase, requestField, openAnalyzeGender, new DataCallBack() {
                @Override
                public void error(Object o) {
                    adapter.showError();

                }

                @Override
                public void get(Object o) throws RuntimeException {
                    // Outcomes, case by case: a null result shows the error state. A NamesApiBean
                    // with an empty name list shows the empty state, and a non-empty list fills
                    // the adapter. A null name list shows the error state, and any other object
                    // type leaves the adapter unchanged.
                    if (o != null) {
                        if (o instanceof NamesApiBean) {
                            NamesApiBean namesBean = (NamesApiBean) o;
                            if (namesBean.getName() != null && namesBean.getName().isEmpty()) {
                                adapter.showEmpty();
                            } else if (namesBean.getName() != null && !namesBean.getName().isEmpty()) {
                                // For payService "xiaojiming", 50 is passed as the third argument
                                // to toNameItems; for any other service, -1 is passed.
                                if ("xiaojiming".equals(payService)) {
                                    adapter.setItems(ArchiveConverter.toNameItems(namesBean, requestField, 50));
                                } else {
                                    adapter.setItems(ArchiveConverter.toNameItems(namesBean, requestField, -1));
                                }
                                // 加载支付包列表
                                loadPayPackages();
                            } else {
                                adapter.showError();
                            }
                        }
                    } else {
                        adapter.showError();
                    }
                }
            });
        }
    }

    /**
     * 加载支付包列表
     */
    private void loadPayPackages() {
        // Only the xiaojiming service fetches pay packages; the error and image-load callbacks
        // have empty bodies.
        if ("xiaojiming".equals(payService)) {
            PayManager.getInstance().getPayList(this, "xiaojiming", new PayManager.CallBack() {
                @Override
                public void Error(Object errorResult) {

                }

                @Override
                public void Success(ApiPayListBean mApiPayListBeanSuccess) {
                    // Kept entries go into a new bean instead of editing the returned one.
                    ApiPayListBean bean = new ApiPayListBean();
                    List<ApiPayListBean.DataBean> itemList = new ArrayList<>();

                    for (ApiPayListBean.DataBean item : mApiPayListBeanSuccess.getData()) {
                        // With limitNamesSize 0, the xiaojiming entry is left out; for example,
                        // codes [xiaojiming, dajiming] become [dajiming]. With any other limit,
                        // every entry is kept.
                        if (limitNamesSize == 0) {
                            if (!item.getCode().equals("xiaojiming")) {
                                itemList.add(item);
                            }
                        } else {
                            itemList.add(item);
                        }
                    }
                    bean.setData(itemList);
                    // This runs after setItems in loadNames, so the pay list follows the freshly
                    // loaded names.
                    adapter.appendPayList(bean);
                }
            }, new LoadImageCallback() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(Bitmap resource) {
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_list_names;
    }

    @Override
    protected void onViewReady() {
        // Needs the adapter created in initView. Clearing and then calling loadNames makes each
        // call a full reload, which the toggles below rely on.
        adapter.showLoading();
        adapter.clear();
        loadNames();
    }

    @Override
    protected void initView() {
        RecyclerView list = (RecyclerView) findView(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the pay service, host listener, intent mode and unlock data; the
        // four callbacks change the request and then reload.
        adapter = new NamesListRcyAdapter(getActivity(), payService, listener, intentMode, new NamesListRcyAdapter.CallBackListener() {
            @Override
            public void onClickLeft() {
                // A limit of 5 logs under the jieming-tab event id; any other limit logs under the
                // name-list id.
                if (limitNamesSize == 5) {
                    // 姓名分析埋点
                    StatisticsAgent.onEvent(getActivity(), "V100_jieming_tab", "切换单名");
                } else {
                    // 姓名列表埋点
                    StatisticsAgent.onEvent(getActivity(), "V100_name_list", "切换单名");
                }

                // In jieming mode, a single analysis page is logged. Otherwise the page follows
                // payService, and a service outside the four listed codes sends no tracker event.
                if ("jieming".equals(intentMode)) {
                    AnalyticsTracker.getInstance().eventBuilder().setAction("热荐单名")
                            .page("姓名分析-热荐好名")
                            .build()
                            .send();
                } else {
                    if (payService.equals("xiaojiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("单名")
                                .page("名字列表-小吉名")
                                .build()
                                .send();
                    } else if (payService.equals("dajiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("单名")
                                .page("名字列表-大吉名")
                                .build()
                                .send();
                    } else if (payService.equals("tuijianjiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("单名")
                                .page("名字列表-推荐吉名")
                                .build()
                                .send();
                    } else if (payService.equals("tianjiangjiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("单名")
                                .page("名字列表-天降吉名")
                                .build()
                                .send();
                    }
                }
                // The size is set on the shared userCase before onViewReady so the new request
                // uses it; the same instance was given to the adapter through setUserCase.
                userCase.setSize(UserCaseBean.Size.Single);
                onViewReady();
            }

            @Override
            public void onClickRight() {
                if (limitNamesSize == 5) {
                    // 姓名分析埋点
                    StatisticsAgent.onEvent(getActivity(), "V100_jieming_tab", "切换双名");
                } else {
                    // 姓名列表埋点
                    StatisticsAgent.onEvent(getActivity(), "V100_name_list", "切换双名");
                }

                if ("jieming".equals(intentMode)) {
                    AnalyticsTracker.getInstance().eventBuilder().setAction("热荐双名")
                            .page("姓名分析-热荐好名")
                            .build()
                            .send();
                } else {
                    if (payService.equals("xiaojiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("双名")
                                .page("名字列表-小吉名")
                                .build()
                                .send();
                    } else if (payService.equals("dajiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("双名")
                                .page("名字列表-大吉名")
                                .build()
                                .send();
                    } else if (payService.equals("tuijianjiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("双名")
                                .page("名字列表-推荐吉名")
                                .build()
                                .send();
                    } else if (payService.equals("tianjiangjiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("双名")
                                .page("名字列表-天降吉名")
                                .build()
                                .send();
                    }
                }
                // Same flow as the single-name toggle, but with the Double size.
                userCase.setSize(UserCaseBean.Size.Double);
                onViewReady();
            }

            // 切换男
            @Override
            public void onClickMale() {
                // Gender changes only the flag passed to getNames; onDetach resets it to true.
                openAnalyzeGender = true;
                onViewReady();
            }

            // 切换女
            @Override
            public void onClickFemale() {
                openAnalyzeGender = false;
                onViewReady();
            }

        }, unlockBean);

        // The limit is applied before the adapter is attached to the list.
        adapter.setDisplayLimit(limitNamesSize);
        list.setAdapter(adapter);
        adapter.setUserCase(userCase);
        payPackageButton = (Button) findView(R.id.btn_pay_package);
        payPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Logs the unlock tap for the current service, then asks the host to show the
                    // pay-package dialog; without an attached listener the tap does nothing.
                    if (payService.equals("xiaojiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("解锁全部名字")
                                .page("名字列表-小吉名")
                                .build()
                                .send();
                    } else if (payService.equals("dajiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("解锁全部名字")
                                .page("名字列表-大吉名")
                                .build()
                                .send();
                    } else if (payService.equals("tuijianjiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("解锁全部名字")
                                .page("名字列表-推荐吉名")
                                .build()
                                .send();
                    } else if (payService.equals("tianjiangjiming")) {
                        AnalyticsTracker.getInstance().eventBuilder().setAction("解锁全部名字")
                                .page("名字列表-天降吉名")
                                .build()
                                .send();
                    }

                    listener.showPayPackageDialog();
                }
            }
        });

        // unlockBean comes from the arguments and must be non-null here. Either a paid unlock or a
        // limit of 5 hides the button.
        if (unlockBean.isPay() || limitNamesSize == 5) {
            payPackageButton.setVisibility(View.GONE);
        } else {
            payPackageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time.
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These fields must be filled before initView builds the adapter and button. getInt
        // returns 0 when limitNamesSize was never set.
        if (getArguments() != null) {
            userCase = (UserCaseBean) getArguments().getSerializable("userCase");
            payService = getArguments().getString("payService");
            requestField = getArguments().getString("requestField");
            limitNamesSize = getArguments().getInt("limitNamesSize");
            intentMode = getArguments().getString("intentMode");
            unlockBean = (BaseArchiveBean.UnlockBean) getArguments().getSerializable("mUnlockBean");
            openAnalyzeGender = getArguments().getBoolean("openAnalyzeGender", true);
        }

        // Logs the tab view: a limit of 5 uses the jieming-tab id, otherwise the payService code
        // is used as the event label.
        if (limitNamesSize == 5) {
            // 热荐好名 埋点
            StatisticsAgent.onEvent(getActivity(), "V100_jieming_tab", "热荐好名tab");
        } else {
            // 姓名列表 埋点
            StatisticsAgent.onEvent(getActivity(), "V100_name_list", payService);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the default gender flag so a later load does not keep a previous female toggle
        // unless the arguments say otherwise.
        listener = null;
        openAnalyzeGender = true;
    }

    /**
     * Host contract. The fragment calls showPayPackageDialog itself and passes the listener on to
     * the adapter in initView.
     */
    public interface OnListFragmentInteractionListener {

        void onAnalysis(NameBean bean, boolean analyzeGender);

        void showPayPackageDialog();

        void onSelectTab(ApiPayListBean.DataBean data);
    }
}
