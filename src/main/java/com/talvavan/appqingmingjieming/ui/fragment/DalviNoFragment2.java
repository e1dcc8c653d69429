/*
 * Shows a breakdown of the user's case in two five-column grids plus an advice line, and marks
 * each character of the filtered names with a tip based on that breakdown. onCreate reads the
 * arguments, takes the activity's CaseViewModel and registers observers. initView builds the
 * grids. onViewReady then calls refreshData. Each user case change sends a new dalvino request
 * through CoreNameService. Its response fills both adapters, the advice text and dalviNoData.
 * updateNames then reads dalviNoData to choose between plain names and names with tips, so names
 * drawn before the response are redrawn with tips once it arrives.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameMainActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameWeixinActivity;
import com.talvavan.lib.base.name.bean.ApiDalvinoBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.NamesViewVertical;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

import app.ui.base2.BaseLayoutFragment;

import app.service.ServiceLocator;

import analytics.AnalyticsTracker;

import app.namelist.GridDividerDecoration;
import adapter.DalviNoAdapter;
import app.namelist.BaZiTableAdapter;

import viewmodel.CaseViewModel;

import stats.StatisticsAgent;

/**
 * 喜用神
 *
 */
public class DalviNoFragment2 extends BaseLayoutFragment {

    /**
     * Both grids below show the same dalvino response; each one gets it through its own
     * adapter.
     */
    private RecyclerView baziRecycler;
    private RecyclerView dalviNoRecycler;
    private TextView adviceView;
    private Button goodLuckButton;
    private Button baziButton;//获取更多八字分析内容
    private Button masterButton;//大师咨询，默认隐藏
    private NamesViewVertical namesView;

    /**
     * Both adapters are created in initView; the dalvino callback writes to them without a null
     * check, so a response is expected only after the view is built.
     */
    private BaZiTableAdapter baziAdapter;
    private DalviNoAdapter dalviNoAdapter;

    private CaseViewModel caseViewModel;//用户信息VM类
    /**
     * Fetched from the same activity provider with the same class as caseViewModel, so both fields
     * hold one CaseViewModel instance.
     */
    private CaseViewModel nameViewModel;//筛选后名字VM类
    private UserCaseBean userCase;//用户信息
    /**
     * Set only by the dalvino callback; while it is null, buildElementTips returns null and names
     * are drawn without tips.
     */
    private ApiDalvinoBean.DataBean dalviNoData;//喜用神对象
    private NameBean nameBean; //筛选后的名字
    /**
     * False when the fragment has no arguments; sent unchanged with every dalvino request.
     */
    private boolean analyzeGender; //请求参数 openAnalyzeGender

    /**
     * 构建五行描述
     */
    private String[] buildElementTips(NameBean nameBean) {
        // Returns null until the first dalvino response has arrived. updateNames reads that
        // null as the signal to show names without tips.
        if (dalviNoData == null) {
            return null;
        }
        // One tip per element position. Example: elements {X, Y}, where X equals the xi shen text
        // and Y matches no text, gives {tips_a formatted with X, ""}.
        String[] elements = nameBean.getElements();
        String[] elementChsStr = new String[elements.length];
        for (int i = 0; i < elements.length; i++) {
            // Checked in order yong/xi, then xian, then chou/ji; an element equal to texts in
            // several groups gets the first group's tip.
            if (elements[i].equals(dalviNoData.getYongShenText())
                    || elements[i].equals(dalviNoData.getXiShenText())) {
                // When no activity is attached, this entry keeps the array's default null rather
                // than "".
                if (getActivity() != null)
                    elementChsStr[i] = String.format(getActivity().getResources().getString(R.string.name_zixing_wuxing_tips_a), elements[i]);
            } else if (elements[i].equals(dalviNoData.getXianShenText())) {
                if (getActivity() != null)
                    elementChsStr[i] = String.format(getActivity().getResources().getString(R.string.name_zixing_wuxing_tips_b), elements[i]);
            } else if (elements[i].equals(dalviNoData.getChouShenText())
                    || elements[i].equals(dalviNoData.getJiShenText())) {
                if (getActivity() != null)
                    elementChsStr[i] = String.format(getActivity().getResources().getString(R.string.name_zixing_wuxing_tips_c), elements[i]);
            } else {
                elementChsStr[i] = "";
            }
        }
        return elementChsStr;
    }

    /**
     * 更新筛选名
     */
    private void updateNames() {
        // Before any name has been filtered this does nothing, and the nameBean field keeps its
        // last value.
        if (nameViewModel != null && nameViewModel.getNameBean() != null) {
            nameBean = nameViewModel.getNameBean();
            if (namesView == null) return;
            // A null result means no dalvino data yet, so names are shown without tips.
            if (buildElementTips(nameBean) == null) {
                namesView.showNames(nameBean.getSpells(), nameBean.getNames(), nameBean.getElements());
            } else {
                // The tips array lines up index by index with the elements array passed beside it.
                namesView.showNamesWithTips(nameBean.getSpells(), nameBean.getNames(), nameBean.getElements(), buildElementTips(nameBean));
            }
        }
    }

    /**
     * 更新用户信息并重新请求喜用神
     */
    private void loadUserCase() {
        // Without a user case no request is sent, so the grids, advice and tips stay as they were.
        if (caseViewModel != null && caseViewModel.getUserCase() != null) {
            //更新用户信息
            userCase = caseViewModel.getUserCase();
            //再次发起网络请求
            loadDalviNo();
        }
    }

    /**
     * 创建实例
     *
     * @param openAnalyzeGender 布尔值(bool)
     * @return DalviNoFragment2
     */
    public static DalviNoFragment2 newInstance(boolean openAnalyzeGender) {
        // The flag is stored in the arguments under "openAnalyzeGender", and onCreate reads it
        // back under the same key.
        DalviNoFragment2 fragment = new DalviNoFragment2();
        Bundle args = new Bundle();
        args.putBoolean("openAnalyzeGender", openAnalyzeGender);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 观察数据变化，更新界面
     */
    private void observeData() {
        // The observers use the activity as lifecycle owner, so they stay active for the
        // activity's lifetime rather than the fragment view's. Without an activity, none are
        // registered.
        if (getActivity() != null) {
            // The user case observer re-requests dalvino. The name observer only redraws the
            // names with the current data.
            caseViewModel.getUserCaseLiveData().observe(getActivity(), new Observer<UserCaseBean>() {
                @Override
                public void onChanged(@Nullable UserCaseBean userCaseBean) {
                    //用户信息更新
                    loadUserCase();
                }
            });
            nameViewModel.getNameBeanData().observe(getActivity(), new Observer<NameBean>() {
                @Override
                public void onChanged(@Nullable NameBean name) {
                    //筛选的名字更新
                    updateNames();
                }
            });
        }
    }


    /**
     * Requests dalvino for the current userCase and analyzeGender. The error callback is empty, so
     * after a failure the grids, advice text and dalviNoData keep their previous contents.
     */
    private void loadDalviNo() {
        CoreNameService coreNameService = ServiceLocator.getInstance().getCoreNameService();
        if (coreNameService != null) {
            coreNameService.getDalvino(this, userCase, analyzeGender, new DataCallBack() {
                @Override
                public void error(Object error) {

                }

                @Override
                public void get(Object obj) {
                    if (obj instanceof ApiDalvinoBean) {
                        // Both grids receive the whole response. dalviNoData is set before
                        // updateNames runs, so the tips reflect this response.
                        baziAdapter.setBaZiData((ApiDalvinoBean) obj);
                        dalviNoAdapter.setData((ApiDalvinoBean) obj);
                        ApiDalvinoBean.DataBean data = ((ApiDalvinoBean) obj).getData();
                        dalviNoData = data;
                        // The five texts go into name_tips3 in the order yong, xi, chou, ji, xian,
                        // and the result is rendered as HTML.
                        if (getActivity() != null)
                            adviceView.setText(Html.fromHtml(String.format(getActivity().getResources().getString(R.string.name_tips3),
                                    data.getYongShenText(),
                                    data.getXiShenText(),
                                    data.getChouShenText(),
                                    data.getJiShenText(),
                                    data.getXianShenText())));
                        //更新名字的五行提示
                        updateNames();
                    }

                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_dalvino;
    }

    @Override
    protected void onViewReady() {
        //更新数据
        refreshData();
    }


    /**
     * loadUserCase starts a new request if a case exists. updateNames then draws names at once,
     * with tips only if an earlier response already set dalviNoData.
     */
    protected void refreshData() {
        loadUserCase();
        updateNames();
    }

    @Override
    protected void initView() {
        baziRecycler = (RecyclerView) findView(R.id.rcy_bazipaipang);
        dalviNoRecycler = (RecyclerView) findView(R.id.rcy_dalvino);
        adviceView = (TextView) findView(R.id.tv_advice);
        baziAdapter = new BaZiTableAdapter(getActivity());
        dalviNoAdapter = new DalviNoAdapter(getActivity());
        baziRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        // Both grids use five columns and the same divider decoration.
        baziRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        baziRecycler.setAdapter(baziAdapter);
        dalviNoRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        dalviNoRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        dalviNoRecycler.setAdapter(dalviNoAdapter);
        namesView = (NamesViewVertical) findView(R.id.diy_names);
        goodLuckButton = (Button) findView(R.id.btn_goodluck);
        baziButton = (Button) findView(R.id.btn_bazi);
        masterButton = (Button) findView(R.id.btn_master);
        baziButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取更多八字分析内容
                StatisticsAgent.onEvent(getActivity(), "V100_jieming_tab", "获取更多八字分析内容");
                AnalyticsTracker.getInstance().eventBuilder()
                        .setName("获取八字分析")
                        .page("姓名分析-喜用神")
                        .build()
                        .send();
                // Passes the current userCase, which is still null if no case has been loaded.
                NameMainActivity.start(getActivity(), "bazi", userCase);
            }
        });
        masterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NameWeixinActivity.start(getActivity());
            }
        });
        // The button starts hidden even though its click listener is already attached.
        masterButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, analyzeGender keeps its default false.
        if (getArguments() != null) {
            analyzeGender = getArguments().getBoolean("openAnalyzeGender");
        }
        // Without an activity the view models stay null, so loadUserCase and updateNames do
        // nothing on later calls.
        if (getActivity() != null) {
            caseViewModel = ViewModelProviders.of(getActivity()).get(CaseViewModel.class);
            nameViewModel = ViewModelProviders.of(getActivity()).get(CaseViewModel.class);
            //观察数据变化，更新界面
            observeData();
        }
        //统计事件
        StatisticsAgent.onEvent(getActivity(), "V100_jieming_tab", "喜用神tab");
    }


}
