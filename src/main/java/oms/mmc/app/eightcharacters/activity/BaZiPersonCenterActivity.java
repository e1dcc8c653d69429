/*
 * Builds the personal center screen: a header with the user's avatar and nickname above a
 * RecyclerView whose rows come from icons and resource string arrays. Two pages share one list,
 * adapter and item list: page 1 is the main menu and page 2 the settings list. switchPage rebuilds
 * the shared items, then sets the title, the header visibility and the adapter mode. Row taps
 * arrive as string tags in OnItemClick, which logs analytics events and opens screens or web
 * pages. Login and logout callbacks from UserChangeHelper refresh the header, and a flag set by
 * the rate row is checked in onResume to store the rating result.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talvavan.lib.base.utils.KefuUrlBuilder;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.push.core.util.UmengPushUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oms.mmc.app.BaseMMCActionBarActivity;
import com.talvavan.lib.base.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.PersonCenterRecyclerViewAdapter;
import oms.mmc.app.eightcharacters.dialog.LoadingDialog;
import oms.mmc.app.eightcharacters.entity.BaziPersonCenterBean;
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.net.ContactRepository;
import oms.mmc.app.eightcharacters.net.NetRequestHelper;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.receiver.UserChangeHelper;
import oms.mmc.app.eightcharacters.tools.CommonUtils;
import oms.mmc.app.eightcharacters.tools.ShareHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.MMCUtil;
import oms.mmc.widget.MMCTopBarView;

import org.json.JSONObject;

import config.ApiConfig;
import app.image.ImageLoaderManager;
import lorvavia.Logger;

/**
 * 个人中心
 */
public class BaZiPersonCenterActivity extends BaseMMCActionBarActivity implements PersonCenterRecyclerViewAdapter.OnItemClickListener,UserChangeHelper.OnLoginListener {

    /** 邀请好友 */
    private static final String onclick_share_invite_friends = "ClickShare";

    /***历史订单*/
    private static final String onclick_order = "ClickOrder";
    /**** 灵宝仓库*/
    private static final String onclick_bao_ku = "ClickBaoKu";
    /** 八字学堂 */
    private static final String onclick_bazi_study = "ClickBaziStudy";

    /** 设置 */
    private static final String onclick_settings = "ClickSetting";
    /** 好评 */
    private static final String onclick_haopin = "ClickHaoPin";
    /** 版本 */
    private static final String onclick_version = "ClickVerson";

    /** 关注微信公众号 */
    private static final String onclick_wxgzh = "ClickWxgzh";

    /** 结义订单 */
    private static final String onclick_lanvavikOrder = "ClickLanvaVikOrder";

    /** 在线测算  */
    private static final String onclick_onlineTest = "ClickOnline";

    /** 零接触  */
    private static final String onclick_OTalvaVan = "ClickOTalvaVan";

    /** 帮助中心  */
    private static final String onclick_help = "ClickHelpCenter";




    /** recyclerView */
    private RecyclerView recyclerView;
    /** recyclerView 的adapter */
    private PersonCenterRecyclerViewAdapter adapter;

    /** 标题view */
    private TextView titleView;

    /** titles */
    private String[] titles1, onclickEvents1, titles2, onclickEvents2;

    /** 当前标题 */
    private String currentTitle;

    /** items */
    private List<BaziPersonCenterBean> items = new ArrayList<BaziPersonCenterBean>();

    /**
     * Header holding the avatar and nickname; tapping it opens the profile or login screen, and
     * switchPage hides it on the settings page.
     */
    private AppBarLayout appBarLayout;


    /**
     * 头像
     */
    private ImageView userAvatarView;

    /**
     * 昵称
     */
    private TextView userNameView;

    /**
     * Registered in onCreate and unregistered in onDestroy, so start-login, login and logout
     * callbacks reach this screen only between those two calls.
     */
    private UserChangeHelper userChangeHelper;
    /**
     * Set in onCreate before initView runs, because the header click and refreshUserInfo both read
     * it and return early when it is null.
     */
    private LoginMsgHandler loginHandler;


    /**
     * Created only in onStartLogin; onLogout and LogoutResultListener use it without a null check,
     * so they expect onStartLogin to have run first.
     */
    private LoadingDialog loadingDialog;

    private boolean firstLoad = true;


    /**
     * Filled from the online parameter in loadConfig: the URL is used by openWxAccount, while
     * wxEnabled decides whether the wx row appears on page 1. Both keep their defaults (null and
     * false) when the parameter is empty or does not parse.
     */
    private String wxAccountUrl;
    private boolean wxEnabled = false;

    /**
     * Set when the rate row is tapped and read in the next onResume, which clears the flag so each
     * tap gives one result toast.
     */
    private long rateClickTime;
    private boolean waitingForRate;


    /** icons */
    private int[] icons = { R.drawable.bazi_person_center_my_order,R.drawable.bazi_person_center_lanvavik_order,
            R.drawable.bazi_person_center_wx, R.drawable.bazi_person_center_zaixiancesuan,R.drawable.bazi_person_center_dade, R.drawable.bazi_person_center_xuetang1,
             R.drawable.bazi_person_center_help, R.drawable.bazi_person_center_lingjiechu,  R.drawable.bazi_person_center_more, R.drawable.bazi_person_center_version, R.drawable.bazi_person_center_setting };

    /**
     * 1 for the main menu, 2 for settings; it stays 0 until initView's first switchPage, and while
     * it is 0 the back handlers above do nothing.
     */
    private int currentPage;

    @Override
    protected void setupTitle(TextView view) {
        view.setText(R.string.bazi_main_person_center);
        this.titleView = view;
    }

    @Override
    protected void setupLeftButton(Button leftButton) {
        leftButton.setVisibility(View.GONE);
    }

    /**
     * On page 1 this button closes the screen and on page 2 it returns to page 1; the top bar's
     * left layout and the back key follow the same rule.
     */
    @Override
    protected void setupRightButton(Button rightButton) {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage == 1) {
                  finish();
                } else if (currentPage == 2) {
                    switchPage(1);
                }
            }
        });
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topbar) {
        topbar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPage == 1){
                    finish();
                } else if(currentPage == 2){
                    switchPage(1);
                }
            }
        });
    }


    /**
     * loadConfig must run before initView, because initView calls switchPage(1), which reads the
     * title and event arrays and wxEnabled; loginHandler is set first for the same reason, since
     * refreshUserInfo reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_person_center);
        loadConfig();


        if(loginHandler == null){
            loginHandler = LoginMsgHandler.getInstance();
        }
        if (userChangeHelper == null) {
            userChangeHelper = new UserChangeHelper();
        }
        userChangeHelper.registerListener(this);

        initView();

        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_Click");
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(userChangeHelper != null){
            userChangeHelper.unregisterListener();
        }
        NetRequestHelper.getInstance().cancelRequests("TagSyncUser");
    }

    /**
     * Back on the settings page only returns to the main menu; on page 1 or before any page is
     * set, the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentPage == 2) {
            switchPage(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the tapped row's tag by comparing it with the constants above; a tag matching
     * none of them is ignored.
     */
    @Override
    public void OnItemClick(String itemTag) {

        switch (itemTag) {
            case onclick_share_invite_friends://微信分享
                MobclickAgent.onEvent(getActivity(), "V308_share_Click");
                MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_share_Click");
                ShareHelper.share(getActivity());
                break;
            case onclick_bao_ku://灵宝仓库
                openBaoKu();
                break;
            case onclick_order://历史订单
                openOrderRecord();
                break;
            case onclick_settings:// 设置
                showSettings();
                break;
            case onclick_bazi_study://八字学堂
                openXuetang();
                break;
            case onclick_haopin:// 好评
                MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_rate_Click");
                MMCUtil.goRate(getApplicationContext());
                // Records when the rate action was started; onResume compares this time with the
                // moment the user comes back to the screen.
                rateClickTime = System.currentTimeMillis();
                waitingForRate = true;
                break;
            case onclick_version:// 版本
                showVersion();
                break;
            case onclick_wxgzh:// 关注微信公众号
               openWxAccount();
                break;
            case onclick_lanvavikOrder://结义订单
                openLanvaVikOrder();
                break;
            case onclick_help ://帮助中心
                openHelpCenter();
                break;
            case onclick_onlineTest: //在线测算
                openOnlineTest();
                break;
            case onclick_OTalvaVan:
                openOnlineLingJie();
                break;
            default:
                break;
        }
    }



    /**
     * Only sets the title and logs an event; switchPage also removes every row carrying this tag,
     * so the list itself never shows it.
     */
    private void openBaoKu(){
        currentTitle = "靈機寶庫";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_appcomnod_Click");
    }

    private void openHelpCenter(){
        currentTitle = "幫助中心";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_help_Click");

        // The support address comes from KefuUrlBuilder and is opened in NameWebBrowserActivity
        // with the application context.
        String kefuUrl = KefuUrlBuilder.buildKefuUrl(getApplicationContext());
        NameWebBrowserActivity.start(getApplicationContext(), kefuUrl, "起名解名客服");
    }
    private void openLanvaVikOrder(){
        Intent intent = new Intent(getBaseContext(), BaziLanvaVikOrderActivity.class);
        startActivity(intent);
    }

    private void openOnlineLingJie(){
        currentTitle = "零接觸";
        NotificationActivity.openWebPage(getApplicationContext(), "https://m.portal.example/?channel=andriod_bazipaipan", false);
    }
    private void openOnlineTest(){
        currentTitle = "在线测算";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_testonline_Click");
        NotificationActivity.openWebPage(getApplicationContext(), "https://cesuan.portal.example/apppage?category=bazipaipan_android&channel=android_bazipaipan", false);
    }



    /**
     * 历史订单
     */
    private void openOrderRecord() {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "V308_Mine_order_Click");
        Intent intent = new Intent(this, OrderRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        MobclickAgent.onEvent(getActivity(), ApiConfig.Events.ORDER_RECORD);
    }

    /**
     * 设置
     */
    private void showSettings() {
        switchPage(2);
    }

    /**
     * 八字学堂
     */
    private void openXuetang() {
        currentTitle = "八字学堂";
        MobclickAgent.onEvent(getApplicationContext(), "V308_Mine_bazischool_Click");
        Intent intent = new Intent(getActivity(), BaziXuetangActivity.class);
        startActivity(intent);
        // Slides the new screen in from the right; BaziXuetangActivity plays the mirrored
        // animation when the user backs out.
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 版本
     */
    private void showVersion() {
    }

    /**
     * 微信公众号
     */
    private void openWxAccount() {
        // optString returns an empty string for a missing url key, so both an absent parameter and
        // one without a url end in the error toast instead of opening anything.
        if (TextUtils.isEmpty(wxAccountUrl)) {
            Toast.makeText(getApplicationContext(), R.string.bazi_wx_account_error, Toast.LENGTH_SHORT).show();
            return;
        }

        MMCUtil.openUrl(getActivity(), wxAccountUrl);
    }

    /**
     * The four arrays are paired by index: titles1 with onclickEvents1 for page 1 and titles2 with
     * onclickEvents2 for page 2, and switchPage expects each pair to be long enough for its loop.
     */
    private void loadConfig() {
        titles1 = getResources().getStringArray(R.array.bazi_person_center_titles1);
        onclickEvents1 = getResources().getStringArray(R.array.bazi_person_center_onclick_event);
        titles2 = getResources().getStringArray(R.array.bazi_person_center_titles2);
        onclickEvents2 = getResources().getStringArray(R.array.bazi_person_center_onclick_event2);

        // 解析微信公众号URL
        try {
            // The parameter is a JSON object with url and isOpen keys; isOpen equal to the string
            // "1" enables the row, and any other value, or none, disables it.
            String wxAccountJson = OnlineData.getInstance().getParam(getApplicationContext(), "bazi_wx_account", "");
            if (!TextUtils.isEmpty(wxAccountJson)) {
                JSONObject wxAccountJSON = new JSONObject(wxAccountJson);
                wxAccountUrl = wxAccountJSON.optString("url");

                if ("1".equals(wxAccountJSON.optString("isOpen"))) {
                    wxEnabled = true;
                } else {
                    wxEnabled = false;
                }
            }
        } catch (Exception e) {
            // A malformed JSON string ends up here before any field is assigned, so the URL stays
            // null and wxEnabled stays false, keeping the row hidden.
            e.printStackTrace();
            Logger.d("Bazi:   " + "微信公众号入口解析失败！");
        }
    }

    /**
     * The adapter wraps the same items list that switchPage clears and refills, so that list
     * object must not be replaced, and changes appear only after notifyDataSetChanged.
     */
    private void initView() {
        adapter = new PersonCenterRecyclerViewAdapter(getApplicationContext(), items);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        appBarLayout = (AppBarLayout) findViewById(R.id.bazi_applayout_pc);

        recyclerView = (RecyclerView) findViewById(R.id.baziMainMeRV);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(getApplicationContext()));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        userAvatarView = (ImageView) findViewById(R.id.bazi_userpic_iv);
        userNameView = (TextView) findViewById(R.id.bazi_usertip_tv);
        // With no handler the tap does nothing; logged-in users go to their profile, others
        // trigger a login event and the login screen.
        appBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(loginHandler == null){
                    return;
                }

                if (loginHandler.isLogin()) {
                    //已登陆，做跳转
                    loginHandler.getMsgClick().goProfile(getActivity(), false);
                } else {
                    MobclickAgent.onEvent(getActivity(), ApiConfig.Events.LOGIN);
                    //未登陆
                    loginHandler.getMsgClick().goLogin(getActivity());
                }

            }
        });

        // Builds page 1 and fills the header once at start; later header updates come from the
        // onLogin and onLogout callbacks.
        switchPage(1);
        refreshUserInfo();

        // The debug panel is shown only when Logger.debug is set; its go button opens whatever
        // address was typed, trimmed, in the in-app web page.
        if (Logger.debug) {
            View llyt = findViewById(R.id.debug_lt);
            llyt.setVisibility(View.VISIBLE);

            final EditText webInput = (EditText) findViewById(R.id.debug_web_et);
            View go = findViewById(R.id.debug_web_go);
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationActivity.openWebPage(BaZiPersonCenterActivity.this, webInput.getText().toString().trim(), false);
                }
            });

            final EditText ids = (EditText) findViewById(R.id.debug_id_et);
           if(LoginMsgHandler.getInstance().isLogin()) {
                ids.setText("864082037911750 " + "\n"+LoginMsgHandler.getInstance().getUserId()+"\n" + LoginMsgHandler.getInstance().getToken() + "\n" + LoginMsgHandler.getInstance().getTokenModel().getRefreshToken() + "\n" + UmengPushUtil.getDeviceToken(getApplicationContext()));
            } else {
               ids.setText("864082037911750 ");
            }


        }
        // Starts an order sync through ContactRepository once per creation of the screen.
        ContactRepository.getInstance().syncOrders();
    }

    /**
     * Rebuilds the shared items list for the given page, then updates the title, the header and
     * the adapter, and sets currentPage last. On page 1 the icons array drives the loop, so
     * titles1 and onclickEvents1 need at least as many entries as icons (11). Index 4 is never
     * added, and index 2, the wx row, is added only when wxEnabled, with an extra argument of 1.
     * Page 1 therefore gets 10 rows with wx on and 9 with it off, before the ClickBaoKu filter
     * below.
     */
    private void switchPage(int page) {

        if (firstLoad) {
            firstLoad = false;
        }

        if (items != null && items.size() > 0) {
            items.clear();
        }

        if (page == 1) {
            for (int i = 0; i < icons.length; i++) {
                if (i == 2 || i == 4) {
                    if (wxEnabled == true && i == 2) {
                        items.add(new BaziPersonCenterBean(icons[i], titles1[i], onclickEvents1[i], 1));
                    }

                } else {
                    items.add(new BaziPersonCenterBean(icons[i], titles1[i], onclickEvents1[i]));
                }
            }
        }
        else if (page == 2) {
            // Settings rows pass -1 as the icon; onclickEvents2 must have at least as many entries
            // as titles2.
            for (int i = 0; i < titles2.length; i++) {
                items.add(new BaziPersonCenterBean(-1, titles2[i], onclickEvents2[i]));
            }
        }
        
        // Removes every row tagged ClickBaoKu on either page, even if a resource array lists it;
        // the iterator's own remove avoids a concurrent modification error.
        Iterator<BaziPersonCenterBean> personit = items.iterator();
        while (personit.hasNext()) {
            BaziPersonCenterBean it = personit.next();
            
            String content = it.getOnclickEvent();            
            if(onclick_bao_ku.equals(content)) {                
                personit.remove();
            }               
        }

        // Page 1 shows the header and the main title; any other value, including 2, shows the
        // settings title and hides the header.
        if (page == 1) {
            titleView.setText(R.string.bazi_main_person_center);
           appBarLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.eightcharacters_setting);
           appBarLayout.setVisibility(View.GONE);
        }

        adapter.setViewMode(page);
        adapter.notifyDataSetChanged();
        currentPage = page;
    }

    /**
     * Fills the header from the login state. A logged-in user gets the nickname, or a placeholder
     * string when it is empty, and a round avatar loaded from the photo URL with the default image
     * as placeholder. Otherwise the login tip and the default avatar are shown.
     */
    private void refreshUserInfo() {

        if(loginHandler == null){
            return;
        }

        if (loginHandler.isLogin()) {
            TalvavanUserInFo userInfo = loginHandler.getUserInFo();
            String photoUrl = userInfo.getAvatar();

            String nickName = userInfo.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                userNameView.setText(nickName);
            } else {
                userNameView.setText(R.string.bazi_login_noset_name);
            }

            ImageLoaderManager.getInstance().loadRoundUrlImage(getActivity(),photoUrl, userAvatarView, R.drawable.bazi_default_user);
        } else {
            userNameView.setText(R.string.bazi_login_tip);
            userAvatarView.setImageResource(R.drawable.bazi_default_user);
        }
    }

    /**
     * Any positive time since the rate tap counts as success. A tap at 1,000 ms and a return at
     * 6,000 ms gives 5,000, so the success toast shows and is_haoping_success is stored as true in
     * the default preferences. A zero or negative difference, as when the clock moves back, shows
     * the failure toast and stores nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (waitingForRate) {
            waitingForRate = false;

            long difference = System.currentTimeMillis() - rateClickTime;
            if (difference > 0) {
                Toast.makeText(getApplicationContext(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_success, Toast.LENGTH_SHORT).show();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                Editor editor = prefs.edit();
                editor.putBoolean("is_haoping_success", true);
                editor.apply();
            } else {
                Toast.makeText(getApplicationContext(), R.string.bazi_perosn_analyze_xinggefenxi_haoping_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hands the current loadingDialog to ContactRepository.showBindDialog; the field is still null
     * here if onStartLogin never ran.
     */
    private void cancelLoginRequest() {
        ContactRepository.getInstance().showBindDialog(loadingDialog);
    }
    

    /**
     * Builds the cancelable dialog only the first time; it is shown in onLogout, not here.
     */
    @Override
    public void onStartLogin() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCancelable(true);
        }
    }

    /**
     * Refreshes the header first, then passes the dialog on through cancelLoginRequest.
     */
    @Override
    public void onLogin() {
        refreshUserInfo();
        cancelLoginRequest();
    }

    /**
     * Shows the dialog with the logout message and resets the header to the logged-out state. It
     * then reloads contacts with false, and LogoutResultListener closes the dialog when that
     * finishes.
     */
    @Override
    public void onLogout() {
        loadingDialog.show();
        loadingDialog.setMessage(R.string.bazi_logout);
        refreshUserInfo();
        ContactRepository.getInstance().obtainAndSaveContacts(false, new LogoutResultListener());
    }

    /**
     * Success and error both announce the user change through UserTools and dismiss the dialog if
     * it is showing; onEmpty and onFreshLogin leave the dialog as it is.
     */
    private class LogoutResultListener implements ContactResultListener.ObtainResultListener {

        @Override
        public void onObtainResultSuccess(ObtainContactBean obtainContactBean) {
            UserTools.notifyUserUpdated();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onError() {
            UserTools.notifyUserUpdated();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFreshLogin() {
        }
    }

    /**
     * Draws 1px inset lines between rows and a full-width 12dp band after certain rows to separate
     * groups, painting both in the bazi_fragment_bg color.
     */
    private static class DividerDecoration extends RecyclerView.ItemDecoration {
        private Paint paint = new Paint();

        private DividerDecoration(Context context) {
            paint.setColor(context.getResources().getColor(R.color.bazi_fragment_bg));
        }

        /**
         * Picks the gap from how many children are attached at the time of the call, not from the
         * view's adapter position, and a wide gap needs more than five items. For example, with 9
         * items, a call made while 2, 8 or 9 children are attached reserves 12dp below the row;
         * with 5 items every row gets 1px.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = state.getItemCount();
            int childCount = parent.getChildCount();

            // 分组处留较宽的间隔，其余为 1px 分割线
            if ((childCount == 8 || childCount == 2 || childCount == itemCount) && itemCount > 5) {
                outRect.set(0, 0, 0, CommonUtils.dpToPx(12.0F));
            } else {
                outRect.set(0, 0, 0, 1);
            }
        }

        /**
         * Uses each child's adapter position: rows 1, 7 and the last get a 12dp full-width band
         * when more than five children are attached, and all others get a 1px line inset 20px on
         * each side. Each band starts below the child's bottom margin, in the space reserved by
         * getItemOffsets.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;

                if (((position == 7 || position == 1 || position == parent.getAdapter().getItemCount() - 1) && childCount > 5)) {
                    c.drawRect(parent.getLeft(), top, parent.getRight(), top + CommonUtils.dpToPx(12.0F),
                            paint);
                } else {
                    c.drawRect(parent.getLeft() + 20, top, parent.getRight() - 20, top + 1,
                            paint);
                }
            }
        }
    }
}
