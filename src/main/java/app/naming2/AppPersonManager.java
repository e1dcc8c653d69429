/*
 * Keeps person archives (name, gender, birthday, default hour, unlock flags) as contact rows plus
 * per-service order rows, all tagged with one appId, and converts them to and from BaseArchiveBean
 * and UserCaseBean. Contacts and orders are saved only through saveArchive: it turns a bean into a
 * ContactWrapper, writes one order per unlocked service, then saves the contact. toArchiveBean
 * reverses this, reading the extra JSON and rebuilding the unlock flags from the stored orders.
 * convertRecords merges server records with legacy paid orders before saving them. The selected
 * archive id lives in preferences under defaultPersonKey, and getDefaultPersonId and
 * getCurrentUserCase read it from there.
 */
package app.naming2;

import android.content.Context;
import android.text.TextUtils;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import lorvavia.SpUtils;
import app.login.util.BitmapFileUtils;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import j8.ContactDbControl;
import j8.OrderDbControl;

import db.mapper.ContactMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oms.mmc.order.OrderMap;

import org.json.JSONException;
import org.json.JSONObject;

import lorvavia.JsonParser;

public class AppPersonManager {

    /**
     * Created eagerly when the class loads, which runs the constructor and so reads
     * BaseApplication.getInstance() at that moment; getInstance() returns this shared object.
     */
    private static AppPersonManager instance = new AppPersonManager();
    /**
     * Pattern used to parse RecordModel.getUpdatedAt() in convertRecords; a string that fails to
     * parse falls back to the newer gender coding there.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Preferences key under which saveDefaultPersonId stores, and getDefaultPersonId reads, the
     * selected archive id.
     */
    private final String defaultPersonKey;

    private ContactDbControl contactDb;
    private OrderDbControl orderDb;

    // 默认
    private String appId = "qmjm_system";

    public AppPersonManager() {
        // 默认联系人
        defaultPersonKey = "new_defalutPerson";
        //解析日期
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The application object must be a BaseApplication for this cast; both stores are taken
        // from it once and reused by every method below.
        BaseApplication app = (BaseApplication) BaseApplication.getInstance();
        contactDb = ContactDbControl.getInstance(app);
        orderDb = OrderDbControl.getInstance(app);
    }

    /**
     * Links a contact to one unlocked service; orderId carries the archive's unique_id, so all
     * orders of one archive share that orderId and differ only by service.
     */
    private OrderWrapper buildOrderWrapper(String contactId, String orderId, String appId, String service) {
        OrderWrapper orderWrapper = new OrderWrapper();
        orderWrapper.setContactId(contactId);
        orderWrapper.setOrderId(orderId);
        orderWrapper.setAppId(appId);
        orderWrapper.setService(service);
        return orderWrapper;
    }


    /**
     * Turns each unlock flag equal to 1 into one OrderWrapper; any other value adds nothing.
     * Example: yibanming=1, xiaojiming=1, dajiming=0, tuijianjiming=1, tianjiangjiming=0 yields
     * three orders, for yibanming, xiaojiming and tuijianjiming. getUnlock() must be non-null, or
     * the first check throws.
     */
    private void saveUnlockOrders(BaseArchiveBean baseArchiveBean) {
        List<OrderWrapper> orderWrappers = new ArrayList<>();
        BaseArchiveBean.UnlockBean unlockBean = baseArchiveBean.getUnlock();
        if (unlockBean.getYibanming() == 1) {
            orderWrappers.add(buildOrderWrapper(baseArchiveBean.getId(),
                    baseArchiveBean.getUnique_id(), appId, "yibanming"));
        }

        if (unlockBean.getXiaojiming() == 1) {
            orderWrappers.add(buildOrderWrapper(baseArchiveBean.getId(),
                    baseArchiveBean.getUnique_id(), appId, "xiaojiming"));
        }

        if (unlockBean.getDajiming() == 1) {
            orderWrappers.add(buildOrderWrapper(baseArchiveBean.getId(),
                    baseArchiveBean.getUnique_id(), appId, "dajiming"));
        }

        if (unlockBean.getTuijianjiming() == 1) {
            orderWrappers.add(buildOrderWrapper(baseArchiveBean.getId(),
                    baseArchiveBean.getUnique_id(), appId, "tuijianjiming"));
        }

        if (unlockBean.getTianjiangjiming() == 1) {
            orderWrappers.add(buildOrderWrapper(baseArchiveBean.getId(),
                    baseArchiveBean.getUnique_id(), appId, "tianjiangjiming"));
        }

        // The list is empty when every flag is 0, as with saveUserCase, and is handed to
        // saveOrders in one call regardless.
        orderDb.saveOrders(orderWrappers);
    }

    public static AppPersonManager getInstance() {
        return instance;
    }

    /***
     * 清空
     */
    public void clearAll() {
        // Deletes only when contactDb reports data, and only rows with this appId, so contacts
        // stored under any other appId remain.
        if (!contactDb.isEmpty() && !contactDb.isNoHaveData()) {
            contactDb.getDao().queryBuilder()
                    .where(ContactEntityDao.Properties.AppId.eq(appId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // The bulk delete leaves already-loaded entities in the DAO's identity scope;
            // detachAll drops them so later loads cannot return deleted contacts from that cache.
            contactDb.getDao().detachAll();
        }
    }

    /**
     * 删除联系人
     */
    public void deleteContact(String contactId) {
        // Null or empty ids are ignored rather than passed to contactDb.deleteContact.
        if (TextUtils.isEmpty(contactId)) {
            return;
        }

        contactDb.deleteContact(contactId);
    }

    /***
     * wrapper->baseArchiveBean
     */
    public BaseArchiveBean toArchiveBean(ContactWrapper wrapper) {
        // Null gives null. Otherwise unique_id and isYuChanQi come from the extra JSON; optString
        // yields an empty string and optBoolean false when a key is missing.
        if (wrapper == null) return null;

        BaseArchiveBean ab = new BaseArchiveBean();
        ab.setId(wrapper.getContactId());
        ab.setBirthday(wrapper.getBirthday());
        ab.setFamily_name(wrapper.getName());
        ab.setGender(wrapper.getGender());
        JSONObject object = JsonParser.parse(wrapper.getExtra());
        String unique_id = object.optString("unique_id");
        boolean isYuChanQi = object.optBoolean("isYuChanQi");
        ab.setYuChanQi(isYuChanQi);
        ab.setUnique_id(unique_id);
        try {
            // Accepts yes, no or a number: yes maps to 0, no to 1, and anything else is parsed, so
            // "1" gives 1. A null or non-numeric value throws, is printed, and leaves default_hour
            // unset.
            String hourStr = wrapper.getDefaultHour();
            if ("yes".equals(hourStr)) {
                ab.setDefault_hour(0);
            } else if ("no".equals(hourStr)) {
                ab.setDefault_hour(1);
            } else {
                ab.setDefault_hour(Integer.parseInt(hourStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One order query per contact; the services found there can only raise flags above the
        // baseline set next, never clear them.
        List<OrderWrapper> orderWrappers = orderDb.getOrdersByContactId(wrapper.getContactId());

        // Baseline: yibanming and xiaojiming unlocked, the other three locked. Example: orders for
        // dajiming and tianjiangjiming give 1,1,1,0,1 for yibanming, xiaojiming, dajiming,
        // tuijianjiming, tianjiangjiming.
        BaseArchiveBean.UnlockBean unlockBean = new BaseArchiveBean.UnlockBean();
        unlockBean.setYibanming(1);
        unlockBean.setXiaojiming(1);
        unlockBean.setDajiming(0);
        unlockBean.setTuijianjiming(0);
        unlockBean.setTianjiangjiming(0);

        if (!orderWrappers.isEmpty()) {
            for (OrderWrapper orderWrapper : orderWrappers) {
                // Service names match those written by saveUnlockOrders; unknown names change no
                // flag.
                if (orderWrapper.getService().equals("yibanming")) {
                    unlockBean.setYibanming(1);
                } else if (orderWrapper.getService().equals("xiaojiming")) {
                    unlockBean.setXiaojiming(1);
                } else if (orderWrapper.getService().equals("dajiming")) {
                    unlockBean.setDajiming(1);
                } else if (orderWrapper.getService().equals("tuijianjiming")) {
                    unlockBean.setTuijianjiming(1);
                } else if (orderWrapper.getService().equals("tianjiangjiming")) {
                    unlockBean.setTianjiangjiming(1);
                }
            }
        }

        ab.setUnlock(unlockBean);
        return ab;
    }

    /**
     * 获得当前选中的用户
     */
    public UserCaseBean getCurrentUserCase() {
        // Passes true, so the stored id is resolved through getLastUpdatedContact; an empty result
        // means nothing is selected or the lookup failed.
        String defaultPersonId = getDefaultPersonId(BaseApplication.getInstance(), true);
        if (TextUtils.isEmpty(defaultPersonId)) {
            return null;
        } else {
            // 最后更新的用户
            ContactWrapper model = contactDb.getContact(defaultPersonId);
            // A missing contact, or one with a null name, yields null just like having no
            // selection; the record id is taken from unique_id in the extra JSON.
            if (model != null && model.getName() != null) {
                JSONObject object = JsonParser.parse(model.getExtra());
                String unique_id = object.optString("unique_id");
                boolean isYuChanQi = object.optBoolean("isYuChanQi");
                UserCaseBean userCaseBean = UserCaseBean.getInstance(
                        model.getName(),
                        model.getGender(),
                        model.getBirthday(),
                        model.getDefaultHour(),
                        isYuChanQi
                );

                userCaseBean.setArchiveId(model.getContactId());
                userCaseBean.setRecordId(unique_id);
                userCaseBean.setYuChanQi(isYuChanQi);
                return userCaseBean;
            }
            return null;
        }
    }


    /**
     * 获取默认档案id,首先取最后更新的档案,如果不存在则取默认的档案
     *
     * @param isFristLastUpdate 是否优先取最后更新的
     */
    public String getDefaultPersonId(Context context, boolean isFristLastUpdate) {
        // With nothing stored, the empty default value ends the method early with an empty string,
        // and no database lookup runs.
        String id = String.valueOf(SpUtils.get(context, defaultPersonKey, ""));
        if (TextUtils.isEmpty(id)) {
            return "";
        } else {
            // The stored id may no longer resolve: a null lookup result makes getContactId throw,
            // and that, like any other failure, is caught and turned into an empty string.
            try {
                ContactDbControl manager = ContactDbControl.getInstance(context);
                // True asks getLastUpdatedContact with the stored id; false looks up exactly the
                // stored contact.
                if (isFristLastUpdate) {
                    return manager.getLastUpdatedContact(id).getContactId();
                } else {
                    return manager.getContact(id).getContactId();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Writes the contact with calendar type solar, the current time zone difference, isExample
     * false and this manager's appId. unique_id and isYuChanQi go into the extra JSON that
     * toArchiveBean and getCurrentUserCase read back. Returns whatever contactDb.saveContact
     * returns.
     */
    public long saveArchive(BaseArchiveBean archive) {

        ContactWrapper contactWrapper = new ContactWrapper();
        contactWrapper.setContactId(archive.getId());
        contactWrapper.setCalendarType("solar");
        // Stored as the number's text, for example 0 becomes "0", which toArchiveBean parses back
        // with Integer.parseInt.
        contactWrapper.setDefaultHour(String.valueOf(archive.getDefault_hour()));
        contactWrapper.setGender(archive.getGender());
        contactWrapper.setIsExample(false);
        contactWrapper.setName(archive.getFamily_name());

        contactWrapper.setBirthday(archive.getBirthday());
        contactWrapper.setTimeZone(BitmapFileUtils.getTimeZoneDiff());
        contactWrapper.setAppId(appId);
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put("unique_id", archive.getUnique_id());
            extraObject.put("isYuChanQi", archive.isYuChanQi());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        contactWrapper.setExtra(extraObject.toString());

        // Orders are written before the contact, so if saveOrders throws, the contact is not
        // saved.
        saveUnlockOrders(archive);

        return contactDb.saveContact(contactWrapper);
    }

    // 合并数据
    public List<BaseArchiveBean> convertRecords(Context context, ResultModel<RecordModel> recordData) {

        // Builds an archive from each server record, merges in legacy paid orders, saves every
        // archive locally, and returns paid archives first. Each group keeps the server order: for
        // records A, B, C where only B is paid, the result is B, A, C.
        List<BaseArchiveBean> returnList = new ArrayList<>();
        List<BaseArchiveBean> oldList = new ArrayList<>();
        List<BaseArchiveBean> newList = new ArrayList<>();
        List<RecordModel> recordModelList = recordData.getList();
        // 所有订单
        List<OrderMap> orderMapList = orders.OrderStore.getAllOrders(context);

        // Cutoff in epoch milliseconds that decides which gender coding a record uses; only
        // records updated strictly after it use the newer coding.
        final long changeTime = 1558699200000L; // 2019-05-24 20:00:00;

        Iterator<RecordModel> iterator = recordModelList.iterator();
        while (iterator.hasNext()) {
            RecordModel recordModel = iterator.next();
            BaseArchiveBean archiveBean = new BaseArchiveBean();

            archiveBean.setId(recordModel.getId());    // 档案id
            // Id and unique_id are both the record id, so the orders saved for this archive also
            // use the record id as orderId.
            archiveBean.setUnique_id(recordModel.getId());            // 记录id 和 档案id一样

            archiveBean.setFamily_name(recordModel.getFamilyName());    // 姓氏

            long updatedTime;
            try {
                // A parse failure sets the time one millisecond past the cutoff, so the record is
                // treated as newer.
                updatedTime = dateFormat.parse(recordModel.getUpdatedAt()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                updatedTime = changeTime + 1;
            }

            // Newer records code female as 0 and male as 1; at or before the cutoff the two codes
            // are swapped. Any other gender gives -1 with isYuChanQi true in both cases. Example:
            // updatedTime equal to changeTime is not greater, so female becomes 1.
            if (updatedTime > changeTime) {
                if ("female".equals(recordModel.getGender())) {
                    archiveBean.setGender(0);
                    archiveBean.setYuChanQi(false);
                } else if ("male".equals(recordModel.getGender())) {
                    archiveBean.setGender(1);
                    archiveBean.setYuChanQi(false);
                } else {
                    archiveBean.setGender(-1);
                    archiveBean.setYuChanQi(true);
                }
            } else {
                if ("female".equals(recordModel.getGender())) {
                    archiveBean.setGender(1);
                    archiveBean.setYuChanQi(false);
                } else if ("male".equals(recordModel.getGender())) {
                    archiveBean.setGender(0);
                    archiveBean.setYuChanQi(false);
                } else {
                    archiveBean.setGender(-1);
                    archiveBean.setYuChanQi(true);
                }
            }
            archiveBean.setBirthday(recordModel.getBirthday());


            // Same baseline as toArchiveBean: the first two services are unlocked, and the other
            // three stay off until a service or legacy order turns them on.
            BaseArchiveBean.UnlockBean unlockBean = new BaseArchiveBean.UnlockBean();
            unlockBean.setYibanming(1);
            unlockBean.setXiaojiming(1);
            unlockBean.setDajiming(0);
            unlockBean.setTianjiangjiming(0);
            unlockBean.setTuijianjiming(0);

            // 1.获取企名记录 的解锁状态
            List<String> enameList = new ArrayList<>();        // 名字
            // Skipped when the record has no services object or its list is empty.
            if (recordModel.getServices() != null && !recordModel.getServices().getList().isEmpty()) {

                List<ServiceModel> serviceList = recordModel.getServices().getList();

                for (ServiceModel model : serviceList) {

                    String serviceName = model.getName();
                    // Server names differ from the local ones: zixuanqiming sets dajiming,
                    // tuijianqiming sets tuijianjiming, jixiangqiming sets tianjiangjiming; other
                    // names change no flag.
                    if (serviceName.equals("zixuanqiming")) {
                        unlockBean.setDajiming(1);
                    } else if (serviceName.equals("tuijianqiming")) {
                        unlockBean.setTuijianjiming(1);
                    } else if (serviceName.equals("jixiangqiming")) {
                        unlockBean.setTianjiangjiming(1);
                    }

                    // Each service's params are parsed again to read givenname, which is an empty
                    // string when absent.
                    String ename = JsonParser.parse(model.getParams().toString()).optString("givenname");
                    enameList.add(ename);
                }
            }

            // 2.老订单,获取命名记录 的解锁情况(已支付的命名订单).
            for (OrderMap orderMap : orderMapList) {
                // Only legacy orders whose fingerprint starts with new_naming_ and whose archiveId
                // equals this record's id affect its flags.
                if (orderMap.getFingerPrint().startsWith("new_naming_")) {
                    // Any exception while reading this order's values skips it silently and leaves
                    // the flags as they were.
                    try {
                        if (orderMap.getString("archiveId").equals(recordModel.getId())) {
                            // ok ，当前的订单就与 当前的姓名有关系了
                            String paycode = orderMap.getString("paycode");
                            // Single paycodes set one flag; combined ones set several, e.g.
                            // qiming_zixuanmingzi_tuijianmingzi sets both dajiming and
                            // tuijianjiming.
                            if (paycode.equals("qiming_zixuanmingzi")) {
                                unlockBean.setDajiming(1);
                            }
                            if (paycode.equals("qiming_tuijianmingzi")) {
                                unlockBean.setTuijianjiming(1);
                            }
                            if (paycode.equals("qiming_tianjiangjiming")) {
                                unlockBean.setTianjiangjiming(1);
                            }
                            if (paycode.equals("qiming_zixuanmingzi_tianjiangjiming")) {
                                unlockBean.setDajiming(1);
                                unlockBean.setTianjiangjiming(1);
                            }
                            if (paycode.equals("qiming_zixuanmingzi_tuijianmingzi")) {
                                unlockBean.setDajiming(1);
                                unlockBean.setTuijianjiming(1);
                            }

                            if (paycode.equals("qiming_tuijianmingzi_tianjiangjiming")) {
                                unlockBean.setTuijianjiming(1);
                                unlockBean.setTianjiangjiming(1);
                            }

                            if (paycode.equals("qiming_zixuanmingzi_tuijianmingzi_tianjiangjiming")) {
                                unlockBean.setDajiming(1);
                                unlockBean.setTuijianjiming(1);
                                unlockBean.setTianjiangjiming(1);
                            }
                        }
                    } catch (Exception e) {}
                }
            }
            archiveBean.setUnlock(unlockBean);
            // Unlike toArchiveBean, anything other than yes, including no, null or a number,
            // becomes 1 here.
            if ("yes".equals(recordModel.getDefaultHour())) {
                // 准确时间 为 true , default_hour = 0
                archiveBean.setDefault_hour(0);
            } else {
                // 准确时间 为 false , default_hour = 1
                archiveBean.setDefault_hour(1);
            }

            // Every record is saved locally before sorting, so the stored orders reflect the
            // merged unlock flags for paid and unpaid archives alike.
            saveArchive(archiveBean);

            // isPay is decided by UnlockBean; paid archives go to newList, which is placed first
            // in the result.
            if (archiveBean.getUnlock().isPay()) {
                newList.add(archiveBean);
            } else {
                oldList.add(archiveBean);
            }
        }

        returnList.addAll(newList);
        returnList.addAll(oldList);
        return returnList;
    }

    /**
     * name to archive
     */
    public void saveUserCase(UserCaseBean userCaseBean) {
        // 如果存在了, 不保存
        if (isArchiveExists(userCaseBean)) {
            // An archive already stored under this id and appId is left untouched, so nothing
            // below runs for it.
            return;
        }

        // Gender and default hour come from the index of the user case's gender and accurate-time
        // values, and birthday from its API format.
        BaseArchiveBean archiveBean = new BaseArchiveBean();
        archiveBean.setId(userCaseBean.getArchiveId());
        archiveBean.setUnique_id(userCaseBean.getRecordId());
        archiveBean.setFamily_name(userCaseBean.getName().getFamilyName());
        archiveBean.setBirthday(userCaseBean.getBirthday().getApiFormat());
        archiveBean.setGender(userCaseBean.getGender().getIndex());
        archiveBean.setYuChanQi(userCaseBean.isYuChanQi());
        archiveBean.setDefault_hour(
                userCaseBean.getBirthday().getAccurateTime().getIndex());

        // 免费安全的解锁状态
        BaseArchiveBean.UnlockBean unlockBean = new BaseArchiveBean.UnlockBean();
        // With all five flags at 0, saveArchive writes no orders, only the contact row.
        unlockBean.setXiaojiming(0);
        unlockBean.setDajiming(0);
        unlockBean.setTuijianjiming(0);
        unlockBean.setTianjiangjiming(0);
        unlockBean.setYibanming(0);
        archiveBean.setUnlock(unlockBean);
        saveArchive(archiveBean);
    }

    /***
     * 根据姓名实体查看本地数据库是否有存在的记录和档案
     */
    public boolean isArchiveExists(UserCaseBean userCaseBean) {
        // Queries contacts with conditions on the archive id and this appId; any non-empty result
        // counts as existing.
        List<ContactWrapper> wrapperList = contactDb.queryContacts(ContactEntityDao.Properties.ContactId.eq(userCaseBean.getArchiveId()),
                ContactEntityDao.Properties.AppId.eq(appId));
        return wrapperList.size() > 0;
    }

    /**
     * 查询一个联系人
     */
    public ContactWrapper findContact(String contactId) {

        // A null id returns null at once; an empty store also yields null without running a query.
        if (contactId == null) {
            return null;
        }
        ContactWrapper contactWrapper = null;
        if (!contactDb.isEmpty() && !contactDb.isNoHaveData()) {

            // greenDAO joins the two where clauses with AND, and limit 1 keeps only the first
            // match.
            List<ContactEntity> contactEntityList =
                    contactDb.getDao().queryBuilder()
                            .where(ContactEntityDao.Properties.ContactId.eq(contactId))
                            .where(ContactEntityDao.Properties.AppId.eq(appId))
                            .limit(1)
                            .list();
            if (contactDb.isListNoEmpty(contactEntityList)) {
                ContactEntity entity = contactEntityList.get(0);
                if (entity != null) {
                    contactWrapper = new ContactMapper().toWrapper(entity);
                }
            }
        }
        return contactWrapper;
    }

    /**
     * 返回某一类的 所有联系人
     */
    public List<ContactWrapper> listAllContacts() {
        List<ContactWrapper> contactWrappers = new ArrayList<>();

        if (!contactDb.isEmpty() && !contactDb.isNoHaveData()) {

            // Ordered by highest database Id first and limited to this appId; returns an empty
            // list, never null, when nothing matches.
            List<ContactEntity> contactEntityList =
                    contactDb.getDao().queryBuilder()
                            .orderDesc(ContactEntityDao.Properties.Id)
                            .where(ContactEntityDao.Properties.AppId.eq(appId))
                            .list();
            if (contactDb.isListNoEmpty(contactEntityList)) {
                ContactMapper contactMapper = new ContactMapper();
                for (ContactEntity contactEntity : contactEntityList) {
                    contactWrappers.add(contactMapper.toWrapper(contactEntity));
                }
            }
        }
        return contactWrappers;
    }

    /**
     * 返回 所有的记录
     */
    public List<BaseArchiveBean> listAllArchives() {
        // Each contact goes through toArchiveBean, which also loads its orders, and the result
        // keeps listAllContacts' order.
        List<ContactWrapper> contactWrappers = this.listAllContacts();
        List<BaseArchiveBean> archiveBeans = new ArrayList<>();
        for (ContactWrapper contactWrapper : contactWrappers) {
            archiveBeans.add(this.toArchiveBean(contactWrapper));
        }
        return archiveBeans;
    }

    /**
     * 保存档案id
     */
    public void saveDefaultPersonId(Context context, String id) {
        // Later calls to getDefaultPersonId and getCurrentUserCase start from this id.
        SpUtils.put(context, defaultPersonKey, id);
    }
}
