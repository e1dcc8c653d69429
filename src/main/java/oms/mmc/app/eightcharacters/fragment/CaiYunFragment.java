/*
 * Shows a person's wealth-fortune analysis in two sections. The top section is a week chart plus
 * four texts, and the bottom section holds two texts. Each section is either revealed or covered
 * by its own pay panel. onCreate caches the application context and preferences. onViewCreated
 * then binds the views, locks both sections, unlocks them from the saved example person or the
 * calculator's paid flags, and requests the analysis from the server. Payment results, user
 * changes and the server callback all go through the same show/set-visible helpers and
 * bindCaiYunData. For the example person, scrolling deep enough can show a sample dialog a limited
 * number of times.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import response.HttpResponse;
import app.bazi.fragment.BasePageStatFragment;
import calculator.BaziCalculator;
import app.bazi.pay.BaziOrderBase;
import app.ui.mingpan.FragmentPresenter;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.ShiLiDialog;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.net.BaziRequest;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.tools.WeekCalendarUtils;
import oms.mmc.app.eightcharacters.view.DailyFortuneWeekChartView;
import oms.mmc.numerology.Lunar;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;
import callback.HttpCallback;

public class CaiYunFragment extends BasePageStatFragment<FragmentPresenter>
        implements View.OnClickListener {

    /**
     * Each section pairs a content layout with a pay panel, and both pay-panel buttons start the
     * same purchase as payButton.
     */
    private Button topFuFeiButton;
    private LinearLayout topLayout;
    private LinearLayout topFuFeiLayout;
    private Button bottomFuFeiButton;
    private LinearLayout bottomLayout;
    private LinearLayout bottomFuFeiLayout;

    private DailyFortuneWeekChartView weekChartView;
    private TextView fangWeiText;
    private TextView xianTianText;
    private TextView liuNianText;
    private TextView zhuYiText;
    private TextView xinTaiText;
    private TextView touZiFxText;

    private View topContentView;

    /**
     * Measured height of the scroll content, taken on the first scroll event; -1 means it has not
     * been measured yet.
     */
    private int scrollContentHeight = -1;

    /**
     * Limits the sample dialog to one showing per fragment instance, on top of the persisted cap
     * in preferences.
     */
    private boolean shiLiDialogShown;
    /**
     * Application context set in onCreate; bindViews, the toasts and the scroll check read it, so
     * they rely on onCreate having run first.
     */
    private Context context;
    private SharedPreferences preferences;

    public static CaiYunFragment newInstance(Bundle bundle) {
        CaiYunFragment fragment = new CaiYunFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Button payButton;

    /**
     * The example person gets the scroll listener that drives the sample dialog and never sees the
     * one-click pay button. The top content is inflated from its own layout and swapped into
     * topLayout, replacing any children there. Its chart and text views are therefore looked up in
     * topContentView, not in the fragment root.
     */
    private void bindViews(View view) {
        payButton = view.findViewById(R.id.baZiPersonAnalyzeCaiYunYiJianPay);
        payButton.setOnClickListener(this);
        if (UserTools.isExamplePersonSaved(context)) {
            NestedScrollView nestedScrollView = view.findViewById(R.id.baZiPersonAnalyzeCaiYunNestedScrollView);
            nestedScrollView.setOnScrollChangeListener(this);
            setPayButtonVisible(false);
        }
        topFuFeiButton = view.findViewById(R.id.baZiPersonAnalyzeCaiYunTopFuFeiButton);
        topFuFeiButton.setOnClickListener(this);
        bottomFuFeiButton = view.findViewById(R.id.baZiPersonAnalyzeCaiYunBottomFuFeiButton);
        bottomFuFeiButton.setOnClickListener(this);
        xinTaiText = view.findViewById(R.id.baZiPersonAnalyzeCaiYunXinTai);
        touZiFxText = view.findViewById(R.id.baZiPersonAnalyzeCaiYunTouZiFX);

        topLayout = view.findViewById(R.id.baZiPersonAnalyCaiYunTopLayout);
        topFuFeiLayout = view.findViewById(R.id.baZiPersonAnalyCaiYunTopFuFei);

        bottomLayout = view.findViewById(R.id.baZiPersonAnalyCaiYunBottomLayout);
        bottomFuFeiLayout = view.findViewById(R.id.baZiPersonAnalyzeCaiYunBottomFuFei);

        topContentView = LayoutInflater.from(context).inflate(R.layout.bazi_person_analyze_caiyun_top_content, null);

        if (topLayout != null) {
            topLayout.removeAllViews();
            topLayout.addView(topContentView);
        }

        weekChartView = topContentView.findViewById(R.id.baZiPersonAnalyzeCaiYunSimpleAnimView);
        fangWeiText = topContentView.findViewById(R.id.baZiPersonAnalyzeCaiYunFangWei);
        xianTianText = topContentView.findViewById(R.id.baZiPersonAnalyzeCaiYunXianTian);
        liuNianText = topContentView.findViewById(R.id.baZiPersonAnalyzeCaiYunLiuNian);
        zhuYiText = topContentView.findViewById(R.id.baZiPersonAnalyzeCaiYunZhuYi);
    }

    /**
     * Builds the request from createPersonMap(): gender 1 becomes "male" and any other value
     * "female". The birth time is cut to the hour, so 12 May 1990 08:30 is sent as "1990051208".
     * This method does not check paid state, so callers decide when the data is worth fetching.
     */
    private void requestCaiYunData() {

        PersonMap personMap = createPersonMap();
        String sex = "";
        if (personMap.getGender() == 1) {
            sex = "male";
        } else {
            sex = "female";
        }
        String name = personMap.getName();
        long timeLong = personMap.getDateTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeLong);
        String time = DateFormat.format("yyyyMMddHH", calendar).toString();
        BaziRequest.requestPaipan(name, time, sex, "2021", "CaiYunFenXi", new HttpCallback() {
            @Override
            public void onCacheSuccess(HttpResponse<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // The toast needs getActivity() for the string, so it is skipped once the fragment
                // is detached.
                if (getActivity() != null) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {

                // The callback can arrive after the fragment is detached, in which case nothing is
                // bound; an unparsable response also leaves the views unchanged.
                if (getActivity() == null) {
                    return;
                }
                PaiPanBean paiPanBean = CommonUtils.parsePaiPanBean(response);
                if (paiPanBean == null) {
                    return;
                }
                if (getActivity() != null) {
                    bindCaiYunData(paiPanBean);
                }
            }
        });
    }

    /**
     * Takes the person's birth date, converts it to Lunar and runs getTianGanIndex on its cyclical
     * day. It feeds that index to WeekCalendarUtils.computeWeekRelations and shifts each result up
     * by one before the chart gets it, so a relation of 0 is plotted as 1.
     */
    private void updateWeekChart() {
        PersonMap personMap = createPersonMap();
        long dateTimeInMs = personMap.getCalendar().getTimeInMillis();
        Lunar lunar = UserTools.toLunar(dateTimeInMs);
        int cyclicalDay = lunar.getCyclicalDay();

        int dayityGanIndex = Lunar.getTianGanIndex(cyclicalDay);
        int[] weekRelations = WeekCalendarUtils.computeWeekRelations(dayityGanIndex);
        List<Integer> relationsList = new ArrayList<>();
        for (int relation : weekRelations) {
            relationsList.add(relation + 1);
        }
        weekChartView.setupData(relationsList);
    }

    /**
     * A null bean or a missing cai_yun_fen_xi leaves every view as it was. For cai_fu_fen_xi and
     * tou_zi_fang_xiang only the first list entry is shown. An empty list, an empty first entry or
     * an unbound view keeps the earlier text.
     */
    private void bindCaiYunData(PaiPanBean paiPanBean) {
        if (paiPanBean != null) {
            PaiPanBean.CaiYunFenXiBean caiYunFenXi = paiPanBean.getCai_yun_fen_xi();
            if (caiYunFenXi == null) {
                return;
            }
            fangWeiText.setText(caiYunFenXi.getCai_wei());
            xianTianText.setText(caiYunFenXi.getXian_tian_cai_yun());
            liuNianText.setText(caiYunFenXi.getZong_ti());
            zhuYiText.setText(caiYunFenXi.getZhu_yi_shi_xiang());

            List<String> caiFuFenXi = caiYunFenXi.getCai_fu_fen_xi();
            if (caiFuFenXi != null && caiFuFenXi.size() > 0) {
                String xinTai = caiFuFenXi.get(0);
                if (xinTaiText != null && !TextUtils.isEmpty(xinTai)) {
                    xinTaiText.setText(xinTai);
                }
            }

            List<String> touZiFxList = caiYunFenXi.getTou_zi_fang_xiang();
            if (touZiFxList != null && touZiFxList.size() > 0) {
                String touZiFx = touZiFxList.get(0);
                if (touZiFxText != null && !TextUtils.isEmpty(touZiFx)) {
                    touZiFxText.setText(touZiFx);
                }
            }
        }
    }

    /**
     * Passing false reveals the bottom content and hides its pay panel.
     */
    private void showBottomLayout() {
        setBottomLayoutVisible(false);
    }

    /**
     * The flag means "show the pay panel": true hides bottomLayout and shows bottomFuFeiLayout,
     * false does the reverse. bottomFuFeiLayout is only touched when bottomLayout was found.
     */
    private void setBottomLayoutVisible(boolean visible) {
        if (bottomLayout == null) {
            return;
        }

        bottomLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        bottomFuFeiLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * payButton is assigned in bindViews, so this must not run before it.
     */
    private void setPayButtonVisible(boolean visible) {
        payButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Every unlock of the top section also recomputes the week chart from the birth date, so the
     * chart is filled before any server data arrives.
     */
    private void showTopLayout() {
        setTopLayoutVisible(false);
        updateWeekChart();
    }

    /**
     * Same meaning as the bottom helper: true locks the top section behind topFuFeiLayout.
     */
    private void setTopLayoutVisible(boolean visible) {
        if (topLayout == null) {
            return;
        }

        topLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        topFuFeiLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 统计fragment的显示隐藏，主要是用于统计页面点击量的
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 友盟统计
            MobclickAgent.onEvent(getContext(), "tab_gerenfenxi_caiyun_click", "财运分析点击数");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both sections start locked, and the example person then gets everything unlocked.
        // Otherwise the three paid flags are checked independently, so overlapping flags just
        // unlock a section twice. The data request is sent in both branches, even when nothing has
        // been paid.
        bindViews(view);
        setTopLayoutVisible(true);
        setBottomLayoutVisible(true);
        if (UserTools.isExamplePersonSaved(context)) {
            setPayButtonVisible(false);
            showTopLayout();
            showBottomLayout();
            requestCaiYunData();
        } else {
            BaziCalculator calculator = getBaziCalculator();
            if (calculator.isAllPaid()) {
                setPayButtonVisible(false);
                showTopLayout();
                showBottomLayout();
            }
            if (calculator.isFenXiPaid()) {
                setPayButtonVisible(false);
                showTopLayout();
            }
            if (calculator.isLiCaiPaid()) {
                setPayButtonVisible(false);
                showBottomLayout();
            }
            requestCaiYunData();
        }
    }

    @Override
    public String getPageName() {
        // The stat base class receives the fully qualified class name as the page name.
        return CaiYunFragment.class.getName();
    }

    /**
     * Unlike onViewCreated, this else-if chain picks exactly one state and explicitly re-locks the
     * other section. It can therefore hide content that was visible for the previous user. Data is
     * only requested when at least one section ends up unlocked.
     */
    public void refreshLayout() {
        BaziCalculator calculator = getBaziCalculator();
        if (UserTools.isExamplePersonSaved(context) || (calculator.isAllPaid())) {
            showTopLayout();
            showBottomLayout();
            setPayButtonVisible(false);
            requestCaiYunData();
        } else if (calculator.isFenXiPaid()) {
            showTopLayout();
            setBottomLayoutVisible(true);
            setPayButtonVisible(false);
            requestCaiYunData();
        } else if (calculator.isLiCaiPaid()) {
            showBottomLayout();
            setTopLayoutVisible(true);
            setPayButtonVisible(false);
            requestCaiYunData();
        } else {
            setTopLayoutVisible(true);
            setBottomLayoutVisible(true);
            setPayButtonVisible(true);
        }
    }

    @NonNull
    @Override
    protected FragmentPresenter createViewBinding() {
        return FragmentPresenter.create(getLayoutInflater());
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while detached or when the inherited userCache is null.
        if (getActivity() == null) {
            return;
        }
        if (userCache == null) {
            return;
        }
        PersonMap personMap = createPersonMap();
        // All three buttons start the same buyCaiyun purchase for the current person and differ
        // only in the analytics event. Registering this fragment as pay listener first routes the
        // result to onPaySuccess or onPayCancel here.
        if (v == topFuFeiButton) {
            userCache.setPayListener(this);
            userCache.buyCaiyun(personMap);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_caiyun_fenxi_click", "财运分析");
        } else if (v == bottomFuFeiButton) {
            userCache.setPayListener(this);
            userCache.buyCaiyun(personMap);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_caiyun_licai_click", "理财投资");
        } else if (v == payButton) {
            userCache.setPayListener(this);
            userCache.buyCaiyun(personMap);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_caiyun_yijian_click", "一键全部查看");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default preferences hold the counter that caps the sample dialog.
        context = getContext().getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public void onPayCancel() {
        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPaySuccess(String orderPathNo) {
        super.onPaySuccess(orderPathNo);
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        // orderPathNo is dereferenced, so it must be non-null. It is matched against the first row
        // of BaziOrderBase.serviceGroups: index 1 unlocks the top, index 2 the bottom and index 0
        // both. Any other value only hides the pay button. The data is refetched after every
        // success so newly unlocked views get filled.
        setPayButtonVisible(false);
        if (orderPathNo.equals(BaziOrderBase.serviceGroups[0][1])) {
            showTopLayout();
        } else if (orderPathNo.equals(BaziOrderBase.serviceGroups[0][2])) {
            showBottomLayout();
        } else if (orderPathNo.equals(BaziOrderBase.serviceGroups[0][0])) {
            showTopLayout();
            showBottomLayout();
        }
        requestCaiYunData();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The first child is the whole scroll content; it is measured once, so later height
        // changes are not picked up.
        if (scrollContentHeight == -1) {
            scrollContentHeight = v.getChildAt(0).getMeasuredHeight();
        }
        // The threshold is the content height divided by 2.5, so content 5000 px tall triggers the
        // dialog once scrollY passes 2000.
        if ((scrollY > (scrollContentHeight / 2.5))
                && !shiLiDialogShown
                && UserTools.isExamplePersonSaved(context)) {
            List<PersonMap> allPerson = UserRepository.getPersons(context);
            // The dialog is only offered when at most one person is stored.
            if (allPerson.size() > 1) {
                return;
            }
            // The persisted count caps the dialog at two showings across fragment instances. These
            // early returns leave shiLiDialogShown false, so the checks run again on every later
            // scroll event past the threshold.
            int showTimes = preferences.getInt("shili_dialog_show_times", 0);
            if (showTimes >= 2) {
                return;
            }
            new ShiLiDialog(getActivity()).show();
            // The pre-increment stores the new count, for example 0 becomes 1 after the first
            // showing.
            preferences.edit().putInt("shili_dialog_show_times", ++showTimes).apply();
            shiLiDialogShown = true;
        }
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        // A user change recomputes which sections are unlocked for the new person.
        refreshLayout();
    }
}
