/*
 * Sends one GET request to the yuncheng endpoint, with every argument as a request parameter, and
 * hands the string result to the callback.
 */
package oms.mmc.app.eightcharacters.api;

import callback.HttpCallback;
import api.ApiUrls;
import http.HttpRequestFactory;

/**
 * 运程接口：某人某年（或今天）的运势。
 */
public class YunChengApi {

    /**
     * @param birthday yyyyMMddHHmmss
     * @param type     "All" 为全年运势，"Day" 为今日运势
     */
    public static void requestYearFortune(String name, String birthday, String gender, String year, String type, HttpCallback callback) {
        // Values are passed through unchanged and never checked for null or format, so birthday
        // must already be in yyyyMMddHHmmss form.
        HttpRequestFactory.<String>get(ApiUrls.buildUrl("/algorithm/v1/bazi/yuncheng"))
                .params("name", name)
                .params("birthday", birthday)
                .params("gender", gender)
                .params("year", year)
                .params("type", type)
                .execute(callback);
    }
}
