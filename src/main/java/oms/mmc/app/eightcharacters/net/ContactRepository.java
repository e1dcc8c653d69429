/*
 * Central access point for contact and order data: each method sends a request through the
 * NetRequestHelper singleton and turns the HTTP outcome into listener calls. Contact fetches and
 * creates are asynchronous; in the listener-based flows a 401 status goes to onFreshLogin so the
 * caller can ask for a new login, and other failures go to onError. obtainAndSaveContacts writes
 * fetched contacts and their orders to the local database before telling anyone, while fetchOrders
 * runs synchronously and blocks its caller. showBindDialog pairs a loading dialog with
 * SyncUserCallback, which can retry the bind or fall back to reloading contacts.
 */
package oms.mmc.app.eightcharacters.net;

import android.app.Application;
import android.text.TextUtils;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.http.PayApi;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import config.ApiConfig;
import j8.ContactDbControl;
import j8.OrderDbControl;
import com.talvavan.lib.base.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.LoadingDialog;
import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean;
import oms.mmc.app.eightcharacters.net.base.BaseRequestManager;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener.CreateResultListener;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener.CreateResultTokenListener;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener.ObtainResultListener;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener.SyncUserResultListener;
import oms.mmc.app.eightcharacters.tools.UserTools;

import org.json.JSONObject;

import response.HttpResponse;
import transfer.ContactTransfer;
import transfer.ExtendInfoTransfer;
import transfer.OrderTransfer;

/**
 * 数据交互中心|联系人模块
 */
public class ContactRepository extends BaseRequestManager {

    /**
     * Request helper fetched once in the private constructor and shared by every call.
     */
    private NetRequestHelper api;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading
     * guarantees that happens once.
     */
    private static final class SingletonHolder {
        private static final ContactRepository instance = new ContactRepository();
    }

    public static final ContactRepository getInstance() {
        return SingletonHolder.instance;
    }

    private ContactRepository() {
        api = NetRequestHelper.getInstance();
    }

    /**
     * A 401 means the session token is no longer accepted and goes to onFreshLogin; every listener
     * call is skipped when tokenListener is null.
     */
    public void createContact(String json, final CreateResultTokenListener tokenListener) {
        api.createContact(json, new GsonCallback<ResponseContactBean>() {
            @Override
            public void onError(HttpResponse<ResponseContactBean> response) {
                // The base error handling runs before the listener hears of the failure.
                super.onError(response);
                int code = response.getCode();
                if (code == 401) {
                    if (tokenListener != null) {
                        tokenListener.onFreshLogin();
                    }
                } else {
                    if (tokenListener != null) {
                        tokenListener.onError();
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse<ResponseContactBean> response) {
                ResponseContactBean responseContactBean = response.body();
                // digest为空则创建失败
                if (responseContactBean == null || TextUtils.isEmpty(responseContactBean.getContact_digest())) {
                    if (tokenListener != null) {
                        tokenListener.onError();
                    }
                    return;
                }

                if (tokenListener != null) {
                    tokenListener.onCreateResultSuccess(responseContactBean);
                }
            }
        });

    }

    /**
     * 获取联系人列表
     *
     * @param obtainListener
     */
    public void obtainContacts(final ObtainResultListener obtainListener) {
        // Same status routing as createContact; a missing or empty contact list goes to onEmpty,
        // so onObtainResultSuccess always receives at least one contact.
        api.fetchTagsContacts(new GsonCallback<ObtainContactBean>() {
            @Override
            public void onError(HttpResponse<ObtainContactBean> response) {
                super.onError(response);
                int code = response.getCode();
                if (code == 401) {
                    if (obtainListener != null) {
                        obtainListener.onFreshLogin();
                    }
                } else {
                    if (obtainListener != null) {
                        obtainListener.onError();
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse<ObtainContactBean> response) {
                ObtainContactBean obtainContactBean = response.body();
                if (obtainContactBean == null || obtainContactBean.getContacts() == null || obtainContactBean.getContacts().isEmpty()) {
                    if (obtainListener != null) {
                        obtainListener.onEmpty();
                    }
                    return;
                }

                if (obtainListener != null) {
                    obtainListener.onObtainResultSuccess(obtainContactBean);
                }
            }
        });
    }

    /**
     * 获取联系人并保存到本地数据库
     */
    public void obtainAndSaveContacts(final boolean isNotifyUserUpdated, final ObtainResultListener obtainListener) {
        // Unlike obtainContacts there is no 401 branch here: every HTTP failure goes to onError,
        // and an empty list is also reported as an error.
        api.fetchTagsContacts(new GsonCallback<ObtainContactBean>() {
            @Override
            public void onSuccess(HttpResponse<ObtainContactBean> response) {
                List<ContactWrapper> contactLists = new ArrayList<>();

                ObtainContactBean obtainContactBean = response.body();

                if (obtainContactBean == null || obtainContactBean.getContacts() == null || obtainContactBean.getContacts().isEmpty()) {
                    // The user-updated notice is still sent on an empty list, so screens refresh
                    // even though nothing was stored.
                    if (isNotifyUserUpdated) {
                        UserTools.notifyUserUpdated();
                    }
                    if (obtainListener != null) {
                        obtainListener.onError();
                    }
                    return;
                }
                List<ObtainContactBean.ContactsBean> contactsLists = obtainContactBean.getContacts();
                // 初始化模型转换类
                ContactTransfer userTransfer = new ContactTransfer();
                OrderTransfer orderTransfer = new OrderTransfer();
                ExtendInfoTransfer extraTransfer = new ExtendInfoTransfer();
                // The clear runs before any save in this callback, so the contacts saved below are
                // not removed by it.
                ContactDbControl.getInstance(BaseApplication.getInstance()).clearContacts("MMCEXAMPLE_666666");
                // 先进行内容存储到本地数据库操作
                for (ObtainContactBean.ContactsBean contacts : contactsLists) {
                    ContactWrapper userInfo = userTransfer.beanConvertWrapper(contacts);
                    // Each contact's services become order rows tagged with that contact's digest;
                    // they are saved one by one before the contact list itself.
                    List<ResponseServicesBean> orderLists = contacts.getServices();
                    if (orderLists != null && orderLists.size() > 0) {
                        for (ResponseServicesBean orderInfoBean : orderLists) {
                            OrderWrapper orderInfo = orderTransfer.convertToWrapper(orderInfoBean.getService(), extraTransfer, orderInfoBean.getExtend_info(), contacts.getContact_digest());
                            OrderDbControl.getInstance(BaseApplication.getInstance()).saveOrder(orderInfo);
                        }
                    }
                    contactLists.add(userInfo);
                }
                // 联系人列表存储到数据库
                ContactDbControl.getInstance(BaseApplication.getInstance()).saveContacts(contactLists);

                // 后进行内存操作
                if (isNotifyUserUpdated) {
                    // The notice comes only after both database writes, so listeners reading the
                    // database see the new rows.
                    UserTools.notifyUserUpdated();
                }
                if (obtainListener != null) {
                    // Success passes null rather than the fetched bean; callers must read the
                    // results from the database.
                    obtainListener.onObtainResultSuccess(null);
                }
            }

            @Override
            public void onError(HttpResponse<ObtainContactBean> response) {
                super.onError(response);
                if (obtainListener != null) {
                    obtainListener.onError();
                }
            }
        });
    }

    /**
     * 创建联系人，不做其它处理
     */
    public void createContactRaw(String json, final CreateResultListener createListener) {
        // Any HTTP error goes to onError, and success hands over the body unchecked, which may be
        // null or lack a digest.
        api.createContact(json, new GsonCallback<ResponseContactBean>() {
            @Override
            public void onError(HttpResponse<ResponseContactBean> response) {
                super.onError(response);
                if (createListener != null) {
                    createListener.onError();
                }
            }

            @Override
            public void onSuccess(HttpResponse<ResponseContactBean> response) {
                ResponseContactBean responseContactBean = response.body();
                if (createListener != null) {
                    createListener.onCreateResultSuccess(responseContactBean);
                }
            }
        });
    }

    /**
     * 获取订单列表
     *
     * @param page 页数
     */
    public BaZiV1V3OrderBean fetchOrders(int page) throws Exception {
        // Runs on the calling thread with the logged-in user id (omitted from the query when
        // empty); request, read and I/O exceptions propagate to the caller.
        String userId = LoginMsgHandler.getInstance().getUserId();
        Application app = BaseApplication.getInstance();
        BaZiV1V3OrderBean orderBean = api.fetchOrders(app, userId, page);
        return orderBean;
    }

    /**
     * The dialog is shown before the sync starts; SyncUserCallback dismisses it on either outcome,
     * and on error can call this method again as a retry.
     */
    public void showBindDialog(LoadingDialog loadingDialog) {
        loadingDialog.show();
        loadingDialog.setMessage(R.string.bazi_hasbind_contact);
        syncUser(new SyncUserCallback(this, loadingDialog));

        afterSync();
    }

    public void syncUserIfLoggedIn(SyncUserResultListener syncListener) {
        // 判断是否登录了，如果没有登录，不做任何事
        boolean isLogin = LoginMsgHandler.getInstance().isLogin();
        // Without a login neither the sync nor afterSync runs, and the listener is never called.
        if (!isLogin) {
            return;
        }
        syncUser(syncListener);
        afterSync();
    }

    public void afterSync() {
    }

    public void syncUser(SyncUserResultListener syncListener) {
        // NetRequestHelper.syncUser sends nothing when there is no user id, so in that case
        // neither listener method fires.
        api.syncUser(new DefaultCallback() {
            @Override
            public void onError(HttpResponse response) {
                super.onError(response);
                notifyError();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                try {
                    // The body is expected to be a String; a failed cast or non-JSON text lands in
                    // the catch and is reported as an error.
                    String body = (String) response.body();
                    JSONObject json = new JSONObject(body);
                    String status = json.optString("status");
                    // Only status "ok" counts as success; any other value, including a missing
                    // status, is treated as a failure.
                    if ("ok".equals(status)) {
                        if (syncListener != null) {
                            syncListener.onSyncResultListener();
                        }
                        // 统计数据
                        MobclickAgent.onEvent(BaseApplication.getInstance(), ApiConfig.Events.SYNC_SUCCESS);
                    } else {
                        notifyError();
                    }
                } catch (Exception ex) {
                    notifyError();
                }
            }

            // Shared failure path: the listener is told first, then an analytics event is sent,
            // whose own failure is only printed.
            private void notifyError() {
                if (syncListener != null) {
                    syncListener.onError();
                }
                try {
                    MobclickAgent.onEvent(BaseApplication.getInstance(), ApiConfig.Events.SYNC_ERROR);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // afterSync runs as soon as the request has been started, not when its result arrives.
        afterSync();
    }


    /**
     * Order sync is skipped for an empty user id, and its result callback ignores the outcome.
     */
    public void syncOrders() {
        String ming_user_id = LoginMsgHandler.getInstance().getUserId();
        if (!TextUtils.isEmpty(ming_user_id)) {
            PayApi.syncOrder(BaseApplication.getInstance(), "TagsV3SyncOrder", ming_user_id, new OnDataCallBack<Boolean>() {
                @Override
                public void onCallBack(Boolean isc) {
                }
            });
        }
    }

    @Override
    public void requestCancle(String... tags) {
        // Cancels running requests carrying any of the given tags, e.g. "TagsContactsList" for the
        // contact fetch.
        api.cancelRequests(tags);
    }

}
