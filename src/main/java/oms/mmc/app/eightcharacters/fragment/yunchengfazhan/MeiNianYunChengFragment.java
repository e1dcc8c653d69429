/*
 * Shows the yearly fortune page for two selectable years (2018 and 2019) and gates its content
 * behind a per-year purchase. The contact is loaded in onCreate, the views are wired in
 * onViewCreated, and every change of the year radio group calls requestYunCheng. That method sends
 * the fortune request through YunChengApi with a MeiNianYunChengCallback and then toggles between
 * the content view and the paywall. The paywall state is re-evaluated after a payment, through the
 * pay listener or the "PAY_YUNSHI_SUCCESS" broadcast. newInstance must run before creation,
 * because the static listener and mode it stores are read in onCreate and onClick.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import com.talvavan.lib.base.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.api.YunChengApi;
import oms.mmc.app.eightcharacters.base.fragment.BaZiBaseFragment;
import oms.mmc.app.eightcharacters.config.event.EventIds;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import oms.mmc.app.eightcharacters.tools.TimeStringUtils;
import oms.mmc.app.eightcharacters.tools.BuyButtonHelper;
import oms.mmc.app.eightcharacters.tools.ChartNavigator;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.tools.ViewBinder;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;

public class MeiNianYunChengFragment extends BaZiBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, VisionListener {
    /**
     * Static, so it is shared by every instance, and each newInstance call overwrites it for all
     * of them.
     */
    private static ScrollToFragmentListen scrollToFragmentListen;
    private static boolean isStandalone;
    private PaySuccessReceiver paySuccessReceiver;
    TextView zhengTiTip1;
    private TextView zhengTiTip2;
    TextView ganQingYunShi;
    TextView shiYeYunShi;
    TextView caiFuYunShi;
    TextView jianKangYunShi;
    private NestedScrollView scrollView;
    private Button payButton;
    private ImageView buyAllButton;
    private ImageView picOne;
    private ImageView picTwo;
    private ImageView picThree;
    private View contentView;
    private View fuFeiView;
    private RadioGroup yearGroup;
    /**
     * onCheckedChanged writes this field, but the methods shown here read the year from the radio
     * group through getSelectedYear instead.
     */
    public int selectedYear = 2018;
    private Lunar newYearLunar;
    private ContactWrapper user;
    private int gender;
    private Lunar birthLunar;

    private void initNewYearLunar() {
        // Builds the lunar date for LunarConverter.getCalendar(2019, 1, 15); in the code shown, it
        // is only passed to payAll for the buy-all purchase.
        newYearLunar = LunarConverter.calendarToLunar(LunarConverter.getCalendar(2019, 1, 15));
    }

    private int getSelectedYear() {
        int checkedId = yearGroup.getCheckedRadioButtonId();
        // Any id other than the first button maps to 2019, including the id returned when nothing
        // is checked.
        return checkedId == R.id.baZiMeiNianRadioButtonFirst ? 2018 : 2019;
    }

    /**
     * 加载用户信息
     */
    private void loadUser() {
        // In standalone mode the example contact is used, so updateContentVisibility never shows
        // the paywall.
        if (isStandalone) {
            user = UserTools.getExampleContact();
        } else {
            user = UserTools.getDefaultContact(getContext());
        }
        gender = user.getGender();
        // The birthday string is parsed to a Date, moved into a Calendar, and converted to a lunar
        // date.
        long time = TimeStringUtils.parseDate(user.getBirthday()).getTime();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        birthLunar = LunarConverter.calendarToLunar(instance);
    }

    private void updatePayButtonText() {
        if (getSelectedYear() == 2018) {
            payButton.setText(String.format(getString(R.string.bazi_meinian_pay_btn), 2018));
        } else {
            payButton.setText(String.format(getString(R.string.bazi_meinian_pay_btn), 2019));
        }
    }

    private void updateContentVisibility() {
        boolean isExample = user.getIsExample();
        // The paywall shows only when the pay manager reports the selected year unpaid and the
        // contact is not an example; the pay button is toggled only when the inherited
        // showPayButton flag is set.
        if (!((BaZiMainActivity) getActivity()).getPayManager().isYearPaid(getSelectedYear()) && !isExample) {
            contentView.setVisibility(View.GONE);
            fuFeiView.setVisibility(View.VISIBLE);
            if (showPayButton)
                payButton.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            fuFeiView.setVisibility(View.GONE);
            if (showPayButton)
                payButton.setVisibility(View.GONE);
        }
        if (isExample) {
            contentView.setVisibility(View.VISIBLE);
            fuFeiView.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新全部购买按钮
     */
    public void refreshBuyButton() {
        BuyButtonHelper.refreshBuyAllButton(((BaZiMainActivity) getActivity()).getPayManager(), buyAllButton);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.baZiMeiNianRadioButtonFirst) {
            // The request takes the year as a parameter and the pay-button text reads the radio
            // group, so setting selectedYear after the request does not change what is requested.
            requestYunCheng(2018);
            selectedYear = 2018;
            ((RadioButton) getActivity().findViewById(checkedId)).setTextColor(Color.WHITE);
            ((RadioButton) getActivity().findViewById(R.id.baZiMeiNianRadioButtonSecond)).setTextColor(Color.BLACK);
        } else {
            ((RadioButton) getActivity().findViewById(R.id.baZiMeiNianRadioButtonSecond)).setTextColor(Color.WHITE);
            ((RadioButton) getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst)).setTextColor(Color.BLACK);
            selectedYear = 2019;
            requestYunCheng(2019);
        }
    }

    /**
     * Clamps the index to 0..1, so 5 becomes 1 and -3 becomes 0. setChecked fires onCheckedChanged
     * only if the check state actually changes, so a year that is already selected is requested
     * only once, by the explicit call below.
     */
    public void checkYearButton(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > 1) {
            index = 1;
        }
        if (null != yearGroup) {
            ((RadioButton) yearGroup.getChildAt(index)).setChecked(true);
        }
        requestYunCheng(getSelectedYear());
    }

    /**
     * 请求运程数据
     */
    public void requestYunCheng(int time) {
        updatePayButtonText();
        // Gender 0 maps to "male"; any other value maps to "female".
        String userGender = "male";
        if (user.getGender() != 0) {
            userGender = "female";
        }
        String birthDay = user.getBirthday();
        // The year is sent as a string with scope "All". The callback keeps this fragment and the
        // year so the response can fill the text views.
        YunChengApi.requestYearFortune(user.getName(), birthDay,
                userGender, time + "", "All", new MeiNianYunChengCallback(this, time));

        // Visibility is decided right after the request is sent, from the pay state, without
        // waiting for the response.
        updateContentVisibility();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bazi_previous_page) {
            ChartNavigator.previousPage(this);
        } else if (v.getId() == R.id.bazi_next_page) {
            ChartNavigator.nextPage(this);
        } else if (v == payButton) {
            // Creates the pay helper lazily and registers this fragment as its listener, so
            // onPaySuccess runs after the purchase.
            if (payHelper == null) {
                payHelper = createPayHelper();
            }
            int checkedId = getSelectedYear();
            payHelper.setPayListener(this);
            payHelper.payYear(checkedId, user);
            MobclickAgent.onEvent(BaseApplication.getInstance(), checkedId == 2017 ? EventIds.MEINIAN_PAY_2017_CLICK : EventIds.MEINIAN_PAY_CLICK);
        } else if (v == picOne || v.getId() == R.id.every_month) {
            // The picture shortcuts and their text shortcuts map to positions 1, 2 and 3 of the
            // hosting pager through the static listener.
            scrollToFragmentListen.changeFragmentListen(1);
        } else if ((v == picTwo) || (v.getId() == R.id.every_year)) {
            scrollToFragmentListen.changeFragmentListen(2);
        } else if ((v == picThree) || (v.getId() == R.id.ten_year)) {
            scrollToFragmentListen.changeFragmentListen(3);
        } else if (v == buyAllButton) {
            if (payHelper == null) {
                payHelper = createPayHelper();
            }
            payHelper.setPayListener(this);
            payHelper.payAll(user, newYearLunar, "2019");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user must be loaded here, because onViewCreated reads the birthday and the initial
        // radio check triggers a request.
        loadUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bazi_yuncheng_meinian, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // onDestroyView normally unregisters the receiver and nulls it already, so this only
            // runs if the receiver is still set; any exception is logged.
            if (paySuccessReceiver != null) {
                getActivity().unregisterReceiver(paySuccessReceiver);
            }
        } catch (Exception e) {
            Log.e("错误日志", e.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (paySuccessReceiver != null) {
            getActivity().unregisterReceiver(paySuccessReceiver);
            // Nulled so that onDestroy does not unregister the same receiver a second time.
            paySuccessReceiver = null;
        }
    }

    @Override
    public void onPaySuccess(String prodcutId) {
        // Notifies positions 1, 0, 3 and 2 in turn; in YunChengDevelopExampleFragment each call
        // can move the pager and refresh the page shown there.
        scrollToFragmentListen.notifyToDoSomething(1);
        scrollToFragmentListen.notifyToDoSomething(0);
        scrollToFragmentListen.notifyToDoSomething(3);
        scrollToFragmentListen.notifyToDoSomething(2);
        updateContentVisibility();
    }

    @Override
    public void onUpdataUser() {
        loadUser();
        requestYunCheng(getSelectedYear());
        BuyButtonHelper.refreshBuyAllButton(((BaZiMainActivity) getActivity()).getPayManager(), buyAllButton);
        // A birth year after 2018 hides the 2018 button and forces 2019. For example, a birthday
        // starting "2019" gives 2019 > 2018. This assumes the birthday string starts with a
        // four-digit year.
        if (Integer.parseInt(user.getBirthday().substring(0, 4)) > 2018) {
            ((RadioButton) yearGroup.getChildAt(1)).setChecked(true);
            getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before the buy-all button can be clicked, because payAll needs it.
        initNewYearLunar();
        // Registered on the activity and unregistered in onDestroyView.
        paySuccessReceiver = new PaySuccessReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_YUNSHI_SUCCESS");
        // Registered on the activity, so the receiver survives view changes until onDestroyView
        // removes it.
        getActivity().registerReceiver(paySuccessReceiver, intentFilter);
        zhengTiTip1 = view.findViewById(R.id.baZiMeiNianZhengTiYunShiTip1);
        zhengTiTip2 = view.findViewById(R.id.baZiMeiNianZhengTiYunShiTip2);
        ganQingYunShi = view.findViewById(R.id.baZiMeiNianGanQingYunShi);
        shiYeYunShi = view.findViewById(R.id.baZiMeiNianShiYeYunShi);
        caiFuYunShi = view.findViewById(R.id.baZiMeiNianCaiFuYunShi);
        jianKangYunShi = view.findViewById(R.id.baZiMeiNianJianKangYunShi);
        view.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        view.findViewById(R.id.bazi_next_page).setOnClickListener(this);
        scrollView = view.findViewById(R.id.baZiYunChengNestedScrollView);
        scrollView.setOnScrollChangeListener(this);
        // The pay button and the content views must be found before the radio group is checked
        // below, because that check runs requestYunCheng, which uses them.
        payButton = view.findViewById(R.id.fufei_lock_btn);
        payButton.setOnClickListener(this);
        contentView = view.findViewById(R.id.baZiYunChengContentView);
        fuFeiView = view.findViewById(R.id.baZiMeiNianYunChengFuFeiView);

        buyAllButton = view.findViewById(R.id.bazi_buy_yunshi_all);
        buyAllButton.setOnClickListener(this);

        picOne = view.findViewById(R.id.bazi_yuncheng_tj_pic_one);
        picTwo = view.findViewById(R.id.bazi_yuncheng_tj_pic_two);
        picThree = view.findViewById(R.id.bazi_yuncheng_tj_pic_three);
        picOne.setOnClickListener(this);
        picTwo.setOnClickListener(this);
        picThree.setOnClickListener(this);
        view.findViewById(R.id.every_year).setOnClickListener(this);
        view.findViewById(R.id.ten_year).setOnClickListener(this);
        view.findViewById(R.id.every_month).setOnClickListener(this);

        yearGroup = view.findViewById(R.id.baZiMeiNianRadioGroup);
        yearGroup.setOnCheckedChangeListener(this);
        //默认选择第二年
        ((RadioButton) yearGroup.getChildAt(1)).setChecked(true);
        BuyButtonHelper.bindFloatPayButton(this, R.id.bazi_person_float_Ft, payButton);
        boundView = ViewBinder.bindView(view);
        if (Integer.parseInt(user.getBirthday().substring(0, 4)) > 2018) {
            ((RadioButton) yearGroup.getChildAt(1)).setChecked(true);
            getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.baZiMeiNianRadioButtonFirst).setVisibility(View.VISIBLE);
        }
        BuyButtonHelper.refreshBuyAllButton(((BaZiMainActivity) getActivity()).getPayManager(), buyAllButton);
        //隐藏按钮
        if (isStandalone) {
            buyAllButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onVisible(boolean activate) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onEvent(BaseApplication.getInstance(), "V308_Fortune_year_Click");
        }
    }

    /**
     * 锁加载数据的广播
     */
    private class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //更新锁
            updateContentVisibility();
        }
    }

    /**
     * Stores the listener and mode statically, so the latest call applies to every instance of
     * this fragment.
     */
    public static MeiNianYunChengFragment newInstance(ScrollToFragmentListen listen, boolean simpleMode) {
        scrollToFragmentListen = listen;
        isStandalone = simpleMode;
        return new MeiNianYunChengFragment();
    }

    public enum YunCheng {
        YunCheng2018,
        YunCheng2017,
    }
}
