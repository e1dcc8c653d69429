/*
 * Fetches ad data from the cesuan-ad endpoint with HttpRequestFactory GET requests, choosing a
 * sandbox or production host by the isTest flag. Both loaders build the request, set caching, then
 * pass whatever body comes back to the caller's lambda from cache hits, network success and errors
 * alike, so the lambda may receive null.
 */
package ad.data

import com.talvavan.lib.base.utils.HttpCallback
import com.lzy.okgo.cache.CacheMode
import http.HttpRequestFactory
import java.util.concurrent.TimeUnit
import oms.mmc.repository.dto.model.AdDataModel
import response.HttpResponse

object AdDataLoader {

    /**
     * Example: isTest true gives the sandbox host followed by /cesuan-ad/ad.
     */
    private fun getAdUrl(isTest: Boolean): String = "${getHost(isTest)}/cesuan-ad/ad"

    private fun getHost(isTest: Boolean): String {
        return if (isTest) "http://sandbox-api.example" else "https://api.example"
    }

    @JvmStatic
    fun loadAdByAppId(isTest: Boolean, pageId: Int, appId: String, callback: (AdDataModel?) -> Unit) {
        val getRequest = HttpRequestFactory.get<AdDataModel>(getAdUrl(isTest))
            .params("page_id", pageId)
            .params("mmc_appid", appId, false)
        // IF_NONE_CACHE_REQUEST serves a cached entry when one exists and goes to the network
        // otherwise; the key holds only the URL and page_id, so page 3 maps to
        // .../cesuan-ad/ad?page_id=3.
        getRequest.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
        getRequest.cacheKey("${getAdUrl(isTest)}?page_id=$pageId")
        // Two hours, which is 7,200,000 ms.
        getRequest.cacheTime(TimeUnit.HOURS.toMillis(2))

        getRequest.execute(object : HttpCallback<AdDataModel>() {

            override fun onCacheSuccess(response: HttpResponse<AdDataModel>?) {
                val headers = HttpRequestFactory.getInstance().getParams().urlParamsMap["mmc_appid"]?.first()
                callback.invoke(response?.body())
            }

            override fun onSuccess(response: HttpResponse<AdDataModel>?) {
                val headers = HttpRequestFactory.getInstance().getParams().urlParamsMap["mmc_appid"]?.first()
                callback.invoke(response?.body())
            }

            override fun onError(response: HttpResponse<AdDataModel>?) {
                val headers = HttpRequestFactory.getInstance().getParams().urlParamsMap["mmc_appid"]?.first()
                super.onError(response)
                callback.invoke(response?.body())
            }
        })
    }

    @JvmStatic
    @JvmOverloads
    fun loadAd(isTest: Boolean, pageId: String, accessToken: String?, useCache: Boolean = false, cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST, cacheKey: String? = null, callback: (AdDataModel?) -> Unit) {
        // An empty pageId returns at once and the callback is never called.
        if (pageId.isEmpty()) {
            return
        }
        val getRequest = HttpRequestFactory
            .get<AdDataModel>(getAdUrl(isTest))
            .params("page_id", pageId)

        // The header is sent only for a non-empty token.
        if (accessToken != null && accessToken.isNotEmpty()) {
            getRequest.headers("access-token", accessToken)
        }

        if (useCache) {
            getRequest.cacheMode(cacheMode)
            // The default key includes the token, so different tokens do not share cached ads; a
            // null token is written into the key as the text null.
            getRequest.cacheKey(if (cacheKey.isNullOrEmpty()) {
                "${getAdUrl(isTest)}?page_id=$pageId,access-token=$accessToken"
            } else {
                cacheKey
            })
            getRequest.cacheTime(TimeUnit.HOURS.toMillis(2))
        }
        getRequest.execute(object : HttpCallback<AdDataModel>() {
            override fun onCacheSuccess(response: HttpResponse<AdDataModel>?) {
                callback.invoke(response?.body())
            }

            override fun onSuccess(response: HttpResponse<AdDataModel>?) {
                callback.invoke(response?.body())
            }

            override fun onError(response: HttpResponse<AdDataModel>?) {
                // super.onError runs before the callback, keeping the base class's error handling.
                super.onError(response)
                callback.invoke(response?.body())
            }
        })
    }
}
