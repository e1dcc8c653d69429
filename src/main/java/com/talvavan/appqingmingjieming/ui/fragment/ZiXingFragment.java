/*
 * Loads the character form, sound and meaning analysis for one name and shows it as a tip line and
 * a list. initData reads a user case and an optional name bean from the arguments. When the case
 * has no given name, it copies in the bean's hanzi before sending a "ZiXing" request through
 * CoreNameService. A response sets the tip text, with its value part coloured, and hands the rows
 * to the adapter. showZiXing writes to that adapter, so initView must have built it before a
 * response arrives.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.ApiZixingBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

import oms.mmc.util.MMCUtil;

import base.BaseBindingFragment;

import adapter.ZiXingAdapter;

import databinding.ZiXingBinding;

import app.service.ServiceLocator;

import stats.StatisticsAgent;

public class ZiXingFragment extends BaseBindingFragment<ZiXingBinding> {

    private ZiXingAdapter ziXingAdapter;// 字形与音义列表

    private UserCaseBean userCase;// 用户信息
    private NamesApiBean.NameBean nameBean;// 姓名详情


    /**
     * 加载姓名分析（字形音义）
     */
    private void loadNameAnalysis() {
        // A request is sent only when a userCase exists and has a given name, either its own or
        // one copied from nameBean; otherwise nothing is requested.
        boolean loadAble = false;// 仅当userCase不为空时才请求
        if (userCase != null) {
            loadAble = !TextUtils.isEmpty(userCase.getName().getGivenName());
            // 如果当前用户名字为空，则使用传入的名字
            if (!loadAble && nameBean != null) {
                // The hanzi is written into the userCase field's own Name object, so the request
                // carries the name from nameBean.
                UserCaseBean.Name name = userCase.getName();
                name.setGivenName(nameBean.getHanzi());
                userCase.setName(name);
                loadAble = true;
            }
        }
        if (!loadAble) return;// 不进行请求
        CoreNameService coreNameService = ServiceLocator.getInstance().getCoreNameService();
        if (coreNameService != null) {
            // The error callback is empty, so after a failure the tips and the list stay blank.
            coreNameService.getNameAnalysis(getActivity(), userCase, "ZiXing", false, new DataCallBack() {
                @Override
                public void error(Object error) {

                }

                @Override
                public void get(Object obj) {
                    // A response that arrives while the activity is finishing is dropped.
                    if (MMCUtil.isFinishing(getActivity())) return;
                    if (obj instanceof ApiZixingBean) {
                        ApiZixingBean.ZiXingBean ziXingBean = ((ApiZixingBean) obj).getZiXing();
                        showZiXing(ziXingBean);
                    }
                }
            });
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            userCase = (UserCaseBean) getArguments().getSerializable("userCaseBean");
            nameBean = (NamesApiBean.NameBean) getArguments().getSerializable("nameBean");
        }
    }

    /**
     * The bundle is read under the keys "userCaseBean" and "nameBean".
     */
    public static ZiXingFragment newInstance(Bundle bundle) {
        ZiXingFragment ziXingFragment = new ZiXingFragment();
        ziXingFragment.setArguments(bundle);
        return ziXingFragment;
    }

    private void showZiXing(ApiZixingBean.ZiXingBean ziXingBean) {
        // The tip text comes first and the tip value is appended after it in nameTypeRed.
        SpannableString spannableString = new SpannableString(ziXingBean.getTips().getTip_value());
        // The colour covers the whole value; 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nameTypeRed)), 0,
                ziXingBean.getTips().getTip_value().length(), 17);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(ziXingBean.getTips().getTip_text());
        spannableStringBuilder.append(spannableString);
        viewBinding.tipsText.setText(spannableStringBuilder);
        ziXingAdapter.setData(ziXingBean.getData());
    }

    @Override
    protected void initData() {
        // readArguments must run before loadNameAnalysis, which needs userCase and nameBean.
        super.initData();
        //统计事件
        StatisticsAgent.onEvent(getActivity(), "V100_jieming_tab", "字形音义tab");
        // 读取 Arguments 传参
        readArguments();
        // 获取字形音义列表
        loadNameAnalysis();
        // 老师提示说明
        viewBinding.teacherTipsText.setText(Html.fromHtml(getString(R.string.name_zixing_teacher_tips)));
    }

    @NonNull
    @Override
    protected ZiXingBinding createViewBinding() {
        return ZiXingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The adapter is created here, before any response can call showZiXing.
        ziXingAdapter = new ZiXingAdapter(getActivity());
        viewBinding.zixingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewBinding.zixingList.setAdapter(ziXingAdapter);
    }

}
