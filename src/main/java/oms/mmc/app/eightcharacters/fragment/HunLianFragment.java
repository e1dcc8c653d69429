/*
 * Shows the marriage and romance page of a chart reading: it finds its views, fills them from a
 * paipan request, and switches four sections between content and paid panels depending on the
 * unlock state reported by getBaziCalculator(). onCreate must run first, because it sets the
 * application context and preferences that later methods read. onViewCreated then finds the
 * one-click pay button before initAllViews, because refreshAllSections calls updatePayButton,
 * which uses that button, and only then starts the request that fills the text. Every pay button
 * starts the same purchase, and onPaySuccess re-finds views, reloads data and reveals the matching
 * section by its order tag. A scroll listener can show a dialog, with a count kept in default
 * SharedPreferences.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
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
import callback.HttpCallback;
import app.image.ImageLoaderManager;
import response.HttpResponse;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.ShiLiDialog;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;
import oms.mmc.app.eightcharacters.net.BaziRequest;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.TextFormatUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;
import oms.mmc.util.MMCUtil;
import app.bazi.pay.BaziOrderBase;
import calculator.BaziCalculator;
import viewbinding.MingPanPresenter;

/**
 * Registers itself as the click listener for every pay button and tells them apart by reference
 * identity in onClick.
 */
public class HunLianFragment extends BasePageStatFragment<MingPanPresenter> implements View.OnClickListener {

    /**
     * Root of the view binding; every findViewById below searches it, so it must be assigned
     * before any init method runs.
     */
    private View rootView;
    /**
     * Application context taken in onCreate, so it stays valid after the hosting activity is gone;
     * used for toasts, analytics and preferences.
     */
    private Context context;
    /**
     * Default preferences, which hold the running count of how many times the dialog has been
     * shown.
     */
    private SharedPreferences mPreferences;
    private LinearLayout qingGanContentLayout;
    private LinearLayout qingGanFuFeiLayout;
    /**mingZhongGanQingText：命中感情；aiQingText：爱情分析*/
    private TextView mingZhongGanQingText, aiQingText, mingDaiTaoHuaText, hunPeiSubTitleText, hunPeiContentText;
    private TextView shangShangDengText, shangDengText, zhongDengText, zhongXiaDengText, xiaDengText,
            xiaXiaDengText, zuiShiShengXiaoText;


    public static HunLianFragment newInstance(Bundle args) {
        HunLianFragment fragment = new HunLianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May stay null when the layout lacks the view; addPeachItems returns early in that case.
     */
    @Nullable
    private LinearLayout taoHuaLayout;

    /**
     * 按下标（0 情感分析、1 感情发展、2 恋爱时机、3 婚姻时机）返回对应标题
     */
    private int getFenXiTitleRes(int index) {
        // Any index other than 1, 2 or 3, including negative ones, falls through to the
        // emotion-analysis title.
        if (index == 1) {
            return R.string.bazi_person_analyze_hunlian_fenxi_ganqingdep;
        }
        if (index == 2) {
            return R.string.bazi_person_analyze_hunlian_fenxi_lianai;
        }
        if (index == 3) {
            return R.string.bazi_person_analyze_hunlian_fenxi_hunyin;
        }
        return R.string.bazi_person_analyze_hunlian_fenxi_qinggan;
    }

    /**
     * 拼接五行婚配文本（女方用神、男方用神及分析）
     */
    private String buildWuXingHunPeiText(PaiPanBean bean) {
        // A null or empty match list yields "", so the content text is cleared rather than left
        // with old text.
        if (bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getWu_xing_hun_pei() != null
                && bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getWu_xing_hun_pei().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (PaiPanBean.HunLianJianYiBeanX.HunLianJianYiBean.WuXingHunPeiBean hunPei : bean.getHun_lian_jian_yi()
                    .getHun_lian_jian_yi().getWu_xing_hun_pei()) {
                // Each entry adds a newline, the female label and value, five spaces, the male
                // label and value, a newline, the analysis and a closing newline, so two entries
                // give two blocks separated by blank lines.
                buffer.append("\n");
                buffer.append(getString(R.string.eightcharacters_female));
                buffer.append(hunPei.getNv_yong_shen());
                buffer.append("     ");
                buffer.append(getString(R.string.eightcharacters_male));
                buffer.append(hunPei.getNan_yong_shen());
                buffer.append("\n");
                buffer.append(hunPei.getFen_xi());
                buffer.append("\n");
            }
            return buffer.toString();
        }
        return "";
    }

    private void initQingGanLayouts() {
        // Both layouts are looked up together, so checking one tells whether both are cached; they
        // keep pointing at views of the first rootView seen.
        if (qingGanContentLayout != null) {
            return;
        }
        qingGanContentLayout = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianQingGanFenXiContent);
        qingGanFuFeiLayout = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianQingGanFenXiFuFei);
    }

    private void initHunLianTextViews() {
        // Reassigns rootView from the binding, so calling this again after a user update searches
        // the current root.
        rootView = viewBinding.getRoot();
        aiQingText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianAiQing);
        mingDaiTaoHuaText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianMingDaiTaoHua);
        taoHuaLayout = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianTaoHuaLayout);
        hunPeiSubTitleText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianHunPeiSubTitle);
        hunPeiContentText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianHunPeiContent);
        shangShangDengText = rootView.findViewById(R.id.shangshangdeng_textView_hunlian_jianyi);
        shangDengText = rootView.findViewById(R.id.shangdeng_textView_hunlian_jianyi);
        zhongDengText = rootView.findViewById(R.id.zhongdeng_textView_hunlian_jianyi);
        zhongXiaDengText = rootView.findViewById(R.id.zhongxiadeng_textView_hunlian_jianyi);
        xiaDengText = rootView.findViewById(R.id.xiadeng_textView_hunlian_jianyi);
        xiaXiaDengText = rootView.findViewById(R.id.xiaxiadeng_textView_hunlian_jianyi);
        zuiShiShengXiaoText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianZuiShiShengXiao);
        // The scroll listener is installed only when an example person has been saved; otherwise
        // onScrollChange never fires and the dialog can never appear.
        if (UserTools.isExamplePersonSaved(context)) {
            NestedScrollView nestedScrollView = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianNestedScrollView);
            nestedScrollView.setOnScrollChangeListener(this);
        }
    }

    private void initAllViews() {
        // Order matters: text views and hunYin layouts are found before refreshAllSections,
        // because setHunYinVisible does not look up the hunYin layouts itself and relies on
        // initHunYinLayouts having run.
        initHunLianTextViews();
        initPersonalityViews();
        initLianAiYearViews();
        initHunYinLayouts();
        initButtons();
        initLianAiTipSection();
        initHunYinTipSection();
        refreshAllSections();
    }

    /**
     * 一键支付按钮
     */
    @Nullable
    private Button yiJianPayButton;

    private LinearLayout ganQingFaZhanContentLayout;
    private LinearLayout ganQingFaZhanFuFeiLayout;
    private LinearLayout lianAiContentLayout;
    private LinearLayout lianAiFuFeiLayout;
    private LinearLayout hunYinContentLayout;
    private LinearLayout hunYinFuFeiLayout;

    /**
     * 付费按钮
     */
    private Button qingGanFuFeiButton;

    private Button ganQingFaZhanFuFeiButton;

    private Button lianAiFuFeiButton;

    private Button hunYinFuFeiButton;

    private void ensureLianAiLayouts() {
        // Lazy lookup shared with initLianAiLayouts; whichever runs first fills both lianAi fields
        // and the other then returns at once.
        if (lianAiContentLayout != null) {
            return;
        }
        lianAiContentLayout = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiContent);
        lianAiFuFeiLayout = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiFuFei);
    }

    private void initButtons() {
        // Each lookup is followed straight away by setOnClickListener, so a missing id in the
        // layout fails here with a NullPointerException.
        qingGanFuFeiButton = rootView.findViewById(R.id.baZiPersonAnalyzeQingGanFenXiFuFeiButton);
        qingGanFuFeiButton.setOnClickListener(HunLianFragment.this);
        ganQingFaZhanFuFeiButton = rootView.findViewById(R.id.baZiPersonAnalyzeGanQingFaZhanFuFeiButton);
        ganQingFaZhanFuFeiButton.setOnClickListener(HunLianFragment.this);
        lianAiFuFeiButton = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiFuFeiButton);
        lianAiFuFeiButton.setOnClickListener(HunLianFragment.this);
        hunYinFuFeiButton = rootView.findViewById(R.id.baZiPersonAnalyzeHunYinShiJiFuFeiButton);
        hunYinFuFeiButton.setOnClickListener(HunLianFragment.this);
        buttonsReady = true;
    }

    private void initGanQingLayouts() {
        // Only the content layout is checked; the paid layout may still be null afterwards, which
        // is why setGanQingVisible null-checks it.
        if (ganQingFaZhanContentLayout != null) {
            return;
        }
        ganQingFaZhanContentLayout = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianGanQingFaZhanContent);
        ganQingFaZhanFuFeiLayout = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianGanQingFaZhanFuFei);
    }

    private TextView xingGeTeZhengText, shenGaoTiXingText;
    private boolean buttonsReady = false;

    private void initPersonalityViews() {
        mingZhongGanQingText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianMingZhongGanQing);
        xingGeTeZhengText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianXingGeTeZheng);
        shenGaoTiXingText = rootView.findViewById(R.id.baZiPersonAnalyzeHunLianShenGaoTiXing);
    }

    private void initLianAiLayouts() {
        if (lianAiContentLayout != null) {
            return;
        }
        lianAiContentLayout = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiContent);
        lianAiFuFeiLayout = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiShiJiFuFei);
    }

    private void initLianAiYearViews() {
        lianAiWellYearText = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiWellYear);
        lianAiNormalYearText = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiNormalYear);
        lianAiTipText = rootView.findViewById(R.id.baZiPersonAnalyzeLianAiTip2);
    }

    private void initHunYinLayouts() {
        // Unlike the other section helpers these are looked up unconditionally on every call,
        // refreshing the fields each time.
        hunYinContentLayout = rootView.findViewById(R.id.baZiPersonAnalyzeHunYinShiJiContent);
        hunYinFuFeiLayout = rootView.findViewById(R.id.baZiPersonAnalyzeHunYinShiJiFuFei);
        hunYinWellYearText = rootView.findViewById(R.id.baZiPersonAnalyzeHunYinWellYear);
        hunYinNormalYearText = rootView.findViewById(R.id.baZiPersonAnalyzeHunYinNormalYear);
        hunYinTipText = rootView.findViewById(R.id.baZiPersonAnalyzeHunYinTip);
    }

    /**
     * 恋爱时机：绝好年份
     */
    private TextView lianAiWellYearText;
    /**
     * 恋爱时机：一般年份
     */
    private TextView lianAiNormalYearText;
    /**
     * 恋爱时机提示
     */
    private TextView lianAiTipText;
    /**
     * 婚姻时机：绝好年份
     */
    private TextView hunYinWellYearText;
    /**
     * 婚姻时机：一般年份
     */
    private TextView hunYinNormalYearText;
    /**
     * 婚姻时机提示
     */
    private TextView hunYinTipText;

    /**
     * 请求婚恋建议数据，成功后填充界面
     */
    private void loadHunLianData() {
        PersonMap person = createPersonMap();
        // Gender code 1 maps to "male"; every other value, including 0, is sent as "female".
        String gender = person.getGender() == 1 ? "male" : "female";
        String name = person.getName();
        long dateTime = person.getDateTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        // The birth time is formatted as four-digit year, month, day and 24-hour hour with no
        // separators, ten characters in all; the year and module strings are passed as fixed
        // literals.
        BaziRequest.requestPaipan(name, DateFormat.format("yyyyMMddHH", calendar).toString(), gender, "2021",
                "HunLianJianYi", new HttpCallback() {
            @Override
            public void onCacheSuccess(HttpResponse<String> response) {
                // A cached response is routed through onSuccess, so cached and network data fill
                // the page the same way and the page may be filled twice in a row.
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // The toast is shown only while the fragment is attached, since getActivity()
                // returns null after detach.
                if (HunLianFragment.this.getActivity() != null) {
                    Toast.makeText(HunLianFragment.this.getActivity(),
                            HunLianFragment.this.getActivity().getResources().getString(R.string.data_error),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Drops responses that arrive after the fragment has left its activity, because
                // showHunLianData needs resources and views.
                if (HunLianFragment.this.getActivity() == null) {
                    return;
                }
                // A response that cannot be parsed yields null and is ignored silently, without
                // the error toast.
                PaiPanBean bean = CommonUtils.parsePaiPanBean(response);
                if (bean == null) {
                    return;
                }
                HunLianFragment.this.showHunLianData(bean);
            }
        });
    }

    private void showHunLianData(PaiPanBean bean) {
        // The long getter chains dereference nested beans that may be absent; any exception, such
        // as a NullPointerException, ends the fill partway and falls to the catch, which shows the
        // data error toast.
        try {
            if (bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getAi_qing_fen_xi() != null
                    && bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getAi_qing_fen_xi().size() > 0) {
                // Only the first entry of the analysis list is shown; later entries are ignored.
                if (aiQingText != null) {
                    aiQingText.setText(bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getAi_qing_fen_xi().get(0));
                }
                if (hunPeiSubTitleText != null) {
                    hunPeiSubTitleText.setText(getString(R.string.eightcharacters_wuxing_pipei,
                            bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getXi_yong_shen()));
                }
            }
            if (bean.getHun_lian_jian_yi().getLian_ai_tao_hua() != null) {
                if (mingDaiTaoHuaText != null) {
                    mingDaiTaoHuaText.setText(bean.getHun_lian_jian_yi().getLian_ai_tao_hua().getFen_xi());
                }
            }
            // The wuxing text and the peach items are filled only when the peach-blossom bean is
            // present, even though the wuxing text is built from a different list.
            if (bean.getHun_lian_jian_yi().getLian_ai_tao_hua() != null) {
                if (hunPeiContentText != null) {
                    hunPeiContentText.setText(buildWuXingHunPeiText(bean));
                }
                addPeachItems(bean.getHun_lian_jian_yi().getLian_ai_tao_hua().getTao_hua());
            }
            if (bean.getHun_lian_jian_yi().getHun_lian_jian_yi().getHun_pei_sheng_xiao_nian_fen() != null) {
                // Six grade rows receive one formatted zodiac list each, from the best grade down
                // to the worst.
                PaiPanBean.HunLianJianYiBeanX.HunLianJianYiBean.HunPeiShengXiaoNianFenBean shengXiao = bean
                        .getHun_lian_jian_yi().getHun_lian_jian_yi().getHun_pei_sheng_xiao_nian_fen();
                if (zuiShiShengXiaoText != null) {
                    zuiShiShengXiaoText.setText(getString(R.string.eightcharacters_shihe_shengxiao,
                            shengXiao.getShi_he_sheng_xiao()));
                }
                if (shangShangDengText != null) {
                    shangShangDengText.setText(TextFormatUtils.formatShengXiao(shengXiao.getShang_shang_deng()));
                }
                if (shangDengText != null) {
                    shangDengText.setText(TextFormatUtils.formatShengXiao(shengXiao.getShang_deng()));
                }
                if (zhongDengText != null) {
                    zhongDengText.setText(TextFormatUtils.formatShengXiao(shengXiao.getZhong_deng()));
                }
                if (zhongXiaDengText != null) {
                    zhongXiaDengText.setText(TextFormatUtils.formatShengXiao(shengXiao.getZhong_xia_deng()));
                }
                if (xiaDengText != null) {
                    xiaDengText.setText(TextFormatUtils.formatShengXiao(shengXiao.getXia_deng()));
                }
                if (xiaXiaDengText != null) {
                    xiaXiaDengText.setText(TextFormatUtils.formatShengXiao(shengXiao.getXia_xia_deng()));
                }
            }
            if (bean.getHun_lian_jian_yi().getGan_qing_hun_yin() != null) {
                PaiPanBean.HunLianJianYiBeanX.GanQingHunYinBean ganQingHunYin = bean.getHun_lian_jian_yi()
                        .getGan_qing_hun_yin();
                if (mingZhongGanQingText != null) {
                    mingZhongGanQingText.setText(TextFormatUtils.formatFenXi(ganQingHunYin.getGan_qing_hun_yin_fen_xi()));
                }
                if (shenGaoTiXingText != null) {
                    shenGaoTiXingText.setText(ganQingHunYin.getWai_mao());
                }
                if (xingGeTeZhengText != null) {
                    xingGeTeZhengText.setText(ganQingHunYin.getXing_ge());
                }
            }
            if (bean.getHun_lian_jian_yi().getLian_ai_shi_ji() != null) {
                PaiPanBean.HunLianJianYiBeanX.LianAiShiJiBean lianAiShiJi = bean.getHun_lian_jian_yi()
                        .getLian_ai_shi_ji();
                // Romance and marriage timing use the same pair of fields, good years and ordinary
                // years, each formatted through formatYears.
                if (lianAiWellYearText != null) {
                    lianAiWellYearText.setText(TextFormatUtils.formatYears(lianAiShiJi.getJiao_hao_nian_fen()));
                }
                if (lianAiNormalYearText != null) {
                    lianAiNormalYearText.setText(TextFormatUtils.formatYears(lianAiShiJi.getYi_ban_nian_fen()));
                }
            }
            if (bean.getHun_lian_jian_yi().getJie_hun_shi_ji() != null) {
                PaiPanBean.HunLianJianYiBeanX.JieHunShiJiBean jieHunShiJi = bean.getHun_lian_jian_yi()
                        .getJie_hun_shi_ji();
                if (hunYinWellYearText != null) {
                    hunYinWellYearText.setText(TextFormatUtils.formatYears(jieHunShiJi.getJiao_hao_nian_fen()));
                }
                if (hunYinNormalYearText != null) {
                    hunYinNormalYearText.setText(TextFormatUtils.formatYears(jieHunShiJi.getYi_ban_nian_fen()));
                }
            }
        } catch (Exception e) {
            // After detach there is nothing to toast into, so the exception is dropped.
            if (getActivity() == null) {
                return;
            }
            // Avoids showing a toast while the activity is being torn down.
            if (!getActivity().isFinishing()) {
                Toast.makeText(getContext(), getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initHunYinTipSection() {
        setupHunYinTip();
    }

    /**
     * 婚姻时机提示：末尾四个字加下划线、蓝色并可点击
     */
    private void setupHunYinTip() {
        String tip = getString(R.string.bazi_person_analyze_hunlian_fenxi_hunyin_tips1);
        // Two spaces are appended, so the text ends beyond the styled range and those spaces carry
        // no span.
        SpannableString spannable = new SpannableString(tip + "  ");
        // The last four characters of the tip get the underline, click and colour spans; the
        // string must be at least four characters long or setSpan throws. 33 is the value of
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannable.setSpan(new UnderlineSpan(), tip.length() - 4, tip.length(), 33);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Reads the target package name from resources and asks MMCUtil to open that app.
                String packageName = HunLianFragment.this.getActivity().getString(R.string.eightcharacters_packagename_shunli);
                MMCUtil.openApp(HunLianFragment.this.getActivity(), packageName);
            }
        }, tip.length() - 4, tip.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), tip.length() - 4, tip.length(), 33);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan, so the
        // underlined words would not respond.
        hunYinTipText.setMovementMethod(new LinkMovementMethod());
        hunYinTipText.setText(spannable);
    }

    private void setupLianAiTip() {
        lianAiTipText.setText(getString(R.string.bazi_person_analyze_hunlian_fenxi_lianai_tips2));
    }

    private void initLianAiTipSection() {
        setupLianAiTip();
    }

    /**
     * 更新一键支付按钮：全部解锁或已解锁三项时隐藏，否则列出未解锁的项目
     */
    private void updatePayButton() {
        BaziCalculator calculator = getBaziCalculator();
        // Reset to visible first, so a button hidden by an earlier call reappears when the unlock
        // state changes.
        yiJianPayButton.setVisibility(View.VISIBLE);
        if (calculator.isAllUnlocked()) {
            yiJianPayButton.setVisibility(View.GONE);
            return;
        }
        // Index order matches getFenXiTitleRes: 0 emotion analysis, 1 emotional development, 2
        // romance timing, 3 marriage timing.
        boolean[] unlocked = {calculator.isQingGanUnlocked(), calculator.isGanQingUnlocked(),
                calculator.isLianAiUnlocked(), calculator.isHunYinUnlocked()};
        int unlockedCount = 0;
        for (int i = 0; i < 4; i++) {
            if (unlocked[i]) {
                unlockedCount++;
            }
        }
        if (unlockedCount == 3) {
            yiJianPayButton.setVisibility(View.GONE);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getResources().getString(R.string.bazi_person_analyze_hunlian_fenxi_yijian1));
        int lockedCount = 0;
        // Builds the label from locked sections, with the separator string before every title but
        // the first. Example: sections 0 and 2 locked gives yijian1, title 0, yijian3, title 2,
        // then yijian2.
        for (int i = 0; i < 4; i++) {
            if (!unlocked[i]) {
                if (lockedCount != 0) {
                    builder.append(getResources().getString(R.string.bazi_person_analyze_hunlian_fenxi_yijian3));
                }
                lockedCount++;
                builder.append(getResources().getString(getFenXiTitleRes(i)));
            }
        }
        builder.append(getResources().getString(R.string.bazi_person_analyze_hunlian_fenxi_yijian2));
        yiJianPayButton.setText(builder.toString());
    }

    /**
     * Content and paid panels are always set to opposite visibility, so exactly one of the two
     * shows.
     */
    private void setGanQingVisible(boolean visible) {
        initGanQingLayouts();
        ganQingFaZhanContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (ganQingFaZhanFuFeiLayout != null) {
            ganQingFaZhanFuFeiLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    private void setHunYinVisible(boolean visible) {
        // Finds only the lianAi layouts; the hunYin layouts used below come from initHunYinLayouts
        // and are null until it has run.
        ensureLianAiLayouts();
        hunYinContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        hunYinFuFeiLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setLianAiVisible(boolean visible) {
        initLianAiLayouts();
        lianAiContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        lianAiFuFeiLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setQingGanVisible(boolean visible) {
        initQingGanLayouts();
        qingGanContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        qingGanFuFeiLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //统计"婚恋建议"点击量
        if (isVisibleToUser) {
            // Logs an analytics event each time the tab becomes visible to the user, so switching
            // back and forth counts repeatedly.
            MobclickAgent.onEvent(getContext(), "tab_gerenfenxi_hunlian_click", "婚恋建议点击数");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rootView = viewBinding.getRoot();
        // Found before initAllViews because refreshAllSections calls updatePayButton, which
        // dereferences this button.
        yiJianPayButton = view.findViewById(R.id.baZiPersonAnalyzeHunLianYiJianPay);
        yiJianPayButton.setOnClickListener(this);
        initAllViews();
        // The request is started after all views exist, so the callback can fill them.
        loadHunLianData();
    }

    @Override
    protected void initView() {
    }

    @Override
    public String getPageName() {
        return HunLianFragment.class.getName();
    }

    /**
     * 刷新一键支付按钮，并按是否全部解锁切换各 section 的内容/付费视图
     */
    public void refreshAllSections() {
        updatePayButton();
        // All-or-nothing switch: unless every item is unlocked, all four sections show their paid
        // panels, even those whose single item was bought.
        if (getBaziCalculator().isAllUnlocked()) {
            setQingGanVisible(true);
            setGanQingVisible(true);
            setLianAiVisible(true);
            setHunYinVisible(true);
        } else {
            setQingGanVisible(false);
            setGanQingVisible(false);
            setLianAiVisible(false);
            setHunYinVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        // userCache comes from the base class; while it is null, clicks do nothing and no event is
        // logged.
        if (userCache == null) {
            return;
        }
        PersonMap person = createPersonMap();
        if (v == qingGanFuFeiButton) {
            // Every branch starts the same purchase for the current person and differs only in the
            // analytics event id; the one-click button and any other view reach the final else.
            userCache.buyHunlian(person);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_hunlian_qinggan_click", "情感分析");
        } else if (v == ganQingFaZhanFuFeiButton) {
            userCache.buyHunlian(person);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_hunlian_ganqing_click", "感情发展");
        } else if (v == lianAiFuFeiButton) {
            userCache.buyHunlian(person);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_hunlian_lianai_click", "恋爱时机");
        } else if (v == hunYinFuFeiButton) {
            userCache.buyHunlian(person);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_hunlian_hunlian_click", "婚姻时机");
        } else {
            userCache.buyHunlian(person);
            MobclickAgent.onEvent(context, "tab_gerenfenxi_hunlian_yijian_click", "一键全部查看");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context rather than the activity, which needs getContext() to be
        // non-null, as it is once attached.
        context = getContext().getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onPayCancel() {
        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPaySuccess(String tag) {
        // The button label is recomputed after the base class handles the payment, then the
        // section matching the tag is refreshed.
        super.onPaySuccess(tag);
        updatePayButton();
        // Tag at index 0 of the second service group stands for the one-click bundle and re-runs
        // the full view setup, including refreshAllSections.
        if (tag.equals(BaziOrderBase.serviceGroups[1][0])) {
            // 一键全部查看：解锁全部
            initAllViews();
        } else if (tag.equals(BaziOrderBase.serviceGroups[1][1])) {
            // Single-item purchases re-find that group's views, request the data again and reveal
            // only that section; a tag matching none of the five entries only updates the button.
            initHunLianTextViews();
            loadHunLianData();
            setQingGanVisible(true);
        } else if (tag.equals(BaziOrderBase.serviceGroups[1][2])) {
            initPersonalityViews();
            loadHunLianData();
            setGanQingVisible(true);
        } else if (tag.equals(BaziOrderBase.serviceGroups[1][3])) {
            initLianAiYearViews();
            loadHunLianData();
            initLianAiTipSection();
            setLianAiVisible(true);
        } else if (tag.equals(BaziOrderBase.serviceGroups[1][4])) {
            initHunYinLayouts();
            loadHunLianData();
            initHunYinTipSection();
            setHunYinVisible(true);
        }
    }

    /**
     * -1 marks that the scroll content has not been measured yet; the first scroll event caches
     * the child height and later size changes are not picked up.
     */
    private int scrollHeight = -1;

    /**
     * 滑过内容高度的 1/2.5 后，在条件允许时弹出一次对话框（最多累计两次）
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollHeight == -1) {
            scrollHeight = v.getChildAt(0).getMeasuredHeight();
        }
        // Threshold is 40% of the content height; with a measured height of 2000 px the dialog
        // becomes eligible once scrollY passes 800.
        if (scrollY > scrollHeight / 2.5) {
            if (!this.shiLiDialogShown) {
                // The dialog needs a saved example person, at most one stored person, and fewer
                // than two earlier showings recorded in preferences.
                if (!UserTools.isExamplePersonSaved(context)) {
                    return;
                }

                if (UserRepository.getPersons(context).size() > 1) {
                    return;
                }
                int shiLiDialogShowTimes = mPreferences.getInt("shili_dialog_show_times", 0);
                if (shiLiDialogShowTimes >= 2) {
                    return;
                }
                new ShiLiDialog(getActivity()).show();
                // The count is written with apply, so it persists across launches; with the
                // per-instance flag this limits it to once per fragment and twice in total.
                mPreferences.edit().putInt("shili_dialog_show_times", shiLiDialogShowTimes + 1).apply();
                shiLiDialogShown = true;
            }
        }
    }

    @Override
    public void onUpdataUser() {
        // Re-finds views and refreshes section visibility for the new user, but issues no new data
        // request here.
        super.onUpdataUser();
        initHunLianTextViews();
        initPersonalityViews();
        initLianAiYearViews();
        initHunYinLayouts();
        refreshAllSections();
    }
    /**
     * 添加显示桃花数据
     */
    public void addPeachItems(List<PaiPanBean.HunLianJianYiBeanX.LianAiTaoHuaBean.TaoHuaBean> itemList) {
        // The inflater comes from getContext(), so this must run while the fragment is attached.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The list must not be null; an empty list just clears the layout.
        if (taoHuaLayout == null) return;

        // 清空旧视图（防止重复添加）
        taoHuaLayout.removeAllViews();

        // 动态生成每个桃花项
        for (int i = 0; i < itemList.size(); i++) {
            // Inflates with the container as parent but not attached, so the item gets the
            // container's layout params and is added explicitly below.
            View itemView = inflater.inflate(R.layout.eightcharacters_peach_listview_item, taoHuaLayout, false);

            TextView peachName = itemView.findViewById(R.id.peachName_textView_peach_item);
            TextView peachIntroduction = itemView.findViewById(R.id.peachIntroduction_textView_peach_item);
            ImageView peachPhoto = itemView.findViewById(R.id.peachPhoto_imageView_peach_item);

            PaiPanBean.HunLianJianYiBeanX.LianAiTaoHuaBean.TaoHuaBean item = itemList.get(i);

            peachName.setText(item.getHua_ming());
            peachIntroduction.setText(item.getJian_jie());
            ImageLoaderManager.getInstance().loadUrlImage(getActivity(), item.getPhoto_url(), peachPhoto, 0);
            taoHuaLayout.addView(itemView);
        }
    }

    /**
     * Per-instance flag set once the dialog has shown; it is not saved, so a new fragment instance
     * may show it again within the stored limit.
     */
    private boolean shiLiDialogShown;

    @NonNull
    @Override
    protected MingPanPresenter createViewBinding() {
        // The binding's root is what rootView is taken from in onViewCreated and
        // initHunLianTextViews.
        return MingPanPresenter.create(getLayoutInflater());
    }
}
