/*
 * Converts paid-order content into local or request objects. personFromOrder reads the first
 * content entry into a PersonMap. buildContactJson and buildOrderJson build a ReqContactBean and
 * serialize it with GsonUtils for the supplementary-record request. Both read birthdays in
 * TimeStringUtils' yyyyMMddHHmmss form and derive the lunar birthday through CalendarConverter,
 * with hour taken from the lunar time and minutes and seconds as 00. Only the first content entry
 * is ever used, and parse failures fall back as TimeStringUtils does.
 */
package oms.mmc.app.eightcharacters.tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import config.ApiConfig;
import app.login.util.BitmapFileUtils;
import oms.mmc.app.eightcharacters.entity.bean.MonthInfoBean;
import oms.mmc.app.eightcharacters.entity.bean.ReqContactBean;
import oms.mmc.app.eightcharacters.entity.bean.ReqServicesBean;
import oms.mmc.app.eightcharacters.entity.bean.YearInfoBean;
import oms.mmc.app.eightcharacters.entity.paybean.NormalServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.ParsePayContentBean;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import oms.mmc.numerology.CalendarConverter;
import oms.mmc.numerology.Lunar;
import oms.mmc.user.PersonMap;
import viewutil.LogUtil;

public class OrderBeanUtils {

    /**
     * 解析订单的内容，并且跟PersonMap绑定
     * @param contentBean
     * @return
     */
    public static PersonMap personFromOrder(ParsePayContentBean.SubjectBean contentBean){
        // Stays null when content is null or empty or anything inside the try throws. A null
        // contentBean throws at getContent, outside the try, and reaches the caller.
        PersonMap personMap = null;
        List<ParsePayContentBean.SubjectBean.ContentBean> content = contentBean.getContent();
        try {
            ParsePayContentBean.SubjectBean.ContentBean make_up_content = content.get(0);
            String name = make_up_content.getName();
            int gender = make_up_content.getGender();
            String dateString = make_up_content.getBirthday();

            Calendar calendar=Calendar.getInstance();
            // An unparsable birthday does not fail here: parseMillis falls back to the current
            // time, so the person gets today's date.
            long date = TimeStringUtils.parseMillis(dateString);
            calendar.setTimeInMillis(date);
            String calendarType = make_up_content.getCalendar_type();
            // Only the exact string "solar" maps to 0. Any other value, including null, maps to 1.
            int type = "solar".equals(calendarType) ? 0 : 1;

            personMap = PersonMap.newInstance(name,
                    gender,
                    calendar.getTimeInMillis(),
                    type,
                    com.talvavan.lib.base.BaseApplication.productId);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("订单解析出错了！！");
        }
        return personMap;
    }

    /**
     * 为补录订单准备请求的参数
     */
    public static String buildContactJson(String name, int gender, Calendar calendar, int calendarType, boolean default_hour) {
        // The services list is empty, not null, so the JSON carries an empty services array.
        ReqContactBean catacts = new ReqContactBean();
        List<ReqServicesBean> reqServicesBeans = new ArrayList<>();
        catacts.setServices(reqServicesBeans);
        //名字
        catacts.setName(name);
        //性别
        catacts.setGender(gender);
        //阳历生日 这种格式：yyyyMMddHHmmss
        String formatDate = TimeStringUtils.formatDate(calendar.getTimeInMillis());
        // Formatted in the device's default time zone. For example, 3 May 1990 14:00 becomes
        // "19900503140000".
        catacts.setBirthday(formatDate);
        //阴历的生日
        Lunar lunar = CalendarConverter.solarToLunar(calendar);
        String lunarBirthDay = TimeStringUtils.buildBirthdayString(
                lunar.getLunarYear(),
                lunar.getLunarMonth(),
                lunar.getLunarDay(),
                lunar.getLunarTime());
        // buildBirthdayString fills minutes and seconds with 00, so the lunar string has the same
        // 14-character shape when lunar month, day and time are below 10.
        catacts.setLunar_birthday(lunarBirthDay);
        //时区差
        String time_zone_diff = BitmapFileUtils.getTimeZoneDiff();
        // Unlike buildOrderJson, the time-zone difference comes from the device, not from the
        // order.
        catacts.setTime_zone_diff(time_zone_diff);
        //公历还是农历
        String calendarTypeString = ApiConfig.CalendarType.fromInt(calendarType);
        // The int calendar type and the boolean known-hour flag are turned into API strings by
        // ApiConfig before they are stored.
        catacts.setCalendar_type(calendarTypeString);
        //是否知道出生时间
        String s = ApiConfig.DefaultHour.fromBoolean(default_hour);
        catacts.setDefault_hour(s);
        String orderJson = GsonUtils.toJson(catacts);
        return orderJson;
    }


    /**
     * 为补录订单准备请求的参数
     * @param contentBean
     * @return
     */
    public static String buildOrderJson(ParsePayContentBean.SubjectBean contentBean,String order_sn) {
        // Any exception inside the try is logged and swallowed. The fields set up to that point
        // are still serialized, so a failure can return JSON with a partial contact, for example a
        // null services list.
        ReqContactBean reqContactBean = new ReqContactBean();
        List<ParsePayContentBean.SubjectBean.ContentBean> content = contentBean.getContent();
        try {
            ParsePayContentBean.SubjectBean.ContentBean make_up_content = content.get(0);
            String name = make_up_content.getName();//名字
            reqContactBean.setName(name);
            int gender = make_up_content.getGender();//性别
            reqContactBean.setGender(gender);
            Calendar calendar=Calendar.getInstance();
            String dateString = make_up_content.getBirthday();
            // If the birthday string cannot be parsed, parseMillis returns the current time. The
            // lunar birthday is then computed from that time, while the solar birthday keeps the
            // raw string.
            calendar.setTimeInMillis(TimeStringUtils.parseMillis(dateString));//获取到阳历的生日时间
            Lunar lunar = CalendarConverter.solarToLunar(calendar);
            // The solar birthday is passed through unchanged from the order rather than
            // reformatted.
            reqContactBean.setBirthday(dateString);//阳历生日
            String lunarBirthDay = TimeStringUtils.buildBirthdayString(lunar.getLunarYear(),
                    lunar.getLunarMonth(),
                    lunar.getLunarDay(),
                    lunar.getLunarTime());
            reqContactBean.setLunar_birthday(lunarBirthDay);//阴历生日
            // The time-zone difference, calendar type and default-hour values are copied from the
            // order as strings, with no conversion.
            String time_zone_diff = make_up_content.getTime_zone_diff();//时区差
            reqContactBean.setTime_zone_diff(time_zone_diff);
            String calendar_type = make_up_content.getCalendar_type();//公历还是农历
            reqContactBean.setCalendar_type(calendar_type);
            String default_hour = make_up_content.getDefault_hour();//是否知道出生时间
            reqContactBean.setDefault_hour(default_hour);
            List<ParsePayContentBean.SubjectBean.ContentBean.ServicesBean> services_content = make_up_content.getServices();//服务
            List<ReqServicesBean> services_bean_list = new ArrayList<>();
            // A null services list throws here and is swallowed by the catch, leaving services
            // unset.
            for(int i = 0;i<services_content.size();i++){
                ParsePayContentBean.SubjectBean.ContentBean.ServicesBean servicesBean = services_content.get(i);
                ReqServicesBean reqServicesBean = new ReqServicesBean();
                String service = servicesBean.getService();
                // Every service entry carries the same order_sn given by the caller.
                reqServicesBean.setOrder_sn(order_sn);
                reqServicesBean.setService(service);
                if("bazi_year".equals(service)){//流年
                    YearInfoBean yearInfoBean = new YearInfoBean();
                    // A bazi_year service with a null extend_info throws here. The whole services
                    // list is then dropped, because setServices is never reached.
                    int year = servicesBean.getExtend_info().getYear();
                    yearInfoBean.setYear(year);
                    reqServicesBean.setExtend_info(yearInfoBean);
                }else if("bazi_month".equals(service)){//流月
                    MonthInfoBean monthInfoBean = new MonthInfoBean();
                    int month = servicesBean.getExtend_info().getMonth();
                    monthInfoBean.setMonth(month);
                    reqServicesBean.setExtend_info(monthInfoBean);
                }else{
                    NormalServiceBean normalServiceBean = new NormalServiceBean();
                    // The inner-class syntax is needed because ExtendInfoBean is non-static and
                    // needs a NormalServiceBean instance. Services other than year or month
                    // therefore get an empty extend_info object, not null.
                    NormalServiceBean.ExtendInfoBean extendInfoBean = normalServiceBean.new ExtendInfoBean();
                    reqServicesBean.setService(service);
                    reqServicesBean.setExtend_info(extendInfoBean);
                }
                services_bean_list.add(reqServicesBean);
            }
            reqContactBean.setServices(services_bean_list);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("订单解析出错了！！");
        }
        return GsonUtils.toJson(reqContactBean);
    }

}
