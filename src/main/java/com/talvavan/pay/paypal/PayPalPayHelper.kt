/*
 * Creates a PayPal order through PayApi, then, as a lifecycle observer of the host screen, polls
 * the backend until it reports the order paid or a per-round check limit is reached. directPay
 * must succeed first: its callback stores the order, sets polling and resets the counter, and the
 * next onResume starts a round after delayTime behind a loading dialog. Within a round, pollOrder
 * and verifyOrder alternate on the main-thread handler, one second apart, until stopPolling ends
 * it on success, timeout or destroy. A timeout notifies the listener, reports the order outside
 * retries and shows a dialog whose retry button starts a fresh full round.
 */
package com.talvavan.pay.paypal

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.loading.LoadingDialog
import com.talvavan.pay.R
import com.talvavan.pay.http.PayApi
import com.talvavan.pay.model.PayPalOrderIdCallBackBean
import paysupport.PayEnvironment
import toast.ToastHelper
import stats.StatisticsAgent
import response.HttpResponse
import lorvavia.JsonParser
import lorvavia.Logger
import callback.HttpCallback

/**
 * delayTime is the wait between a qualifying onResume and the first check, and checkOrderMaxTime
 * caps the checks in one round.
 */
class PayPalPayHelper(private val activity: Activity, private val delayTime: Long, checkOrderMaxTime: Int) : DefaultLifecycleObserver {

    private val logTag = "PayPalPayHelper"

    /**
     * 轮检订单最多次数
     */
    private val maxCheckCount: Int = checkOrderMaxTime
    /**
     * Compared with checkCount in pollOrder; with a limit of 5, checks run at counts 0 to 4, and
     * the pollOrder call at count 5 times out.
     */
    private var checkLimit = maxCheckCount
    /**
     * Stays -1 until an order result arrives; the directPay callbacks and stopPolling reset it to
     * 0, so every round, a retry included, gets the full limit.
     */
    private var checkCount = -1
    /**
     * True from order creation until stopPolling; pollOrder returns at once when false, so delayed
     * checks left over from an ended round do nothing.
     */
    private var polling = false
    /**
     * Keeps repeated onResume calls from starting overlapping rounds while one is active.
     */
    private var roundRunning = false
    private var startTime: Long = 0
    /**
     * Delayed checks run on the UI thread; onDestroy removes every message still pending on this
     * handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var listener: PayPalPayListener? = null

    /**
     * The empty default fails onResume's non-empty id check until a created order replaces it.
     */
    private var orderBean: PayPalOrderIdCallBackBean = PayPalOrderIdCallBackBean()
    private var dialog: LoadingDialog? = null
    /**
     * Selects the retry dialog variant that offers refresh and support buttons but no retry.
     */
    private var skipVerify = false
    /**
     * Set by the retry button so a timeout in that round skips the statistics event and failure
     * report; onDestroy clears it.
     */
    private var retrying = false
    /**
     * When true, the retry button shows a toast instead of polling again.
     */
    private var isSubscription = false

    private val eventKey = "mmc_paypal_pay_info"

    interface PayPalPayListener {

        /**
         * 创建订单成功
         * @param orderNo 订单号
         * @param payPalOrderId paypal订单号
         */
        fun onCreateOrderSuccess(orderNo: String, payPalOrderId: String)

        /**
         * 获取到PayPal的H5支付页面
         * @param approveLink 订单的H5支付页面
         */
        fun getPayPalH5PayUrl(approveLink: String)

        /**
         * 创建订单失败
         * @param msg 错误信息
         */
        fun onCreateOrderFail(msg: String)

        /**
         * 订单验单成功
         */
        fun onPaySuccess(orderNo: String, payPalOrderId: String)

        /**
         * 用户取消支付
         */
        fun onPayCancel()

        /**
         * 下单时发生错误
         */
        fun onPayPalFail(orederNo: String?, msg: String)

        /**
         * 订单校验失败
         */
        fun onVerifyOrderFail(orderNo: String?, payPalOrderId: String, msg: String)
    }

    /**
     * 添加支付结果监听
     */
    fun setPayPalPayListener(listener: PayPalPayListener?) {
        this.listener = listener
    }

    /**
     * 购买订单商品
     */
    fun directPay(params: ParamsModel<Any?>) {
        // The list is positional: uid, channelId, skuId and v3OrderId are required; extra defaults
        // to "" and supportH5 to false when absent.
        val per = params.param as ArrayList<Any?>
        val uid = per[0] as String
        val channelId = per[1] as String
        val skuId = per[2] as String
        val v3OrderId = per[3] as String
        val extra = if (per.size > 4) per[4] as String else ""
        val supportH5 = if (per.size > 5) per[5] as Boolean else false
        // Creating the order only arms polling; checking starts on the next onResume, when the
        // screen becomes visible again after the payment step.
        PayApi.createPayPalOrder(activity, logTag, uid, channelId,
            skuId, v3OrderId, extra, supportH5,
            {
                listener?.onCreateOrderSuccess(it.v3OrderId, it.payPalOrderId)
                polling = true
                checkCount = 0
                orderBean = it
            },
            {
                listener?.getPayPalH5PayUrl(it)
            },
            {
                // Clearing polling makes a later onResume start nothing for this failed order.
                listener?.onCreateOrderFail(it)
                polling = false
                checkCount = 0
            })
    }

    /**
     * 查询订单是否已支付，未支付则1秒后继续轮检
     */
    private fun verifyOrder(activity: Activity, orderBean: PayPalOrderIdCallBackBean) {
        PayApi.checkPayPalOrderPaid(activity, logTag, orderBean.channelId, orderBean.v3OrderId, orderBean.payPalOrderId) { isPaid ->
            var needContinuePolling = !isPaid
            if (!needContinuePolling) {
                stopPolling()
                listener?.onPaySuccess(orderBean.v3OrderId, orderBean.payPalOrderId)
                Logger.log(logTag, "PayPal订单验单完成")
                val endTime = System.currentTimeMillis()
                Logger.log(logTag, "PayPal订单验单完成，轮训耗时时间：" + (endTime - startTime) + " ms")
            }
            if (needContinuePolling) {
                // checkCount is incremented inside the delayed task, so the log shows the count
                // before this increment.
                handler.postDelayed({
                    Logger.log(logTag, "PayPal订单验单中~~延迟：$checkCount 次")
                    checkCount++
                    pollOrder(activity, orderBean)
                }, 1000)
            }
        }
    }

    private fun stopPolling() {
        checkCount = 0
        polling = false
        roundRunning = false
        // The dialog is dismissed only while the activity is not finishing.
        if (!activity.isFinishing) {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }
    }

    private fun pollOrder(activity: Activity, orderBean: PayPalOrderIdCallBackBean) {
        if (!polling) {
            return
        }
        // Reached after checkLimit unpaid answers; the round stops before the listener is notified
        // and the retry dialog appears.
        if (checkCount >= checkLimit) {
            //超过最大轮询次数
            val endTime = System.currentTimeMillis()
            Logger.log(logTag, "PayPal订单验单超时，轮训耗时时间：" + (endTime - startTime) + " ms")
            stopPolling()
            listener?.onVerifyOrderFail(orderBean.v3OrderId, orderBean.payPalOrderId, "PayPal与后台订单验证超时")
            showRetryDialog(activity, orderBean)
            // Statistics and the server failure report happen once per order flow, not again after
            // a retry round times out.
            if (!retrying) {
                StatisticsAgent.onEvent(activity, eventKey, "校验失败：" + "v3OrderId:" + orderBean.v3OrderId
                        + "," + "paypalOrderId:" + orderBean.payPalOrderId)
                reportVerifyFailure(activity, orderBean)
            }
            return
        }
        verifyOrder(activity, orderBean)
    }

    private fun reportVerifyFailure(activity: Activity, orderBean: PayPalOrderIdCallBackBean) {
        PayApi.reportPayFailOrder(activity, "paypal", orderBean.v3OrderId, orderBean.payPalOrderId, object : HttpCallback() {
                override fun onSuccess(serverResponse: HttpResponse<String?>?) {
                    // Success is judged by a code of 200 in the JSON body; either way, and on an
                    // HTTP error, the result is only logged.
                    val obj = JsonParser.parse(serverResponse?.body())
                    val returnCode = obj.optInt("code")
                    if (returnCode == 200) {
                        Logger.log(logTag, "支付失败，订单号上报成功")
                    } else {
                        Logger.log(logTag, "支付失败，订单号上报失败")
                    }
                }
                override fun onError(serverResponse: HttpResponse<String?>?) {
                    super.onError(serverResponse)
                    Logger.log(logTag, "支付失败，订单号上报失败")
                }
            })
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger.log(logTag, "PayPal支付：onResume")
        // Both ids must be non-empty, so a resume before an order exists does nothing. A
        // qualifying resume with no round running starts the timer and schedules a check.
        if (polling && !roundRunning && orderBean.payPalOrderId.isNotEmpty() && orderBean.v3OrderId.isNotEmpty()) {
            roundRunning = true
            startTime = System.currentTimeMillis()
            // Created once and reused by later rounds and retries; it cannot be cancelled, so the
            // user waits for the round to end.
            if (dialog == null) {
                dialog = LoadingDialog(activity)
                dialog?.setCancelable(false)
                dialog?.setTips("PayPal校验有延迟，请耐心等候~")
            }
            if (!activity.isFinishing) {
                if (dialog != null && !dialog!!.isShowing) {
                    dialog?.show()
                }
            }
            //开始轮训
            handler.postDelayed({
                Logger.log(logTag, "PayPal订单创建成功,支付完成。延迟" + delayTime + "ms，轮训开始~~~")
                pollOrder(activity, orderBean)
            }, delayTime)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Stops the round and drops pending checks so no delayed task reaches pollOrder after the
        // owner is destroyed.
        retrying = false
        stopPolling()
        handler.removeCallbacksAndMessages(null)
    }

    private fun showRetryDialog(activity: Activity, orderBean: PayPalOrderIdCallBackBean) {
        if (skipVerify) {
            StatisticsAgent.onEvent(activity, eventKey, "跳过验证弹框")
        } else {
            StatisticsAgent.onEvent(activity, eventKey, "重试弹框")
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.pay_gm_retry_dialog_title))
        if (skipVerify) {
            builder.setMessage(activity.getString(R.string.pay_paypal_retry_dialog_msg))
            // The refresh button calls onVerifyOrderFail again, now with the localized failure
            // message.
            builder.setNegativeButton(activity.getString(R.string.pay_gm_retry_dialog_click_refresh), DialogInterface.OnClickListener { _, _ ->
                listener?.onVerifyOrderFail(orderBean.v3OrderId, orderBean.payPalOrderId, activity.getString(R.string.pay_gm_verify_order_fail))
                StatisticsAgent.onEvent(activity, eventKey, "跳过验证弹框--点击刷新")
            })
            builder.setNeutralButton(activity.getString(R.string.pay_gm_retry_dialog_kefu), DialogInterface.OnClickListener { _, _ ->
                val eventHandle = PayEnvironment.getPayEventHandle()
                eventHandle?.onHandleFeedBack(activity)
                StatisticsAgent.onEvent(activity, eventKey, "跳过验证弹框--点击联系客服")
            })
        } else {
            builder.setMessage(activity.getString(R.string.pay_paypal_retry_dialog_msg))
            builder.setPositiveButton(activity.getString(R.string.pay_gm_retry_dialog_ok), DialogInterface.OnClickListener { _, _ ->
                if (isSubscription) {
                    ToastHelper.show(activity, "订阅暂不支持")
                } else {
                    // Restarts immediately without delayTime; stopPolling already reset checkCount
                    // to 0, and setting roundRunning stops onResume from starting a parallel
                    // round.
                    polling = true
                    roundRunning = true
                    retrying = true
                    dialog?.show()
                    startTime = System.currentTimeMillis()
                    pollOrder(activity, orderBean)
                }
                StatisticsAgent.onEvent(activity, eventKey, "重试弹框--点击重试")
            })
            builder.setNegativeButton(activity.getString(R.string.pay_gm_retry_dialog_cancel), DialogInterface.OnClickListener { _, _ ->
                listener?.onVerifyOrderFail(orderBean.v3OrderId, orderBean.payPalOrderId, activity.getString(R.string.pay_gm_verify_order_fail))
                StatisticsAgent.onEvent(activity, eventKey, "重试弹框--点击取消")
            })
            builder.setNeutralButton(activity.getString(R.string.pay_gm_retry_dialog_kefu), DialogInterface.OnClickListener { _, _ ->
                val eventHandle = PayEnvironment.getPayEventHandle()
                eventHandle?.onHandleFeedBack(activity)
                StatisticsAgent.onEvent(activity, eventKey, "重试弹框--点击联系客服")
            })
        }
        // Prevents dismissing the dialog without choosing one of its buttons.
        builder.setCancelable(false)
        builder.show()
    }
}
