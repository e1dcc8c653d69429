/*
 * Edits the gender, family name and birthday of a stored case in two steps inside one layout: an
 * edit form, then a confirmation panel shown by toggling view visibility. onCreate reads the
 * UserCaseBean from the "usercasebean" argument, requests the paid order list and looks up the
 * matching archive. The save button validates the input and switches to the confirmation panel,
 * and it also picks the paid order whose record id matches the case. The confirm button submits
 * through NamingRecordApi and copies the server's answer into the archive before saving it and
 * notifying the listener. caseBean and originalCase point to the one bean taken from the
 * arguments, so edits change that bean rather than a copy.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.naming.NamingRecordApi;
import app.naming2.AppPersonManager;
import app.ui.base2.BaseDialogFragment;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oms.mmc.util.MMCUtil;
import oms.mmc.widget.DateTimePickerPopup;
import oms.mmc.widget.LunarDateTimeView;

import org.json.JSONException;
import org.json.JSONObject;

import lorvavia.DeviceInfoUtils;

public class UpdateUserDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private RadioGroup genderGroup;
    private TextView sureGenderTitleTv;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText familyNameEdit;
    private TextView birthdayTv;
    private TextView sureGenderTv;
    private TextView sureBirthdayTv;
    private TextView sureFamilyNameTv;
    private Button saveBtn;
    private TextView familyNameTitleTv;
    private TextView birthdayTitleTv;
    protected DateTimePickerPopup timePickerDialog;
    private TextView sureFamilyNameTipTv;

    private AppPersonManager personManager;
    /**
     * 原始的数据
     */
    private UserCaseBean originalCase;
    /**
     * 当前修改内容
     */
    private UserCaseBean caseBean;
    private Button cancelBtn;
    private Button sureBtn;
    private TextView sureBirthdayTipTv;
    private TextView titleTv;
    private ConstraintLayout sureLayout;
    private TextView updateTipTv;
    private TextView updateTipTv2;
    /**
     * Tag sent with the order request, built from this instance's toString.
     */
    private String requestTag = toString();
    /**
     * Paging state for the paid order request; only updated from response metadata.
     */
    private int currentPage = 1;
    private int totalPages = 1;

    /**
     * Receives the saved archive and the edited case after a successful submit.
     */
    public interface OnUserUpdateListener {
        void onUpdateUserCaseBeanAndView(BaseArchiveBean archiveBean, UserCaseBean caseBean);
    }

    public OnUserUpdateListener updateListener;
    /**
     * Stays null until the order response arrives; the save handler checks for that before
     * searching it.
     */
    private List<PayOrderModel> payOrders;
    /**
     * Stays empty unless a paid order with the case's record id was found; it is sent with the
     * submit either way.
     */
    private String orderId = "";

    /**
     * Returns null for a null activity. Otherwise it builds the fragment with the bean in its
     * arguments, shows it at once under a fixed tag, and returns it so the caller can attach a
     * listener.
     */
    public static UpdateUserDialogFragment newInstance(FragmentActivity activity, UserCaseBean bean) {
        if (activity == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("usercasebean", bean);
        UpdateUserDialogFragment f = (UpdateUserDialogFragment) Fragment.instantiate(
                activity,
                UpdateUserDialogFragment.class.getName(),
                bundle);
        f.show(activity.getSupportFragmentManager(), "UpdateUserDialogFragment");
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to the full screen width and height, and removes the default
        // background.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_update_user_dialog;
    }

    @Override
    protected boolean shouldApplyWindow() {
        return false;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findView(R.id.update_title_tv);
        genderGroup = (RadioGroup) findView(R.id.rg_gender);
        maleRadio = (RadioButton) findView(R.id.radio_btn_male);
        // 默认选中男性
        maleRadio.setChecked(true);
        femaleRadio = (RadioButton) findView(R.id.radio_btn_female);
        familyNameEdit = (EditText) findView(R.id.et_family_name);
        birthdayTv = (TextView) findView(R.id.tv_birthday);
        saveBtn = (Button) findView(R.id.btn_save);
        familyNameTitleTv = (TextView) findView(R.id.et_family_name_title);
        birthdayTitleTv = (TextView) findView(R.id.tv_birthday_title);

        sureLayout = (ConstraintLayout) findView(R.id.update_sure_layout);
        sureGenderTitleTv = (TextView) findView(R.id.sure_gender_title_tv);
        sureGenderTv = (TextView) findView(R.id.sure_gender_tv);
        sureFamilyNameTipTv = (TextView) findView(R.id.sure_familyname_tip_tv);
        sureFamilyNameTv = (TextView) findView(R.id.sure_familyname_tv);
        sureBirthdayTipTv = (TextView) findView(R.id.sure_birthday_tip_tv);
        sureBirthdayTv = (TextView) findView(R.id.sure_birthday_tv);
        updateTipTv = (TextView) findView(R.id.update_tip_tv);
        updateTipTv2 = (TextView) findView(R.id.update_tip_tv2);

        saveBtn.setOnClickListener(this);

        cancelBtn = (Button) findView(R.id.btn_save_cancel);
        cancelBtn.setOnClickListener(this);

        sureBtn = (Button) findView(R.id.btn_save_sure);
        sureBtn.setOnClickListener(this);
        // 设置点击事件
        birthdayTv.setOnClickListener(this);
        // Prefills the family name from the case; onCreate has already set caseBean by the time
        // the view is built.
        familyNameEdit.setText(caseBean.getName().getFamilyName());

        findView(R.id.update_close_btn).setOnClickListener(this);

        // Keeps the two radios mutually exclusive by hand; any checked id other than the male
        // button is treated as female.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_btn_male){
                    maleRadio.setChecked(true);
                    femaleRadio.setChecked(false);
                }else {
                    maleRadio.setChecked(false);
                    femaleRadio.setChecked(true);
                }
            }
        });
        // 初始化timePickerView
        timePickerDialog = new DateTimePickerPopup(getActivity(),
                new LunarDateTimeView.OnDateSetListener2() {
                    @Override
                    public void onDateSet(LunarDateTimeView dialog, int calendarType, int year, int month,
                                          int day, int hour, String dateString, boolean hasHour) {
                        // The calendar is cleared to the epoch first, so the milliseconds field is
                        // zero. The picker's 1-based month becomes Calendar's 0-based month:
                        // picking 1990/5/12 at hour 8 gives set(1990, 4, 12, 8, 0, 0), which is 12
                        // May 1990 08:00 local time.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(0);
                        calendar.set(year, month - 1, day, hour, 0, 0);
                        // Dates before 1910 are rejected with a toast and leave the case
                        // untouched.
                        if (year < 1910) {
                            Toast.makeText(getActivity(), R.string.name_tips_too_long_ago, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        long timeInMillis = calendar.getTimeInMillis();
                        // The bean keeps the calendar type and whether an hour was chosen; the
                        // label then shows the bean's own formatting. A non-empty label is how the
                        // save handler knows a date was picked.
                        caseBean.setBirthday(timeInMillis, calendarType, hasHour);
                        birthdayTv.setText(caseBean.getBirthday().getDateString(getActivity()));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order: the form's family-name rules, then the bean's own check,
        // then the birthday. Any failure returns and leaves the edit form visible.
        if (v == saveBtn) {
            // 检查姓氏
            if (!validateFamilyName()) {
                return;
            }
            boolean isVaild = caseBean.checkFamilyName();
            if (!isVaild){
                return;
            }
            // 检查生日
            String s = birthdayTv.getText().toString();
            // An empty birthday label means no date has been picked since the view was built, so
            // the picker is opened for the user.
            if ("".equals(s)) {
                Toast.makeText(getActivity(), R.string.name_tips_input_birthday_hint, Toast.LENGTH_SHORT).show();
                // 弹出时间选择器
                timePickerDialog.show(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            }
            caseBean.setFamilyName(familyNameEdit.getText().toString().trim());
            // Hides the edit widgets and shows the confirmation panel; the cancel branch reverses
            // each of these visibility changes.
            genderGroup.setVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);

            sureLayout.setVisibility(View.VISIBLE);
            titleTv.setText("确认信息");
            
            sureGenderTitleTv.setVisibility(View.VISIBLE);
            sureGenderTv.setVisibility(View.VISIBLE);
            sureBirthdayTipTv.setVisibility(View.VISIBLE);
            sureFamilyNameTipTv.setVisibility(View.VISIBLE);
            birthdayTitleTv.setVisibility(View.GONE);
            birthdayTv.setVisibility(View.GONE);
            familyNameEdit.setVisibility(View.GONE);

            // The gender shown here comes from the radios only; it is written into the bean later,
            // on confirm.
            if (maleRadio.isChecked()){
                sureGenderTv.setText("男");
            }else {
                sureGenderTv.setText("女");
            }
            sureFamilyNameTv.setVisibility(View.VISIBLE);
            sureFamilyNameTv.setText(caseBean.getName().getFamilyName());
            sureBirthdayTv.setVisibility(View.VISIBLE);
            sureBirthdayTv.setText(caseBean.getBirthday().getApiFormat2());

            updateTipTv2.setVisibility(View.VISIBLE);
            updateTipTv.setVisibility(View.GONE);

            familyNameTitleTv.setVisibility(View.GONE);

            // 订单列表可能尚未加载完成
            if (payOrders != null) {
                // The search does not stop at a match, so if several orders share the record id
                // the last one wins. If the list is not loaded or nothing matches, orderId keeps
                // its previous value.
                for (PayOrderModel payOrder : payOrders) {
                    if (payOrder.getRecordId().equals(caseBean.getRecordId())){
                        orderId = payOrder.getOrderId();
                        caseBean.setOrderId(orderId);
                    }
                }
            }
        }else if (v == cancelBtn){
            // Going back keeps the family name and birthday already written into caseBean; only
            // the views are restored.
            genderGroup.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.VISIBLE);

            sureLayout.setVisibility(View.GONE);
            titleTv.setText("资料修改");

            sureGenderTitleTv.setVisibility(View.GONE);
            sureFamilyNameTipTv.setVisibility(View.GONE);
            sureBirthdayTipTv.setVisibility(View.GONE);

            sureGenderTv.setVisibility(View.GONE);
            sureFamilyNameTv.setVisibility(View.GONE);
            sureBirthdayTv.setVisibility(View.GONE);

            updateTipTv2.setVisibility(View.GONE);
            updateTipTv.setVisibility(View.VISIBLE);

            birthdayTv.setVisibility(View.VISIBLE);
            familyNameTitleTv.setVisibility(View.VISIBLE);
            birthdayTitleTv.setVisibility(View.VISIBLE);
            familyNameEdit.setVisibility(View.VISIBLE);
        }else if (v == sureBtn){
            // 此处更新
            // 格式化数据传递给服务器
            if (maleRadio.isChecked()){
                caseBean.setGender(UserCaseBean.Gender.Male);
            }else {
                caseBean.setGender(UserCaseBean.Gender.Female);
            }
            // 提交接口更新数据
            final Context appContext = getActivity().getApplicationContext();
            RecordModel apiData = NamingRecordApi.getInstance().toRecordModel(caseBean);
            // A non-empty reply is parsed as JSON with "gender", "birthday" and "family_name"
            // keys; an empty reply counts as failure.
            NamingRecordApi.getInstance().submitRecord(getActivity(), "UpdateUserDialogFragment", caseBean.getRecordId(), orderId, apiData, new OnDataCallBack<String>() {
                @Override
                public void onCallBack(String s) {
                    if (!TextUtils.isEmpty(s)){
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String gender = jsonObject.getString("gender");
                            String birthday = jsonObject.getString("birthday");
                            String family_name = jsonObject.getString("family_name");
                            // "male" maps to 1 and Male; any other value, such as "female", maps
                            // to 0 and Female.
                            if (gender.equals("male")){
                                archiveBean.setGender(1);
                                caseBean.setGender(UserCaseBean.Gender.Male);
                            }else {
                                archiveBean.setGender(0);
                                caseBean.setGender(UserCaseBean.Gender.Female);
                            }
                            archiveBean.setFamily_name(family_name);
                            archiveBean.setBirthday(birthday);
                            archiveBean.setYuChanQi(true);
                        } catch (JSONException e) {
                            // A parse error is only logged; the success toast, archive save and
                            // dismiss below still run.
                            e.printStackTrace();
                        }
                        Toast.makeText(appContext, "更新成功", Toast.LENGTH_SHORT).show();
                        personManager.saveArchive(archiveBean);
                        if (updateListener!=null){
                            // The default person id is saved only when a listener is set.
                            AppPersonManager.getInstance().saveDefaultPersonId(appContext,caseBean.getArchiveId());
                            updateListener.onUpdateUserCaseBeanAndView(archiveBean, caseBean);
                        }

                        dismiss();
                    } else {
                        // On failure, gender is reset to UnKnown and the dialog stays on the
                        // confirmation panel.
                        caseBean.setGender(UserCaseBean.Gender.UnKnown);
                        Toast.makeText(appContext, "更新失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }else if (v.getId() == R.id.update_close_btn){
            dismiss();
        }else if (v.getId() == R.id.tv_birthday){
            // 点击弹起timePicker
            timePickerDialog.show(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Hides the keyboard so it does not cover the picker that was just shown.
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * The trimmed name must be non-empty, at most two characters, and made only of characters in
     * the U+4E00 to U+9FA5 range. The regex finds any character outside that range: "李" and "欧阳"
     * pass, "欧阳修" fails on length, and "李a" fails on the character check. On success the name is
     * written into caseBean.
     */
    private boolean validateFamilyName() {
        // 赋值到数据层-entity
        String familyName = familyNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(familyName)) {
            Toast.makeText(getActivity(), R.string.name_tips_imput_family_name, Toast.LENGTH_SHORT).show();
            return false;
        }
        // 等于长度2之外的情况比如长度为6
        if (familyName.length() > 2) {
            Toast.makeText(getActivity(), R.string.name_no_more_2_size, Toast.LENGTH_SHORT).show();
            return false;
        }
        // 校验是否是中文
        Pattern p = Pattern.compile("[^\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(familyName);
        if (m.find()) {
            Toast.makeText(getActivity(), R.string.name_must_chinese, Toast.LENGTH_SHORT).show();
            return false;
        }
        caseBean.setFamilyName(familyName);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The case must be read from the arguments before the two loads, because both depend on
        // it.
        personManager = AppPersonManager.getInstance();
        originalCase = (UserCaseBean) getArguments().getSerializable("usercasebean");
        caseBean = originalCase;
        loadPaidOrders();
        loadArchive();
    }

    /**
     * 获取token
     */
    private String getLoginToken() {
        return LoginMsgHandler.getInstance().getToken();
    }

    /**
     * Requests orders with status "paid", 200 per page, identified by device id and login token;
     * results go to the given callback.
     */
    public void requestPaidOrders(Context context, String tag, int page, OnDataCallBack<ResultModel<PayOrderModel>> onDataCallBack) {
        String[] apiNames = {"paid"};
        PayApi.getOrders(context, tag, DeviceInfoUtils.getDeviceId(context), getLoginToken(), "qiming", apiNames, null, page, 200, onDataCallBack);
    }

    private void loadPaidOrders() {
        // Called only from onCreate here, so a single page request is made per dialog.
        requestPaidOrders(getActivity(), requestTag, currentPage, new OnDataCallBack<ResultModel<PayOrderModel>>() {
            @Override
            public void onCallBack(ResultModel<PayOrderModel> payOrderModelResultModel) {
                // Responses arriving after the activity started finishing are ignored.
                if (MMCUtil.isFinishing(getActivity())) {
                    return;
                }
                // The list replaces payOrders rather than adding to it, and only when the response
                // carries a list.
                if (payOrderModelResultModel != null && payOrderModelResultModel.getList() != null) {
                    List<PayOrderModel> list = payOrderModelResultModel.getList();
                    currentPage = payOrderModelResultModel.getMeta().getPage().getCurrent();
                    totalPages = payOrderModelResultModel.getMeta().getPage().getTotalPage();
                    if (currentPage == 1 && list.isEmpty()) {
                    }
                    if (currentPage == totalPages) {
                    } else if (currentPage < totalPages) {
                        currentPage++;
                    }
                    currentPage++;
                    payOrders = list;
                }
            }
        });
    }
    /**
     * 获取档案
     */
    private BaseArchiveBean archiveBean;
    private void loadArchive() {
        // Resolves the archive from the case's archive id. If nothing converts, the user is told
        // to re-enter and the dialog closes; the submit callback relies on this bean.
        archiveBean = personManager.toArchiveBean(personManager.findContact(caseBean.getArchiveId()));
        if (archiveBean == null) {
            Toast.makeText(getActivity(), "档案数据有误，请重新进入", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }
    public void setUpdateListener(OnUserUpdateListener listener) {
        // Must be set for the update callback and the default person id save to happen after a
        // submit.
        updateListener = listener;
    }
}
