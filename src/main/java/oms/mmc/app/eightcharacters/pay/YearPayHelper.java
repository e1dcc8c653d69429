/*
 * Starts payments for yearly fortune content through the inherited startPayment. payYear buys one
 * year's liunian service at YEAR_PRICE, and payAll buys that year's full package at ALL_PRICE.
 * Both work the same way: pick a service code, turn the contact into a PersonMap, build the
 * service content, and pass a single product whose id is the code. These codes must match the ones
 * YearPayManager looks for when it checks purchases.
 */
package oms.mmc.app.eightcharacters.pay;

import android.app.Activity;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.pay.model.PayParams;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Collections;

import app.bazi.pay.BaziOrderBase;
import app.bazi.pay.BaziPayOrder;
import oms.mmc.app.eightcharacters.tools.TimeStringUtils;
import oms.mmc.numerology.Lunar;
import oms.mmc.user.PersonMap;

/**
 * 每年运程的购买：单买一年的流年，或买该年的全部套餐。
 */
public class YearPayHelper extends BaziPayOrder {

    /** 单年流年和全年套餐的价格 */
    private static final float YEAR_PRICE = 29.90f;
    private static final float ALL_PRICE = 168.00f;

    public YearPayHelper(Activity activity) {
        super(activity);
    }

    /** 2018 年是 bzpp_liunian_single，以后各年是 bzpp_年份_liunian */
    public static String yearService(int year) {
        // Example: 2020 gives "bzpp_2020_liunian", while 2018 and every earlier year give the
        // inherited liunianCodes[2].
        return year <= 2018 ? liunianCodes[2] : "bzpp_" + year + "_liunian";
    }

    public void payYear(int year, ContactWrapper user) {
        String service = yearService(year);
        PersonMap person = toPerson(user);
        // Example: year 2020 gives "2020年运程", which is passed as both title arguments.
        String title = year + "年运程";
        startPayment(person, defaultChannel, service, buildServiceContent(person, service), YEAR_PRICE, title, title,
                true, null, Collections.singletonList(product(service)));
    }

    public void payAll(ContactWrapper user, Lunar newYearLunar, String year) {
        String service = "bzpp_taocan_all_" + year;
        PersonMap person = toPerson(user);
        String title = year + "年运程全部内容";
        startPayment(person, defaultChannel, service, buildServiceContent(person, service), ALL_PRICE, title, title,
                true, null, Collections.singletonList(product(service)));
    }

    private static PayParams.Products product(String service) {
        PayParams.Products products = new PayParams.Products();
        products.setId(service);
        return products;
    }

    static PersonMap toPerson(ContactWrapper user) {
        // TimeStringUtils converts the birthday string to milliseconds, and the product id comes
        // from BaseApplication.
        return PersonMap.newInstance(user.getName(), user.getGender(), TimeStringUtils.parseMillis(user.getBirthday()), 0,
                BaseApplication.productId);
    }
}
