/*
 * Singleton that binds the feature to this app. It answers who the user is from LoginMsgHandler,
 * which profile is current from the app's selected person, which app pages to open, and where
 * payment results go. Every member is created once with the instance and reached through
 * getInstance and the getters. Each context it hands out is the BaseApplication instance, so its
 * methods need that instance to exist.
 */
package com.velviria.lib.jieyizhuanqu.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvavan.lib.base.BaseApplication;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikBaseCallModel;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikBaseClickListener;
import com.velviria.lib.jieyizhuanqu.Interface.LanvaVikWebIntercept;
import com.velviria.lib.jieyizhuanqu.bean.LanvaVikClientData;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import java.text.SimpleDateFormat;
import java.util.Locale;

import oms.mmc.app.eightcharacters.activity.BaziLanvaVikOrderActivity;
import oms.mmc.app.eightcharacters.activity.UpdatePersonActivity;
import oms.mmc.app.eightcharacters.tools.NotifySettings;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

/**
 * 解疑模块与本应用的连接：当前用户与档案、要打开的页面、支付结果的去向。
 */
public class LanvaVikManager {

    /**
     * Created eagerly when the class is first used. There is no explicit constructor, so nothing
     * runs beyond the field initialisers, and none of them touch a context.
     */
    private static final LanvaVikManager INSTANCE = new LanvaVikManager();

    public static LanvaVikManager getInstance() {
        return INSTANCE;
    }

    /** 登录用户：令牌、产品 id 与用户 id。 */
    public static class UserInfo {
        /**
         * UserInfo holds no state. Each getter reads LoginMsgHandler or BaseApplication at call
         * time, so a login or logout shows up on the next call.
         */
        public String getAccessToken() {
            return LoginMsgHandler.getInstance().getToken();
        }

        public String getAppId() {
            return BaseApplication.productId;
        }

        /**
         * Null when no profile user id is stored and no token carries one either.
         */
        public String getUseId() {
            return LoginMsgHandler.getInstance().getUserId();
        }
    }

    /** 解疑订单支付的结果。 */
    public interface PayCallback {
        void onPaySuccess(String orderId);

        void onPayFailure(String orderId);
    }

    private final UserInfo userInfo = new UserInfo();
    /**
     * The default callback only logs the outcome, and this class has no setter to replace it.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(String orderId) {
            LanvaVikConstants.showMessage("解疑订单支付成功：" + orderId);
        }

        @Override
        public void onPayFailure(String orderId) {
            LanvaVikConstants.showMessage("解疑订单支付失败：" + orderId);
        }
    };

    /** 当前档案：本应用当前选中的排盘人。 */
    private final LanvaVikBaseCallModel callModel = () -> {
        Context context = getContext();
        // The selected person id is read and looked up on every getClientInfo call, so a change of
        // selection shows up immediately.
        PersonMap person = UserRepository.getPerson(context, NotifySettings.getCurrentPersonId(context));
        // With no person found, the profile is empty: blank name and birthday, gender 1, no exact
        // hour, not an example.
        if (person == null) {
            return new LanvaVikClientData("", 1, "", false, false);
        }
        // A person born on 3 May 1990 at 14:30:00 becomes "19900503143000".
        String birthday = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(person.getDateTime());
        // The stored flag marks an unknown birth hour, so it is negated. When the flag is absent
        // it defaults to false, which means the hour counts as known.
        return new LanvaVikClientData(person.getName(), person.getGender(), birthday,
                !person.getBoolean("key_person_unknown_hourofbirthday", false), person.getBoolean("key_person_is_example"));
    };

    private final LanvaVikBaseClickListener clickListener = new LanvaVikBaseClickListener() {
        @Override
        public void launchUserManager(Activity activity) {
            // Each page is started with an explicit intent using the caller as context, so it
            // joins the caller's task.
            activity.startActivity(new Intent(activity, UpdatePersonActivity.class));
        }

        @Override
        public void launchLanvaVikOrder(Activity activity) {
            activity.startActivity(new Intent(activity, BaziLanvaVikOrderActivity.class));
        }

        @Override
        public void launchLanvaVikHome(Activity activity) {
            // LanvaVikDetailActivity started without parameters shows LanvaVikHomeFragment.
            activity.startActivity(new Intent(activity, com.velviria.lib.jieyizhuanqu.ui.activity.LanvaVikDetailActivity.class));
        }
    };

    public Context getContext() {
        return BaseApplication.getInstance();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** 语言：zh_CN 或 zh_TW 这样的形式 */
    public String getLanguage() {
        // Configuration.locale is the primary locale. Traditional Chinese for Taiwan gives
        // "zh_TW", which ActivityUtils.formatFanti maps to "1". A locale with no country gives
        // "zh_".
        Locale locale = getContext().getResources().getConfiguration().locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public LanvaVikBaseCallModel getCallModel() {
        return callModel;
    }

    public LanvaVikBaseClickListener getClickListener() {
        return clickListener;
    }

    /** 本应用不拦截网页里的支付链接 */
    public LanvaVikWebIntercept getWebIntercept() {
        // Callers get null here, so any use must test for it first.
        return null;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }
}
