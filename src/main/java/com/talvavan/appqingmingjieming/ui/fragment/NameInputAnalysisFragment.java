/*
 * Collects a name, gender and birthday for name analysis. onViewReady fills InputUserInfoLayout
 * from a UserCaseBean, using default values when no case is parsed. The save button reads the
 * layout's input back and passes it to the host's goNameAnalysis with isDataAdded set to true. The
 * host activity must implement OnFragmentInteractionListener.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.base2.BaseLayoutFragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.view.InputUserInfoLayout;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import oms.mmc.app.eightcharacters.net.GsonUtils;

import java.util.Calendar;

/**
 * 输入用户信息界面
 */
public class NameInputAnalysisFragment extends BaseLayoutFragment implements View.OnClickListener {
    private InputUserInfoLayout userInfoLayout;

    /**
     * Created lazily in onViewReady and replaced by the layout's result on each save.
     */
    private UserCaseBean userCase;

    private OnFragmentInteractionListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_input_analysis;
    }

    @Override
    protected void onViewReady() {
        if (userCase == null) {
            userCase = new UserCaseBean();
        }


        UserCaseBean caseBean = null;
        if (!TextUtils.isEmpty("")) {
            caseBean = GsonUtils.fromJson("", UserCaseBean.class);
        }
        if (caseBean == null) {
            // Defaults are empty names, a Double size, male, and a solar birthday at time 0 (the
            // epoch) with its time marked as known.
            userCase.setFamilyName("");
            userCase.setGivenName("");
            userCase.setSize(UserCaseBean.Size.Double);
            userCase.setGender(UserCaseBean.Gender.Male);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0);
            userCase.setBirthday(calendar.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        } else {
            userCase.setRecordId(caseBean.getRecordId());
            userCase.setArchiveId(caseBean.getArchiveId());
            userCase.setFamilyName(caseBean.getName().getFamilyName());
            userCase.setGivenName(caseBean.getName().getGivenName());
            userCase.setSize(caseBean.getSize());
            userCase.setGender(caseBean.getGender());
            userCase.setBirthday(caseBean.getBirthday());
        }

        // Names are trimmed before display. The birthday is passed both as its time value and as a
        // date string formatted with the context.
        userInfoLayout.fillInfo(userCase.getName().getFamilyName().trim(), userCase.getName().getGivenName().trim(), userCase.getGender().getIndex(), userCase.getBirthday().getDateTime(), userCase.getBirthday().getDateString(getContext()));
    }

    @Override
    protected void initView() {
        userInfoLayout = (InputUserInfoLayout) findView(R.id.InputAnalysis_userInfoLayout);
        userInfoLayout.showGivenName();

        View saveBtn = findView(R.id.btn_save);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other context throws.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            // A null result sends nothing and leaves userCase null, so the next onViewReady starts
            // from a new bean.
            userCase = userInfoLayout.getUserInputInfo();
            if (userCase != null && listener != null) {
                listener.goNameAnalysis(userCase, true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click after detach sends nothing.
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {

        /**
         * 名字分析
         *
         * @param userCase    姓名性别信息
         * @param isDataAdded 是否保存
         */
        void goNameAnalysis(UserCaseBean userCase, boolean isDataAdded);
    }

}
