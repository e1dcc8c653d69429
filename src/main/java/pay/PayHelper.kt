/*
 * Two guards in front of caller-supplied lambdas: startPay runs launch only for a live
 * FragmentActivity and a non-empty record id, and handlePaySuccess runs report only when both the
 * purchase and the product details exist.
 */
package pay

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails

/**
 * 付费入口：页面还在且有档案时才拉起支付；支付成功且有购买与商品信息时才上报
 */
object PayHelper {

    @JvmStatic
    fun startPay(activity: Activity?, recordId: String?, launch: (FragmentActivity, String) -> Unit) {
        // A null activity or a plain Activity ends here silently, so launch only ever receives a
        // FragmentActivity.
        val host = activity as? FragmentActivity ?: return
        if (host.isFinishing || recordId.isNullOrEmpty()) return
        launch(host, recordId)
    }

    @JvmStatic
    fun handlePaySuccess(
        orderId: String?,
        purchase: Purchase?,
        details: GmProductDetails?,
        report: (String?, Purchase, GmProductDetails) -> Unit
    ) {
        if (purchase == null || details == null) return
        report(orderId, purchase, details)
    }
}
