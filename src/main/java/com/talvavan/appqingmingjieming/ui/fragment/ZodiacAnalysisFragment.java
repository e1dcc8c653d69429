/*
 * Shows the zodiac part of a name analysis. On first load it reads bundled zodiac names and
 * images, then takes the user case and name from the arguments. If the case has no given name it
 * fills it from the name bean, then requests the "ShengXiao" analysis from the core name service.
 * The result picks an image by finding a zodiac name in the tips text and shows the returned HTML
 * content. Resources must load before the request, because the result handler indexes into those
 * arrays.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.utils.EntranceUtils;
import com.talvavan.lib.base.name.bean.ApiShengxiaoBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

import base.BaseBindingFragment;
import app.databinding.NameFragmentShengxiaoBinding;
import app.service.ServiceLocator;
import stats.StatisticsAgent;

public class ZodiacAnalysisFragment extends BaseBindingFragment<NameFragmentShengxiaoBinding> {
    /**
     * The simplified, traditional and image arrays are index-aligned: a match at index i in either
     * name array shows zodiacImageIds[i].
     */
    private String[] zodiacNamesSimplified;
    private String[] zodiacNamesTraditional;
    private String[] zodiacNames;
    /**
     * Twelve image resources in fixed order; the name arrays must list zodiacs in the same order
     * and have at most twelve entries.
     */
    private int[] zodiacImageIds;
    private UserCaseBean userCase;
    private NamesApiBean.NameBean nameBean;

    /**
     * Order matters: resources first, then arguments, then the request, whose callback relies on
     * both.
     */
    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        StatisticsAgent.onEvent(getActivity(), "V100_jieming_tab", "生肖喜忌tab");
        loadZodiacResources();
        readArguments();
        requestZodiacAnalysis();
    }

    /**
     * Needs a user case. Its own non-empty given name is used as is; otherwise the given name is
     * copied from the name bean's hanzi. With neither, no request is made. Errors from the service
     * are ignored and the view keeps its initial content.
     */
    private void requestZodiacAnalysis() {
        boolean readyWithUserCase = userCase != null && !TextUtils.isEmpty(userCase.getName().getGivenName());
        if (!readyWithUserCase && userCase != null && nameBean != null) {

            UserCaseBean.Name name = userCase.getName();
            name.setGivenName(nameBean.getHanzi());
            userCase.setName(name);
            readyWithUserCase = true;

        }
        if (!readyWithUserCase) {
            return;
        }
        CoreNameService service = ServiceLocator.getInstance().getCoreNameService();
        if (service != null) {
            service.getNameAnalysis(getActivity(), userCase, "ShengXiao", false, new DataCallBack() {
                @Override
                public void get(Object o) {
                    if (o instanceof ApiShengxiaoBean) {
                        ApiShengxiaoBean apiData = (ApiShengxiaoBean) o;
                        showZodiacResult(apiData.getShengXiao());
                    }
                }

                @Override
                public void error(Object o) {

                }
            });
        }
    }

    /**
     * Checks traditional names before simplified ones, and the first name contained in the text
     * wins. Example: text holding only the third simplified name returns 2, which maps to
     * name_iamge_zodiac_3. With no match it returns 0, so the first image is shown.
     */
    private int findZodiacIndex(String content) {
        if (zodiacNamesTraditional != null) {
            for (int i = 0; i < zodiacNamesTraditional.length; i++) {
                if (content.contains(zodiacNamesTraditional[i])) {
                    return i;
                }
            }
        }
        if (zodiacNamesSimplified != null) {
            for (int i = 0; i < zodiacNamesSimplified.length; i++) {
                if (content.contains(zodiacNamesSimplified[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Both values arrive as Serializable extras under "userCaseBean" and "nameBean"; without
     * arguments both stay null and requestZodiacAnalysis returns early.
     */
    private void readArguments() {
        if (getArguments() != null) {
            userCase = (UserCaseBean) getArguments().getSerializable("userCaseBean");
            nameBean = (NamesApiBean.NameBean) getArguments().getSerializable("nameBean");
        }
    }

    private void loadZodiacResources() {
        zodiacNamesSimplified = getResources().getStringArray(R.array.name_zodiac_simplified);
        zodiacNamesTraditional = getResources().getStringArray(R.array.name_zodiac_traditional);
        zodiacNames = getResources().getStringArray(R.array.name_zodiac);
        zodiacImageIds = new int[]{
                R.mipmap.name_iamge_zodiac_1,
                R.mipmap.name_iamge_zodiac_2,
                R.mipmap.name_iamge_zodiac_3,
                R.mipmap.name_iamge_zodiac_4,
                R.mipmap.name_iamge_zodiac_5,
                R.mipmap.name_iamge_zodiac_6,
                R.mipmap.name_iamge_zodiac_7,
                R.mipmap.name_iamge_zodiac_8,
                R.mipmap.name_iamge_zodiac_9,
                R.mipmap.name_iamge_zodiac_10,
                R.mipmap.name_iamge_zodiac_11,
                R.mipmap.name_iamge_zodiac_12
        };
    }

    private void showZodiacImage(int zodiacIndex) {
        viewBinding.ivImage.setImageResource(zodiacImageIds[zodiacIndex]);
    }

    @NonNull
    @Override
    protected NameFragmentShengxiaoBinding createViewBinding() {
        return NameFragmentShengxiaoBinding.inflate(getLayoutInflater());
    }

    public static ZodiacAnalysisFragment newInstance(Bundle bundle) {
        ZodiacAnalysisFragment fragment = new ZodiacAnalysisFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Sets up the fortune entry button from its config with this tab's statistics event and
        // page names.
        EntranceUtils.setupEntrance(getActivity(), viewBinding.ibtnFortune, EntranceUtils.getFortuneConfig(), "V100_jieming_tab", "查看2024生肖运势", "姓名分析-生肖喜忌");
    }

    /**
     * The image index comes from the tips text, and the body from parsing the HTML text and
     * appending it into a buffer shown in the content view.
     */
    private void showZodiacResult(ApiShengxiaoBean.ShengXiaoBean shengXiaoBean) {
        int index = findZodiacIndex(shengXiaoBean.getTips().getShengXiaoInfo());
        showZodiacImage(index);
        StringBuffer content = new StringBuffer();
        Spanned spanned = Html.fromHtml(shengXiaoBean.getData().getShengXiaoXi());
        content.append(spanned);
        viewBinding.tvContent.setText(content);

    }
}
