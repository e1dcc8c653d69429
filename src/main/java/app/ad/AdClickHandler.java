/*
 * Turns an ad click into navigation inside the app. handleAdClick copies the click's content type
 * and content into a CeSuanAdBean and passes it to handleAdBean. handleAdBean opens a web page,
 * starts an activity by class name, or parses a JSON module description and hands it to
 * handleModule. handleModule maps a module name to an input screen, a router path, the collection
 * screen or a WeChat mini-program launch. The shared instance is created by init, or lazily by
 * getInstance from the application object when init has not run.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.CommonInputUserInfoActivity;
import com.talvavan.appqingmingjieming.ui.activity.QimingCollectionActivity;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.CeSuanAdBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;

import router.RouterHelper;
import paysupport.PayEnvironment;
import toast.ToastHelper;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.repository.dto.model.AdClickModel;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.WebIntentParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AdClickHandler {
    protected Context context;
    private static volatile AdClickHandler instance;

    private AdClickHandler(Context context) {
        this.context = context;
    }


    /**
     * Locks on the class, so two threads making the first call cannot each build an instance. When
     * init has not run yet, it is called here with the application object, so callers need no
     * earlier setup.
     */
    public static AdClickHandler getInstance() {
        synchronized (AdClickHandler.class) {
            if (instance == null) {
                AdClickHandler.init(BaseApplication.getInstance());
                if (instance == null) {
                    throw new NullPointerException("please fist init PluginAppController");
                }
            }
            return instance;
        }
    }
    /**
     * 打开web
     */
    public static void openWebPage(Context act, String url, String title) {
        // Static and independent of the singleton: builds the parameters NameWebBrowserActivity
        // expects, sets the url and title, and hands them to WebBrowserActivity.open with the
        // given context.
        WebIntentParams params = NameWebBrowserActivity.buildParams();
        params.setUrl(url);
        params.setTitle(title);
        WebBrowserActivity.open(act, params);
    }

    /**
     * Not synchronized and not guarded, so each call replaces the current instance and drops the
     * context passed earlier.
     */
    public static void init(Context context) {
        instance = new AdClickHandler(context);
    }

    private void launchMiniProgram(Context activity, String appId, String data) {
        // The WeChat API object is created for each launch. The appId parameter becomes
        // req.userName, which selects the target mini-program, and data becomes the page path
        // opened in it.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = data;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    /**
     * 处理直接根据广告内容处理
     */
    public void handleAdBean(Activity activity, CeSuanAdBean bean) {
        // Dispatches on the content type string, which must be non-null. For internal-url, the
        // content is the address opened in the in-app browser under the bean's title.
        if (bean.getContentType().equals("internal-url")) {
            openWebPage(activity, bean.getContent(), bean.getTitle());
        } else if (bean.getContentType().equals("model")) {
            try {
                // For model, the content is a JSON object such as {"modulename":"name_collect"},
                // which opens the collection screen. data defaults to an empty string, and JSON
                // without modulename does nothing. Malformed JSON, and any exception while opening
                // the module, are printed and swallowed.
                JSONObject json = new JSONObject(bean.getContent());
                if (json.has("modulename")) {
                    handleModule(activity, json.getString("modulename"), json.optString("data", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bean.getContentType().equals("app")) {
            try {
                // For app, the content is a fully qualified class name. Class.forName makes an
                // unknown name fail before the intent is built; that failure, or a failed start,
                // is printed and ignored.
                Class.forName(bean.getContent());
                Intent intent = new Intent();
                intent.setClassName(activity, bean.getContent());
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Types not handled above only get a toast, and nothing is opened.
            ToastHelper.show(activity,
                    activity.getString(R.string.name_version_not_support));
        }
    }

    /**
     * 根据模块名字进行跳转到对应模块
     * @param modulename 模块名称
     * @param data 模块需要的数据
     */
    public void handleModule(Activity activity,String modulename,String data) {
        // These module names open nothing. Names that match no branch at all are also ignored,
        // without any message.
        if (modulename.equals("fortune_daily") || modulename.equals("fortune_month") ||
                modulename.equals("fortune_year") || modulename.equals("fortune_ten_year") || modulename.equals("paipan_geren_analysis") ||
                modulename.equals("paipan_dayun_liunian") || modulename.equals("paipan_ming_gong") ||
                modulename.equals("paipan_shi_shen") || modulename.equals("analysis_xingge") ||
                modulename.equals("analysis_caiyun") || modulename.equals("analysis_qinggan") ||
                modulename.equals("analysis_shiye") || modulename.equals("analysis_jiankang")) {
                        /*
                        八字运势分析类模块不做跳转
                         */
        } else if (modulename.equals("name_get_name")) {
            // name_get_name is the only input-screen branch that forwards data.
            CommonInputUserInfoActivity.Companion.openNaming(activity,data);
        } else if (modulename.equals("name_analysis")) {
            CommonInputUserInfoActivity.Companion.openNameAnalysis(activity);
        } else if (modulename.equals("bazi_analysis")) {
            CommonInputUserInfoActivity.Companion.openBaziAnalysis(activity);
        } else if (modulename.equals("bazi_name_analysis")) {
            RouterHelper.navigate("/nameanalysis/mainpage");
        } else if (modulename.equals("name_collect")) {
            activity.startActivity(new Intent(activity, QimingCollectionActivity.class));
        } else if ("guide_mini_program".equals(modulename)) { //小程序跳转
            // Both mini-program branches check for WeChat first; when it is missing they only show
            // a toast.
            if (!PayEnvironment.isWechatInstalled(activity)) {
                ToastHelper.show(activity, R.string.name_no_install_wechat_tip);
            } else {
                try {
                    // The target's username and page path come from an online parameter holding
                    // JSON, with a built-in JSON fallback. data is appended to the path, so with
                    // the fallback and data "1" the path ends in isPay=1. A parse error is printed
                    // and nothing is opened.
                    String config = OnlineData.getInstance().getParamOrDefault("V465_mini_program_config", "{\"username\":\"YOUR_MINI_PROGRAM_USERNAME\",\"path\":\"pages/group/index?isPay=\"}");
                    MMCUtil.openMiniProgram(activity, "YOUR_MINI_PROGRAM_APP_ID", new JSONObject(config).optString("username", "YOUR_MINI_PROGRAM_USERNAME"), new JSONObject(config).optString("path", "pages/group/index?isPay=") + data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("ljwx".equals(modulename)) {   //微信小程序跳转
            if (!PayEnvironment.isWechatInstalled(activity)) {
                ToastHelper.show(activity, R.string.name_no_install_wechat_tip);
            } else {
                // ljwx data packs target and page as id###path: "abc###pages/home" gives id abc
                // and path pages/home. Data without the separator is used whole as the id, with an
                // empty path.
                if (data.contains("###")) {
                    String[] datas = data.split("###");
                    launchMiniProgram(activity, datas[0], datas[1]);
                } else {
                    launchMiniProgram(activity, data, "");
                }
            }
        }

    }

    public void handleAdClick(Activity activity, AdClickModel data){
        String contentType = data.getContentType();
        String content = data.getContent();

        // A null field aborts silently; this also guarantees the non-null content type that
        // handleAdBean requires.
        if (contentType == null || content == null){
            return;
        }
        handleAdBean(activity,new CeSuanAdBean(contentType,content));
    }
}
