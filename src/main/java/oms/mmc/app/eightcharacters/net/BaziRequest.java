/*
 * Builds and sends the chart calculation GET request. It reads the device's primary locale and a
 * base URL, and signs the headers for a fixed path. It then passes the name, birthday, gender,
 * year, calendar type and a language tag to the HTTP layer, which reports the result to the
 * caller's callback.
 */
package oms.mmc.app.eightcharacters.net;

import android.content.Context;
import android.os.LocaleList;

import com.talvavan.pay.http.PayApi;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpMethod;

import java.util.Locale;

import callback.HttpCallback;
import config.ApiConfig;
import lorvavia.Logger;
import com.talvavan.lib.base.BaseApplication;
import http.HttpRequestFactory;

public class BaziRequest {

    /**
     * On API 24 and up, the first entry of the default locale list is used; older versions fall
     * back to the single default locale. The context argument is not read.
     */
    public static Locale getCurrentLocale(Context context) {
        Locale current;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            current = LocaleList.getDefault().get(0);
        } else {
            current = Locale.getDefault();
        }
        return current;
    }

    public static void requestPaipan(String name, String date, String gender, String year, String calendarType, HttpCallback httpCallback) {
        String baseUrl = "";
        // Both branches use the same base URL
        if (Logger.debug) {
            baseUrl = ApiConfig.HTTP_BASE_URL;
        } else {
            baseUrl = ApiConfig.HTTP_BASE_URL;
        }

        // The request is tagged with this class, and its headers are built from the base URL, the
        // GET method name and a fixed path. mmc_lang joins the language and the lower-cased
        // country, so zh and CN give zh_cn. With VALID_FOR_TODAY caching, a response cached on the
        // same day may be reused instead of a new fetch.
        HttpRequestFactory.<String>get(ApiConfig.BAZI_PAIPAN_URL).tag(BaziRequest.class)
                .headers(PayApi.buildHeaders(baseUrl, HttpMethod.GET.toString(), "/algorithm/v1/bazi/paipan"))
                .params("name", name)
                .params("birthday", date)
                .params("gender", gender)
                .params("year", year)
                .params("type", calendarType)
                .params("mmc_lang", getCurrentLocale(BaseApplication.getInstance()).getLanguage() + "_" + getCurrentLocale(BaseApplication.getInstance()).getCountry().toLowerCase())
                .params("encryption", "yes")
                .cacheMode(CacheMode.VALID_FOR_TODAY)
                .execute(httpCallback);
    }
}
