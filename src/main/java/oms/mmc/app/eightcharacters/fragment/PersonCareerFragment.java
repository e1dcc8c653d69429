/*
 * Shows a career analysis page for the current person, either filled from a remote chart request
 * or replaced by a pay section while the content is locked. onViewCreated or refreshData decide
 * which state applies; loadContent then looks up views through initView, starts requestCareerData
 * and shows the content layout, and the request callback hands the parsed bean to bindCareerData.
 * initView must run before any binding or showContent call, because the view fields are only
 * assigned there. A scroll handler may show a dialog for the example person, counting shows in
 * default shared preferences under a key also used by PersonTraitsFragment.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import app.bazi.fragment.BasePageStatFragment;
import calculator.BaziCalculator;
import databinding.FragmentPersonCareerBinding;
import app.image.ImageLoaderManager;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.ShiLiDialog;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.net.BaziRequest;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.TextTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

/**
 * 命盘分析-事业分析
 */
public class PersonCareerFragment extends BasePageStatFragment<FragmentPersonCareerBinding> implements View.OnClickListener {

    private View rootView;
    private LinearLayout contentLayout;
    private LinearLayout feeLayout;
    private TextView chengJiuText;
    private TextView faZhanText;
    private TextView fangXiangText;
    private TextView yunShiText;
    private TextView sanHeLeftText;
    private TextView sanHeTwoText;
    private TextView sanHeRightText;
    private ImageView sanHeLeftImage;
    private ImageView sanHeTwoImage;
    private ImageView sanHeRightImage;
    private Context context;
    /**
     * Set to true by initView; onViewCreated uses it so the example person loads directly only
     * while this instance has not yet bound its views.
     */
    private boolean viewInitialized = false;
    /**
     * -1 means not yet measured; onScrollChange replaces it with the scroll content height on its
     * first call and does not measure again afterwards.
     */
    private int scrollThreshold = -1;
    /**
     * Limits the scroll dialog to one show per fragment instance, while the stored counter limits
     * it across instances.
     */
    private boolean dialogShown;
    private SharedPreferences preferences;

    public static PersonCareerFragment newInstance(Bundle args) {
        PersonCareerFragment fragment = new PersonCareerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The scroll listener is attached only when the example person is saved, the same condition
     * onScrollChange checks before showing its dialog.
     */
    private void loadContent() {
        if (UserTools.isExamplePersonSaved(context)) {
            NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeNestedScrollView);
            nestedScrollView.setOnScrollChangeListener(this);
        }

        initView();
        // The request is asynchronous, so showContent runs at once and the content layout shows
        // earlier or empty text until the response is bound.
        refreshCareerData();
        showContent(true);
    }

    private void requestCareerData() {
        PersonMap paipanMap = createPersonMap();

        // Gender 1 maps to "male"; any other value, including 0, maps to "female".
        String sex = paipanMap.getGender() == 1 ? "male" : "female";
        String name = paipanMap.getName();//参数名称
        long dateTime = paipanMap.getDateTime();//参数时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        // The birth time is cut to hour precision: year, month, day and 24-hour hour as ten
        // digits, so minutes and seconds are dropped, e.g. a time of 09:45 ends in "09".
        CharSequence time = DateFormat.format("yyyyMMddHH", calendar);


        BaziRequest.requestPaipan(name, time.toString(), sex, "2021", "ShiYeFaZhan",new callback.HttpCallback() {
            @Override
            public void onCacheSuccess(response.HttpResponse<String> response) {
                // Cached responses are routed through onSuccess so they are parsed and bound
                // exactly like network responses.
                super.onCacheSuccess(response);
                onSuccess(response);
            }


            @Override
            public void onError(response.HttpResponse<String> response) {
                super.onError(response);

                if(getActivity() != null ) {
                    Toast.makeText(PersonCareerFragment.this.getContext(), getActivity().getString(R.string.data_error) , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(response.HttpResponse<String> response) {
                // A null bean from parsing ends the callback silently with no toast; only onError
                // reports a failure to the user.
                PaiPanBean bean = CommonUtils.parsePaiPanBean(response);

                if (bean == null)
                    return ;


                // 页面已脱离 Activity 时不再刷新
                if (getActivity() == null)
                    return;

                bindCareerData(bean);
            }
        });
    }

    /**
     * Any exception while reading the nested beans, such as a missing career section, is caught
     * and shown as the data error toast; fields set before the failure keep their new text.
     */
    private void bindCareerData(PaiPanBean bean) {
        try {

            chengJiuText.setText(bean.getShi_ye_fa_zhan().getShi_ye_cheng_jiu());

            faZhanText.setText(TextTools.format(bean.getShi_ye_fa_zhan().getFa_zhan_zhi_ye()));

            fangXiangText.setText( bean.getShi_ye_fa_zhan().getZhi_ye_fang_xiang());

            yunShiText.setText( bean.getShi_ye_fa_zhan().getJin_qi_shi_ye_yun());

            if (bean.getShi_ye_fa_zhan().getSan_cai_gui_ren() != null) {
                List<PaiPanBean.ShiYeFaZhanBean.SanCaiGuiRenBean> ganQingShiYeBeantList =  bean.getShi_ye_fa_zhan().getSan_cai_gui_ren();
                // Only the first three entries fill the left, middle and right slots; a list of
                // two or fewer leaves all three slots unchanged, and extra entries are ignored.
                if (ganQingShiYeBeantList != null &&  ganQingShiYeBeantList.size() >= 3) {
                    sanHeLeftText.setText(ganQingShiYeBeantList.get(0).getSheng_xiao());
                    ImageLoaderManager.getInstance().loadUrlImage(getActivity(),ganQingShiYeBeantList.get(0).getPhoto_url(), sanHeLeftImage,0);


                    sanHeTwoText.setText( ganQingShiYeBeantList.get(1).getSheng_xiao());
                    ImageLoaderManager.getInstance().loadUrlImage(getActivity(),ganQingShiYeBeantList.get(1).getPhoto_url(), sanHeTwoImage,0);

                    sanHeRightText.setText( ganQingShiYeBeantList.get(2).getSheng_xiao());
                    ImageLoaderManager.getInstance().loadUrlImage(getActivity(),ganQingShiYeBeantList.get(2).getPhoto_url(), sanHeRightImage,0);
                }
            }

        } catch (Exception e) {
            // A duration of 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(getContext(), getString(R.string.data_error) , 0).show();
        }
    }

    private void refreshCareerData() {
        requestCareerData();
    }

    /**
     * The content and pay layouts are mutually exclusive: true shows content and hides the pay
     * section, false does the reverse.
     */
    private void showContent(boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        feeLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        if (isFragmentVisible) {
            // Logged each time the page becomes visible to the user, not once per instance.
            MobclickAgent.onEvent(getContext(),"tab_gerenfenxi_shiye_click", "事业发展点击数");
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        this.rootView = viewBinding.getRoot();
        // For the example person the first view creation loads without checking the unlock state;
        // otherwise content loads only when the calculator reports unlocked, and a locked chart
        // leaves visibility as the layout defines it.
        if (!viewInitialized && UserTools.isExamplePersonSaved(context)) {
            loadContent();
            return;
        }

        if (getBaziCalculator().isUnlocked()) {
            loadContent();
        }
        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public String getPageName() {
        return PersonCareerFragment.class.getName();
    }

    public void refreshData() {
        initView();
        BaziCalculator calculator = getBaziCalculator();
        // The pay section is shown only when the example person is not saved and the calculator is
        // locked; either condition alone is enough to fetch and show content.
        if (!UserTools.isExamplePersonSaved(context) &&!calculator.isUnlocked()) {
            showContent(false);
        } else {
            refreshCareerData();
            showContent(true);
        }
    }

    @NonNull
    @Override
    protected FragmentPersonCareerBinding createViewBinding() {
        return FragmentPersonCareerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Every call repeats all lookups and re-registers the pay button listener, so refreshData
        // and loadContent can call it any number of times.
        rootView = viewBinding.getRoot();
        contentLayout = (LinearLayout) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeContent);
        feeLayout = (LinearLayout) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeFuFei);


        chengJiuText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeChengJiu);
        faZhanText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeFaZhan);
        fangXiangText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeFangXiang);
        yunShiText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeYunShi);
        sanHeLeftText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeLeft);
        sanHeLeftImage = (ImageView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeLeftIv);
        sanHeTwoText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeTwo);
        sanHeTwoImage = (ImageView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeTwoIv);
        sanHeRightText = (TextView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeRight);
        sanHeRightImage = (ImageView) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeSanHeRightIv);
        Button payButton = (Button) rootView.findViewById(R.id.baZiPersonAnalyzeShiYeFenXiFuFeiButton);
        payButton.setOnClickListener(this);
        viewInitialized = true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.baZiPersonAnalyzeShiYeFenXiFuFeiButton) {
            // Without a user cache the purchase step is skipped, but the analytics event below is
            // still logged.
            if (userCache != null) {
                PersonMap paiPanMap = createPersonMap();
                userCache.buyShiye(paiPanMap);
            }

            MobclickAgent.onEvent(context,"tab_gerenfenxi_shiye_shiye_click", "事业发展_事业分析");
        }



    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity, so toasts and preference reads from later
        // callbacks do not depend on the hosting activity.
        context = getContext().getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onPaySuccess(String s) {
        super.onPaySuccess(s);
        //支付成功，可以直接在这个里面改变页面状态，显示出界面数据
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        // After payment the full load path runs again, re-binding views and fetching data.
        loadContent();
    }

    @Override
    public void onPayFailture() {
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollThreshold == -1) {
            scrollThreshold = v.getChildAt(0).getMeasuredHeight();
        }

        // The threshold is 40% of the content height, e.g. 2500 px of content triggers past a
        // scroll of 1000 px; the division is done in double because of 2.5.
        if (scrollY > scrollThreshold/2.5 && !dialogShown && UserTools.isExamplePersonSaved(context)) {
            // With more than one stored person the handler returns without setting dialogShown, so
            // these checks repeat on every later scroll event.
            if (UserRepository.getPersons(context).size() > 1)
                return;
            int times = preferences.getInt("shili_dialog_show_times", 0);
            // The stored count caps the dialog at two shows in total across app runs, shared with
            // the traits page because both use the same key in default shared preferences.
            if (times >= 2) return;
            ShiLiDialog shiLiDialog = new ShiLiDialog(getActivity());
            shiLiDialog.show();
            preferences.edit()
                    .putInt("shili_dialog_show_times", times + 1)
                    .apply();
            // Set after the show so this instance does not show it again even while the stored
            // count is still below two.
            dialogShown = true;
        }
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        // A user change re-runs refreshData so the lock state and data follow the newly selected
        // person.
        refreshData();
    }
}
