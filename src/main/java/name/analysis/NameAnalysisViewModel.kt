/*
 * Drives the name-analysis screen: it fetches an analysis for a user case, serves the list of
 * pay-page images, and starts a purchase. requestAnalysis sends the case's name, gender and
 * birthday plus the current year, then passes the decoded body to callback. On a failure, it reads
 * the server's JSON error for errorCallback. launchPay builds a one-product order and hands it to
 * the payment manager with the callback stored by setPayCallback. setPayCallback must therefore be
 * called before launchPay.
 */
package name.analysis

import android.app.Activity
import response.HttpResponse
import billing2.GmPayManager2
import app.name.archive.NameArchive
import com.google.gson.JsonObject
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper
import com.talvavan.lib.base.name.bean.UserCaseBean
import oms.mmc.app.eightcharacters.net.GsonUtils
import com.talvavan.lib.base.utils.HttpCallback
import com.talvavan.pay.gm.GmPayCallback
import com.talvavan.pay.model.PayParams
import com.velviria.talvavan.login.core.LoginMsgHandler
import com.velviria.name.nameanalysis.bean.AnalysisResultDataBean
import java.util.Calendar
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.tools.OnlineData
import org.json.JSONObject

class NameAnalysisViewModel : BaseViewModel() {
    private var payCallback: GmPayCallback? = null

    /**
     * 姓名分析
     * @param userCase [UserCaseBean] 姓名库案例
     * @param callback [Function1] <[AnalysisResultDataBean] 姓名分析返回数据.>
     */
    fun requestAnalysis(userCase: UserCaseBean, callback: (AnalysisResultDataBean) -> Unit, errorCallback: ((Boolean, String) -> Unit)? = null) {
        // The current year comes from the device clock when the request is made.
        NameArchive.requestNameAnalysis(
            userCase.name.familyName, userCase.name.givenName, userCase.gender.httpParams, userCase.birthday.apiFormatWithOutSecond,
            Calendar.getInstance().get(Calendar.YEAR).toString(),
            object : HttpCallback<AnalysisResultDataBean?>() {
                override fun onSuccess(response: HttpResponse<AnalysisResultDataBean?>?) {
                    // A success with no body calls nothing, so neither callback fires.
                    response?.run { this.body()?.run(callback) }
                }

                override fun onError(response: HttpResponse<AnalysisResultDataBean?>?) {
                    super.onError(response)

                    // The raw body is read as text; if the response or its body is null,
                    // errorCallback is not called.
                    val ext = response?.rawResponse()?.body?.string() ?: return

                    try {
                        JSONObject(ext).run {
                            val msg = optString("msg")
                            val code = optInt("code")

                            // The flag is true only when code equals 40001; a missing code reads
                            // as 0 and gives false. A body that is not a JSON object is ignored
                            // without calling errorCallback.
                            errorCallback?.invoke(code == 40001, msg)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        )
    }

    /**
     * Reads a JSON string array from online config, falling back to the built-in array when the
     * key is absent.
     */
    fun getPayImageUrls(): List<String> {
        return GsonUtils.fromJsonList(
            OnlineData.getInstance().getParamOrDefault(
                "name_analysis_pay_img_config",
                "[\"https://images.example/other/f11b04db321421-729x988.webp\",\"https://images.example/other/23efe8b64b8d5d-729x1538.webp\",\"https://images.example/other/fd530df33730ce-729x787.webp\",\"https://images.example/other/e9b4b477fbab20-724x635.webp\"]"
            ),
            String::class.java
        )
    }

    /**
     * 拉取支付流程
     * @param activity [Activity] 上下文
     * @param recordId [String] 档案id
     */
    fun launchPay(activity: Activity, recordId: String) {
        val products = PayParams.Products().apply {
            this.id = "100860021"
            this.parameters = JsonObject().apply {
                // The year parameter sent with the product is the current calendar year on the
                // device.
                addProperty("year", Calendar.getInstance().get(Calendar.YEAR).toString())
            }
        }

        NameV3PayHelper.buildPayParamsById(activity, recordId, listOf(products)).apply {
            // The user id is set only when someone is logged in; otherwise it keeps whatever the
            // helper gave it.
            if (LoginMsgHandler.getInstance().isLogin) {
                userId = LoginMsgHandler.getInstance().userId
            }
        }.run {
            if (payCallback != null) {
                GmPayManager2.getInstance().pay(activity, this, payCallback)
            } else {
                // A pay callback must be set before this point, or no payment starts and this
                // exception is thrown.
                throw NullPointerException("需要设置PayCallback！")
            }
        }
    }

    fun setPayCallback(callback: GmPayCallback?) {
        payCallback = callback
    }
}
