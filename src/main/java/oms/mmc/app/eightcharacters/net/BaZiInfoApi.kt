/*
 * Wraps one GET call to the bazi base algorithm endpoint. fetchBaZiBase sends name, birthday,
 * gender and a comma-separated filter built by FilterOptions. It signs headers with
 * PayApi.buildHeaders for the same host, method and path, then hands the response body's data to
 * the callback.
 */
package oms.mmc.app.eightcharacters.net

import api.ApiUrls
import com.talvavan.pay.http.PayApi
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import oms.mmc.app.eightcharacters.entity.bean.BaZiSuanFaResponseInfoBean
import http.HttpRequestFactory
import response.HttpResponse

object BaZiInfoApi {

    /**
     * 获取八字信息
     */
    @JvmStatic
    fun fetchBaZiBase(
        name: String, birthday: String,
        gender: Int, filterOptions: FilterOptions?,
        callback: (t: BaZiSuanFaResponseInfoBean.SuanFaDataBean?) -> Unit
    ) {
        val params = HttpParams()
        params.put("name", name)
        params.put("birthday", birthday)
        // Only 1 is sent as "male"; every other value is sent as "female".
        params.put("gender", if (gender == 1) "male" else "female")
        if (filterOptions == null) {
            params.put("filter", FilterOptions().buildFilter());
        } else {
            params.put("filter", filterOptions.buildFilter());
        }

        // Method and path given here must match the request below for the built headers to
        // describe that request.
        val headers: HttpHeaders = PayApi.buildHeaders(
            ApiUrls.getHost(),
            "GET",
            "/algorithm/v2/bazi/base"
        )
        HttpRequestFactory.get<BaZiSuanFaResponseInfoBean>(ApiUrls.buildUrl("/algorithm/v2/bazi/base"))
            .headers(headers)
            .params(params)
            .execute(object : GsonCallback<BaZiSuanFaResponseInfoBean>() {
                override fun onSuccess(result: HttpResponse<BaZiSuanFaResponseInfoBean>?) {
                    // The callback receives null when the response or its body is null.
                    val data = result?.body()?.data
                    callback(data)
                }
                // Cached responses are passed through onSuccess, so the callback treats them like
                // network results.
                override fun onCacheSuccess(response: HttpResponse<BaZiSuanFaResponseInfoBean>?) {
                    super.onCacheSuccess(response)
                    onSuccess(response)
                }
            })
    }

    class FilterOptions() {
        private var options = StringBuffer()

        fun addOption(dataType: String): BaZiInfoApi.FilterOptions {
            options.append(dataType).append(",")
            return this
        }

        /**
         * Trims the trailing comma left by addOption, for example "year,month," becomes
         * "year,month". With no options it returns "all". A second call on the same instance finds
         * no trailing comma and so also returns "all".
         */
        fun buildFilter(): String {
            if (options.isNotEmpty() && options.endsWith(","))
                options.deleteCharAt(options.length - 1)
            else {
                options = StringBuffer()
                options.append("all")
            }
            return options.toString()
        }
    }
}
