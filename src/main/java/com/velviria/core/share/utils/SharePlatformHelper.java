/*
 * Builds the list of share targets and runs a share through ShareSDK. getEnableSharePlatform reads
 * the platform configs and keeps those that are enabled, whose ShareSDK class loads and whose
 * client app is installed. It turns them into PlatformItem entries with a label and icon, and
 * caches them in a static list. handleSharePlatformOnClick maps a clicked item to a ShareSDK
 * Platform, builds ShareParams from ShareContent and adjusts them for each platform. It then
 * shares, shows a not-installed toast, or for the sina type uses the system share path. The static
 * sinaUseFallback flag links the two, so the list must be built before a sina click can take that
 * path.
 */
package com.velviria.core.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.velviria.core.share.R;
import com.velviria.core.share.model.PlatformConfig;
import com.velviria.core.share.model.PlatformItem;
import com.velviria.core.share.model.ShareContent;
import com.velviria.core.share.constant.MMCShareConstant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import oms.mmc.tools.AnalyticsUtils;

public class SharePlatformHelper {
    /**
     * A static cache shared by every caller. It is filled by the first call that finds at least
     * one platform and is never cleared here.
     */
    private static ArrayList<PlatformItem> enabledPlatforms;
    /**
     * Holds the ShareSDK class name for each type. It is used both to test whether that platform's
     * module is on the classpath and to read its NAME by reflection.
     */
    private static HashMap<MMCShareConstant.PlatformType,String> platformClassNames = new HashMap<>();
    /**
     * Holds the client package checked for each type. wechat and wechatMoments share one package,
     * as do qq and qzone, so one installed app keeps both types. email has no entry, so it skips
     * the install check.
     */
    private static HashMap<MMCShareConstant.PlatformType,String> platformPackageNames;

    static
    {
        platformClassNames.put(MMCShareConstant.PlatformType.wechat,"cn.sharesdk.wechat.friends.Wechat");
        platformClassNames.put(MMCShareConstant.PlatformType.wechatMoments,"cn.sharesdk.wechat.moments.WechatMoments");
        platformClassNames.put(MMCShareConstant.PlatformType.qq,"cn.sharesdk.tencent.qq.QQ");
        platformClassNames.put(MMCShareConstant.PlatformType.qzone,"cn.sharesdk.tencent.qzone.QZone");
        platformClassNames.put(MMCShareConstant.PlatformType.sina,"cn.sharesdk.sina.weibo.SinaWeibo");
        platformClassNames.put(MMCShareConstant.PlatformType.fackBook,"cn.sharesdk.facebook.Facebook");
        platformClassNames.put(MMCShareConstant.PlatformType.line,"cn.sharesdk.line.Line");
        platformClassNames.put(MMCShareConstant.PlatformType.twitter,"cn.sharesdk.twitter.Twitter");
        platformClassNames.put(MMCShareConstant.PlatformType.email,"cn.sharesdk.system.email.Email");


        platformPackageNames = new HashMap<>();
        platformPackageNames.put(MMCShareConstant.PlatformType.wechat,"com.tencent.mm");
        platformPackageNames.put(MMCShareConstant.PlatformType.wechatMoments,"com.tencent.mm");
        platformPackageNames.put(MMCShareConstant.PlatformType.qq,"com.tencent.mobileqq");
        platformPackageNames.put(MMCShareConstant.PlatformType.qzone,"com.tencent.mobileqq");
        platformPackageNames.put(MMCShareConstant.PlatformType.sina,"com.sina.weibo");
        platformPackageNames.put(MMCShareConstant.PlatformType.fackBook,"com.facebook.katana");
        platformPackageNames.put(MMCShareConstant.PlatformType.line,"jp.naver.line.android");
        platformPackageNames.put(MMCShareConstant.PlatformType.twitter,"com.twitter.android");

    }

    /**
     * Set to true while the list is built if a sina config says not to share through the app
     * client; it is only ever set to true here and is read on click.
     */
    private static boolean sinaUseFallback = false;





    /**
     * 使用系统方式分享
     */
    private void shareViaSystem(Activity activity,Platform.ShareParams shareParams)
    {
        // A remote image URL wins; otherwise the local path is used, which
        // handleSharePlatformOnClick sets only when the content has no image URL.
        String imageUri = !TextUtils.isEmpty(shareParams.getImageUrl())? shareParams.getImageUrl() : shareParams.getImagePath();
        SystemShareUtils.share(activity,imageUri,shareParams.getTitle(),shareParams.getText());

    }

    public static ArrayList<PlatformItem> getEnableSharePlatform(Context context)
    {
        if (enabledPlatforms == null)
        {
            enabledPlatforms = new ArrayList<>();
        }
        // A non-empty cache is returned as it is, so configs or app installs that change later are
        // not seen. An empty result is not cached, so every call computes it again until something
        // is found.
        if (enabledPlatforms.size() > 0)
        {
            return enabledPlatforms;
        }

        // Already filtered three ways: enabled in config, ShareSDK class present, and client
        // installed where a package is known.
        ArrayList<PlatformConfig> enablePlatforms = getImportAndEnableConfigPlatform(context);

        ArrayList<PlatformItem> outPlatforms = new ArrayList<>();

        // Output keeps the config order, one item per config. A type with no case below adds
        // nothing.
        for (PlatformConfig platform : enablePlatforms) {
            switch (platform.getPlatformType()) {
                case wechat:
                    {
                        PlatformItem item = new PlatformItem();
                        String nameSource = context.getResources().getString(R.string.share_platform_wechat);

                        item.setName(nameSource);
                        item.setPlatformType(MMCShareConstant.PlatformType.wechat);
                        // The numeric config id is stored as a string on the item.
                        item.setId(String.valueOf(platform.getId()));
                        item.setIconRes(R.drawable.ic_share_wechat);
                        item.setPlatformConfig(platform);
                        outPlatforms.add(item);
                    }
                    break;
                case wechatMoments:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_moments);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.wechatMoments);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ic_share_moments);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);
                }
                break;

                case sina:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_sina);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.sina);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ic_share_sina);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);

                    // The fallback is decided here, while the list is built, and not when the user
                    // taps.
                    if (!platform.isShareByAppClient())
                    {
                        sinaUseFallback = true;
                    }
                }
                break;
                case qq:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_qq);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.qq);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ic_share_qq);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);
                }
                break;

                case qzone:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_qzone);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.qzone);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ic_share_qzone);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);
                }
                break;

                case fackBook:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_facebook);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.fackBook);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ssdk_oks_classic_facebook);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);
                }
                break;
                case line:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_line);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.line);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ssdk_oks_classic_line);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);
                }
                break;
                case twitter:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_twitter);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.twitter);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ssdk_oks_classic_twitter);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);
                }
                break;
                case email:
                {
                    PlatformItem item = new PlatformItem();
                    String nameSource = context.getResources().getString(R.string.share_platform_email);
                    item.setName(nameSource);
                    item.setPlatformType(MMCShareConstant.PlatformType.email);
                    item.setId(String.valueOf(platform.getId()));
                    item.setIconRes(R.drawable.ssdk_oks_classic_email);
                    item.setPlatformConfig(platform);
                    outPlatforms.add(item);
                }
                break;
            }
        }
        // The first call returns outPlatforms, a different list object from the cache that holds
        // the same items. Later calls return the cache itself, so changes the caller makes to the
        // returned list reach the cache only from the second call on.
        enabledPlatforms.addAll(outPlatforms);

        return outPlatforms;

    }

    /**
     * 获取导入的并且是展示的分享项，只保留已安装客户端的平台。
     */
    public static ArrayList<PlatformConfig> getImportAndEnableConfigPlatform(Context context)
    {

        // Example: wechat and qzone enabled with only com.tencent.mm installed gives a result of
        // wechat alone.
        ArrayList<PlatformConfig> platforms = PlatformConfigReader.readPlatformConfigs(context);
        ArrayList<PlatformConfig> configList = new ArrayList<>();
        for (PlatformConfig platform : platforms) {
            if (platform.isEnable())
            {
                configList.add(platform);
            }
        }
        ArrayList<PlatformConfig> clientOutput = new ArrayList<>();

        for (PlatformConfig platform : configList) {

            // Class.forName throws ClassNotFoundException when the ShareSDK module for that
            // platform is not packaged; the config is then dropped without a message.
            String className = platformClassNames.get(platform.getPlatformType());

            try {
                if (Class.forName(className) != null)
                {
                    clientOutput.add(platform);
                }
            } catch (ClassNotFoundException e) {
            }
        }

        // A ListIterator allows removal during the loop; removing inside a for-each would throw
        // ConcurrentModificationException.
        ListIterator<PlatformConfig> configListIterator = clientOutput.listIterator();
        while (configListIterator.hasNext())
        {
            PlatformConfig platformConfig = configListIterator.next();
            String packageName = platformPackageNames.get(platformConfig.getPlatformType());
            // With no package on record there is no install check, so the config stays.
            if (packageName == null)
            {
                continue;
            }
            // A null PackageInfo means the package is not installed, so that config is removed.
            PackageInfo info = getPackageInfo(context, packageName);
            if (info == null)
            {
                configListIterator.remove();

            }
        }

        return clientOutput;

    }

    /**
     * 获取PackageInfo
     * @return  如果为null，说明未安装client
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 ask only for basic package info; NameNotFoundException is swallowed and
            // null is returned.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return packageInfo;
    }

    /**
     * 根据平台类型获取平台名称
     */
    public static String getPlatformNameFromType(MMCShareConstant.PlatformType platformType)
    {
        // Types missing from the class map get null.
        String className = platformClassNames.get(platformType);
        if (TextUtils.isEmpty(className))
        {
            return null;
        }
        try {
            Class<?> platformClazz =Class.forName(className);
            // getField finds public fields only, inherited ones included; when none is named NAME
            // it throws NoSuchFieldException, which is printed and then null is returned.
            Field field = platformClazz.getField("NAME");

            if (field == null) return null;

            try {
                // NAME is read as a static field, so the object passed to get is ignored.
                return (String) field.get(platformClazz);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }

        } catch (ClassNotFoundException  ex)
        {

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached after a missing class (silent) or a missing field; both give null.
        return null;


    }


    /**
     * 处理平台点击事件
     * @param sharedImagePath 图片的本地路径
     */
    public Platform handleSharePlatformOnClick(Activity activity, PlatformItem currentItem, String sharedImagePath,
                                               ShareContent shareContent, PlatformActionListener actionListener)
    {
        MMCShareConstant.PlatformType platformType = currentItem.getPlatformType();

        String uninstallToast = null;

        Platform platform = null;
        // Params are built from the content first, then changed per platform in the switch below.
        Platform.ShareParams shareParams = buildShareParams(shareContent);

        // The local image path is added only when there is no remote image URL, so a remote image
        // always wins.
        if (TextUtils.isEmpty(shareContent.imageUrl)) {
            shareParams.setImagePath(sharedImagePath);
        }

        switch (platformType) {
            case wechat:
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.wechat));
                uninstallToast = activity.getString(R.string.ssdk_wechat_client_inavailable);
                //当text不为空，title为空时，清空text
                if (!TextUtils.isEmpty(shareParams.getText())
                        && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                // Example: content with an image but no url is shared as SHARE_IMAGE; adding any
                // non-empty url makes it SHARE_WEBPAGE.
                if (shareParams.getUrl() == null) {
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                } else {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
                // Each case sends its own event name to AnalyticsUtils.onEvent, whatever the
                // outcome of the share.
                AnalyticsUtils.onEvent(activity, "share_weixin_click");
                break;
            case wechatMoments:
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.wechatMoments));
                uninstallToast = activity.getString(R.string.ssdk_wechat_client_inavailable);
                //当text不为空，title为空时，清空text
                if (!TextUtils.isEmpty(shareParams.getText())
                        && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                if (shareParams.getUrl() == null) {
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                } else {
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                }
                AnalyticsUtils.onEvent(activity, "share_weixin_moments_click");
                break;

            case sina:
                // sina sets no not-installed toast, so the client check below never stops it.
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.sina));
                if (!TextUtils.isEmpty(shareParams.getText())
                        && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                AnalyticsUtils.onEvent(activity, "share_sina_click");
                break;
            case qq:
                // qq sets no toast, while qzone uses the QQ-unavailable string, so only qzone is
                // stopped when the client is invalid.
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.qq));
                if (!TextUtils.isEmpty(shareParams.getText())
                        && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                AnalyticsUtils.onEvent(activity, "share_qq_click");
                break;
            case qzone:
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.qzone));
                uninstallToast = activity.getString(R.string.ssdk_qq_client_inavailable);
                if (!TextUtils.isEmpty(shareParams.getText())
                        && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setText(null);
                }
                AnalyticsUtils.onEvent(activity, "share_qq_zone_click");
                break;

            case fackBook:
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.fackBook));
                // facebook uses the messenger-unavailable string as its toast.
                uninstallToast = activity.getString(R.string.ssdk_facebookmessenger_client_inavailable);
                AnalyticsUtils.onEvent(activity,"share_facebook_click");
                break;
            case line:
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.line));
                uninstallToast = activity.getString(R.string.ssdk_line_client_inavailable);
                AnalyticsUtils.onEvent(activity,"share_line_click");
                break;

            case twitter:
                // twitter and email set no toast, so they always go on to share.
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.twitter));
                AnalyticsUtils.onEvent(activity,"share_twitter_click");
                break;


            case email:
                platform = ShareSDK.getPlatform(getPlatformNameFromType(MMCShareConstant.PlatformType.email));
                AnalyticsUtils.onEvent(activity,"share_email_click");
                break;

        }

        // A null platform, for example from a type with no case above, gives a null result with
        // nothing shared.
        if (platform != null)
        {
            // Stops only when the client is invalid and a toast string was set for this type; the
            // null result tells the caller nothing was shared.
            if ((!platform.isClientValid()) && !TextUtils.isEmpty(uninstallToast)) {
                Toast.makeText(activity, uninstallToast, Toast.LENGTH_SHORT).show();
                return null;
            } else if (platformType == MMCShareConstant.PlatformType.sina && sinaUseFallback) {
                //新浪微博不通过客户端分享时，改用系统方式分享
                shareViaSystem(activity,shareParams);
                // On this path actionListener is never attached and platform.share is not called,
                // so the caller gets no ShareSDK callbacks.
                return platform;
            }

            // The listener is attached before share so that every callback from this share reaches
            // the caller.
            platform.setPlatformActionListener(actionListener); // 设置分享事件回调
            platform.share(shareParams);
            return platform;
        }


        return null;
    }



    /**
     * Copies only non-empty fields, so empty or null content values leave the matching params
     * unset.
     */
    private static Platform.ShareParams buildShareParams(
            ShareContent shareContent) {

        Platform.ShareParams shareParams = new Platform.ShareParams();
        if (!TextUtils.isEmpty(shareContent.title))
        {
            shareParams.setTitle(shareContent.title);
        }
        if (!TextUtils.isEmpty(shareContent.text))
        {
            shareParams.setText(shareContent.text);
        }
        if (!TextUtils.isEmpty(shareContent.address))
        {
            shareParams.setAddress(shareContent.address);
        }
        if (!TextUtils.isEmpty(shareContent.imageUrl))
        {
            shareParams.setImageUrl(shareContent.imageUrl);
        }
        if (!TextUtils.isEmpty(shareContent.url))
        {
            shareParams.setUrl(shareContent.url);
        }

        // The same content url is also used as the site URL and the title URL, so all three always
        // match or are all unset.
        if (!TextUtils.isEmpty(shareContent.url))
        {
            shareParams.setSiteUrl(shareContent.url);
        }

        if (!TextUtils.isEmpty(shareContent.url))
        {
            shareParams.setTitleUrl(shareContent.url);
        }

        return shareParams;
    }
}
