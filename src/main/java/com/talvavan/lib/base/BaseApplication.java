/*
 * Application subclass that sets up shared services once per process in onCreate and exposes
 * itself through the static getInstance. Other modules read the static ids; productId goes into
 * every request's common params and is also the online-parameter id. onCreate records the instance
 * first and then sets up routing, login, the HTTP client, the image loader, the ad click handler,
 * pay events and the name services. It then schedules the optional reminder alarm and finally
 * starts ads, analytics and the lifecycle callbacks.
 */
package com.talvavan.lib.base;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.talvavan.lib.base.utils.FastGlideImageLoader;

import app.ad.AdClickHandler;
import app.imageloader.ImageLoaderHolder;
import oms.mmc.tools.OnlineData;

/**
 * The application: holds the app's ids and, at start, sets up what the screens read (the requests'
 * common params, the online parameters' app id, the image loader of the home blocks, the ad click
 * handler).
 */
public class BaseApplication extends Application {

    /** Product id under which online parameters, orders and records are kept. */
    public static String productId = "YOUR_PRODUCT_ID";
    /** App id sent when past purchases are recovered. */
    public static String appId = "YOUR_APP_ID";
    /** Name of the app that its web pages are opened under (their app id). */
    public static String appName = "YOUR_APP_NAME";
    /** Channel and key that sign the API requests. */
    public static String channelCode = "YOUR_CHANNEL_CODE";
    public static String signKey = "YOUR_SIGN_KEY";
    /** Google Play build. */
    public static boolean isGm = true;
    /** App id of the Google Play build, under which the BaZi orders synced from the server are kept. */
    public static String MMC_APP_ID_GM = "YOUR_GM_APP_ID";

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /** Creates the order object through which a BaZi page pays. */
    public basepay.PayOrderBase.Factory getOrderFactory() {
        // A constructor reference, so every call through the factory builds a new BaziPayOrder.
        return app.bazi.pay.BaziPayOrder::new;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Recorded before any module is set up, so code they start that calls getInstance already
        // gets this object.
        instance = this;
        com.alibaba.android.arouter.launcher.ARouter.init(this);
        com.velviria.talvavan.login.core.LoginMsgHandler.getInstance().init(this, new app.login.AppLoginMsgClick());
        // Every request carries the app id; the ad loader and the BaZi contacts read it back.
        HttpParams commonParams = new HttpParams();
        // Read from productId at this moment, so a later change to that static field reaches
        // neither these params nor the online-data id.
        commonParams.put("mmc_appid", productId);
        OkGo.getInstance().init(this).addCommonParams(commonParams);
        OnlineData.getInstance().setAppId(productId);
        ImageLoaderHolder.getInstance().setImageLoader(new FastGlideImageLoader());
        AdClickHandler.init(this);
        paysupport.PayEnvironment.setPayEventHandle(new com.talvavan.appqingmingjieming.pay.NamePayEventHandle());
        app.service.ServiceLocator.getInstance().setCoreNameService(new com.talvavan.core.name.CoreNameServiceImpl());
        app.service.ServiceLocator.getInstance().setQimingjiemingService(new com.talvavan.service.name.qimingjieming.QimingjiemingServiceImpl());
        // The BaZi module's monthly reminder: its first daily check, when 每日运势提醒 is on.
        if (oms.mmc.app.eightcharacters.tools.NotifySettings.isNotifyOpen(this)) {
            new oms.mmc.app.eightcharacters.receiver.LiuYueYunChengNotifyReceiver().scheduleNextAlarm(this);
        }
        // Ads, push and analytics SDKs; ad units and keys are in ads_strings.xml.
        oms.mmc.gmad.AdManager.Companion.getInstance().initAd(this);
        oms.mmc.gmad.FireBaseManager.Companion.getInstance().init(this);
        new oms.mmc.gmad.adview.open.AppOpenManager(this, getString(R.string.gm_app_open_unit_id));
        com.umeng.commonsdk.UMConfigure.init(this, getString(R.string.umeng_app_key), null, com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, null);
        com.adjust.sdk.Adjust.onCreate(new com.adjust.sdk.AdjustConfig(this, getString(R.string.adjust_app_token), com.adjust.sdk.AdjustConfig.ENVIRONMENT_SANDBOX));
        // Both callbacks see only activities started after this registration, which is why it runs
        // at application start.
        registerActivityLifecycleCallbacks(new com.talvavan.lib.base.manager.AdjustLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new com.velviria.lamandys.liba_datapick.compent.LogPickLifecycleCallbacks());
    }
}
