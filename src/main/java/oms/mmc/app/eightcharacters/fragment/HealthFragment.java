/*
 * Shows a paid health-and-wellness reading for the current person and, until it is unlocked, a pay
 * panel instead. After the view is created, loadContent runs when an example person is saved on
 * first setup or the calculator grants access; it binds the views, requests the reading over the
 * network and swaps the pay panel for the content. A successful payment or a change of user runs
 * the load again. For an example person, scrolling far enough down can open a one-off prompt
 * dialog, capped by a counter kept in shared preferences.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import app.bazi.fragment.BasePageStatFragment;
import databinding.MingpanBinding;
import calculator.BaziCalculator;
import response.HttpResponse;
import callback.HttpCallback;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.ShiLiDialog;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.net.BaziRequest;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.HealthUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

public class HealthFragment extends BasePageStatFragment<MingpanBinding> implements View.OnClickListener {

    private Context context;
    private View rootView;

    /**
     * Set to true by initView; onViewCreated uses it so the example-person branch applies only
     * before the views have been bound.
     */
    private boolean initialized = false;
    private LinearLayout contentLayout;
    private LinearLayout payLayout;

    private TextView keepText;
    private TextView fangWeiText;
    private TextView yiHuanText;
    private TextView yiHuaText;
    private TextView wuXingText;
    private TextView goldText;
    private TextView woodText;
    private TextView waterText;
    private TextView fireText;
    private TextView earthText;

    /**
     * Default shared preferences, opened in onCreate; they hold the count of times the scroll
     * dialog has been shown.
     */
    private SharedPreferences preferences;
    /**
     * Per-instance flag, so the scroll dialog opens at most once for each fragment instance,
     * however often the scroll passes the threshold.
     */
    private boolean dialogShown;
    /**
     * -1 means "not yet measured"; onScrollChange replaces it with the scroll child's measured
     * height on its first call.
     */
    private int scrollHeight = -1;

    @NonNull
    @Override
    protected MingpanBinding createViewBinding() {
        return MingpanBinding.inflate(getLayoutInflater());
    }


    public static HealthFragment newInstance(Bundle args) {
        HealthFragment fragment = new HealthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        rootView = viewBinding.getRoot();
        contentLayout = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangContent);
        payLayout = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangFuFei);

        keepText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangKeep);
        fangWeiText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangFangWei);
        yiHuanText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangYiHuan);
        yiHuaText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangYiHua);
        wuXingText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangWuXing);

        goldText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangJin);
        woodText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangMu);
        waterText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangShui);
        fireText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangHuo);
        earthText = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangTu);

        Button payButton = rootView.findViewById(R.id.baZiPersonAnalyzeJianKangFuFeiButton);
        payButton.setOnClickListener(this);
        initialized = true;
    }

    /**
     * Only the pay button is registered with this listener. The purchase starts only when
     * userCache exists, but the analytics event is logged on every tap.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.baZiPersonAnalyzeJianKangFuFeiButton) {
            if (userCache != null) {
                userCache.buyJiankang(createPersonMap());
            }
            MobclickAgent.onEvent(context, "tab_gerenfenxi_jiankang_jiankang_click", "个人分析_健康养生");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives this fragment, so it stays usable in toasts and
        // preference reads after the fragment detaches.
        context = requireContext().getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = viewBinding.getRoot();
        // On first setup with an example person saved, content is loaded without checking access.
        // Otherwise it loads only when the calculator reports access, and when it does not,
        // whatever visibility the layout sets by default stays in place.
        if (!initialized && UserTools.isExamplePersonSaved(context)) {
            loadContent();
        } else {
            BaziCalculator baziCalculator = getBaziCalculator();
            if (baziCalculator.hasAccess()) {
                loadContent();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 重新加载内容显示
     */
    public void reloadContent() {
        // Views are rebound first because showContent and the network callback write into the
        // fields that initView sets.
        initView();
        BaziCalculator baziCalculator = getBaziCalculator();
        if (UserTools.isExamplePersonSaved(context) || baziCalculator.hasAccess()) {
            requestHealthData();
            showContent(true);
        } else {
            showContent(false);
        }
    }

    /**
     * Loads unconditionally; callers decide access beforehand. The scroll listener is attached
     * only for an example person, so onScrollChange never fires for other users.
     */
    private void loadContent() {
        if (UserTools.isExamplePersonSaved(context)) {
            NestedScrollView scrollView =
                    rootView.findViewById(R.id.baZiPersonAnalyzeJianKangNestedScrollView);
            scrollView.setOnScrollChangeListener(this);
        }
        initView();
        requestHealthData();
        showContent(true);
    }

    @Override
    public void onPayFailture() {
    }

    @Override
    public void onPaySuccess(String orderID) {
        // Calls loadContent directly, with no access check, so the freshly paid content is fetched
        // and the pay panel is hidden.
        super.onPaySuccess(orderID);
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        loadContent();
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if (visible) {
            MobclickAgent.onEvent(requireContext(), "tab_gerenfenxi_jiankang_click", "健康养生点击数");
        }
    }


    @Override
    public String getPageName() {
        return HealthFragment.class.getName();
    }

    /**
     * 获取健康养生数据
     */
    private void requestHealthData() {
        // Builds the request from the current person. A gender of 1 is sent as "male" and any
        // other value as "female". The birth instant becomes a yyyyMMddHH string: 1990-05-17 at
        // 08:30 local time gives "1990051708".
        PersonMap personMap = createPersonMap();
        String sex = personMap.getGender() == 1 ? "male" : "female";
        String name = personMap.getName();
        long solarTime = personMap.getDateTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(solarTime);
        String time = DateFormat.format("yyyyMMddHH", calendar).toString();
        String year = "2021";
        String zhaiyaoType = "JianKangYangSheng";
        BaziRequest.requestPaipan(name, time, sex, year, zhaiyaoType, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                PaiPanBean bean = CommonUtils.parsePaiPanBean(response);
                // A response that fails to parse is dropped silently, with no toast.
                if (bean == null) return;
                // The callback can arrive after the fragment has detached, so views are touched
                // only while an activity is attached.
                if (getActivity() != null) {
                    showHealthData(bean);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                if (getActivity() != null) {
                    Toast.makeText(requireContext(),
                            getActivity().getString(R.string.data_error),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCacheSuccess(HttpResponse<String> response) {
                super.onCacheSuccess(response);
                // A cached response is rendered through the same path as a fresh one, so cached
                // data fills the screen the same way.
                onSuccess(response);
            }
        });
    }

    /**
     * Puts the normal top icon on all five element labels. setBounds is needed because
     * setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for a drawable with
     * empty bounds.
     */
    private void setElementIcons() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.eightcharacters_gold_normal);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        goldText.setCompoundDrawables(null, drawable1, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.eightcharacters_wood_normal);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        woodText.setCompoundDrawables(null, drawable2, null, null);
        Drawable drawable3 = getResources().getDrawable(R.drawable.eightcharacters_water_normal);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        waterText.setCompoundDrawables(null, drawable3, null, null);
        Drawable drawable4 = getResources().getDrawable(R.drawable.eightcharacters_fire_normal);
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        fireText.setCompoundDrawables(null, drawable4, null, null);
        Drawable drawable5 = getResources().getDrawable(R.drawable.eightcharacters_earth_normal);
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
        earthText.setCompoundDrawables(null, drawable5, null, null);
    }

    private void showHealthData(PaiPanBean paiPanBean) {
        // Any exception while filling the fields, such as a missing health section in the parsed
        // bean, ends in the data-error toast instead of a crash. The fields set before the
        // exception keep their new text.
        try {
            wuXingText.setText(paiPanBean.getJian_kang_yang_sheng().getZhai_yao());
            yiHuanText.setText(paiPanBean.getJian_kang_yang_sheng().getYi_huan_ji_bing());
            yiHuaText.setText(paiPanBean.getJian_kang_yang_sheng().getYi_fa_zheng_zhuang());
            keepText.setText(HealthUtils.formatKeepText(
                    paiPanBean.getJian_kang_yang_sheng().getBao_chi_jian_kang()));
            fangWeiText.setText(paiPanBean.getJian_kang_yang_sheng().getSheng_huo_qi_ju());
            setPressedElementIcon(paiPanBean.getJian_kang_yang_sheng().getRi_gan());
        } catch (Exception e) {
            Toast.makeText(getActivity(),
                    getActivity().getResources().getString(R.string.data_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据日干设置按钮顶部的五行图片
     *
     * @param riGan 日干
     */
    private void setPressedElementIcon(String riGan) {
        // Every icon is reset to normal first, so at most one label shows the pressed icon. A day
        // stem that matches none of the five characters leaves all five normal. A null riGan
        // throws at equals, and the catch in showHealthData turns that into the error toast.
        setElementIcons();

        if (riGan.equals("金")) {
            Drawable drawable1 =
                    getActivity().getResources().getDrawable(R.drawable.eightcharacters_gold_pressed);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            goldText.setCompoundDrawables(null, drawable1, null, null);
        } else if (riGan.equals("木")) {
            Drawable drawable1 =
                    getActivity().getResources().getDrawable(R.drawable.eightcharacters_wood_pressed);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            woodText.setCompoundDrawables(null, drawable1, null, null);
        } else if (riGan.equals("水")) {
            Drawable drawable1 =
                    getActivity().getResources().getDrawable(R.drawable.eightcharacters_water_pressed);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            waterText.setCompoundDrawables(null, drawable1, null, null);
        } else if (riGan.equals("火")) {
            Drawable drawable1 =
                    getActivity().getResources().getDrawable(R.drawable.eightcharacters_fire_pressed);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            fireText.setCompoundDrawables(null, drawable1, null, null);
        } else if (riGan.equals("土")) {
            Drawable drawable1 =
                    getActivity().getResources().getDrawable(R.drawable.eightcharacters_earth_pressed);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            earthText.setCompoundDrawables(null, drawable1, null, null);
        }
    }

    /**
     * Exactly one of the two panels is visible at a time: true shows the content and hides the pay
     * panel, and false does the reverse.
     */
    private void showContent(boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        payLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The height is measured once and then cached, so the threshold does not move after the
        // content grows.
        if (scrollHeight == -1) {
            scrollHeight = v.getChildAt(0).getMeasuredHeight();
        }
        // The dialog fires past 40% of the content height: a 1000px child gives a threshold of
        // 400px.
        if (scrollY > scrollHeight / 2.5) {
            if (!dialogShown && UserTools.isExamplePersonSaved(context)) {
                // The checks run in order: the dialog is skipped when more than one person is
                // stored, or when it has already been shown twice across sessions. The stored
                // count rises by one and the per-instance flag is set only when the dialog is
                // actually shown.
                if (UserRepository.getPersons(context).size() > 1) return;
                int times = preferences.getInt("shili_dialog_show_times", 0);
                if (times >= 2) return;
                new ShiLiDialog(getActivity()).show();
                preferences.edit().putInt("shili_dialog_show_times", times + 1).apply();
                dialogShown = true;
            }
        }
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        reloadContent();
    }
}
