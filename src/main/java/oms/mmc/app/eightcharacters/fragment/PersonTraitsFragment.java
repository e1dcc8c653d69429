/*
 * Shows a personality analysis page for the current person, filled from a remote chart request,
 * with one section gated behind a rewarded video unless the example person is saved. onViewCreated
 * runs a fixed order: bindViews looks up the views, setupRewardVideo creates the video callback,
 * setupAds sets ad visibility, resetRewardState locks the gated section, and requestCharacterData
 * fetches data that bindCharacterData writes into the text views. Earning a reward sets the
 * rewarded flag and re-runs updateVisibility, which swaps the gated section with its unlock
 * prompt. A scroll handler may show a dialog for the example person, sharing its stored show count
 * with PersonCareerFragment through the same preference key.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import app.bazi.fragment.BasePageStatFragment;
import databinding.FragmentPersonTraitsBinding;
import kotlin.Unit;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.ShiLiDialog;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.manager.SubscribeManager;
import oms.mmc.app.eightcharacters.net.BaziRequest;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.TextTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.gmad.adview.card.NativeAdView;
import oms.mmc.gmad.base.BaseAdInfo;
import oms.mmc.gmad.base.BaseAdView;
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

/**
 * 命盘分析-性格分析
 */
public class PersonTraitsFragment extends BasePageStatFragment<FragmentPersonTraitsBinding> implements View.OnClickListener {

    private LinearLayout yinXiangLayout;
    private LinearLayout haoPingLayout;
    private TextView characterTraitsText;
    private TextView zsTitleText;
    private TextView zsText;
    private TextView zsBxText;
    private TextView zsJyText;

    private TextView yxTitleText;
    private TextView yxText;
    private TextView yxBxText;
    private TextView yxJyText;

    private TextView ysText;
    private TextView ysJyText;


    private NativeAdView nativeAdView1;
    private NativeAdView nativeAdView2;
    private boolean dialogShown;
    /**
     * Same key string PersonCareerFragment uses, so both pages draw on one shared limit of two
     * dialog shows.
     */
    private static final String SHOW_TIMES_KEY = "shili_dialog_show_times";

    /**
     * Stays null when no activity was attached during setupRewardVideo; onClick checks for that.
     */
    private GoogleInterstitialVideoLifeCallback rewardVideoCallback;

    private SharedPreferences preferences;

    /**
     * Only the reward callback sets this to true; resetRewardState clears it on each view creation
     * and user change, so a reward unlocks the section for the current person only.
     */
    private boolean rewarded = false;
    /**
     * Non-null once bindViews has run; onUpdataUser uses it to tell whether views exist before
     * requesting data.
     */
    private View rootView;
    private int scrollThreshold = -1;
    private Context context;

    public static PersonTraitsFragment newInstance(Bundle args) {
        PersonTraitsFragment fragment = new PersonTraitsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds no behaviour beyond the base listener; one instance is shared by both native ad views.
     */
    class NativeAdListener2 extends BaseAdView.AdViewListener {
        @Override
        public void onAdClicked(BaseAdInfo adInfo) {
            super.onAdClicked(adInfo);
        }
    }

    private void setupAds() {
        NativeAdListener2 adListener = new NativeAdListener2();

        nativeAdView1.setOnAdViewListener(adListener);
        nativeAdView2.setOnAdViewListener(adListener);

        // Both ad views are hidden together when the subscription manager reports ads removed, and
        // both shown otherwise.
        if (SubscribeManager.Companion.getInstance().isAdRemoved()) {
            nativeAdView1.setVisibility(View.GONE);
            nativeAdView2.setVisibility(View.GONE);
        } else {
            nativeAdView1.setVisibility(View.VISIBLE);
            nativeAdView2.setVisibility(View.VISIBLE);
        }
    }

    // 奖励视频
    private void setupRewardVideo() {
        if (getActivity() == null) return;

        rewardVideoCallback = new GoogleInterstitialVideoLifeCallback(getActivity(), "ca-app-pub-0000000000000000/0000000000");
        // onRewardEarned runs when the user earns the reward from the video started in onClick.
        rewardVideoCallback.setGetRewardCallback(this::onRewardEarned);
    }
    private void bindViews(View view) {
        rootView = view;
        nativeAdView1 = (NativeAdView) view.findViewById(R.id.vNativeAdView1);
        nativeAdView2 = (NativeAdView) view.findViewById(R.id.vNativeAdView2);
        characterTraitsText = (TextView) view.findViewById(R.id.baZiXingGeFenXiTeZheng);
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.baZiPersonAnalyzeXingGeFenXiNestedScrollView);
        // Unlike the career page, the scroll listener is attached for every person; onScrollChange
        // itself checks for the example person.
        nestedScrollView.setOnScrollChangeListener(this);
        zsTitleText = (TextView) view.findViewById(R.id.baZiXingGeFenXiZSUTitle);
        zsText = (TextView) view.findViewById(R.id.baZiXingGeFenXiZSU);
        zsBxText = (TextView) view.findViewById(R.id.baZiXingGeFenXiZSBX);
        zsJyText = (TextView) view.findViewById(R.id.baZiXingGeFenXiZSJY);

        yxTitleText = (TextView) view.findViewById(R.id.baZiXingGeFenXiYXTitle);
        yxText = (TextView) view.findViewById(R.id.baZiXingGeFenXiYX);
        yxBxText = (TextView) view.findViewById(R.id.baZiXingGeFenXiYXBX);
        yxJyText = (TextView) view.findViewById(R.id.baZiXingGeFenXiYXJY);

        ysText = (TextView) view.findViewById(R.id.baZiXingGeFenXiYS);
        ysJyText = (TextView) view.findViewById(R.id.baZiXingGeFenXiYSJY);
        yinXiangLayout = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyzeXingGeFenXiYinXiang);
        haoPingLayout = (LinearLayout) view.findViewById(R.id.baZiPersonAnalyzeXingGeFenXiHaoPingView);
        View haoPingButton = view.findViewById(R.id.baZiPersonAnalyzeXingGeFenXiHaoPing);
        haoPingButton.setOnClickListener(this);
    }

    /**
     * Typed to return Unit to fit the Kotlin function type the callback expects; its effect comes
     * only from the flag and updateVisibility.
     */
    private Unit onRewardEarned(@NonNull RewardItem rewardItem) {

        rewarded = true;
        updateVisibility();

        return null;
    }

    private void requestCharacterData() {
        PersonMap paipanMap = createPersonMap();
        // A missing person map ends here without a request, leaving the text views as they were.
        if (paipanMap == null) return;

        String sex = paipanMap.getGender() == 1 ? "male" : "female";
        String name = paipanMap.getName();//参数名称
        long dateTime = paipanMap.getDateTime();//参数时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        CharSequence time = DateFormat.format("yyyyMMddHH", calendar);

        BaziRequest.requestPaipan(name, time.toString(), sex, "2021", "XingGeFenXi",new callback.HttpCallback() {
            @Override
            public void onCacheSuccess(response.HttpResponse<String> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(response.HttpResponse<String> response) {
                super.onError(response);
                if(getActivity() != null ) {
                    Toast.makeText(getActivity(), "数据获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(response.HttpResponse<String> response) {
                // The attachment check runs before parsing, so a response arriving after the page
                // left its activity is dropped without further work.
                if (getActivity() == null )
                    return ;

                PaiPanBean bean = CommonUtils.parsePaiPanBean(response);

                if (bean == null)
                    return ;

                bindCharacterData(bean);
            }
        });
    }

    private void bindCharacterData(PaiPanBean bean) {

        // Each of the four sections is written only when its sub-bean is present; a missing one
        // leaves that section's text unchanged, possibly from an earlier person.
        if (bean.getXing_ge_fen_xi().getXing_ge_fen_xi() != null) {
            characterTraitsText.setText(TextTools.format(bean.getXing_ge_fen_xi().getXing_ge_fen_xi().getFen_xi()));

        }

        if (bean.getXing_ge_fen_xi().getZhen_shi_de_nin() != null) {
            zsTitleText.setText(bean.getXing_ge_fen_xi().getZhen_shi_de_nin().getBiao_ti());
            zsText.setText(TextTools.format(bean.getXing_ge_fen_xi().getZhen_shi_de_nin().getFen_xi()));
            zsBxText.setText(TextTools.format(bean.getXing_ge_fen_xi().getZhen_shi_de_nin().getBiao_xian()));
            zsJyText.setText(TextTools.format(bean.getXing_ge_fen_xi().getZhen_shi_de_nin().getJian_yi()));

        }

        if (bean.getXing_ge_fen_xi().getBie_ren_yin_xiang() != null) {
            yxTitleText.setText(bean.getXing_ge_fen_xi().getBie_ren_yin_xiang().getBiao_ti());
            yxText.setText(TextTools.format(bean.getXing_ge_fen_xi().getBie_ren_yin_xiang().getKan_fa()));
            yxBxText.setText(TextTools.format(bean.getXing_ge_fen_xi().getBie_ren_yin_xiang().getBiao_xian()));
            yxJyText.setText(TextTools.format(bean.getXing_ge_fen_xi().getBie_ren_yin_xiang().getJian_yi()));

        }

        if (bean.getXing_ge_fen_xi().getWo_de_you_shi() != null) {
            ysText.setText(TextTools.format(bean.getXing_ge_fen_xi().getWo_de_you_shi().getYou_shi()));
            ysJyText.setText(TextTools.format(bean.getXing_ge_fen_xi().getWo_de_you_shi().getJian_yi()));
        }
    }
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);

        if (isFragmentVisible) {
            MobclickAgent.onEvent(getContext(),"tab_gerenfenxi_xingge_click", "性格分析点击数");
        }

    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        bindViews(rootView);
        setupRewardVideo();
        setupAds();
        resetRewardState();
        requestCharacterData();
    }

    @Override
    public String getPageName() {
        return PersonTraitsFragment.class.getName();
    }

    public void resetRewardState() {
        rewarded = false;
        updateVisibility();
    }

    public void updateVisibility() {
        // A local copy lets the example person unlock the view without changing the stored flag,
        // so switching away from the example person locks the section again.
        boolean rewarded = this.rewarded;
        if (UserTools.isExamplePersonSaved(getContext())) {
            rewarded = true;
        }
        // Null checks cover calls made before bindViews has found the layouts, such as a user
        // change before view creation.
        if (yinXiangLayout != null) {
            // The gated section and its unlock prompt are mutually exclusive: exactly one of them
            // is visible.
            yinXiangLayout.setVisibility(rewarded ? View.VISIBLE : View.GONE);
        }
        if (haoPingLayout != null) {
            haoPingLayout.setVisibility(rewarded ? View.GONE : View.VISIBLE);
        }
    }

    @NonNull
    @Override
    protected FragmentPersonTraitsBinding createViewBinding() {
        return FragmentPersonTraitsBinding.inflate(getLayoutInflater());
    }

    /**
     * View lookup happens in bindViews from onViewCreated instead, so this hook does nothing here.
     */
    @Override
    protected void initView() {


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.baZiPersonAnalyzeXingGeFenXiHaoPing) {


            // Without a callback the click only logs the analytics event.
            if (rewardVideoCallback != null) {
                rewardVideoCallback.showRewardAd();
            }
            MobclickAgent.onEvent(context,"tab_gerenfenxi_xingge_haoping_click");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context keeps later preference and analytics calls independent of the
        // hosting activity.
        context = getContext().getApplicationContext();

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean adRemoved = SubscribeManager.Companion.getInstance().isAdRemoved();
        if (scrollThreshold == -1) {
            scrollThreshold = v.getChildAt(0).getMeasuredHeight();
        }

        // Triggers past 40% of the content height, measured once; e.g. 3000 px of content needs a
        // scroll beyond 1200 px.
        if (scrollY > scrollThreshold/2.5 && !dialogShown && UserTools.isExamplePersonSaved(context)) {
            if (UserRepository.getPersons(context).size() > 1)
                return;
            // Logged on every qualifying scroll event until the dialog actually shows, including
            // after the two-show limit is reached, since dialogShown is only set once the dialog
            // appears.
            MobclickAgent.onEvent(context,"tab_gerenfenxi_xingge_skating");
            int times = preferences.getInt(SHOW_TIMES_KEY, 0);
            if (times >= 2) return;
            ShiLiDialog shiLiDialog = new ShiLiDialog(getActivity());
            shiLiDialog.show();
            preferences.edit()
                    .putInt(SHOW_TIMES_KEY, times + 1)
                    .apply();
            // Blocks further shows from this instance even while the stored count is below two.
            dialogShown = true;
        }
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        // The reward is cleared first so a newly selected person starts locked; data is only
        // requested once views exist, otherwise onViewCreated fetches it later.
        resetRewardState();
        if (rootView != null) {
            requestCharacterData();
        }
    }
}
