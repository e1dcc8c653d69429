/*
 * Builds the paid-service request for a chart person, starts payment through the subclass's
 * startPayment, and reacts to the payment outcome. Each buy method takes its service id, price and
 * product id by index from the static tables, turns the person into a JSON ServiceContent with
 * buildServiceContent, and calls startPayment. handlePayResult hands the payment result to
 * PayOrderBase, which calls back into the four-argument callbacks; these record orderId. On
 * success the order is saved locally and, 800 ms later on the main thread, sent to the server by
 * requestContactCreate. ContactCreateListener and DialogActionListener share this object's
 * loadingDialog and call requestContactCreate again to retry.
 */
package app.bazi.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import basepay.PayOrderBase;

import com.google.gson.Gson;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.pay.model.PayParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.LoadingDialog;
import oms.mmc.app.eightcharacters.entity.paybean.BaseServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.MonthServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.NormalServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.ParsePayContentBean;
import oms.mmc.app.eightcharacters.entity.paybean.PayContentBean;
import oms.mmc.app.eightcharacters.entity.paybean.YearServiceBean;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import oms.mmc.app.eightcharacters.tools.OrderBeanUtils;
import oms.mmc.order.OrderMap;
import oms.mmc.pay.MMCPayController;
import oms.mmc.user.PersonMap;

import org.json.JSONArray;
import org.json.JSONException;

import lorvavia.Logger;
import app.login.util.BitmapFileUtils;

/**
 * 八字付费服务的下单与支付结果处理
 */
public abstract class BaziOrderBase extends PayOrderBase implements MMCPayController.OnOrderResult2 {
    /**
     * 服务列表
     */
    public final static String[][] serviceGroups = new String[][]{
        new String[]{"bzpp_caiyunfenxi", "bzpp_caiyunfenxi_yuce", "bzpp_caiyunfenxi_licai"},
        new String[]{"bzpp_hunlianjianyi", "bzpp_hunlianjianyi_qingganfenxi", "bzpp_hunlianjianyi_ganqingfazhan", "bzpp_hunlianjianyi_lianaishiji", "bzpp_hunlianjianyi_hunyinshiji"},
        new String[]{"bzpp_shiyefazhan",},
        new String[]{"bzpp_jiankangyangsheng",},
        new String[]{"bzpp_baziminggong",},
        new String[]{"bzpp_shishenxiangjie",},
        new String[]{"bzpp_dayunliulian",},
    };

    /**
     * 套餐ID列表
     */
    public final static String[] packageCodes = new String[]{
            "bzpp_taocan_all",
            "bzpp_taocan_caiyun_hunlian_shiye_jiankang",
            "bzpp_taocan_minggong_shishen",
            "bzpp_taocan_liunian_dayun",
            "bzpp_taocan_all_2018",
            "bzpp_taocan_liunian_dayun_2018",
            "bzpp_taocan_all_2019",
            "bzpp_taocan_all_2020",
            "bzpp_taocan_liunian_dayun_2019",
            "bzpp_taocan_liunian_dayun_2020",
            "bzpp_taocan_all_2021",
            "bzpp_taocan_liunian_dayun_2021",
    };

    /**
     * 各服务组对应的价格
     */
    public final static float[][] packagePrices = new float[][]{
            {48.90f, 24.90f, 24.90f},
            {48.90f, 15.90f, 15.90f, 15.90f, 15.90f},
            {39.90f},
            {39.90f},
            {39.90f},
            {39.90f},
            {49.90f},
    };

    /**
     * 价格列表
     */
    public static float[] prices = new float[]{
        344.0f, 177.6f, 79.8f, 114.8f,
        344.0f, 114.8f
    };

    // 购买流年列表
    public final static String[] liunianCodes = new String[]{"bzpp_liuyueyuncheng", "bzpp_allmonthsyuncheng",
            "bzpp_liunian_single", "bzpp_liunian_next" , "bzpp_2019_liunian" , "bzpp_2020_liunian", "bzpp_2021_liunian", "bzpp_2022_liunian"};

    /**
     * 生日时间格式
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Passed as the subjectId argument of startPayment by every buy method below.
     */
    public static String defaultChannel = "10086";

    /**
     * 产品ID列表
     */
    public final static String[] productIds = new String[]{
        "100860006",    // 财运
        "100860007",    // 事业
        "100860008",    // 健康
        "100860009",    // 婚恋
        "100860014",    // 命宫
        "100860015"     // 十神详解
    };

    /**
     * Private, and only written: each four-argument payment callback stores the id of the order it
     * reports here.
     */
    private String orderId = "";
    /**
     * Package-private so ContactCreateListener can dismiss it. It is created lazily by the first
     * requestContactCreate call that has an Activity and reused afterwards, so one dialog serves
     * every retry.
     */
    LoadingDialog loadingDialog;

    protected BaziOrderBase(Activity activity) {
        super(activity);
    }


    /**
     * Serialises the person and one service into the JSON payload of a ServiceContent: one subject
     * holding one content entry, whose services list gets a bean for serverId. The id is compared
     * with every entry of serviceGroups, and since no id appears there twice, a listed id adds
     * exactly one service. An unlisted id, such as a package or liunian code, leaves the list
     * empty, and requestContactCreate returns early for a payload with no services.
     */
    protected MMCPayController.ServiceContent buildServiceContent(PersonMap person, String serverId) {
        String name = person.getName();
        int gender = person.getGender();
        // Birth time as 14 digits, from year down to second.
        String birthday = dateFormat.format(person.getDateTime());
        String calendar_type = "lunar";         //0:solar, 其他:lunar
        // Person type 0 is sent as solar, and any other value as lunar.
        if (person.getType() == 0) {
            calendar_type = "solar";
        }
        // default_hour stays "yes" when the hour of birth is known and becomes "no" only when the
        // person carries the unknown-hour flag.
        String default_hour = "yes";
        boolean isUnknown = person.getBoolean("key_person_unknown_hourofbirthday", false);
        if (isUnknown) {
            default_hour = "no";
        }
        String time_zone_diff = BitmapFileUtils.getTimeZoneDiff();
        List<PayContentBean.SubjectBean.ContentBean> content = new ArrayList<>();
        PayContentBean payContentBean = new PayContentBean();
        PayContentBean.SubjectBean subject = new PayContentBean.SubjectBean();
        PayContentBean.SubjectBean.ContentBean contentBean = new PayContentBean.SubjectBean.ContentBean();
        List<BaseServiceBean> services = new ArrayList<>();

        contentBean.setName(name);
        contentBean.setGender(gender);
        contentBean.setBirthday(birthday);
        contentBean.setCalendar_type(calendar_type);
        contentBean.setDefault_hour(default_hour);
        contentBean.setTime_zone_diff(time_zone_diff);
        for (int j = 0; j < serviceGroups.length; j++) {
            for (int i = 0; i < serviceGroups[j].length; i++) {
                if (serviceGroups[j][i].equals(serverId)) {
                    // addService passes the empty type, which falls to the default branch and adds
                    // a NormalServiceBean with no extend info.
                    addService(services, serverId);
                }
            }
        }
        Logger.log("日志","点击获取的内容为："+new Gson().toJson(services));
        contentBean.setServices(services);

        content.add(contentBean);
        subject.setContent(content);
        payContentBean.setSubject(subject);

        // The first argument is the fixed value 1, and the second is the whole subject serialised
        // with GsonUtils.
        return new MMCPayController.ServiceContent(1, GsonUtils.toJson(payContentBean));
    }

    /**
     * 从支付内容中解析出排盘人
     *
     * @param serviceContent the service content
     * @return the person map
     */
    private static PersonMap toPersonMap(MMCPayController.ServiceContent serviceContent) {
        // Returns null when there is no content or it parses to no subject; otherwise
        // OrderBeanUtils rebuilds the person from the subject. onPaySuccessed skips local saving
        // and server sync when this is null.
        String result = serviceContent.getContent();
        if (result == null) {
            return null;
        }

        ParsePayContentBean.SubjectBean subject = GsonUtils.fromJson(result, ParsePayContentBean.class).getSubject();
        if (subject != null) {
            PersonMap personMap = OrderBeanUtils.personFromOrder(subject);
            return personMap;
        }
        return null;
    }

    /**
     * 发起请求，将订单信息发送给服务器
     * @param serverId
     * @param subject
     * @param alipayJson
     */
    final void requestContactCreate(final String serverId, ParsePayContentBean.SubjectBean subject, final String alipayJson) {
        // Sends the prepared order JSON to the contact repository while a loading dialog is shown.
        // The result goes to a new ContactCreateListener that keeps serverId, subject and
        // alipayJson, so a failed call can be repeated unchanged. The subject must hold at least
        // one content entry, and when its first entry has no services nothing is shown or sent.
        // DialogActionListener also calls this method to retry, which is why it is package-private
        // and final.
        Gson gson = new Gson();

        List<ParsePayContentBean.SubjectBean.ContentBean> absContactGroups = subject.getContent();
        List<?> services = absContactGroups.get(0).getServices();
        if (services.size() == 0) {
            return;
        }
        // Without an Activity no dialog is created, and the request is still sent with nothing
        // shown.
        if (getActivity() != null && loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            loadingDialog.setMessage(R.string.bazi_order_loading_tip);
        }
        if (loadingDialog != null)
            loadingDialog.show();
       // The call returns before the result arrives; the dialog is dismissed only in the
       // listener's callbacks.
       oms.mmc.app.eightcharacters.net.ContactRepository.getInstance().createContactRaw(alipayJson, new ContactCreateListener(this, serverId, subject, alipayJson));
    }



    /**
     * Shorthand for a plain service with no date or type.
     */
    private void addService(List<BaseServiceBean> services, String serviceType) {
        addServiceWithExtra(services, serviceType, "", "");
    }

    /**
     * The type selects the bean. "bazi_month" stores date as the month and "bazi_year" stores it
     * as the year in the bean's extend info. Any other type, including the empty one from
     * addService, adds a NormalServiceBean and ignores date.
     */
    private void addServiceWithExtra(List<BaseServiceBean> services, String serviceType, String date, String type) {
        switch (type) {
            case "bazi_month": {
                MonthServiceBean monthServiceBean = new MonthServiceBean();
                monthServiceBean.setService(serviceType);
                MonthServiceBean.ExtendInfoBean extendInfoBean = (MonthServiceBean.ExtendInfoBean) monthServiceBean.newExtendInfo();
                extendInfoBean.setMonth(date);
                monthServiceBean.setExtend_info(extendInfoBean);
                services.add(monthServiceBean);
            }
            break;
            case "bazi_year": {
                YearServiceBean yearServiceBean = new YearServiceBean();
                yearServiceBean.setService(serviceType);
                YearServiceBean.ExtendInfoBean extendInfoBean = (YearServiceBean.ExtendInfoBean) yearServiceBean.newExtendInfo();
                extendInfoBean.setYear(date);
                yearServiceBean.setExtend_info(extendInfoBean);
                services.add(yearServiceBean);
            }
            break;
            default: {
                NormalServiceBean monthServiceBean = new NormalServiceBean();
                monthServiceBean.setService(serviceType);
                services.add(monthServiceBean);
            }
            break;
        }
    }

    /**
     * 购买命宫
     *
     * @param person
     */
    public void buyMinggong(PersonMap person) {
        // Minggong is index 4 in serviceGroups, productIds and packagePrices alike. The group
        // order in serviceGroups (caiyun, hunlian, shiye, jiankang, minggong, shishen, dayun)
        // differs from the order in productIds (caiyun, shiye, jiankang, hunlian, minggong,
        // shishen), so each buy method names both indices explicitly.
        String serviceType = serviceGroups[4][0];
        MMCPayController.ServiceContent serviceContent = buildServiceContent(person, serviceType);
        String title = getContext().getString(R.string.bazi_person_analyze_profession_minggong_fufei_title);
        PayParams.Products paidItem = new PayParams.Products();
        paidItem.setId(productIds[4]);
        // The paid item carries only its product id; the same title is passed as both title and
        // description, autoPay is true and no skuId is given.
        startPayment(person, defaultChannel, serviceType, serviceContent, packagePrices[4][0], title, title, true, null, Collections.<PayParams.Products>singletonList(paidItem));
    }

    /**
     * 购买十神
     *
     * @param person
     */
    public void buyShishen(PersonMap person) {
        // Same pattern as buyMinggong, with index 5 in all three tables.
        String serviceType = serviceGroups[5][0];
        MMCPayController.ServiceContent serviceContent = buildServiceContent(person, serviceType);
        String title = getContext().getString(R.string.bazi_person_analyze_profession_shishen_fufei_title);
        PayParams.Products paidItem = new PayParams.Products();
        paidItem.setId(productIds[5]);
        startPayment(person, defaultChannel, serviceType, serviceContent, packagePrices[5][0], title, title, true, null, Collections.<PayParams.Products>singletonList(paidItem));
    }

    /**
     * 发起购买 - 财运
     *
     * @param person
     */
    public void buyCaiyun(PersonMap person) {
        // Caiyun is first in both serviceGroups and productIds, and its price is
        // packagePrices[0][0], 48.90.
        String serviceType = serviceGroups[0][0];
        MMCPayController.ServiceContent serviceContent = buildServiceContent(person, serviceType);
        String title = getContext().getString(R.string.bazi_person_analyze_caiyun_fufei_title);
        PayParams.Products paidItem = new PayParams.Products();
        paidItem.setId(productIds[0]);
        startPayment(person, defaultChannel, serviceType, serviceContent, packagePrices[0][0], title, title, true, null, Collections.<PayParams.Products>singletonList(paidItem));
    }

    /**
     * 发起购买 - 婚恋
     *
     * @param person
     */
    public void buyHunlian(PersonMap person) {
        // Hunlian is group 1 in serviceGroups but index 3 in productIds. Only the group's first
        // id, bzpp_hunlianjianyi, is bought here, not the sub-items listed after it.
        String serviceType = serviceGroups[1][0];
        MMCPayController.ServiceContent serviceContent = buildServiceContent(person, serviceType);
        String title = getContext().getString(R.string.bazi_person_analyze_hunlian_fenxi_qinggan);
        PayParams.Products paidItem = new PayParams.Products();
        paidItem.setId(productIds[3]);
        startPayment(person, defaultChannel, serviceType, serviceContent, packagePrices[1][0], title, title, true, null, Collections.<PayParams.Products>singletonList(paidItem));
    }

    /**
     * 购买健康
     *
     * @param person
     */
    public void buyJiankang(PersonMap person) {
        // Jiankang is group 3 in serviceGroups but index 2 in productIds.
        String serviceType = serviceGroups[3][0];
        MMCPayController.ServiceContent serviceContent = buildServiceContent(person, serviceType);
        String title = getContext().getString(R.string.bazi_person_analyze_jianKang_yangsheng);
        PayParams.Products paidItem = new PayParams.Products();
        paidItem.setId(productIds[2]);
        startPayment(person, defaultChannel, serviceType, serviceContent, packagePrices[3][0], title, title, true, null, Collections.<PayParams.Products>singletonList(paidItem));
    }

    /**
     * 发起购买 - 事业
     *
     * @param person
     */
    public void buyShiye(PersonMap person) {
        // Shiye is group 2 in serviceGroups but index 1 in productIds.
        String serviceType = serviceGroups[2][0];
        MMCPayController.ServiceContent serviceContent = buildServiceContent(person, serviceType);
        String title = getContext().getString(R.string.bazi_person_analyze_shiye_fenxi);
        PayParams.Products paidItem = new PayParams.Products();
        paidItem.setId(productIds[1]);
        startPayment(person, defaultChannel, serviceType, serviceContent, packagePrices[2][0], title, title, true, null, Collections.<PayParams.Products>singletonList(paidItem));
    }

    /**
     * 处理支付结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handlePayResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not examined. Every result goes to PayOrderBase.handleResult with this
        // object as the listener, which leads to the callbacks below.
        handleResult(resultCode, data, this);
    }

    /***************************************MMCPayController.OnOrderResult***********************************************/

    @Override
    public void onPayCancel(String orderId, String serviceType, MMCPayController.ServiceContent serviceContent) {
    }

    /**
     * The three-argument callbacks do nothing; outcomes are handled by the overloads that also
     * receive channel.
     */
    @Override
    public void onPayFailture(String orderId, String serviceType, MMCPayController.ServiceContent serviceContent) {
    }

    @Override
    public void onPaySuccessed(String orderId, String serviceType, MMCPayController.ServiceContent serviceContent) {
    }

    /**
     * 支付取消
     *
     * @param orderId
     * @param channel
     * @param serviceType
     * @param serviceContent
     */
    @Override
    public void onPayCancel(String orderId, String channel, String serviceType, MMCPayController.ServiceContent serviceContent) {
        // Stores the order id, then defers to onCancel from PayOrderBase.
        this.orderId = orderId;
        onCancel();
    }

    /**
     * 支付失败
     *
     * @param orderId
     * @param channel
     * @param serviceType
     * @param serviceContent
     */
    @Override
    public void onPayFailture(String orderId, String channel, String serviceType, MMCPayController.ServiceContent serviceContent) {
        // Stores the order id, then defers to onFail from PayOrderBase.
        this.orderId = orderId;
        onFail();
    }

    /**
     * 支付成功
     *
     * @param orderId
     * @param channel
     * @param serviceType
     * @param serviceContent
     */
    @Override
    public void onPaySuccessed(String orderId, String channel, String serviceType, final MMCPayController.ServiceContent serviceContent) {
        // Saves the order locally when the person can be rebuilt and schedules the server sync.
        // onSuccess(serviceType) is called in every case, even when the content cannot be parsed
        // into a person.
        this.orderId = orderId;
        final PersonMap person = toPersonMap(serviceContent);
        // 保存支付成功的订单
        if (person != null) {
            // The order is keyed by the person's fingerprint and the app's product id, and is
            // flagged as new.
            OrderMap orderMap = OrderMap.newInstance(person.getFingerPrint(), BaseApplication.productId);
            orderMap.putString("order_buy_item_type", serviceType);
            orderMap.putBoolean("order_new_flag", true);
            //增加流月订单标签
            if (serviceType.equals(liunianCodes[0]) || serviceType.equals(liunianCodes[1])) {
                // For the two monthly codes, liunianCodes[0] and [1], the person's buyliuyue_time
                // is copied onto the order.
                String liuyue = person.getString("buyliuyue_time");
                orderMap.putString("buyliuyue_time", liuyue);
            }
            //增加流年订单标签
            if (serviceType.equals(liunianCodes[5]) || serviceType.equals(liunianCodes[6]) || serviceType.equals(liunianCodes[7]) ||
                    serviceType.equals(packageCodes[10]) || serviceType.equals(packageCodes[11])) {
                // For liunianCodes 5 to 7 and packageCodes 10 and 11, buyliunian_time is read as a
                // JSON array, and only its first element, which must be an integer, is stored as a
                // string: "[3,4]" gives "3". An empty array stores nothing, and malformed JSON is
                // printed and skipped.
                String time = person.getString("buyliunian_time");
                try {
                    JSONArray jsonArray = new JSONArray(time);
                    if (jsonArray.length() > 0) {
                        Object obj = jsonArray.get(0);
                        Integer int1 = (Integer) obj;
                        String beijingIndex = String.valueOf(int1);
                        orderMap.putString("buyliunian_time", beijingIndex);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The order is written before the sync is scheduled, so the purchase is kept locally
            // even if the server call fails.
            orders.OrderStore.addOrder(getContext().getApplicationContext(), orderMap);


            // Any failure in this block skips only the server sync; the saved order and onSuccess
            // are unaffected.
            try {
                String result = serviceContent.getContent();
                ParsePayContentBean parsePayContentBean = GsonUtils.fromJson(result, ParsePayContentBean.class);
                final ParsePayContentBean.SubjectBean bean = parsePayContentBean.getSubject();
                if (bean != null) {
                    final String orderJson = OrderBeanUtils.buildOrderJson(bean, orderId);
                    // The 800 ms delay on the main looper runs the sync after this callback has
                    // returned, and on the main thread, which showing the loading dialog requires.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 支付成功后将订单同步到后台
                            requestContactCreate(serviceType, bean, orderJson);
                        }
                    }, 800);
                }
            } catch (Exception e) {
                // 支付内容解析失败时不同步订单
            }
        }

        onSuccess(serviceType);
    }

    /***************************************MMCPayController.OnOrderResult***********************************************/


    /**
     * 启动支付
     *
     * @param person         排盘人
     * @param subjectId
     * @param serversId      服务类型
     * @param serviceContent 支付内容
     * @param price          价格
     * @param title          支付项目名称
     * @param description    支付项目描述
     */
    public abstract void startPayment(PersonMap person, String subjectId, String serversId, MMCPayController.ServiceContent serviceContent,
                                      float price, String title, String description, boolean autoPay, String skuId, List<PayParams.Products> paidItems);


}
