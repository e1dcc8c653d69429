/*
 * Shows two paid chart sections, a per-pillar detail and a life-stage set. Each section is fetched
 * with BaziRequest; the response's "data" field is decrypted with AesDecryptor, parsed by Gson
 * into a bean and written into text views. Content is loaded only when an example person is saved
 * or service [5][0] is paid; otherwise refreshData shows the lock layout, and a successful payment
 * triggers a reload. onCreate must set context and prefs before initView binds views, and views
 * must be bound before loadData, because the callbacks write straight into the bound fields. A
 * scroll listener shows ShiLiDialog at most twice overall, counted in preferences.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import app.bazi.fragment.BaseBaziFragment;
import app.api.AesDecryptor;
import callback.HttpCallback;
import response.HttpResponse;
import app.ui.mingpan.ShiShenDetailBinding;
import oms.mmc.app.eightcharacters.dialog.ShiLiDialog;
import oms.mmc.app.eightcharacters.entity.bean.DiShiMimiBean;
import oms.mmc.app.eightcharacters.entity.bean.ShiShenBean;
import oms.mmc.app.eightcharacters.net.BaziRequest;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiShenDetailFragment extends BaseBaziFragment<ShiShenDetailBinding> implements View.OnClickListener {
    /**
     * Non-null once initView has run, and used as the "view exists" test in markPendingLoad and
     * onUpdataUser.
     */
    private View rootView;
    private Button payButton;
    private TextView nianZhuText, yueZhuText, riZhuText, shiZhuText, youNianShiQiText, qingNianShiQiText, zhongNianShiQiText, wanNianShiQiText, kaiYunJiSeText, meiYunXiongSeText;
    private LinearLayout contentLayout, lockLayout;
    private NestedScrollView scrollView;
    private SharedPreferences prefs;
    /**
     * bound makes bindViews run once, so calling initView again through refreshData does not
     * re-register listeners.
     */
    private boolean isVip, dialogShown, bound = false, pendingLoad = false;
    private Context context;
    private PersonMap person;
    /**
     * -1 means not measured yet. onScrollChange fills it in on the first scroll event.
     */
    private int scrollThreshold = -1;

    /**
     * Uses the device's default time zone and a 24-hour hour field, giving ten digits: year,
     * month, day, hour.
     */
    private static String formatDateTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return DateFormat.format("yyyyMMddHH", calendar).toString();
    }

    public static ShiShenDetailFragment newInstance(Bundle bundle) {
        ShiShenDetailFragment fragment = new ShiShenDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only gender 1 maps to "male"; every other value, including unknown ones, maps to "female".
     */
    private String genderString(PersonMap person) {
        return person.getGender() == 1 ? "male" : "female";
    }

    /**
     * Only flags a pending load once the view exists, so calls made before initView do nothing.
     */
    private void markPendingLoad() {
        if (rootView != null) pendingLoad = true;
    }

    /**
     * The person is rebuilt on every call, so a changed user is picked up. Both requests are
     * asynchronous, and the content layout is unlocked at once, before either response arrives.
     */
    private void loadData() {
        isVip = UserTools.isExamplePersonSaved(getActivity());
        person = createPersonMap();
        loadShiShenData();
        loadDiShiMiMiData();
        setLockState(false);
    }

    /**
     * The scroll listener is registered only if an example person is saved when this first runs.
     * Since bound stops reruns, a later change does not add it.
     */
    private void bindViews() {
        if (bound) return;
        ShiShenDetailBinding viewBinding = this.viewBinding;

        scrollView = viewBinding.scrollView;
        contentLayout = viewBinding.contentLayout;
        lockLayout = viewBinding.lockLayout;

        nianZhuText = viewBinding.shiShenLayout.nianZhuText;
        yueZhuText = viewBinding.shiShenLayout.yueZhuText;
        riZhuText = viewBinding.shiShenLayout.riZhuText;
        shiZhuText = viewBinding.shiShenLayout.shiZhuText;

        youNianShiQiText = viewBinding.diShiLayout.youNianShiQiText;
        zhongNianShiQiText = viewBinding.diShiLayout.zhongNianShiQiText;
        qingNianShiQiText = viewBinding.diShiLayout.qingNianShiQiText;
        wanNianShiQiText = viewBinding.diShiLayout.wanNianShiQiText;
        kaiYunJiSeText = viewBinding.diShiLayout.kaiYunJiSeText;
        meiYunXiongSeText = viewBinding.diShiLayout.meiYunXiongSeText;

        payButton = viewBinding.payLayout.payButton;
        payButton.setOnClickListener(this);

        if (UserTools.isExamplePersonSaved(context)) {
            scrollView.setOnScrollChangeListener(this);
        }
        bound = true;
    }

    private void loadShiShenData() {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onCacheSuccess(HttpResponse<String> t) {
                // A cached response is handled like a fresh one, so the views may be filled twice:
                // first from cache, then from the network.
                super.onCacheSuccess(t);
                onSuccess(t);
            }

            @Override
            public void onError(HttpResponse<String> t) {
                super.onError(t);
            }

            @Override
            public void onSuccess(HttpResponse<String> t) {
                // A detached fragment, a null response or an empty body leaves the views
                // unchanged.
                if (getActivity() == null) {
                    return;
                }
                if (t == null) {
                    return;
                }
                if (t.body() == null) {
                    return;
                }
                Gson gson = new Gson();
                String backTemple = t.body();
                JSONObject jsonObject2 = null;
                try {
                    jsonObject2 = new JSONObject(backTemple);
                    String data = jsonObject2.getString("data");
                    data = AesDecryptor.decrypt(data, "abcdefghijklmnop", "abcdefghijklmnop");
                    ShiShenBean shiShenBean = gson.fromJson(data, ShiShenBean.class);
                    // Each pillar's list of fragments is joined and rendered as HTML. An empty
                    // list gives empty text.
                    StringBuffer nianZhu = new StringBuffer();
                    for (int i = 0; i < shiShenBean.getShi_shen_xiang_jie().getNian_zhu().size(); i++) {
                        nianZhu.append(shiShenBean.getShi_shen_xiang_jie().getNian_zhu().get(i));
                    }
                    nianZhuText.setText(Html.fromHtml(nianZhu.toString()));
                    StringBuffer yueZhu = new StringBuffer();
                    for (int i = 0; i < shiShenBean.getShi_shen_xiang_jie().getYue_zhu().size(); i++) {
                        yueZhu.append(shiShenBean.getShi_shen_xiang_jie().getYue_zhu().get(i));
                    }
                    yueZhuText.setText(Html.fromHtml(yueZhu.toString()));

                    StringBuffer riZhu = new StringBuffer();
                    for (int i = 0; i < shiShenBean.getShi_shen_xiang_jie().getRi_zhu().size(); i++) {
                        riZhu.append(shiShenBean.getShi_shen_xiang_jie().getRi_zhu().get(i));
                    }
                    riZhuText.setText(Html.fromHtml(riZhu.toString()));

                    StringBuffer shiZhu = new StringBuffer();
                    for (int i = 0; i < shiShenBean.getShi_shen_xiang_jie().getShi_zhu().size(); i++) {
                        shiZhu.append(shiShenBean.getShi_shen_xiang_jie().getShi_zhu().get(i));
                    }
                    shiZhuText.setText(Html.fromHtml(shiZhu.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // The last two string arguments pick the section. The other section uses the same name,
        // time and gender but "DiShiMiMi".
        BaziRequest.requestPaipan(person.getName(), formatDateTime(person.getDateTime()), genderString(person), "2021", "ShiShenXiangJie", httpCallback);
    }

    private void loadDiShiMiMiData() {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onCacheSuccess(HttpResponse<String> t) {
                super.onCacheSuccess(t);
                onSuccess(t);
            }

            @Override
            public void onError(HttpResponse<String> t) {
                super.onError(t);
            }

            @Override
            public void onSuccess(HttpResponse<String> t) {
                if (getActivity() == null) {
                    return;
                }
                if (t == null) {
                    return;
                }
                if (t.body() == null) {
                    return;
                }
                Gson gson = new Gson();
                String backTemple = t.body();
                JSONObject jsonObject2 = null;
                try {
                    jsonObject2 = new JSONObject(backTemple);
                    String data = jsonObject2.getString("data");
                    data = AesDecryptor.decrypt(data, "abcdefghijklmnop", "abcdefghijklmnop");
                    DiShiMimiBean diShiMimiBean = gson.fromJson(data, DiShiMimiBean.class);
                    // Any failure in decoding, parsing or reading the bean lands in the catch
                    // below, which leaves the views as they were.
                    youNianShiQiText.setText(diShiMimiBean.getDi_shi_mi_mi().getYou_nian_shi_qi());
                    qingNianShiQiText.setText(diShiMimiBean.getDi_shi_mi_mi().getQing_nian_shi_qi());
                    zhongNianShiQiText.setText(diShiMimiBean.getDi_shi_mi_mi().getZhong_nian_shi_qi());
                    wanNianShiQiText.setText(diShiMimiBean.getDi_shi_mi_mi().getWan_nian_shi_qi());
                    kaiYunJiSeText.setText(diShiMimiBean.getDi_shi_mi_mi().getKai_yun_ji_se());
                    meiYunXiongSeText.setText(diShiMimiBean.getDi_shi_mi_mi().getMei_yun_xiong_se());
                } catch (Exception e) {
                    new StringBuilder().append("错误原因：").append(e.getMessage());
                }

            }
        };
        BaziRequest.requestPaipan(person.getName(), formatDateTime(person.getDateTime()), genderString(person), "2021", "DiShiMiMi", httpCallback);
    }

    /**
     * Exactly one of the content and lock layouts is visible after each call.
     */
    private void setLockState(boolean locked) {
        contentLayout.setVisibility(locked ? View.GONE : View.VISIBLE);
        lockLayout.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        // Every time the page becomes visible, a click event is logged, not only the first time.
        if (visible) {
            if (!pendingLoad) markPendingLoad();
            MobclickAgent.onEvent(getContext(), "grrentab_grfxlj", "十神详解点击数");
        }
    }

    @Override
    protected void initView() {
        rootView = viewBinding.getRoot();
        bindViews();
        if (UserTools.isExamplePersonSaved(context)) {
            loadData();
        } else if (getBaziCalculator().isPaid(app.bazi.pay.BaziOrderBase.serviceGroups[5][0])) {
            loadData();
        }
    }

    /**
     * initView may already call loadData. When the same condition holds here, the data is
     * requested again; otherwise the lock layout is shown.
     */
    public void refreshData() {
        initView();
        isVip = UserTools.isExamplePersonSaved(getActivity());
        if (getBaziCalculator().isPaid(app.bazi.pay.BaziOrderBase.serviceGroups[5][0]) || UserTools.isExamplePersonSaved(context)) {
            loadData();
        } else {
            setLockState(true);
        }
    }

    @NotNull
    @Override
    protected ShiShenDetailBinding createViewBinding() {
        return ShiShenDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Uses a fresh person map. The result comes back through onPaySuccess, onPayCancel or
        // onPayFailture.
        if (v == payButton) {
            userCache.buyShishen(createPersonMap());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept so toasts and preference reads do not hold the activity.
        context = getContext().getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayFailture() {
    }

    @Override
    public void onPaySuccess(String orderId) {
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        // Reloading also unlocks the content, since loadData always ends with setLockState(false).
        loadData();
    }

    // Shows the sample dialog, at most twice, once the user scrolls past 40% of the content.
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollThreshold == -1) {
            // The first child's measured height is cached once, so later growth in content does
            // not move the trigger. For example, a height of 2000 puts the trigger at scrollY
            // above 800.
            scrollThreshold = v.getChildAt(0).getMeasuredHeight();
        }

        if (scrollY > scrollThreshold / 2.5 && !dialogShown && UserTools.isExamplePersonSaved(context)) {
            // No dialog is shown once more than one person is saved.
            if (UserRepository.getPersons(context).size() > 1) {
                return;
            }
            // The persisted counter limits the dialog across all instances, while dialogShown
            // stops repeats within this one.
            int dialogShowTimes = prefs.getInt("shili_dialog_show_times", 0);
            if (dialogShowTimes >= 2) {
                return;
            }
            new ShiLiDialog(getActivity()).show();
            dialogShowTimes++;
            prefs.edit().putInt("shili_dialog_show_times", dialogShowTimes).apply();
            dialogShown = true;
        }
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        // Refreshes only when the view exists, because refreshData touches the bound layouts.
        if (rootView != null) refreshData();
    }
}
