/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, gender, work status,
 * marriage, phone and password rows. Cached info from LoginMsgHandler fills the rows at once, and
 * LoginUIHelper fetches fresh data and saves changes, with this fragment passed as the callback
 * that redraws or rolls back the nickname. The nickname, option and birthday editors write
 * straight into the shared userInfo object and then save it, so userInfo must be loaded before any
 * click is handled. Edit mode, read from the "ext_data" argument, marks empty required fields and
 * changes the quit button to a save button. A copy taken at start lets onDestroy broadcast when
 * anything changed.
 */
package app.login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.image.ImageLoaderManager;
import app.ui.base.BaseLoginFragment;
import app.ui.base.ToastUtil;
import app.util.ErrorMessageParser;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.AvatarUtil;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.HttpConfig;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.LoginDataParser;
import com.velviria.talvavan.login.view.EditNickNameView;

import java.io.File;
import java.util.Calendar;

import oms.mmc.widget.LunarDatePickerPopup;
import oms.mmc.widget.LunarDateTimeView;

import org.json.JSONException;
import org.json.JSONObject;

import stats.StatisticsAgent;
import callback.HttpCallback;
import response.HttpResponse;
import lorvavia.Logger;
import toast.ToastHelper;
import util.LoginUtils;

/**
 * Acts as its own click listener, date-picker callback, picked-image receiver and user-data
 * callback, so every listener method below reads and writes the same fragment fields.
 */
public class ProfileFragment extends BaseLoginFragment implements LoginUIHelper.IGetUserData, View.OnClickListener, LunarDateTimeView.OnDateSetListener, AvatarUtil.IReceivedChangedImg {

    protected LinearLayout iconLayout;
    protected ImageView iconImage;

    protected View nickNameLayout;
    protected TextView nickNameTv;
    protected TextView nickTitleTv;

    protected View birthdayLayout;
    protected TextView birthdayTitleTv;
    protected TextView birthdayValueTv;

    protected View sexLayout;
    protected TextView sexTitleTv;
    protected TextView sexValueTv;

    protected View workLayout;
    protected TextView workTitleTv;
    protected TextView workValueTv;

    protected View marryLayout;
    protected TextView marryTitleTv;
    protected TextView marryValueTv;

    protected View phoneLayout;
    protected TextView phoneTitleTv;
    protected TextView phoneValueTv;

    protected View passwordLayout;
    protected TextView passwordTitleTv;
    protected TextView passwordValueTv;

    protected Button quitButton;

    /**
     * Read from the "ext_data" argument before initViews runs, because initViews and
     * onReceivedUserInFo both branch on it.
     */
    protected boolean editMode;
    /**
     * Localised hour suffix, loaded in initViews and appended to the formatted birthday text.
     */
    protected String hourUnit;

    /**
     * Clone of the cached user info taken in onViewCreated; onDestroy compares it with userInfo to
     * decide whether to send the exit broadcast.
     */
    protected TalvavanUserInFo originalUserInfo;

    /**
     * 用户信息
     */
    protected TalvavanUserInFo userInfo;

    /**
     * Built in initViews; a chosen date comes back through onDateSet.
     */
    protected LunarDatePickerPopup birthdayPicker;

    protected ILoginMsgClick msgClickListener;
    protected AvatarUtil avatarUtil;
    protected LoginUIHelper loginUIHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper gets both the fragment and this receiver, so a picked image returns through
        // onReceivedChangedImg; onActivityResult and onRequestPermissionsResult forward to it as
        // well.
        avatarUtil = new AvatarUtil(getActivity());
        avatarUtil.setFragment(this);
        avatarUtil.setReceivedChangedImg(this);
        loginUIHelper = new LoginUIHelper();
    }


    /**
     * Opens the web user center through the message-click handler, passing the current login
     * token, switching to the sandbox address when HttpConfig.isSandbox is set and adding a debug
     * flag when Logger.debug is on.
     */
    private void openUserCenter() {
        String url = "https://user-center.example/#/user/login?token=" + LoginMsgHandler.getInstance().getToken() + "&channel=user_app";
        if (HttpConfig.isSandbox) {
            url = "https://sandbox-user-center.example/#/user/login?token=" + LoginMsgHandler.getInstance().getToken() + "&channel=user_app";
        }
        if (Logger.debug) {
            url = url + "&isDebug=true";
        }
        LoginMsgHandler.getInstance().getMsgClick().goToWeb(getActivity(), url);
    }

    /**
     * Sends a login-action broadcast tagged with type value 4; setPackage limits delivery to this
     * app. handleExit sends it in edit mode and onDestroy sends it when the info changed.
     */
    private void broadcastExit() {
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
        intent.putExtra("talvavan_login_type", 4);
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that an avatar pick waiting on a permission prompt can continue.
        avatarUtil.getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_profile_frag, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        msgClickListener = LoginMsgHandler.getInstance().getMsgClick();

        // A missing key reads as false, which selects view mode.
        editMode = getArguments().getBoolean("ext_data");

        setupTitleBar(editMode);
        initViews(rootView);
        TalvavanUserInFo talvavan_user = LoginMsgHandler.getInstance().getUserInFo();
        if (talvavan_user != null) {
            try {
                // Cloned so that later edits to the shared object do not move the baseline that
                // onDestroy compares against.
                originalUserInfo = talvavan_user.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Fills the rows from the cache right away, before any network reply.
            onReceivedUserInFo(talvavan_user);
        }
        // View mode always refetches; edit mode fetches only when nothing was cached. For example,
        // edit mode with cached info makes no request.
        if (!editMode) {
            fetchUserInfo();
        }
        if (editMode && talvavan_user == null) {
            fetchUserInfo();
        }
    }

    @Override
    public boolean onBackPressed() {
        // handleExit returns true on every path, so the back press is always consumed here.
        return handleExit();
    }

    /**
     * 处理退出
     */
    protected boolean handleExit() {
        // No info loaded yet means there is nothing to check, so the screen closes directly.
        TalvavanUserInFo baseInfo = userInfo;
        if (baseInfo == null) {
            getActivity().finish();
            return true;
        } else {
            // Incomplete info keeps the screen open and shows a hint; the user has to fill the
            // fields first.
            if (LoginUtils.isInfoIncomplete(baseInfo)) {
                ToastUtil.getInstance().showToast(getActivity(), R.string.talvavan_login_change_info_tip);
                return true;
            } else {
                if (editMode) {
                    broadcastExit();
                }
                getActivity().finish();
            }
            return true;
        }
    }

    /**
     * Nickname from before the latest save; onModifyFail writes it back. Save paths that do not
     * touch the nickname still record the current name, so a failure leaves the name as it is.
     */
    private String oldNickName;

    protected void showNickNameDialog() {
        final EditNickNameView editView = new EditNickNameView(getActivity());
        // Recorded before the edit so that a failed save can restore it.
        oldNickName = userInfo.getNickName();
        editView.setName(userInfo.getNickName());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.talvavan_profile_nick_name_hint2);
        builder.setView(editView);
        builder.setPositiveButton(R.string.oms_mmc_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String editName = editView.getName();
                // An invalid name only shows a hint and leaves userInfo unchanged.
                if (LoginUtils.isNickNameValid(editName)) {
                    userInfo.setNickName(editName);
                    saveUserInfo();
                    dialog.dismiss();
                    editView.hideKeyboard();
                    StatisticsAgent.onEvent(getActivity(), "plug_change_userInfo", "修改昵称");
                } else {
                    ToastUtil.getInstance().showToast(getActivity(), R.string.talvavan_profile_nick_name_hint3);
                }

            }
        });
        builder.setNegativeButton(R.string.oms_mmc_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editView.hideKeyboard();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns the resource string followed by the second argument, which is appended text, with
     * only that appended part shown in red. For example, a title plus "(必填)" gets the red span
     * over its last 4 characters.
     */
    public SpannableStringBuilder buildColoredText(int resid, String color) {
        String name = getString(resid);
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        String colorText = color;
        builder.append(colorText);

        ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(Color.RED);
        // The span starts at length minus the suffix length, so it covers exactly the appended
        // text.
        builder.setSpan(redForegroundColorSpan, builder.length() - colorText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    protected void initViews(View rootView) {
        // Loaded here because onReceivedUserInFo appends it to the birthday and may run right
        // after initViews.
        hourUnit = getString(R.string.oms_mmc_hour);
        rootView.findViewById(R.id.talvavan_profile_logout_btn).setOnClickListener(this);
        iconLayout = rootView.findViewById(R.id.talvavan_profile_icon_layout);
        iconLayout.setOnClickListener(this);
        iconImage = rootView.findViewById(R.id.talvavan_profile_icon_iv);

        nickNameLayout = rootView.findViewById(R.id.talvavan_profile_nick_name_layout);
        nickNameLayout.setOnClickListener(this);
        nickTitleTv = rootView.findViewById(R.id.talvavan_profile_nick_title_tv);
        nickTitleTv.setText(R.string.talvavan_profile_avatar_text2);
        nickNameTv = rootView.findViewById(R.id.talvavan_profile_nick_name_tv);

        birthdayLayout = rootView.findViewById(R.id.talvavan_profile_birthday_layout);
        birthdayLayout.setOnClickListener(this);
        // The row layouts reuse the same child ids, so each lookup is scoped to its own row view.
        birthdayTitleTv = birthdayLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        birthdayTitleTv.setText(R.string.talvavan_profile_avatar_text3);
        birthdayValueTv = birthdayLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        sexLayout = rootView.findViewById(R.id.talvavan_profile_sex_layout);
        sexLayout.setOnClickListener(this);
        sexTitleTv = sexLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        sexTitleTv.setText(R.string.talvavan_profile_avatar_text4);
        sexValueTv = sexLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        workLayout = rootView.findViewById(R.id.talvavan_profile_work_layout);
        workLayout.setOnClickListener(this);
        workTitleTv = workLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        workTitleTv.setText(R.string.talvavan_profile_avatar_text5);
        workValueTv = workLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        marryLayout = rootView.findViewById(R.id.talvavan_profile_marry_layout);
        marryLayout.setOnClickListener(this);
        marryTitleTv = marryLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        marryTitleTv.setText(R.string.talvavan_profile_avatar_text6);
        marryValueTv = marryLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        phoneLayout = rootView.findViewById(R.id.talvavan_profile_phone_layout);
        phoneLayout.setOnClickListener(this);
        phoneTitleTv = phoneLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        phoneTitleTv.setText(R.string.talvavan_profile_avatar_text7);
        phoneValueTv = phoneLayout.findViewById(R.id.talvavan_profile_right_content_tv);
        phoneValueTv.setText(R.string.talvavan_login_hint_phone_9);

        passwordLayout = rootView.findViewById(R.id.talvavan_profile_password_layout);
        passwordLayout.setOnClickListener(this);
        passwordTitleTv = passwordLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        passwordTitleTv.setText(R.string.talvavan_profile_avatar_text8);
        passwordValueTv = passwordLayout.findViewById(R.id.talvavan_profile_right_content_tv);
        passwordValueTv.setText("");

        quitButton = rootView.findViewById(R.id.talvavan_profile_quit_btn);
        quitButton.setOnClickListener(this);
        // editMode is already set by onViewCreated. Edit mode turns the quit button into a save
        // button and hides the logout row.
        if (editMode) {
            quitButton.setText(R.string.talvavan_login_login_save);
            rootView.findViewById(R.id.talvavan_profile_logout_layout).setVisibility(View.GONE);
        } else {
            quitButton.setText(R.string.talvavan_login_login_quit_text);
        }
        //生日、时辰选择器
        birthdayPicker = new LunarDatePickerPopup(getActivity(), this);
    }

    /**
     * 弹出性别 、工作 、婚姻选择框
     *
     * @param items 选项
     * @param type  0 性别，1 工作，2 婚姻
     */
    protected void showOptionDialog(String[] items, final int type) {
        // Maps the stored value to the dialog's starting index.
        int selectedIndex = 0;
        switch (type) {
            case 0:
                //       性别
                int gender = userInfo.getGender();
                // Gender 2 (unset) opens at index 0, and values outside 0..2 open at index 2. For
                // example, stored 1 opens at 1.
                if (gender == 2) {
                    gender = 0;
                }
                if (gender > 2 || gender < 0) {
                    gender = 2;
                }
                selectedIndex = gender;
                break;
            case 1:
                //       工作
                int workStatus = userInfo.getWorkStatus();
                // 工作状态编号从 1 开始，选项下标需减 1
                if (workStatus == 0) {
                    // Stored 0 (unset) opens at index 0, and stored 1..8 map to indexes 0..7. For
                    // example, stored 3 opens at 2, and stored 9 falls back to 0.
                    workStatus = 0;
                } else {
                    workStatus--;
                }
                if (workStatus > 7 || workStatus < 0) {
                    workStatus = 0;
                }
                selectedIndex = workStatus;
                break;
            case 2:
                //       婚恋
                int marriage = userInfo.getMarried();
                // Marriage 3 (unset) opens at index 0, and values outside 0..3 open at index 3.
                // For example, stored 1 opens at 1.
                if (marriage == 3) {
                    marriage = 0;
                }
                if (marriage > 3 || marriage < 0) {
                    marriage = 3;
                }
                selectedIndex = marriage;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 0:
                        // Gender and marriage store the picked index as is.
                        userInfo.setGender(which);
                        // Records the unchanged nickname so that onModifyFail does not restore a
                        // stale one.
                        oldNickName = userInfo.getNickName();
                        saveUserInfo();
                        StatisticsAgent.onEvent(getActivity(), "plug_change_userInfo", "修改性别");
                        break;
                    case 1:
                        // Converts back to the 1-based work number. For example, picking index 2
                        // stores 3.
                        userInfo.setWorkStatus(++which);
                        oldNickName = userInfo.getNickName();
                        saveUserInfo();
                        StatisticsAgent.onEvent(getActivity(), "plug_change_userInfo", "修改工作状态");
                        break;
                    case 2:
                        userInfo.setMarried(which);
                        oldNickName = userInfo.getNickName();
                        saveUserInfo();
                        StatisticsAgent.onEvent(getActivity(), "plug_change_userInfo", "修改婚姻状态");
                        break;
                }
                // One tap picks and closes; there is no confirm button.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 保存用户信息
     */
    protected void saveUserInfo() {
        // Sends the whole userInfo object with this fragment as the callback, so results return
        // through onReceivedUserInFo or onModifyFail.
        loginUIHelper.updateUserInfo(getActivity(), userInfo, this);
    }

    /**
     * 获取用户信息
     */
    protected void fetchUserInfo() {
        loginUIHelper.fetchUserInfo(getActivity(), this);
    }

    /**
     * 广播绑定手机号
     */
    protected void broadcastPhoneBound() {
        // Login-action broadcast tagged with type value 3 and carrying the phone;
        // onReceivedUserInFo sends it at most once per fragment in edit mode.
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
        intent.putExtra("talvavan_login_type", 3);
        intent.putExtra("phone", userInfo.getPhone());
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    protected void setupTitleBar(boolean edit) {
        if (edit) {
            getTitleBar().setTitle(R.string.talvavan_login_login_write_profile);
        } else {
            getTitleBar().setTitle(R.string.talvavan_login_login_user_profile);
        }

        // In edit mode the title back button goes through handleExit's checks; in view mode it
        // closes the screen without them.
        getTitleBar().getLeftBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    handleExit();
                } else {
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 45678 is the request code that onClick uses to start phone binding. Any other result
        // goes to the avatar helper. The returned phone is shown as is, without masking.
        if (requestCode == 45678 && resultCode == Activity.RESULT_OK) {
            String phone = data.getStringExtra("ext_data");
            if (!TextUtils.isEmpty(phone)) {
                userInfo.setPhone(phone);
                phoneValueTv.setText(phone);
            }
        } else {
            avatarUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch reads or edits userInfo, so clicks are ignored until the info has arrived.
        if (userInfo == null) return;

        if (v == nickNameLayout) {
            showNickNameDialog();
        } else if (v == birthdayLayout) {
            // Shows the picker anchored to the bottom centre of the activity window.
            birthdayPicker.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v == sexLayout) {
            String[] sex_items = getResources().getStringArray(R.array.talvavan_login_sex_array);
            showOptionDialog(sex_items, 0);
        } else if (v == workLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_work_array), 1);
        } else if (v == marryLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_marry_array), 2);
        } else if (v == passwordLayout) {
            if (msgClickListener != null) {
                msgClickListener.goModified(getActivity());
            }
        } else if (v == iconLayout) {
            avatarUtil.showPickDialog();
        } else if (v == quitButton) {
            // In edit mode the button is labelled save and only runs the exit checks; otherwise it
            // logs out and closes.
            if (editMode) {
                handleExit();
            } else {
                StatisticsAgent.onEvent(getActivity(), "plug_login_exit");
                LoginMsgHandler.getInstance().logout(getActivity());
                getActivity().finish();
            }
        } else if (v == phoneLayout) {
            // With no bound phone, phone binding starts with request code 45678; with a bound
            // phone, the web user center opens instead.
            if (LoginUtils.isEmptyPhone(userInfo.getPhone())) {
                if (msgClickListener != null) {
                    msgClickListener.goPhoneModified(getActivity(), true, 45678);
                }
            } else {
                openUserCenter();
            }
        }  else if (v.getId() == R.id.talvavan_profile_logout_btn) {
            openUserCenter();
        }
    }


    @Override
    public void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String theGanZhiHourYearString) {
        //选择出生日期时需要校验是否大于当前时间，大于则提示并重新选择
        Calendar calendar = Calendar.getInstance();
        // The picker month is 1-based and Calendar months are 0-based, so 1990, 5, 1, 8 becomes 1
        // May 1990 08:00 local time, with minutes 0.
        calendar.set(year, month - 1, day, hour, 0);
        // Stored in seconds, not milliseconds.
        long birthday = calendar.getTimeInMillis() / 1000;
        long subTime = calendar.getTimeInMillis() - System.currentTimeMillis();
        // A future date is rejected with a toast and nothing is saved; a time equal to now is
        // accepted.
        if (subTime > 0) {
            Toast.makeText(getActivity(), "出生日期要早于当前日期哦", Toast.LENGTH_LONG).show();
            return;
        }
        userInfo.setBirthday(birthday);
        // The timezone is stored with the birthday so that formatBirthday can format it the same
        // way later.
        userInfo.setTimezone(LoginUtils.getTimezone());
        oldNickName = userInfo.getNickName();
        saveUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both copies must exist. An equals mismatch means this screen changed the profile, which
        // triggers the exit broadcast.
        if (originalUserInfo != null && userInfo != null) {
            if (!originalUserInfo.equals(userInfo)){
                broadcastExit();
            }
        }

    }

    @Override
    public void onModifyFail() {
        // Only the nickname is rolled back; other fields edited before a failed save keep their
        // new values.
        userInfo.setNickName(oldNickName);
    }


    /**
     * Makes sure the phone-bound broadcast goes out only on the first user info received by this
     * fragment.
     */
    private boolean loginBroadcastSent = false;

    @Override
    public void onReceivedUserInFo(TalvavanUserInFo talvavanUserInFo) {

        if (talvavanUserInFo == null) return;

        // From here on, every edit goes into this received object.
        userInfo = talvavanUserInFo;
        if (editMode && !loginBroadcastSent) {
            broadcastPhoneBound();
            loginBroadcastSent = true;
        }

        String avatar = talvavanUserInFo.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // The default drawable is used while loading and on failure; an empty avatar leaves
            // the current image.
            ImageLoaderManager.getInstance().loadUrlImage(getActivity(), avatar, iconImage, R.drawable.talvavan_login_user_img);
        }

        // Set the various widgets.
        if (!TextUtils.isEmpty(talvavanUserInFo.getNickName())) {
            nickNameTv.setText(talvavanUserInFo.getNickName());

        } else {
            if (editMode) {
                // Edit mode marks the empty nickname title with a red required tag.
                nickTitleTv.setText(buildColoredText(R.string.talvavan_profile_avatar_text2, "(必填)"));
            }
            nickNameTv.setText("点击填写昵称");
        }


        // 手机号只显示前三后四位
        String bindPhoneNumber = talvavanUserInFo.getPhone();
        if (!LoginUtils.isEmptyPhone(bindPhoneNumber)) {
            // Keeps the first three and last four digits. For example, 13812345678 becomes
            // 138XXXX5678.
            String last4 = bindPhoneNumber.substring(bindPhoneNumber.length() - 4, bindPhoneNumber.length());
            String first3 = bindPhoneNumber.substring(0, 3);
            String phone = first3 + "XXXX" + last4;
            phoneValueTv.setText(phone);
        }

        else {
            int alaColor = getResources().getColor(com.velviria.talvavan.login.R.color.talvavan_login_profile_content_color);
            phoneValueTv.setTextColor(alaColor);
            phoneValueTv.setText(R.string.talvavan_login_hint_phone_9);
        }

        long birthday = talvavanUserInFo.getBirthday();
        // Formatting runs even for 0, but the result is shown only for a non-zero birthday.
        String birthdayStr = LoginUtils.formatBirthday(birthday, talvavanUserInFo.getTimezone());
        if (birthday != 0) {
            birthdayValueTv.setText(birthdayStr + hourUnit);
        } else {
            if (editMode) {
                birthdayTitleTv.setText(buildColoredText(R.string.talvavan_profile_avatar_text3, "(必选)"));
            }
            birthdayValueTv.setText("点击选择");
        }

        // 性别为 2 时视为未选择

        String[] sex_items = getResources().getStringArray(R.array.talvavan_login_sex_array);
        int gender = talvavanUserInFo.getGender();
        // Gender 2 and any value outside the array's range both show the prompt, and edit mode
        // marks them as required.
        if (gender != 2) {
            if (gender < 0 || gender >= sex_items.length) {
                if (editMode) {
                    sexTitleTv.setText(buildColoredText(R.string.talvavan_profile_avatar_text4, "(必选)"));
                }
                sexValueTv.setText("点击选择");
            } else {
                sexValueTv.setText(sex_items[gender]);
            }
        } else {
            if (editMode) {
                sexTitleTv.setText(buildColoredText(R.string.talvavan_profile_avatar_text4, "(必选)"));
            }
            sexValueTv.setText("点击选择");
        }


        int work = talvavanUserInFo.getWorkStatus();
        // 工作状态编号从 1 开始，0 表示未选择
        if (work != 0){
            String[] work_items = getResources().getStringArray(R.array.talvavan_login_work_array);
            if (work <= 0 || work > work_items.length) {
                workValueTv.setText("点击选择");
            } else {
                workValueTv.setText(work_items[work - 1]);
            }
        }else {
            workValueTv.setText("点击选择");
        }

        int marriage = talvavanUserInFo.getMarried();
        // Marriage 3 is unset; other values index the array directly, and out-of-range values show
        // the prompt.
        if (marriage != 3){
            String[] marry_items = getResources().getStringArray(R.array.talvavan_login_marry_array);
            if (marriage < 0 || marriage >= marry_items.length) {
                marryValueTv.setText("点击选择");
            } else {
                marryValueTv.setText(marry_items[marriage]);
            }
        }else {
            marryValueTv.setText("点击选择");
        }

        talvavanUserInFo.getPasswordState();

    }

    @Override
    public void onReceivedChangedImg(String path) {

        String bindPhoneNumber = userInfo.getPhone();
        if (userInfo != null && !LoginUtils.isEmptyPhone(bindPhoneNumber)) {
            bindPhoneNumber.startsWith("00");
        }
        // The waiting dialog stays up until either callback dismisses it.
        loginUIHelper.showWaitingDialog(getActivity());
        loginUIHelper.uploadAvatar(getActivity(), new File(path), new HttpCallback() {
            @Override
            public void onError(HttpResponse<String> result) {
                loginUIHelper.dismissWaitingDialog();
                ToastHelper.show(getActivity(), ErrorMessageParser.parse(result).getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<String> result) {
                loginUIHelper.dismissWaitingDialog();
                try {
                    // The reply body is JSON whose "data" field is parsed as user info, and only
                    // its avatar is copied into the fragment's userInfo.
                    JSONObject jsonObject = new JSONObject(result.body());
                    String data = jsonObject.getString("data");
                    TalvavanUserInFo userInfo = LoginDataParser.parseUserInfo(data);
                    if (userInfo != null) {
                        // The local userInfo shadows the field, so the qualified form is needed to
                        // reach the fragment's copy.
                        ProfileFragment.this.userInfo.setAvatar(userInfo.getAvatar());
                        ImageLoaderManager.getInstance().loadUrlImage(getActivity(), userInfo.getAvatar(), iconImage, R.drawable.talvavan_login_user_img);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //如果出现JSON解析错误，就暂时显示选择的头像
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        iconImage.setImageBitmap(bitmap);
                    }
                }
                // Refetches with a callback that ignores the result, so this request does not
                // redraw the screen.
                loginUIHelper.fetchUserInfo(getActivity(), new LoginUIHelper.IGetUserData() {
                    @Override
                    public void onReceivedUserInFo(TalvavanUserInFo userInfo) {

                    }

                    @Override
                    public void onModifyFail() {

                    }
                });
            }
        });
    }
}
