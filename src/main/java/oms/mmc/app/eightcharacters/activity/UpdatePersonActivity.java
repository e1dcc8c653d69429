/*
 * Lists the saved persons and lets the user switch the current person, add a new one from a name,
 * sex and birth-date form, or delete one through a per-entry bottom menu. Switching and saving can
 * be gated behind a rewarded video ad: when the ad is enabled and not yet watched, the tap records
 * its target in pendingIndex and shows the ad, and the reward callback replays the action. Both
 * actions end in switchAndLaunch, which stores the new current person id, announces the change
 * through UserTools and closes the screen after a loading delay. The persons list and the adapter
 * are package-visible so the delete listeners can edit them.
 */
package oms.mmc.app.eightcharacters.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.PersonUpdateRecyclerViewAdapter;
import oms.mmc.app.eightcharacters.dialog.LoadingDialog;
import oms.mmc.app.eightcharacters.tools.AdHelper;
import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.TextLetterEditText;
import oms.mmc.gmad.video.GoogleInterstitialVideoLifeCallback;
import oms.mmc.tools.OnlineData;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;
import oms.mmc.widget.LunarDateTimePopup;
import oms.mmc.widget.LunarDateTimeView;

public class UpdatePersonActivity extends BaseMMCActionBarActivity implements View.OnClickListener, View.OnTouchListener, PersonUpdateRecyclerViewAdapter.OnItemClickListener {

    /**
     * 名字输入框
     */
    private TextLetterEditText nameInput;
    /**
     * 出生时间选择框
     */
    private EditText birthdayInput;
    /**
     * 性别选择框
     */
    private RadioGroup sexGroup;
    /**
     * 保存按钮
     */
    private Button saveButton;

    Context context;
    /**
     * Loaded once in onCreate and passed to the adapter; DeleteConfirmListener removes entries
     * here before it refreshes the adapter.
     */
    List<PersonMap> persons;
    PersonUpdateRecyclerViewAdapter personAdapter;
    /**
     * 出生时间选择控件
     */
    private LunarDateTimePopup lunarPicker;
    /**
     * Holds the picked birth moment with minutes, seconds and milliseconds zeroed, and is passed
     * to UserTools.addPerson on save.
     */
    private Calendar calendar = Calendar.getInstance();
    private boolean isLunar = true;
    private int birthYear;
    /**
     * Type reported by the picker: 0 is logged as the Western calendar choice and any other value
     * as lunar; it is passed on to addPerson.
     */
    private int calendarType;

    private GoogleInterstitialVideoLifeCallback adVideo;
    /**
     * 保存用户选中的位置
     */
    private int pendingIndex = -1;
    /**
     * Set after a rewarded ad pays out or fails to load, which lets the next switch or save go
     * through; it is reset to false after that action runs, so each later action asks for a new
     * ad.
     */
    private boolean adShown = false;
    /**
     * Overwritten in setupAd from the online parameter, where only the string true keeps the ad
     * gate on.
     */
    private boolean adEnabled = true;
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_person_update);
        context = getApplicationContext();
        // Persons must be loaded before initView, because setupRecyclerView hands this list to the
        // adapter.
        persons = UserRepository.getPersons(context);
        initView();
        setupAd();
    }

    private void initView() {
        bindViews();
        setupRecyclerView();
    }

    private void bindViews() {
        nameInput = findViewById(R.id.baZiAddPersonName);
        birthdayInput = findViewById(R.id.baZiAddPersonBirthday);
        sexGroup = findViewById(R.id.baZiAddPersonSexGroup);
        saveButton = findViewById(R.id.baZiAddPersonSave);

        // Man is the default, so submitNewPerson yields sex 1 unless the woman button is checked.
        sexGroup.check(R.id.baZiAddPersonSexMan);

        lunarPicker = new LunarDateTimePopup(getActivity(),
                new LunarDateTimeView.OnDateSetListener2() {

                    @Override
                    public void onDateSet(LunarDateTimeView lunarDateTimePicker, int flag, int year, int month,
                                          int day, int hour, String date, boolean isLunar) {
                        calendar.set(Calendar.YEAR, year);
                        // The picker's month is 1-based and Calendar.MONTH is 0-based, so month 3
                        // becomes 2, which is March.
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DATE, day);
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                        birthdayInput.setText(date);
                        UpdatePersonActivity.this.isLunar = isLunar;
                        birthYear = year;
                        calendarType = lunarDateTimePicker.getType();
                        if (calendarType == 0) {
                            MobclickAgent.onEvent(context.getApplicationContext(), "user_birthday_new_click", "选择出生时间_选择西历");
                        } else {
                            MobclickAgent.onEvent(context.getApplicationContext(), "user_birthday_old_click", "选择出生时间_选择农历");
                        }
                    }
                });

        nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int arg1, KeyEvent arg2) {
                MobclickAgent.onEvent(context.getApplicationContext(), "user_name_click", "添加姓名事件");
                // Returning true consumes the editor action, so the keyboard action only logs an
                // event.
                return true;
            }
        });

        saveButton.setOnClickListener(this);
        birthdayInput.setOnTouchListener(this);
    }

    private void setupRecyclerView() {
        personAdapter = new PersonUpdateRecyclerViewAdapter(getApplicationContext(), persons);
        personAdapter.setOnItemClickListener(UpdatePersonActivity.this);
        RecyclerView recyclerView = findViewById(R.id.baZiUserInfoUpdateRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        recyclerView.setAdapter(personAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                MobclickAgent.onEvent(context.getApplicationContext(), "user_list_skating", "用户表单上滑");
            }
        });
    }

    private void setupAd() {
        if (getActivity() != null) {
            adEnabled = "true".equals(OnlineData.getInstance().getParamOrDefault("is_open_update_person_video_ad", "false"));
            adVideo = new GoogleInterstitialVideoLifeCallback(getActivity(), "ca-app-pub-0000000000000000/0000000000");
            // The callbacks are Kotlin function types, hence the Unit return; a load failure also
            // sets adShown, so the next tap goes through without an ad.
            adVideo.setLoadFailCallback(this::onAdLoadFailed);
            adVideo.setGetRewardCallback(this::onAdRewarded);
        }
    }

    private Unit onAdLoadFailed(String err) {
        adShown = true;
        return null;
    }

    /**
     * Replays the action that triggered the ad. With pendingIndex -1 the save click passes the
     * gate this time because adShown is already true.
     */
    private Unit onAdRewarded(RewardItem item) {
        adShown = true;
        if (pendingIndex == -1) {
            // 新用户表单，模拟点击提交
            saveButton.performClick();
        } else {
            // 老用户切换
            switchToPerson(pendingIndex);
        }
        return null;
    }

    private void finishDelayed() {
        // Waits 230 ms before finishing; the caller has just dismissed the loading dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 230);
    }

    /**
     * 点击列表中的用户，切换使用
     */
    @Override
    public void OnItemClick(int position) {
        // The position is stored first so the reward callback can switch to it once the ad pays
        // out.
        pendingIndex = position;
        if (adEnabled && !adShown) {
            if (adVideo != null) {
                adVideo.showRewardAd();
            }
        } else {
            switchToPerson(position);
            adShown = false;
        }
    }

    private void switchToPerson(int position) {
        // Out-of-range positions are ignored, and choosing the person who is already current
        // returns without logging or reloading.
        if (position >= 0 && position < persons.size()) {
            PersonMap data = persons.get(position);
            if (data.getID().equals(NotifySettings.getCurrentPersonId(context))) {
                return;
            }
            MobclickAgent.onEvent(context.getApplicationContext(), "user_switch_click", "切换用户");
            switchAndLaunch(data);
        }
    }

    private void switchAndLaunch(PersonMap data) {
        // The id is saved before notifyUserUpdated, so anything reacting to the notification finds
        // the new current person; the screen closes after 2000 ms plus finishDelayed's 230 ms.
        NotifySettings.setCurrentPersonId(context, data.getID());
        final LoadingDialog loadingDialog = new LoadingDialog(UpdatePersonActivity.this);
        loadingDialog.show();
        UserTools.notifyUserUpdated();
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the dismissal when the activity is gone or already finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                loadingDialog.dismiss();
                finishDelayed();
            }
        }, 2000);
    }

    @Override
    protected void onBackClick(Button backButton) {
        super.onBackClick(backButton);
        MobclickAgent.onEvent(context, "user_return_click", "返回");
    }

    @Override
    public void onMenuClick(final int position) {
        // Example persons get no menu at all, so they can't be deleted from here.
        final PersonMap data = persons.get(position);
        if (data.getBoolean("key_person_is_example")) {
            // 例子无法删除哦
            return;
        }

        final Dialog dialog = new Dialog(this, R.style.bazi_user_menu_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_user_menu_layout, null);

        layout.findViewById(R.id.bz_user_open_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AdHelper.init(getActivity());
            }
        });
        // The delete listener captures this menu dialog and the position so it can dismiss the
        // menu and later remove the entry from persons.
        layout.findViewById(R.id.bz_user_delete).setOnClickListener(new DeleteMenuClickListener(this, dialog, data, position));
        layout.findViewById(R.id.bz_user_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置显示动画
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -20;
        // 保证按钮可以水平满屏
        wl.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs and gives the layout's natural height, which
        // becomes the dialog window's height.
        layout.measure(0, 0);
        wl.height = layout.getMeasuredHeight();

        // 设置透明度
        wl.alpha = 9.0f;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * 保存新增用户
     */
    protected void submitNewPerson() {
        // Validation stops at the first failure with a toast: an empty name or birth date, a name
        // over 12 characters, or a name with any Chinese character and over 6 characters. For
        // example, a 7-character Chinese name is refused and a 6-character one passes.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty() || birthdayInput.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), R.string.eightcharacters_tishi_input_message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (name.length() > 12) {
            Toast.makeText(context, R.string.eightcharacters_tishi_input_message1, Toast.LENGTH_SHORT).show();
            return;
        }
        Pattern cn = Pattern.compile("[一-龥]+");
        if (cn.matcher(name).find() && name.length() > 6) {
            Toast.makeText(context, R.string.eightcharacters_tishi_input_message1, Toast.LENGTH_SHORT).show();
            return;
        }
        Pattern letter = Pattern.compile("[a-zA-Z]+");
        if (letter.matcher(name).find() && name.length() > 12) {
            Toast.makeText(context, R.string.eightcharacters_tishi_input_message1, Toast.LENGTH_SHORT).show();
            return;
        }
        int sex = sexGroup.getCheckedRadioButtonId() == R.id.baZiAddPersonSexWoMan ? 0 : 1;
        if (sex == 0) {
            MobclickAgent.onEvent(context.getApplicationContext(), "user_girl_click", "选择女");
        } else {
            MobclickAgent.onEvent(context.getApplicationContext(), "user_boy_click", "选择男");
        }
        // When gated, pendingIndex is -1 so the reward callback clicks save again; the form values
        // stay in the views for that second pass.
        if (adEnabled && !adShown) {
            pendingIndex = -1;
            if (adVideo != null) {
                adVideo.showRewardAd();
            }
        } else {
            PersonMap data = UserTools.addPerson(this, name, birthdayInput.getText().toString(), sex, false, calendar, calendarType);
            // A null result from addPerson leaves the screen open, but adShown is still reset
            // below.
            if (data != null) {
                // Detaching the item listener keeps list taps from reaching OnItemClick while the
                // new person is launched.
                personAdapter.setOnItemClickListener(null);
                String sexStr = (sex == 0) ? context.getString(R.string.bazi_person_analyze_sex_woman) : context.getString(R.string.bazi_person_analyze_sex_man);
                MobclickAgent.onEvent(context, "grrentab_yhxxsj", birthYear + "-" + sexStr);
                switchAndLaunch(data);
            }
            adShown = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            MobclickAgent.onEvent(context, "user_now_click", "立即查看");
            submitNewPerson();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        nameInput.clearFocus();
        // TYPE_NULL and the hidden keyboard keep the birthday field from taking typed input, so
        // only the picker fills it; returning true consumes the touch.
        birthdayInput.setInputType(InputType.TYPE_NULL);
        // 去除软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(birthdayInput.getWindowToken(), 0);
        lunarPicker.setOption(false);
        lunarPicker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        MobclickAgent.onEvent(context.getApplicationContext(), "user_birthday_click", "选择出生时间事件");
        return true;
    }
}
