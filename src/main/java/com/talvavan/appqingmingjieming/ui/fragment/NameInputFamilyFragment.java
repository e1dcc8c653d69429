/*
 * Collects family-name input before paid naming and shows a one-time highlight guide over the
 * input layout. Whether the guide has been shown is stored in GuidePreferences, keyed by this
 * class's name, and is set only when the guide is removed. The top-left text depends on the host:
 * archives search in NameMainActivity, back in NameInputFamilyActivity, and otherwise the default
 * text set in initView. Saving passes the layout's input to the host's goNamePay with isDataAdded
 * set to true; the host must implement OnFragmentInteractionListener.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base2.BaseLayoutFragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameInputFamilyActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameMainActivity;
import com.talvavan.appqingmingjieming.ui.dialog.NameFixDialogFragment;
import com.talvavan.appqingmingjieming.utils.GuidePreferences;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import position.GuidePosCallback;

import shape.GuideLightShape;

import zhy.com.highlight.HighLight;

/**
 * 输入\显示姓名\性别
 */
public class NameInputFamilyFragment extends BaseLayoutFragment implements
        View.OnClickListener,
        NameFixDialogFragment.CallBackListener {
    private TextView topLeftText;

    private InputUserInfoLayout userInfoLayout;

    private OnFragmentInteractionListener listener;

    private boolean guideShown = false;

    private void showGuide() {
        if (null == getActivity()) return;
        // Skipped when detached, or when this class's key is already marked as shown.
        if (GuidePreferences.hasShown(getActivity(), this.getClass().getName())) {
            return;
        }
        HighLight highLight = new HighLight(getActivity());
        // The guide is marked shown only from its remove callback, so if it is never removed it
        // appears again next time.
        highLight.intercept(true)
                .autoRemove(true)
                .setOnRemoveCallback(() -> {
                    markGuideShown();
                });
        highLight.addHighLight(R.id.Input_userInfoLayout, R.layout.name_layout_guide,
                new GuidePosCallback(),
                new GuideLightShape());
        highLight.show();
    }

    private void markGuideShown() {
        if (null == getActivity()) return;
        GuidePreferences.setShown(getActivity(), this.getClass().getName(), true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the guide is built after the input layout is attached and laid out, when its
        // position can be measured.
        findView(R.id.Input_userInfoLayout).post(() -> showGuide());
    }

    @Override
    public void onGetFramilyName(String familyName) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_input_pay;
    }

    @Override
    protected void onViewReady() {
        // Replaces the default text from initView. Any other host keeps that text, with no click
        // action.
        if (getActivity() instanceof NameMainActivity) {
            topLeftText.setText(R.string.name_title_archives_search);
            // Clears any compound drawables the layout gave the text.
            topLeftText.setCompoundDrawables(null, null, null, null);
            topLeftText.setOnClickListener(this::onArchivesClick);
        } else if (getActivity() instanceof NameInputFamilyActivity) {
            topLeftText.setText("返回");
            Drawable drawable = getResources().getDrawable(R.mipmap.cons_ic_arrow_left);
            topLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The padding is given in pixels, so it is 3 px whatever the screen density.
            topLeftText.setCompoundDrawablePadding(3);
            topLeftText.setOnClickListener(this::onBackClick);
        }

    }

    @Override
    public void onOpenDatePick() {

    }

    /**
     * Does nothing before initView has found the view.
     */
    public void hideTopLeftText() {
        if (topLeftText != null) {
            topLeftText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        topLeftText = (TextView) findView(R.id.tv_top_left);
        userInfoLayout = (InputUserInfoLayout) findView(R.id.Input_userInfoLayout);
        topLeftText.setVisibility(View.VISIBLE);
        topLeftText.setText("起好名");
        View saveBtn = findView(R.id.btn_save);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            // A null result sends nothing.
            UserCaseBean demoUser = userInfoLayout.getUserInputInfo();

            if (demoUser != null && listener != null) {
                listener.goNamePay(demoUser, true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void onArchivesClick(View v) {
        // Opens the archives only while attached to a listener host.
        if (listener != null) {
            NameArchivesActivity.start(getActivity());
        }
    }

    private void onBackClick(View v) {
        // Finishes the whole host activity rather than removing just this fragment.
        getActivity().finish();
    }

    /**
     * The arguments are attached before the fragment is added.
     */
    public static NameInputFamilyFragment newInstance(Bundle args) {
        NameInputFamilyFragment userInfoFragment = new NameInputFamilyFragment();
        userInfoFragment.setArguments(args);
        return userInfoFragment;
    }

    public interface OnFragmentInteractionListener {

        /**
         * @param userCase    姓名性别
         * @param isDataAdded 是否保存
         */
        void goNamePay(UserCaseBean userCase, boolean isDataAdded);
    }

}
