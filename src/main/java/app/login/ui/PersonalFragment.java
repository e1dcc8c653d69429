/*
 * Shows the user-center header, with an avatar, a nickname or sign-in prompts, and an order entry.
 * When the view is created it takes the click handler from the LoginMsgHandler singleton, sets the
 * title, binds the views and then fills them from the current login state, so initViews must run
 * before refreshUserInfo. Taps go to that handler, and the header row picks profile or login from
 * the isLoggedIn value saved by the last refresh.
 */
package app.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.mob.tools.gui.AsyncImageView;

import app.ui.base.BaseLoginFragment;
import oms.mmc.util.MMCUtil;

public class PersonalFragment extends BaseLoginFragment implements View.OnClickListener {

    protected RelativeLayout loginLayout;
    protected AsyncImageView avatarView;
    protected TextView nameView;
    protected TextView tipView;
    protected TextView tip2View;
    protected FrameLayout orderLayout;

    protected LoginUIHelper loginHelper;
    protected ILoginMsgClick clickListener;
    /**
     * Login state cached by the last refreshUserInfo. onClick reads it instead of querying again,
     * so until the first refresh it assumes the user is logged in.
     */
    protected boolean isLoggedIn = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched only once, here; if the handler returns none, taps on both rows do nothing.
        clickListener = LoginMsgHandler.getInstance().getMsgClick();
        setupTitle();
        initViews(view);
        refreshUserInfo();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_personal_frag, container, false);
    }

    protected void initViews(View view) {
        loginLayout = view.findViewById(R.id.talvavan_user_center_login_layout);
        loginLayout.setOnClickListener(this);

        avatarView = (AsyncImageView) view.findViewById(R.id.talvavan_user_center_img);
        // Corner radius of 20 dp, converted to pixels for the current screen.
        avatarView.setRound(MMCUtil.dpToPx(getActivity(), 20.0F));
        nameView = (TextView) view.findViewById(R.id.talvavan_user_center_name);
        tipView = (TextView) view.findViewById(R.id.talvavan_user_center_tip);
        tip2View = (TextView) view.findViewById(R.id.talvavan_user_center_tip2);

        orderLayout = view.findViewById(R.id.talvavan_user_center_order_layout);
        orderLayout.setOnClickListener(this);
    }

    protected void refreshUserInfo() {
        isLoggedIn = LoginMsgHandler.getInstance().isLogin();
        if (isLoggedIn) {// 已经登录
            nameView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            tip2View.setVisibility(View.GONE);

            // Resets to the bundled default image first, so an avatar shown earlier does not stay
            // when the current user has no avatar URL.
            avatarView.execute(null, R.drawable.talvavan_login_user_img, R.drawable.talvavan_login_user_img);
            TalvavanUserInFo talvavanUserInFo = LoginMsgHandler.getInstance().getUserInFo();
            // With no user info the name view is made visible but keeps whatever text it had
            // before.
            if (talvavanUserInFo != null) {
                String avatarUrl = talvavanUserInFo.getAvatar();
                if (!TextUtils.isEmpty(avatarUrl)) {// 加载网络头像
                    avatarView.execute(avatarUrl, R.drawable.talvavan_login_user_img, R.drawable.talvavan_login_user_img);
                }

                String userName = talvavanUserInFo.getNickName();
                if (!TextUtils.isEmpty(userName)) {
                    nameView.setText(userName);
                } else {

                    // Placeholder text shown when the nickname is empty or null.
                    nameView.setText("暂未设置昵称");
                }
            }
        } else { // 未登录
            nameView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            tip2View.setVisibility(View.VISIBLE);
        }
    }

    protected void setupTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_login_user_center);
    }

    @Override
    public void onClick(View v) {
        if (v == loginLayout) {
            if (clickListener != null) {
                // Uses the state from the last refresh, so a login made elsewhere is only noticed
                // after refreshUserInfo runs again.
                if (isLoggedIn) {
                    clickListener.goProfile(getActivity(), false);
                } else {
                    clickListener.goLogin(getActivity());
                }
            }
        } else if (v == orderLayout) {
            if (clickListener != null) {
                clickListener.goUserOrder(getActivity());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new LoginUIHelper();
    }

    @Override
    public void onRestart() {
        // Recomputes the header and isLoggedIn, so a login or logout made on another screen shows
        // up whenever this callback fires.
        refreshUserInfo();
    }
}
