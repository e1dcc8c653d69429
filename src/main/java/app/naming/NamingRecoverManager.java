/*
 * Restores naming records from the user's server-side orders into local storage. startRecover
 * guards with the recovering flag and calls recover, which fetches orders through OrderAsync. The
 * callback stops early when the data MD5 equals the one saved after the last successful pass.
 * Otherwise it turns each qimingjieming order into a record with createRecordFromOrder and stores
 * the new MD5. Each record is first saved remotely through NamingRecordApi; its save callback then
 * posts person and order rows to a main-looper Handler, whose handleMessage writes them to
 * UserRepository or OrderStore. Results are reported as broadcasts: recover_fail, recovered or
 * recover_success.
 */
package app.naming;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import lorvavia.SpUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.naming2.AppPersonManager;
import oms.mmc.order.OrderMap;
import oms.mmc.pay.OrderAsync;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserRepository;

import org.json.JSONException;
import org.json.JSONObject;

import orders.OrderStore;
import lorvavia.IoUtils;
import lorvavia.Logger;
import stats.StatisticsAgent;

public class NamingRecoverManager implements Handler.Callback {
    /**
     * Taken from the singleton's own toString and used as the request tag for every saveRecord
     * call made during recovery.
     */
    private String tag = toString();

    private Context context;
    private SharedPreferences prefs;
    private Handler handler;
    /**
     * Set by startRecover and cleared at the top of the recover callback, whatever the outcome.
     */
    private boolean recovering = false;

    private NamingRecoverManager(Context context) {
        // Keeps the application context so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Bound to the main looper with this class as callback, so local table writes run on the
        // main thread in the order they were posted.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    static NamingRecoverManager instance;

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static NamingRecoverManager getInstance(Context context) {
        synchronized (NamingRecoverManager.class) {
            if (instance == null) {
                instance = new NamingRecoverManager(context);
            }
            return instance;
        }
    }

    /**
     * 把对应的毫秒数转换成 new_naming_年_月_日_时辰 形式的 key（月份从 0 开始）
     *
     * @param birthdayMillis 毫秒数
     * @return 对应的key值
     */
    public static String buildNamingKey(long birthdayMillis) {
        // Cuts the time to a whole minute, then reads the year, 0-based month, day and hour in the
        // default time zone. For example, 13:40 on day 15 of month index 4 gives
        // "new_naming_<year>_4_15_7".
        long seconds = birthdayMillis / 1000;
        long m = seconds / 60;

        long hourMillis = (m * 60) * 1000;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(hourMillis);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int shichen = toShichen(hour);
        return "new_" + "naming" +
                "_" + year +
                "_" + month +
                "_" + day +
                "_" + shichen;
    }

    /**
     * Hours 23 and 0 give 12; every other hour gives (hour + 1) / 2, so 1–2 give 1, 13–14 give 7
     * and 21–22 give 11.
     */
    public static int toShichen(int hour) {
        if (hour == 23 || hour == 0) {
            return 12;
        }
        return (hour + 1) / 2;
    }

    /**
     * The first two lookup arguments are passed as null, so orders are matched by device sn, app
     * id and channel.
     */
    private void recover() {
        String channel = IoUtils.getChannel(context);
        String appId = BaseApplication.appId;
        String sn = StatisticsAgent.getSn(context);
        OrderAsync.getInstance(context).recoverOrdersAsync(null, null, sn, appId, channel, new OrderAsync.OnDataCallBack<OrderAsync.OrderRecoverData>() {
            @Override
            public void onCallBack(OrderAsync.OrderRecoverData data) {
                // Cleared first, so a later startRecover can run even if the processing below
                // throws.
                recovering = false;
                if (data == null) {
                    Intent intent = new Intent("recover_fail");
                    context.sendBroadcast(intent);

                    return;
                }

                if (Logger.debug) {
                    data.toString();
                }

                // An unchanged MD5 means the same order data was already applied, so nothing is
                // written and only "recovered" is broadcast.
                String key = prefs.getString("last_async_key", null);
                if (key != null && key.equals(data.getDataMD5())) {
                    // 通知请求结束广播
                    Intent intent = new Intent("recovered");
                    context.sendBroadcast(intent);

                    return;
                }

                // Existing persons are indexed by fingerprint. Save callbacks add to this same
                // map, so two orders for one person in one pass produce only one person row.
                List<PersonMap> recordMaps = UserRepository.getPersons(context);
                HashMap<String, PersonMap> recordMapHashMap = new HashMap<>();
                for (PersonMap map : recordMaps) {
                    recordMapHashMap.put(map.getFingerPrint2(), map);
                }

                // Loaded once per pass; save callbacks append new orders to this list so later
                // duplicates in the same pass are detected.
                List<OrderMap> orderMaps = OrderStore.getOrders(context, "APPID_ZIWEI");
                for (OrderAsync.OrderContentData orderContent : data.getContents()) {
                    String appName = orderContent.getProductName();
                    try {
                        // Only this product name is handled. A JSON error is printed and skipped,
                        // so the remaining orders still run.
                        if ("qimingjieming".equals(appName)) {
                            createRecordFromOrder(context, recordMapHashMap, orderMaps, orderContent);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // 通知恢复成功
                Intent intent = new Intent("recover_success");
                // Broadcast once every order has been dispatched, which can be before their
                // asynchronous save callbacks return.
                context.sendBroadcast(intent);

                // Stored only on this path, so a null result or a matching MD5 leaves the previous
                // key in place.
                prefs.edit().putString("last_async_key", data.getDataMD5()).apply();
            }
        });
    }

    /**
     * These two service types are skipped before any parsing. Gender values other than 0 or 1
     * leave the user case's gender unset.
     */
    private void createRecordFromOrder(final Context context, final HashMap<String, PersonMap> recordMapHashMap, final List<OrderMap> orderMaps, OrderAsync.OrderContentData orderContent) throws JSONException {
        final String serviceId = orderContent.getServiceType();
        String content = orderContent.getServiceContent().getContent();
        if (serviceId.equals("jieming_sancaiwuge") || serviceId.equals("jieming_shengxiaoxiji")) {
            return;
        }
        JSONObject object = new JSONObject(content);
        String username = object.optString("familyname");
        final int userSex = object.optInt("gender");
        // The JSON birthday is in seconds and is scaled to milliseconds here.
        final long birthday = object.optLong("birthday") * 1000;
        final int birthdayType = object.optInt("datetype");
        final UserCaseBean userCase = new UserCaseBean();
        if (userSex == 1) {
            userCase.setGender(UserCaseBean.Gender.Male);
        } else if (userSex == 0) {
            userCase.setGender(UserCaseBean.Gender.Female);
        }
        // The time is first cut to the minute for the person row and the order key, then rebuilt
        // at the top of its hour in local time for the user case. For example, 08:47:30.250
        // becomes 08:47:00.000 and then 08:00:00.000.
        long seconds = birthday / 1000;
        long minutes = seconds / 60;
        long minuteMillis = (minutes * 60) * 1000L;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minuteMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        Calendar instance = Calendar.getInstance();
        // Zeroing first clears the millisecond field, which the six-argument set does not touch.
        instance.setTimeInMillis(0);
        instance.set(year, month - 1, day, hour, 0, 0);

        userCase.setBirthday(instance.getTimeInMillis(), birthdayType, true);
        userCase.setFamilyName(username);
        userCase.setGivenName("");
        userCase.setSize(UserCaseBean.Size.Double);
        final RecordModel recordModel = NamingRecordApi.getInstance().toRecordModel(userCase);
        final PersonMap record = PersonMap.newInstance(username, userSex,
                minuteMillis,
                birthdayType, "NAMING");
        NamingRecordApi.getInstance().saveRecord(context, tag, recordModel, new OnDataCallBack<String>() {
            @Override
            public void onCallBack(String recordId) {
                // An empty id means the remote save failed; in that case nothing is written
                // locally.
                if (TextUtils.isEmpty(recordId)) {
                    return;
                }
                // 保存到本地表
                recordModel.setId(recordId);
                userCase.setRecordId(recordId);
                userCase.setArchiveId(recordId);
                userCase.setYuChanQi(recordModel.getGender().equals("unkown"));
                AppPersonManager.getInstance().saveUserCase(userCase);

                boolean isNoneCung = serviceId.equals("jieming_sancaiwuge") || serviceId.equals("jieming_shengxiaoxiji");

                // 保存到用户表
                record.putInt("naming_type_key", isNoneCung ? 0 : 1);
                if (isNoneCung) {
                    SpUtils.put(context, "recover_has_jieming", true);
                }


                String fingerPrint2 = record.getFingerPrint2();



                // Posted only for unseen fingerprints, and recorded in the map at once so a repeat
                // later in this pass is skipped.
                if (!recordMapHashMap.containsKey(fingerPrint2)) {

                    handler.obtainMessage(0, record).sendToTarget();
                    recordMapHashMap.put(fingerPrint2, record);
                }

                // 保存到订单命理
                String key = buildNamingKey(minuteMillis);
                boolean has = false;

                for (OrderMap orderMap : orderMaps) {
                    String exist_key = orderMap.getFingerPrint();

                    // An order counts as existing only when both its fingerprint key and its
                    // paycode match this service.
                    if (!key.equals(exist_key)) continue;

                    String exist_pay_code = orderMap.getString("paycode");
                    if (serviceId.equals(exist_pay_code)) {
                        has = true;
                        break;
                    }

                }

                if (!has) {
                    OrderMap orderMap = OrderMap.newInstance(key, "NAMING");
                    orderMap.putString("paycode", serviceId);
                    orderMap.putString("archiveId", recordId);
                    // Added to the shared list before posting, so later callbacks in this pass see
                    // it even before the Handler writes it.
                    orderMaps.add(orderMap);
                    handler.obtainMessage(1, orderMap).sendToTarget();

                }
            }
        });
    }

    public void startRecover() {
        // A call made while a fetch is pending returns without starting another.
        if (recovering) return;
        recovering = true;
        recover();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 0：写入用户表，1：写入订单表
        switch (msg.what) {
            case 0:
                // A missing or wrong payload returns true and is consumed. After a successful
                // write it returns false, so the Handler's own handleMessage is also called.
                if (msg.obj != null && msg.obj instanceof PersonMap) {
                    UserRepository.addPerson(context, (PersonMap) msg.obj);
                } else {
                    return true;
                }

                break;
            case 1:
                if (msg.obj != null && msg.obj instanceof OrderMap) {
                    OrderStore.addOrder(context, (OrderMap) msg.obj);
                } else {
                    return true;
                }
                break;
        }
        return false;
    }
}
