/*
 * Builds the "my" tab: a login header with avatar and nickname, plus menu rows that open order
 * lists, help, collections, policy pages and a record-recovery request, and most rows log
 * analytics events. onCreate registers two broadcast receivers, which onDestroy unregisters. The
 * login receiver refreshes the header, and on login or logout it syncs server data and notifies
 * the host through OnFragmentInteractionListener. The recovery receiver shows a toast and, on
 * success, sets a flag in SharedPreferences. A stored timestamp and that flag then refuse repeat
 * recovery requests for five minutes. The host activity must implement the listener, or onAttach
 * throws.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameOrderAIActivity;
import com.talvavan.appqingmingjieming.ui.activity.NamePricy2Activity;
import com.talvavan.appqingmingjieming.ui.activity.NamePricyActivity;
import com.talvavan.appqingmingjieming.ui.activity.QimingCollectionActivity;
import com.talvavan.appqingmingjieming.ui.dialog.YiQiWenLoginDialog;
import com.talvavan.appqingmingjieming.utils.EntranceUtils;
import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.name.bean.ApiCollectionsAllBean;
import com.talvavan.lib.base.utils.KefuUrlBuilder;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.http.PayApi;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.ui.base2.BaseLayoutFragment;
import app.image.ImageLoaderManager;
import app.service.ServiceLocator;
import app.naming.NamingRecordApi;
import app.naming2.CollectionDbControl;
import stats.StatisticsAgent;
import analytics.AnalyticsTracker;
import http.HttpRequestFactory;
import toast.ToastHelper;

import oms.mmc.app.eightcharacters.activity.OrderRecordActivity;
import oms.mmc.util.MMCUtil;

/**
 *  * 我的界面
 */
public class NameMainSettingMenuFragment extends BaseLayoutFragment implements View.OnClickListener, YiQiWenLoginDialog.OnSureClickListener {

    private String param1;
    private String param2;
    private OnFragmentInteractionListener listener;
    /**
     * Identity string of this instance, used as the HTTP request tag for PayApi.bindToken so
     * onDestroy can cancel exactly this fragment's pending requests.
     */
    private String tag = this.toString();

    private ImageView bannerImage;
    private ImageView avatarImage;
    private TextView nicknameText;
    private ImageView arrowBottomImage;
    private TextView archivesText;
    private TextView orderAiText;
    private TextView orderBaziText;
    private TextView orderOnlineText;
    private TextView helperText;
    private TextView orderCollectText;
    private TextView policyText;
    private TextView policy2Text;
    private TextView orderAsyncText;

    private LinearLayout inputUrlLayout;
    private EditText inputUrlEdit;
    private Button gotoWebButton;
    private TextView titleText;
    /**
     * Opened in onCreate on the "update_data" file; holds the recovery flag and the last recovery
     * request time read by the order-async branch of onClick.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Set to true only by recoverReceiver on a success broadcast; never cleared here, so after one
     * success the five-minute throttle applies to every later request.
     */
    private String recoverFirstKey = "recover_first";
    /**
     * Wall-clock time in milliseconds of the last recovery request, written just before the
     * request is sent.
     */
    private String recoverTempTimeKey = "recover_temp_time";
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, the minimum gap between recovery requests once a
     * recovery has succeeded.
     */
    private long recoverIntervalMillis = 5*60*1000L;
    /**
     * Created on first need by showLoginDialog and reused afterwards, so its click listener is
     * attached only once.
     */
    private YiQiWenLoginDialog loginDialog;
    private TextView yiqiwenQuestionText;

    public NameMainSettingMenuFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_setting_menu;
    }

    @Override
    protected void onViewReady() {
        updateLoginInfo();
    }

    /**
     * Called from onViewReady and from loginReceiver after each login broadcast. Logged out, it
     * passes a null URL so the loader shows the default avatar placeholder. Logged in with no user
     * info, it leaves both views as they were.
     */
    private void updateLoginInfo() {
        if (!LoginMsgHandler.getInstance().isLogin()) {
            ImageLoaderManager.getInstance().loadUrlImage(getActivity(), null, avatarImage, R.mipmap.name_ic_login_avatar);
            nicknameText.setText(R.string.name_login);
        } else {
            TalvavanUserInFo userInfo = LoginMsgHandler.getInstance().getUserInFo();
            if (userInfo != null) {
                String avatar = userInfo.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    // The round loader gets the same placeholder resource that the empty-avatar
                    // branch sets directly.
                    ImageLoaderManager.getInstance().loadRoundUrlImage(getActivity(), avatar, avatarImage, R.mipmap.name_ic_login_avatar);
                } else {
                    avatarImage.setImageResource(R.mipmap.name_ic_login_avatar);
                }
                String nickName = userInfo.getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    nicknameText.setText(nickName);
                } else {
                    nicknameText.setText(R.string.name_login);
                }
            }
        }
    }

    /**
     * Both branches show the dialog on the activity's support fragment manager under one fixed
     * tag, and do nothing if the fragment is no longer attached to an activity.
     */
    private void showLoginDialog() {
        if (loginDialog != null) {
            if (getActivity() != null)
                loginDialog.show(getActivity().getSupportFragmentManager(), "ZiweiHomeFragment");
        } else {
            loginDialog = YiQiWenLoginDialog.getInstance();
            loginDialog.setSureClickListener(this);
            if (getActivity() != null)
                loginDialog.show(getActivity().getSupportFragmentManager(), "ZiweiHomeFragment");
        }
    }

    /**
     * Forwards to the host; after onDetach the listener is null and the tap does nothing.
     */
    public void onArchivesClick() {
        if(listener!=null) {
            listener.onNameArchives();
        }
    }

    /**
     * Binds the views and wires click handling. Most rows share this fragment's onClick; the
     * question row gets its own listener.
     */
    @Override
    protected void initView() {
        findView(R.id.iv_top_left).setVisibility(View.GONE);
        titleText = (TextView) findView(R.id.tv_bar_title);
        titleText.setText(R.string.name_tab_setting);
        bannerImage = (ImageView) findView(R.id.iv_banner);
        avatarImage = (ImageView) findView(R.id.iv_avatar);
        nicknameText = (TextView) findView(R.id.tv_nickname);
        arrowBottomImage = (ImageView) findView(R.id.iv_arrow_bottom);
        archivesText = (TextView) findView(R.id.tv_archives);
        orderAiText = (TextView) findView(R.id.tv_order_ai);
        yiqiwenQuestionText = (TextView) findView(R.id.tv_yiqiwen_question);
        orderBaziText = (TextView) findView(R.id.tv_order_bazi);
        orderOnlineText = (TextView) findView(R.id.tv_order_online);
        helperText = (TextView) findView(R.id.tv_helper);
        orderCollectText = (TextView) findView(R.id. tv_order_collect);
        policyText= (TextView) findView(R.id.tv_policy);
        policy2Text = (TextView) findView(R.id.tv_policy2);
        orderAsyncText = (TextView) findView(R.id.tv_order_async);

        inputUrlLayout = (LinearLayout) findView(R.id.name_inputurl_layout);
        // The URL input row starts hidden, so its go button only responds if the layout is made
        // visible.
        inputUrlLayout.setVisibility(View.GONE);
        inputUrlEdit = (EditText) findView(R.id.ziwei_input_url);
        gotoWebButton = (Button) findView(R.id.ziwei_goto_web);
        gotoWebButton.setOnClickListener(this);

        // The online-order entry is configured by EntranceUtils from its order config together
        // with the statistics event and page names.
        EntranceUtils.setupEntrance(getActivity(), orderOnlineText, EntranceUtils.getOrderConfig(), "V100_wode_tab", "在线订单页", "我的Tab");
        // Logged-in users log the tap and open the question page; logged-out users get the login
        // dialog instead.
        yiqiwenQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginMsgHandler.getInstance().isLogin()) {
                    StatisticsAgent.onEvent(getActivity(), "V100_wode_tab", "我的问题");
                    AnalyticsTracker.getInstance().click().element("我的问题").page("我的Tab").build().send();
                    if (EntranceUtils.getQuestionConfig() != null) {
                        // Opens the first URL of the question config with its first text as the
                        // page title; nothing opens when the config is null.
                        NameWebBrowserActivity.launch(getActivity(), (String) EntranceUtils.getQuestionConfig().getOpenUrls().get(0), (String) EntranceUtils.getQuestionConfig().getTexts().get(0));
                    }
                } else {
                    showLoginDialog();
                }
            }
        });

        // The name-analysis row is not kept in a field; only its click listener is set.
        findView(R.id.tv_order_name_analysis).setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        arrowBottomImage.setOnClickListener(this);
        archivesText.setOnClickListener(this);
        orderAiText.setOnClickListener(this);
        orderBaziText.setOnClickListener(this);
        helperText.setOnClickListener(this);
        orderCollectText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        policy2Text.setOnClickListener(this);
        orderAsyncText.setOnClickListener(this);
    }

    /**
     * Fails fast when the host does not implement OnFragmentInteractionListener, so later calls
     * can rely on the listener until onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dispatches on the clicked view's id; ids with no row registered in initView simply fall
     * through.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar, nickname and arrow share one action: start login when logged out, otherwise open
        // the profile.
        if (id == R.id.iv_avatar || id == R.id.tv_nickname
                || id == R.id.iv_arrow_bottom) {
            if (!LoginMsgHandler.getInstance().isLogin()) {
                LoginMsgHandler.getInstance().getMsgClick().goLogin(getContext());
                AnalyticsTracker.getInstance().click().element("点击登录").page("我的Tab").build().send();
                StatisticsAgent.onEvent(getActivity(), "V100_wode_tab", "跳去登录");
            } else {
                LoginMsgHandler.getInstance().getMsgClick().goProfile(getContext(), false);
            }
        } else if (id == R.id.tv_archives) {
            onArchivesClick();
        } else if (id == R.id.tv_order_ai) {
            // The same order activity serves both order lists; the second argument ("qiming" here,
            // "nameAnalysis" below) selects which list it shows.
            NameOrderAIActivity.launch(getActivity(),"qiming");
            AnalyticsTracker.getInstance().click().element("智能起名订单").page("我的Tab").build().send();
            StatisticsAgent.onEvent(getActivity(), "V100_wode_tab", "起名订单");
        } else if (id == R.id.tv_order_name_analysis) {
            NameOrderAIActivity.launch(getActivity(),"nameAnalysis");
            AnalyticsTracker.getInstance().click().element("智能起名订单").page("我的Tab").build().send();
            StatisticsAgent.onEvent(getActivity(), "V100_wode_tab", "起名订单");
        } else if (id == R.id.tv_order_master) {

        } else if( id == R.id.tv_order_bazi) {
            Intent intent = new Intent(getActivity(), OrderRecordActivity.class);
            // NEW_TASK starts the order record activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            AnalyticsTracker.getInstance().click().element("八字分析订单").page("我的Tab").build().send();
            StatisticsAgent.onEvent(getActivity(), "V100_wode_tab", "八字分析订单");
        } else if (id == R.id.tv_order_online) {
            NameWebBrowserActivity.launch(getActivity(), "https://support.example/", "订单查询");
            StatisticsAgent.onEvent(getActivity(), "V100_wode_tab", "在线测算订单");
        } else if (id == R.id.tv_shop) {

        } else if (id == R.id.tv_helper) {
            String url = KefuUrlBuilder.buildKefuUrl(getContext());
            NameWebBrowserActivity.launch(getContext(), url, "起名解名客服");
            AnalyticsTracker.getInstance().click().element("帮助中心").page("我的Tab").build().send();
            StatisticsAgent.onEvent(getActivity(), "V100_wode_tab", "帮助中心");
        } else if (id == R.id.tv_order_collect) {
            QimingCollectionActivity.start(getActivity());
            AnalyticsTracker.getInstance().click().element("我的收藏").page("我的Tab").build().send();
        } else if (id == R.id.tv_policy) {
            startActivity(new Intent(getActivity(), NamePricyActivity.class));
            AnalyticsTracker.getInstance().click().element("服务协议").page("我的Tab").build().send();
        } else if (id == R.id.tv_policy2) {
            startActivity(new Intent(getActivity(), NamePricy2Activity.class));
            AnalyticsTracker.getInstance().click().element("隐私政策").page("我的Tab").build().send();
        } else if( id == R.id.tv_order_async ) {
            // Throttle check. Example: flag true, stored time 1000000, now 1200000: the gap of
            // 200000 is at most 300000, so only a toast shows. At now 1400000 the gap is 400000,
            // so the request goes out. With the flag false, every tap sends a request.
            boolean isRecovered = sharedPreferences.getBoolean(recoverFirstKey, false);
            long tempTime = sharedPreferences.getLong(recoverTempTimeKey,0);
            long now = System.currentTimeMillis();
            if(isRecovered && (now -tempTime)<=recoverIntervalMillis){
                ToastHelper.show(getActivity(), R.string.name_pay_cantrecover_tips);
            }else{
                // The timestamp is stored before the request whatever its outcome, so the window
                // counts from the request, not from the success broadcast.
                sharedPreferences.edit().putLong(recoverTempTimeKey,now).apply();
                NamingRecordApi.getInstance().recoverNaming(getActivity());
            }
        } else if (id == R.id.ziwei_goto_web ) {
            Editable text = inputUrlEdit.getText();
            // Opens whatever text was typed as the page URL, without any checking.
            NameWebBrowserActivity.launch(getActivity(), text.toString(), "测试链接");
        }
    }

    /**
     * Reads optional arguments, opens the preferences and registers both receivers. Each
     * registration here is matched by an unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        // Must run before any click or recovery broadcast, since both read or write
        // sharedPreferences.
        sharedPreferences = getActivity().getSharedPreferences("update_data",Context.MODE_PRIVATE);
        getActivity().registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
        AnalyticsTracker.getInstance().pageView().page("我的Tab").build().send();

        // The three recovery outcome actions are handled by recoverReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("recovered") ;
        intentFilter.addAction("recover_success") ;
        intentFilter.addAction("recover_fail") ;
        getActivity().registerReceiver(recoverReceiver,intentFilter);
    }

    /**
     * Unregisters both receivers registered in onCreate. It also cancels HTTP requests tagged with
     * this fragment so their callbacks do not run after it is gone.
     */
    @Override
    public void onDestroy() {
        if (loginReceiver != null) getActivity().unregisterReceiver(loginReceiver);
        if (getActivity()!=null){
            getActivity().unregisterReceiver(recoverReceiver);
        }
        HttpRequestFactory.getInstance().cancelTag(tag);
        super.onDestroy();
    }

    /**
     * Called by the login dialog's confirm button; it only closes the dialog, which stays cached
     * for reuse.
     */
    @Override
    public void onSureClick() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * Clearing the listener is why every use of it above checks for null first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Accept 登录、注销接收器
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        // Drops broadcasts without a package extra or from another package, so only this app's
        // login events refresh the header.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String loginPkg = intent.getStringExtra("talvavan_login_pkg");
            if (TextUtils.isEmpty(loginPkg)) return;
            if (!loginPkg.equals(context.getPackageName())) return;
            updateLoginInfo();
            // Type defaults to 0. Types 1 and 3 run the login sync, type 2 the logout path, and
            // any other type only refreshes the header.
            int type = intent.getIntExtra("talvavan_login_type", 0);
            switch (type) {
                case 1:
                case 3:
                    //上传Token
                    syncLoginToken();
                    syncNameArchives();
                    // On login the token and archives are synced and collections are reloaded,
                    // then the host is told.
                    loadCollections();
                    if (listener!=null)
                        listener.login();
                    break;
                case 2:
                    // On logout collections are reloaded too, so the local copy follows the now
                    // logged-out state.
                    loadCollections();
                    if (listener!=null)
                        listener.loginOut();
                    break;
            }
        }
    };

    /**
     * Binds the current login token through PayApi under this fragment's tag. It does nothing when
     * there is no token.
     */
    private void syncLoginToken() {
        String token = LoginMsgHandler.getInstance().getToken();
        if (TextUtils.isEmpty(token)) return;
        PayApi.bindToken(getActivity(), tag, token, new OnDataCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                aBoolean.booleanValue();
            }
        });
    }

    /**
     * Asks the core name service, when one is available, to sync archives; nothing in this
     * fragment waits for or reacts to the result.
     */
    private void syncNameArchives(){
        CoreNameService coreNameService = ServiceLocator.getInstance().getCoreNameService();
        if (coreNameService != null)
            coreNameService.syncArchives(getActivity(), new DataCallBack() {
                @Override
                public void get(Object o) {

                }

                @Override
                public void error(Object o) {

                }
            });
    }

    /**
     * Makes the local collection database mirror the server list. An empty list deletes all local
     * entries, a non-empty one deletes then saves the new list, and a null data list, a null
     * result, a non-matching type, an error or a finishing activity leave the local store
     * untouched.
     */
    private void loadCollections(){
        CoreNameService coreNameService = ServiceLocator.getInstance().getCoreNameService();
        if (coreNameService != null) {
            coreNameService.searchCollections(this, new DataCallBack() {
                @Override
                public void get(Object o) {
                    if(MMCUtil.isFinishing(getActivity())){
                        return;
                    }
                    if(o==null){
                        return;
                    }
                    if(o instanceof ApiCollectionsAllBean){
                        ApiCollectionsAllBean apiCollectionsAllBean= (ApiCollectionsAllBean)o;
                        if(apiCollectionsAllBean.getData()!=null){
                            if (apiCollectionsAllBean.getData().isEmpty()) {
                                CollectionDbControl.getInstance().deleteAllCollections();
                            }else{
                                CollectionDbControl.getInstance().deleteAllCollections();
                                CollectionDbControl.getInstance().saveAllCollections(apiCollectionsAllBean.getData());
                            }
                        }
                    }
                }

                @Override
                public void error(Object o) {

                }
            });
        }
    }

    /**
     * Shows the outcome of a recovery request. Both success actions set the flag that arms the
     * five-minute throttle; a failure only shows a toast, so the user can retry at once.
     */
    BroadcastReceiver recoverReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent )
        {
            String action = intent.getAction();
            // Skips all handling while the host activity is finishing.
            if (getActivity().isFinishing()){
                return;
            }
            if( action == null )
                return;
            if (action.equals("recover_success")) {
                ToastHelper.show(getActivity(), R.string.name_revcover_sucess);
                sharedPreferences.edit().putBoolean(recoverFirstKey,true).apply();
            }else if(action.equals("recovered")){
                ToastHelper.show(getActivity(), R.string.name_revcover_sucess);
                sharedPreferences.edit().putBoolean(recoverFirstKey,true).apply();
            }else if(action.equals("recover_fail")){
                ToastHelper.show(getActivity(), R.string.name_revcover_fail);
            }

        }
    };

    /**
     * Callbacks the host activity must provide: login and logout after the login broadcast, and
     * opening archives from the archives row.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 登陆
         */
        void login();
        /**
         * 退出
         */
        void loginOut();
        /**
         * 查看档案
         */
        void onNameArchives();
    }
}
