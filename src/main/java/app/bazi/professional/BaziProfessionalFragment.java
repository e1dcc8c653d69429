/*
 * Holds the professional eight-character chart page: initView binds every chart TextView from the
 * view binding's root into fields and lists this class shares with BaziChartFragment, and
 * fillChart then adds the header name, gender, solar, lunar and zodiac text after the superclass
 * fill. Previous and next buttons and the scroll listener hand paging to ChartNavigator. The
 * fragment registers with UserTools in onCreate and unregisters in onDestroy, and rebuilds the
 * chart whenever that listener reports a user change. buildColoredPillar colors each character of
 * a pillar's text by its matching element character.
 */
package app.bazi.professional;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.umeng.analytics.MobclickAgent;

import app.ui.mingpan.BaziChartPresenter;

import app.bazi.fragment.BaziChartFragment;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.tools.ChartNavigator;
import oms.mmc.app.eightcharacters.tools.UserTools;

/**
 * Generic parameter is the binding type returned by createViewBinding; it implements
 * VisionListener, and the code also registers it as the click listener, the scroll listener and
 * the UserTools listener.
 */
public class BaziProfessionalFragment extends BaziChartFragment<BaziChartPresenter> implements  VisionListener {

    /////////////////////////头部基本信息/////////////////////////////////
    private TextView nameText;
    /**
     * Header gender label; separate from the inherited genderText, which initView binds to a
     * different view.
     */
    private TextView genderText2;
    private TextView solarText;
    private TextView lunarText;
    private TextView zodiacText;

    /**
     * Root of the inflated binding, cached so every later findViewById call searches the same
     * tree.
     */
    private View rootView;
private NestedScrollView scrollView;
    /**
     * Arguments must go through setArguments so the system can rebuild the fragment with the same
     * Bundle.
     */
    public static BaziProfessionalFragment newInstance(Bundle bundle) {
        BaziProfessionalFragment fragment = new BaziProfessionalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after viewBinding is created, because every lookup starts from its root; fields
     * left unassigned here are read as null later.
     */
    @Override
    protected void initView() {

        rootView = viewBinding.getRoot();
        nameText = rootView.findViewById(R.id.name_textView_xiantian_mingpan_professional);
        genderText2 = rootView.findViewById(R.id.sex_textView_xiantian_mingpan_professional);
        solarText = rootView.findViewById(R.id.gongli_textView_xiantian_mingpan_professional);
        lunarText = rootView.findViewById(R.id.nongli_textView_xiantian_mingpan_professional);
        zodiacText = rootView.findViewById(R.id.zodiac_textView_xiantian_mingpan_professional);
        // Inherited field; suffix 1 to 4 in the following ids maps to hour, day, month and year in
        // that order.
        genderText = rootView.findViewById(R.id.qianzao_kunzao_textView_xiantian_mingpan_professional);
        /**
         * 十神
         */
        shiShenHour = rootView.findViewById(R.id.shishen_1_textView_xiantian_mingpan_professional);
        shiShenDay = rootView.findViewById(R.id.shishen_2_textView_xiantian_mingpan_professional);
        shiShenMonth = rootView.findViewById(R.id.shishen_3_textView_xiantian_mingpan_professional);
        shiShenYear = rootView.findViewById(R.id.shishen_4_textView_xiantian_mingpan_professional);
        /**
         * 干支
         */
        qianZaoHour = rootView.findViewById(R.id.bazi_1_textView_xiantian_mingpan_professional);
        qianZaoDay = rootView.findViewById(R.id.bazi_2_textView_xiantian_mingpan_professional);
        qianZaoMonth = rootView.findViewById(R.id.bazi_3_textView_xiantian_mingpan_professional);
        qianZaoYear = rootView.findViewById(R.id.bazi_4_textView_xiantian_mingpan_professional);
        zangGanHour = rootView.findViewById(R.id.zanggan_1_textView_xiantian_mingpan_professional);
        zangGanDay = rootView.findViewById(R.id.zanggan_2_textView_xiantian_mingpan_professional);
        zangGanMonth = rootView.findViewById(R.id.zanggan_3_textView_xiantian_mingpan_professional);
        zangGanYear = rootView.findViewById(R.id.zanggan_4_textView_xiantian_mingpan_professional);
        zhiShenHour = rootView.findViewById(R.id.zhishen_1_textView_xiantian_mingpan_professional);
        zhiShenDay = rootView.findViewById(R.id.zhishen_2_textView_xiantian_mingpan_professional);
        zhiShenMonth = rootView.findViewById(R.id.zhishen_3_textView_xiantian_mingpan_professional);
        zhiShenYear = rootView.findViewById(R.id.zhishen_4_textView_xiantian_mingpan_professional);
        naYinHour = rootView.findViewById(R.id.nayin_1_textView_xiantian_mingpan_professional);

        naYinDay = rootView.findViewById(R.id.nayin_2_textView_xiantian_mingpan_professional);
        naYinMonth = rootView.findViewById(R.id.nayin_3_textView_xiantian_mingpan_professional);
        naYinYear = rootView.findViewById(R.id.nayin_4_textView_xiantian_mingpan_professional);
        diShiHour = rootView.findViewById(R.id.dishi_1_textView_xiantian_mingpan_professional);
        diShiDay = rootView.findViewById(R.id.dishi_2_textView_xiantian_mingpan_professional);
        diShiMonth = rootView.findViewById(R.id.dishi_3_textView_xiantian_mingpan_professional);
        diShiYear = rootView.findViewById(R.id.dishi_4_textView_xiantian_mingpan_professional);

        wangXiangText = rootView.findViewById(R.id.wangxiang_xiu_qiusi_textView_xiantian_mingpan_professional);


        dalviNoText = rootView.findViewById(R.id.xiyong_shen_textView_xiantian_mingpan_professional);
        taiYuanText = rootView.findViewById(R.id.taiyuan_textView_xiantian_mingpan_professional);

        riKongText = rootView.findViewById(R.id.rikong_textView_xiantian_mingpan_professional);
        qiDaYunText = rootView.findViewById(R.id.qi_dayun_textView_xiantian_mingpan_professional);

        // Cast is needed because the scroll listener signature takes a NestedScrollView.
        scrollView = (NestedScrollView) rootView.findViewById(R.id.baZiProfessionNestedScrollView);
        scrollView.setOnScrollChangeListener(this);

        // Both page buttons route to onClick below, which tells them apart by id.
        rootView.findViewById(R.id.bazi_previous_page).setOnClickListener(this);
        rootView.findViewById(R.id.bazi_next_page).setOnClickListener(this);


        kongWangHour = rootView.findViewById(R.id.kongwang_1_textView_xiantian_mingpan_professional);
        kongWangDay = rootView.findViewById(R.id.kongwang_2_textView_xiantian_mingpan_professional);
        kongWangMonth = rootView.findViewById(R.id.kongwang_3_textView_xiantian_mingpan_professional);
        kongWangYear = rootView.findViewById(R.id.kongwang_4_textView_xiantian_mingpan_professional);
        // Lists are cleared before refilling so a second initView call does not append duplicate
        // views after the old ones.
        liuYueViews.clear();
        startYearViews.clear();
        daYunGanZhiViews.clear();
        liuNianYearViews.clear();
        liuNianGanZhiViews.clear();
        liuNianShiShenViews.clear();
        String packageName = getActivity().getPackageName();
        // 按资源名查找大运（8个）、流年（10个）、流月（12个）的控件
        for (int index = 1; index <= 12; index++) {
            int ageResourceId,dayun_resourceId;
            // One loop covers three view groups of different sizes: indices 1 to 8 fill the age
            // and luck-cycle lists, 1 to 10 the year lists, and all 12 the month list, so list
            // position i holds the view whose id ends in i + 1.
            if(index<=8)
            {
                ageResourceId = getResources().getIdentifier("age_" + index + "_textView_xingtian_mingpan_professional", "id", packageName);
                dayun_resourceId = getResources().getIdentifier("dayun_" + index + "_textView_xingtian_mingpan_professional", "id", packageName);
                TextView startYearView = rootView.findViewById(ageResourceId);
                TextView dayunView = rootView.findViewById(dayun_resourceId);
                startYearViews.add(startYearView);
                daYunGanZhiViews.add(dayunView);
            }
            if(index<=10)
            {
                // Ids are resolved by name at run time, so renaming a layout id breaks this lookup
                // without a compile error.
                int liunian_resourceId = getResources().getIdentifier("tv_year_key_" + index, "id", getActivity().getPackageName());
                int resourceId_ganzhi = getResources().getIdentifier("tv_year_value_" + index, "id", getActivity().getPackageName());
                int resourceId_shishen = getResources().getIdentifier("tv_shinian_value_" + index, "id", getActivity().getPackageName());

                TextView liunian_textview = rootView.findViewById(liunian_resourceId);
                TextView liunian_ganzhi_textview = rootView.findViewById(resourceId_ganzhi);
                TextView liunian_shishen_textview = rootView.findViewById(resourceId_shishen);

                liuNianYearViews.add(liunian_textview);
                liuNianGanZhiViews.add(liunian_ganzhi_textview);
                liuNianShiShenViews.add(liunian_shishen_textview);
            }

            int liuyue_resourceId = getResources().getIdentifier("tv_month_value_" + index, "id", getActivity().getPackageName());
            TextView liuyueView = rootView.findViewById(liuyue_resourceId);

            liuYueViews.add(liuyueView);

        }



    }

    /**
     * Superclass fill runs first; this override only adds the header fields it does not handle.
     */
    @Override
    protected void fillChart() {
        super.fillChart();
        nameText.setText(suanFaData.getName());
        // Names of four or more characters are capped at 3 ems, so the TextView wraps them;
        // shorter names get a limit of 100 ems, which in effect never wraps.
        if(suanFaData.getName().length()>=4){
            nameText.setMaxEms(3);
        }else {
            nameText.setMaxEms(100);
        }
        genderText2.setText(suanFaData.getGenderText());
        solarText.setText(suanFaData.getSolarText());
        lunarText.setText(suanFaData.getLunarText());
        zodiacText.setText(suanFaData.getShengXiaoText());
    }

    /**
     * Any other clicked view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bazi_previous_page) {
            ChartNavigator.previousPage(this);
        } else if (v.getId() == R.id.bazi_next_page) {
            ChartNavigator.nextPage(this);
        }
    }

    /**
     * Forwards the visibility flag to onVisible, and logs a Umeng analytics event only when the
     * page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean calledFromWrapper) {
        super.setUserVisibleHint(calledFromWrapper);
        onVisible(calledFromWrapper);
        if (calledFromWrapper) {
            MobclickAgent.onEvent(getActivity(), "V308_professional_professional_Click");
        }
    }

    @Override
    public void onVisible(boolean calledFromWrapper) {

    }

    /**
     * Called through the UserTools listener registered in onCreate.
     */
    @Override
    public void onUpdataUser() {
        reloadChart();
    }

    /**
     * Person data is rebuilt before loadChart, so the chart reads the new person rather than the
     * old one.
     */
    private void reloadChart() {
        person = createPersonMap();
        loadChart();
    }


    /**
     * Unregisters the listener added in onCreate, so no user change can reach a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserTools.removeListener(this);
    }


    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Only the vertical offset is passed; ChartNavigator decides what to do with it and the
        // threshold value.
        ChartNavigator.scrollChanged(this, v, scrollY, 62);
    }

    @Override
    @NonNull
    protected BaziChartPresenter createViewBinding() {

        return BaziChartPresenter.create(getLayoutInflater());
    }

    /**
     * Listener registration is paired with removal in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserTools.addListener(this);
    }
    /**
     * Pillar 0 is hour, 1 day, 2 month and 3 year; any other value leaves elements empty, so the
     * text comes back with no spans.
     */
    @Override
    public SpannableStringBuilder buildColoredPillar(String pillarText, int pillar) {
        SpannableStringBuilder spannableStringBuilder=null;
        // Returns null, not an empty builder, when chart data or the activity is missing.
        if(suanFaData == null || getActivity() == null){
            return spannableStringBuilder;
        }
        String elements="";
        if(pillar==0){
            elements=suanFaData.getBaZiPan().getWuXing().getHour();
        }else if(pillar==1){
            elements = suanFaData.getBaZiPan().getWuXing().getDay();
        }else if(pillar==2){
            elements = suanFaData.getBaZiPan().getWuXing().getMonth();
        }else if(pillar==3) {
            elements = suanFaData.getBaZiPan().getWuXing().getYear();
        }
        // Both strings turn '#' into a line break so indices line up; each element character
        // colors the pillar character at the same index, so the pillar text must be at least as
        // long as the element string.
        String str1=pillarText.replace("#","\n");
        String str2=elements.replace("#","\n");
        spannableStringBuilder = new SpannableStringBuilder( str1);
        // Example: elements "X#Y" becomes "X\nY"; index 0 gets X's color, index 1 is skipped, and
        // index 2 gets Y's color.
        for (int index = 0; index < str2.length(); index++) {
            String element = String.valueOf(str2.charAt(index));
            if (!element.equals("\n")) {
                Integer color = BaziChartFragment.wuxingColors.get(element);
                // Characters missing from wuxingColors fall back to one fixed orange color.
                if (color == null) {
                    color = Color.parseColor("#fba300");
                }
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

}
