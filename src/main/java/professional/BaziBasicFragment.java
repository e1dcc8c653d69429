/*
 * Binds the graphic chart layout to the fields and lists that BaziChartFragment fills, then adds
 * what only this layout shows. initView maps each row's four cells, numbered 1 to 4, to the hour,
 * day, month and year columns, and fills the lists of big-luck cells (8), flow-year cells (10) and
 * flow-month cells (12). fillChart lets the parent fill the shared cells first, then writes the
 * life palace, the day-master strength and the five-element percentages. buildColoredPillar
 * colours each character of a pillar by its element. A user change reloads the chart once the view
 * exists.
 */
package professional;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Arrays;

import app.bazi.fragment.BaziChartFragment;
import app.ui.mingpan.XianTianMingPanGraphicBinding;
import oms.mmc.app.eightcharacters.entity.bean.BaZiSuanFaResponseInfoBean;

/**
 * 基本排盘（图文）：四柱、藏干、十神、纳音、地势、空亡、大运流年流月，另有五行分布、命宫和日主旺衰。
 */
public class BaziBasicFragment extends BaziChartFragment<XianTianMingPanGraphicBinding> {

    public static BaziBasicFragment newInstance(Bundle bundle) {
        BaziBasicFragment fragment = new BaziBasicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    protected XianTianMingPanGraphicBinding createViewBinding() {
        return XianTianMingPanGraphicBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The parent's setup runs first; the fields assigned below are the parent's, which it
        // reads when it fills the chart.
        super.initView();
        XianTianMingPanGraphicBinding b = viewBinding;
        // Cell 1 is the hour pillar, 2 the day, 3 the month and 4 the year, the same numbering in
        // every row below.
        genderText = b.qianzaoKunzaoTextView;
        qianZaoHour = b.bazi1TextView;
        qianZaoDay = b.bazi2TextView;
        qianZaoMonth = b.bazi3TextView;
        qianZaoYear = b.bazi4TextView;
        shiShenHour = b.shishen1TextView;
        shiShenDay = b.shishen2TextView;
        shiShenMonth = b.shishen3TextView;
        shiShenYear = b.shishen4TextView;
        zangGanHour = b.zanggan1TextView;
        zangGanDay = b.zanggan2TextView;
        zangGanMonth = b.zanggan3TextView;
        zangGanYear = b.zanggan4TextView;
        zhiShenHour = b.zhishen1TextView;
        zhiShenDay = b.zhishen2TextView;
        zhiShenMonth = b.zhishen3TextView;
        zhiShenYear = b.zhishen4TextView;
        naYinHour = b.nayin1TextView;
        naYinDay = b.nayin2TextView;
        naYinMonth = b.nayin3TextView;
        naYinYear = b.nayin4TextView;
        diShiHour = b.dishi1TextView;
        diShiDay = b.dishi2TextView;
        diShiMonth = b.dishi3TextView;
        diShiYear = b.dishi4TextView;
        kongWangHour = b.kongwang1TextView;
        kongWangDay = b.kongwang2TextView;
        kongWangMonth = b.kongwang3TextView;
        kongWangYear = b.kongwang4TextView;
        wangXiangText = b.wangxiangXiuQiusiTextView;
        dalviNoText = b.dalviNoTextView;
        taiYuanText = b.taiyuanTextView;
        riKongText = b.rikongTextView;
        qiDaYunText = b.qiDayunTextView;
        // The fragment itself listens to the scroll, through the listener it inherits.
        b.professionNestedScrollView.setOnScrollChangeListener(this);

        // Position i of each list holds the cell numbered i + 1, as bindClickListeners expects.
        startYearViews.clear();
        startYearViews.addAll(Arrays.asList(b.age1TextView, b.age2TextView, b.age3TextView, b.age4TextView,
                b.age5TextView, b.age6TextView, b.age7TextView, b.age8TextView));
        daYunGanZhiViews.clear();
        daYunGanZhiViews.addAll(Arrays.asList(b.dayun1TextView, b.dayun2TextView, b.dayun3TextView, b.dayun4TextView,
                b.dayun5TextView, b.dayun6TextView, b.dayun7TextView, b.dayun8TextView));
        liuNianYearViews.clear();
        liuNianYearViews.addAll(Arrays.asList(b.yearKey1TextView, b.yearKey2TextView, b.yearKey3TextView, b.yearKey4TextView,
                b.yearKey5TextView, b.yearKey6TextView, b.yearKey7TextView, b.yearKey8TextView, b.yearKey9TextView, b.yearKey10TextView));
        liuNianGanZhiViews.clear();
        liuNianGanZhiViews.addAll(Arrays.asList(b.yearValue1TextView, b.yearValue2TextView, b.yearValue3TextView, b.yearValue4TextView,
                b.yearValue5TextView, b.yearValue6TextView, b.yearValue7TextView, b.yearValue8TextView, b.yearValue9TextView, b.yearValue10TextView));
        liuNianShiShenViews.clear();
        liuNianShiShenViews.addAll(Arrays.asList(b.shinianValue1TextView, b.shinianValue2TextView, b.shinianValue3TextView, b.shinianValue4TextView,
                b.shinianValue5TextView, b.shinianValue6TextView, b.shinianValue7TextView, b.shinianValue8TextView, b.shinianValue9TextView, b.shinianValue10TextView));
        liuYueViews.clear();
        liuYueViews.addAll(Arrays.asList(b.monthValue1TextView, b.monthValue2TextView, b.monthValue3TextView, b.monthValue4TextView,
                b.monthValue5TextView, b.monthValue6TextView, b.monthValue7TextView, b.monthValue8TextView, b.monthValue9TextView,
                b.monthValue10TextView, b.monthValue11TextView, b.monthValue12TextView));
    }

    @Override
    protected void fillChart() {
        // The parent fills the shared cells before this method returns early on missing data.
        super.fillChart();
        // With no chart data, the cells specific to this layout keep whatever they showed before.
        if (suanFaData == null) {
            return;
        }
        viewBinding.minggongTextView.setText(suanFaData.getMingGong());
        viewBinding.rizhuWangruoTextView.setText(suanFaData.getRiZhuWangRuo());
        BaZiSuanFaResponseInfoBean.WuXingFenBuBean fenBu = suanFaData.getWuXingFenBu();
        // Without a distribution the five bars and their texts are left unchanged.
        if (fenBu != null) {
            showPercent(viewBinding.goldProgressBar, viewBinding.goldProgressTextView, fenBu.getJin());
            showPercent(viewBinding.woodProgressBar, viewBinding.woodProgressTextView, fenBu.getMu());
            showPercent(viewBinding.waterProgressBar, viewBinding.waterProgressTextView, fenBu.getShui());
            showPercent(viewBinding.fireProgressBar, viewBinding.fireProgressTextView, fenBu.getHuo());
            showPercent(viewBinding.earthProgressBar, viewBinding.earthProgressTextView, fenBu.getTu());
        }
    }

    /**
     * The same number drives the bar and the text: 35 sets the bar to 35 and shows "35%".
     */
    private static void showPercent(ProgressBar bar, TextView text, int percent) {
        bar.setProgress(percent);
        text.setText(percent + "%");
    }

    /**
     * pillar is 0 for hour, 1 for day, 2 for month and 3 for year; each character takes the colour
     * of its wu xing.
     */
    @Override
    public SpannableStringBuilder buildColoredPillar(String pillarText, int pillar) {
        // Null means no coloured text, either because there is no data yet or because the fragment
        // is no longer attached.
        if (suanFaData == null || getActivity() == null) {
            return null;
        }
        BaZiSuanFaResponseInfoBean.CommonLorvaViaInfoBean wuXing = suanFaData.getBaZiPan().getWuXing();
        // Same order as the pillar index: hour, day, month, year.
        String[] elements = {wuXing.getHour(), wuXing.getDay(), wuXing.getMonth(), wuXing.getYear()};
        // An index outside 0 to 3 gives no colour text, so the pillar comes back with no colours
        // at all.
        String colors = pillar >= 0 && pillar < 4 ? elements[pillar].replace("#", "\n") : "";
        // Both texts have # replaced by a line break in the same way, so index i of the colour
        // text lines up with character i of the pillar text.
        SpannableStringBuilder builder = new SpannableStringBuilder(pillarText.replace("#", "\n"));
        // Stops at the shorter text: "AB#C" with colours "xy#z" colours A with x, B with y, skips
        // the break, and colours C with z.
        for (int index = 0; index < colors.length() && index < builder.length(); index++) {
            String element = String.valueOf(colors.charAt(index));
            // Line breaks carry no element and get no span.
            if (!element.equals("\n")) {
                Integer color = BaziChartFragment.wuxingColors.get(element);
                // An element with no entry in wuxingColors falls back to one fixed colour rather
                // than failing.
                builder.setSpan(new ForegroundColorSpan(color == null ? Color.parseColor("#fba300") : color),
                        index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        // Before the view exists there is nothing to reload into.
        if (getView() != null) {
            loadChart();
        }
    }
}
