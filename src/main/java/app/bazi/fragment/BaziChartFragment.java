/*
 * Abstract fragment that fetches a Bazi chart for the current person and writes it into TextViews
 * and view lists that must be assigned before bindClickListeners runs. onCreate creates the two
 * tag listeners; onViewCreated then calls initView, bindClickListeners and loadChart in that
 * order. loadChart reads the person from createPersonMap, sets the gender label and highlight
 * color, and requests the chart; the callback stores suanFaData, fills the fixed rows and selects
 * the first da yun. Selecting a da yun refills the liu nian row and selects its first year, which
 * in turn refills the liu yue row from the selected da yun.
 */
package app.bazi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ext.ResourceExtKtKt;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.BaziIntroductionDialog;
import oms.mmc.app.eightcharacters.entity.bean.BaZiSuanFaResponseInfoBean;
import oms.mmc.app.eightcharacters.net.BaZiInfoApi;
import oms.mmc.user.PersonMap;

public abstract class BaziChartFragment<T extends ViewBinding> extends BaseBaziFragment<T> implements View.OnClickListener {

    /**
     * Dialog index passed for the hour pillar in fillChart.
     */
    private final int firstIndex = 0x0;
    private final int secondIndex = 0x1;

    /**
     * 星天命盘的一些文字View
     */
    protected TextView qianZaoYear;
    protected TextView qianZaoMonth;
    protected TextView qianZaoDay;
    protected TextView qianZaoHour;
    protected TextView taiYuanText;
    protected TextView qiDaYunText;
    protected TextView dalviNoText;
    protected TextView wangXiangText;
    protected TextView riKongText;
    protected TextView zangGanYear;
    protected TextView zangGanMonth;
    protected TextView zangGanDay;
    protected TextView zangGanHour;
    protected TextView shiShenYear;
    protected TextView shiShenMonth;
    protected TextView shiShenDay;
    protected TextView shiShenHour;
    protected TextView zhiShenYear;
    protected TextView zhiShenMonth;
    protected TextView zhiShenDay;
    protected TextView zhiShenHour;
    protected TextView naYinYear;
    protected TextView naYinMonth;
    protected TextView naYinDay;
    protected TextView naYinHour;
    protected TextView diShiYear;
    protected TextView diShiMonth;
    protected TextView diShiDay;
    protected TextView diShiHour;
    protected TextView kongWangYear;
    protected TextView kongWangMonth;
    protected TextView kongWangDay;
    protected TextView kongWangHour;
    protected TextView genderText;

    /**
     * startYearViews and daYunGanZhiViews are parallel, and index i in both means the same da yun;
     * bindClickListeners reads daYunGanZhiViews at each index below startYearViews.size(), so it
     * must be at least as long.
     */
    protected final ArrayList<TextView> startYearViews = new ArrayList<>(8);

    protected final ArrayList<TextView> daYunGanZhiViews = new ArrayList<>(8);

    /**
     * These three lists are parallel by index; bindClickListeners reads all three at every index
     * below liuNianYearViews.size().
     */
    protected final ArrayList<TextView> liuNianYearViews = new ArrayList<>(10);
    protected final ArrayList<TextView> liuNianGanZhiViews = new ArrayList<>(10);
    protected final ArrayList<TextView> liuNianShiShenViews = new ArrayList<>(10);

    protected final ArrayList<TextView> liuYueViews = new ArrayList<>(12);

    /**
     * 大运的TagClickListener
     */
    protected TagClickListener leftClickHandler;
    /**
     * 流年的TagClickListener
     */
    protected TagClickListener rightClickHandler;

    /**
     * Set in loadChart from the gender and used by highlightText; it stays 0, a transparent
     * background, when the gender is neither 0 nor 1.
     */
    protected int itemBgColor;
    /**
     * 排盘信息
     */
    protected BaZiSuanFaResponseInfoBean.SuanFaDataBean suanFaData;

    protected Context appContext2;
    protected PersonMap person;
    protected BaziIntroductionDialog introDialog;

    /**
     * Written by fillLiuNian and read by fillLiuYue to find which da yun the selected liu nian
     * belongs to.
     */
    protected int selectedDaYunIndex = 0;

    /**
     * Static map shared by all instances, filled once by the static block below.
     */
    public static HashMap<String, Integer> wuxingColors = new HashMap<>();

    static {
        wuxingColors.put("金", Color.parseColor("#fba300"));
        wuxingColors.put("木", Color.parseColor("#3dae00"));
        wuxingColors.put("水", Color.parseColor("#0371f9"));
        wuxingColors.put("火", Color.parseColor("#e80000"));
        wuxingColors.put("土", Color.parseColor("#7d3b01"));
    }


    /**
     * fillLiuNian must run before onLiuNianSelected: it updates selectedDaYunIndex, which
     * fillLiuYue reads, so reversing them would show months from the previously selected da yun.
     */
    private void onDaYunSelected(int position) {
        if (suanFaData == null) return;
        highlightDaYun(position);
        fillLiuNian(position);
        onLiuNianSelected(0);
    }

    private void onLiuNianSelected(int position) {
        if (suanFaData == null) return;
        highlightLiuNian(position);
        fillLiuYue(position);
    }

    protected void bindClickListeners() {
        // Up to 12 cells per list get listeners; indices past a list's size are skipped. The
        // Integer tag i is what TagClickListener reads back as the position.
        for (int i = 0; i < 12; i++) {
            if (i < startYearViews.size()) {
                startYearViews.get(i).setTag(i);
                startYearViews.get(i).setOnClickListener(leftClickHandler);

                daYunGanZhiViews.get(i).setTag(i);
                daYunGanZhiViews.get(i).setOnClickListener(leftClickHandler);
            }

            if (i < liuNianYearViews.size()) {
                liuNianYearViews.get(i).setTag(i);
                liuNianYearViews.get(i).setOnClickListener(rightClickHandler);

                liuNianGanZhiViews.get(i).setTag(i);
                liuNianGanZhiViews.get(i).setOnClickListener(rightClickHandler);

                liuNianShiShenViews.get(i).setTag(i);
                liuNianShiShenViews.get(i).setOnClickListener(rightClickHandler);
            }
        }
    }

    public void fillLiuYue(int position) {
        // The index check keeps the lookup to 0..11; a null chart leaves the month cells
        // untouched.
        if (suanFaData != null && selectedDaYunIndex >= 0 && selectedDaYunIndex <= 11) {

            // A position outside the selected da yun's liu nian list leaves the month cells as they are.
            List<BaZiSuanFaResponseInfoBean.DaYunInfoLiuNianBean> liuNianList = suanFaData.getDaYun().get(selectedDaYunIndex).getLiuNian();
            if (position < 0 || position >= liuNianList.size()) return;
            List<BaZiSuanFaResponseInfoBean.DaYunInfoLiuNianLiuYueBean> liuYueList = liuNianList.get(position).getLiuYue();
            for (int i = 0; i < liuYueViews.size(); i++) {
                // Cells past the data are cleared so months from a previously selected year do not
                // linger.
                if (i < liuYueList.size()) {
                    String textMonthGanZhi = liuYueList.get(i).getTgdz();
                    liuYueViews.get(i).setText(textMonthGanZhi);
                } else {
                    liuYueViews.get(i).setText("");
                }
            }
        }

    }

    private void highlightDaYun(int position) {
        // An out-of-range position falls back to the first cell instead of throwing.
        if (position < 0 || position >= daYunGanZhiViews.size()) position = 0;
        for (int i = 0; i < daYunGanZhiViews.size(); i++) {
            resetTextStyle(daYunGanZhiViews.get(i));
        }
        highlightText(daYunGanZhiViews.get(position));
    }

    private void fillLiuNian(int position) {
        selectedDaYunIndex = position;
        List<BaZiSuanFaResponseInfoBean.DaYunInfoLiuNianBean> liuNianList =
                suanFaData.getDaYun().get(position).getLiuNian();

        // Each year cell shows the year with the age on a second line; cells past the data keep
        // their earlier text, unlike the month row.
        for (int i = 0; i < liuNianYearViews.size(); i++) {
            if (i < liuNianList.size()) {
                String itemYearInfo = liuNianList.get(i).getLiuNianYear() + "\n" + liuNianList.get(i).getAge();
                liuNianYearViews.get(i).setText(itemYearInfo);
            }
        }

        for (int i = 0; i < liuNianList.size(); i++) {
            if (i < liuNianGanZhiViews.size()) {
                String textGanZhi = liuNianList.get(i).getTgdz();
                liuNianGanZhiViews.get(i).setText(textGanZhi);
            }
            if (i < liuNianShiShenViews.size()) {
                String textShishen = liuNianList.get(i).getShiShen();
                liuNianShiShenViews.get(i).setText(textShishen);
            }
        }
    }

    private void highlightLiuNian(int position) {
        // Both lists are reset over liuNianGanZhiViews.size(), so liuNianShiShenViews must be at
        // least as long.
        if (position < 0 || position >= liuNianGanZhiViews.size()) position = 0;
        for (int i = 0; i < liuNianGanZhiViews.size(); i++) {
            resetTextStyle(liuNianGanZhiViews.get(i));
            resetTextStyle(liuNianShiShenViews.get(i));
        }
        highlightText(liuNianGanZhiViews.get(position));
        highlightText(liuNianShiShenViews.get(position));
    }

    // 格式化八字表各个小View显示的文字，包括换行（两行）或不换行（一行）
    private String formatPillar(String rawText, boolean needMultiline) {
        // Two-line mode splits the text on "#"; one-line mode just removes every "#".
        if (needMultiline) {
            return toTwoLineText(rawText);
        } else {
            return rawText.replaceAll("#", "");
        }
    }

    // 设置一行命盘文字(year month day hour)
    private void fillPillarRow(
            TextView yearView,
            TextView monthView,
            TextView dayView,
            TextView hourView,
            BaZiSuanFaResponseInfoBean.CommonLorvaViaInfoBean infoBean,
            int dialogIndex,
            boolean useTwoLine
    ) {
        yearView.setText(formatPillar(infoBean.getYear(), useTwoLine));
        monthView.setText(formatPillar(infoBean.getMonth(), useTwoLine));
        dayView.setText(formatPillar(infoBean.getDay(), useTwoLine));
        hourView.setText(formatPillar(infoBean.getHour(), useTwoLine));

        // A negative dialogIndex leaves the row without click listeners; fillChart passes -1 for
        // the zhiShen and kongWang rows.
        if (dialogIndex >= 0) {
            View.OnClickListener clickListener = v -> onPillarClick(dialogIndex, v);
            yearView.setOnClickListener(clickListener);
            monthView.setOnClickListener(clickListener);
            dayView.setOnClickListener(clickListener);
            hourView.setOnClickListener(clickListener);
        }
    }

    /**
     * 天干地支的详情弹窗
     *
     * @param index
     * @param view
     */
    private void onPillarClick(int index, View view) {
        showIntro(view, index);
    }

    private void showIntro(View view, int index) {
        // setCurrentIndex is called after show, so the index applies to the dialog that is already
        // showing.
        introDialog.show();
        introDialog.setCurrentIndex(index);
    }

    private void resetTextStyle(TextView textView) {
        textView.setTextColor(ResourceExtKtKt.getColor(R.color.oms_mmc_black));
        // Background color 0 is transparent, which undoes highlightText.
        textView.setBackgroundColor(0);
    }


    private void highlightText(TextView textView) {
        textView.setTextColor(ResourceExtKtKt.getColor(R.color.eightcharacters_color_backgroud));
        textView.setBackgroundColor(itemBgColor);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindClickListeners();
        loadChart();
    }


    /**
     * 请求排盘数据
     *
     * @param name     姓名
     * @param gender   性别
     * @param dateTime 时间
     */
    private void requestChart(String name, int gender, long dateTime) {
        // Pattern with hour precision, so minutes are dropped; for example 9 o'clock is sent as
        // "09" in the hour field.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
        BaZiInfoApi.fetchBaZiBase(name, timeFormat.format(dateTime), gender, null, new Function1<BaZiSuanFaResponseInfoBean.SuanFaDataBean, Unit>() {
            @Override
            public Unit invoke(BaZiSuanFaResponseInfoBean.SuanFaDataBean suanFaDataBean) {
                // A null result is ignored and the chart keeps whatever it showed before.
                if (suanFaDataBean != null) {
                    suanFaData = suanFaDataBean;
                    fillChart();
                    onDaYunSelected(0);
                }
                return null;
            }
        });
    }

    public abstract SpannableStringBuilder buildColoredPillar(String original, int dialogIndex);


    protected void loadChart() {

        person = createPersonMap();
        // Replaces the dialog created in initView.
        introDialog = new BaziIntroductionDialog(getActivity());
        long dateTime = person.getDateTime();
        int gender = person.getGender();
        String realName = person.getName();

        // Gender 1 picks the qianzao label and man color, 0 the kunzao label and woman color; any
        // other value changes neither.
        if (gender == 1) {
            genderText.setText(R.string.eightcharacters_qianzao);

            itemBgColor = getResources().getColor(R.color.eightcharacters_color_bg_item_man);
        } else if (gender == 0) {
            genderText.setText(R.string.eightcharacters_kunzao);

            itemBgColor = getResources().getColor(R.color.eightcharacters_color_bg_item_woman);
        }

        requestChart(realName, gender, dateTime);

    }

    @Override
    protected void initView() {
        introDialog = new BaziIntroductionDialog(getActivity());

    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // Only the tai yuan view opens the intro dialog here, at index 4.
        if (vId == R.id.taiyuan_textView_xingtian_mingpan_graphic) {
            // 显示胎元的介绍
            introDialog.show();
            introDialog.setCurrentIndex(4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext2 = getContext().getApplicationContext();

        // Mode 0 routes taps to da yun selection, mode 1 to liu nian selection.
        leftClickHandler = new TagClickListener(0);
        rightClickHandler = new TagClickListener(1);
    }

    protected void fillChart() {
        if (suanFaData == null) return;
        // Pillars are set from hour to year with dialog indices 0 to 3.
        qianZaoHour.setText(buildColoredPillar(suanFaData.getBaZiPan().getQianZao().getHour(), firstIndex));
        qianZaoDay.setText(buildColoredPillar(suanFaData.getBaZiPan().getQianZao().getDay(), 1));
        qianZaoMonth.setText(buildColoredPillar(suanFaData.getBaZiPan().getQianZao().getMonth(), 2));
        qianZaoYear.setText(buildColoredPillar(suanFaData.getBaZiPan().getQianZao().getYear(), 3));

        // Last two arguments are the dialog index opened on tap and whether the text is split into
        // two lines; only the zhiShen row uses two lines.
        fillPillarRow(zangGanYear, zangGanMonth, zangGanDay, zangGanHour, suanFaData.getBaZiPan().getZangGan(), 1, false);
        fillPillarRow(shiShenYear, shiShenMonth, shiShenDay, shiShenHour, suanFaData.getBaZiPan().getShiShen(), 0, false);
        fillPillarRow(zhiShenYear, zhiShenMonth, zhiShenDay, zhiShenHour, suanFaData.getBaZiPan().getZhiShen(), -1, true);
        fillPillarRow(naYinYear, naYinMonth, naYinDay, naYinHour, suanFaData.getBaZiPan().getNaYin(), 2, false);
        fillPillarRow(diShiYear, diShiMonth, diShiDay, diShiHour, suanFaData.getBaZiPan().getDiShi(), 3, false);
        fillPillarRow(kongWangYear, kongWangMonth, kongWangDay, kongWangHour, suanFaData.getBaZiPan().getKongWang(), -1, false);

        // 设置其他文字
        dalviNoText.setText(suanFaData.getDalviNoText());
        wangXiangText.setText(suanFaData.getWangXiangXiuQiuSi());
        taiYuanText.setText(suanFaData.getTaiYuan());
        riKongText.setText(suanFaData.getRiKong());
        qiDaYunText.setText(suanFaData.getmQidayunTv());
        taiYuanText.setOnClickListener(this);
        riKongText.setOnClickListener(this);

        for (int i = 0; i < suanFaData.getDaYun().size(); i++) {
            if (i < startYearViews.size()) {
                // Newlines are removed from the start year so it fits in one line.
                startYearViews.get(i).setText(String.valueOf(suanFaData.getDaYun().get(i).getStartYear()).replace("\n", ""));
                String leftText = suanFaData.getDaYun().get(i).getTgdz();
                // The first two characters of tgdz are stacked on two lines, so each value needs
                // at least two characters.
                leftText = leftText.charAt(0) + "\n" + leftText.charAt(1);
                daYunGanZhiViews.get(i).setText(leftText);
            }
        }

    }

    /**
     * Example: "ab#cd" splits into "ab" and "cd", and the first and second characters give
     * "ac\nbd"; every part needs at least two characters.
     */
    public String toTwoLineText(String text) {
        String[] parts = text.split("#");
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            result.append(part.charAt(0)); // 取第一个字符
        }
        result.append("\n");
        for (String part : parts) {
            result.append(part.charAt(1)); // 取第二个字符
        }
        return result.toString();
    }

    /**
     * 大运/流年点击监听
     */
    public class TagClickListener implements View.OnClickListener {
        private final int mode;

        public TagClickListener(int mode) {
            this.mode = mode;
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set by bindClickListeners; a view without that tag cannot be
            // handled here.
            int pos = (int) v.getTag();
            if (mode == 0) {
                onDaYunSelected(pos);
            } else if (mode == 1) {
                onLiuNianSelected(pos);
            }
        }
    }
}
