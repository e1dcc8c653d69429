/*
 * Requests name analysis results, and loads and saves archive records through the remote API. The
 * analysis call sends a signed GET request with the name, gender, birthday and year as query
 * parameters. Both archive calls identify the caller by the device ID and the current login token.
 * They hand their raw results to private handlers, which forward them to the caller's lambda.
 */
package app.name.archive

import android.app.Activity
import android.content.Context
import app.api.ApiSigner
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.lib.base.utils.HttpCallback
import com.talvavan.pay.http.PayApi
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.lzy.okgo.model.HttpParams
import com.velviria.talvavan.login.core.LoginMsgHandler
import com.velviria.name.nameanalysis.bean.AnalysisResultDataBean
import paysupport.PayEnvironment
import http.HttpRequestFactory
import lorvavia.DeviceInfoUtils

/**
 * FileName: NameArchive
 * Description: 名字拆解及档案的获取和保存
 */
object NameArchive {

    /**
     * 名字拆解返回的数据
     */
    fun requestNameAnalysis(
        familyName: String,
        givenName: String,
        gender: String,
        birthday: String,
        year: String,
        callback: HttpCallback<AnalysisResultDataBean?>
    ) {
        val host = ApiSigner.getHost()
        val path = "/qmjm/xmxg/analyse"
        val url = ApiSigner.buildUrl(host, path)
        // The headers are built from the same host, method and path as the request, so they must
        // change together with the URL and the GET call below.
        val headers = ApiSigner.buildHeaders(host, "GET", path)
        val params = HttpParams()
        params.put("family_name", familyName)
        params.put("given_name", givenName)
        params.put("gender", gender)
        params.put("birthday", birthday)
        params.put("year", year)
        // The callback receives the parsed AnalysisResultDataBean, which the type allows to be
        // null.
        HttpRequestFactory.get<AnalysisResultDataBean?>(url)
            .headers(headers)
            .params(params)
            .execute(callback)
    }

    /**
     * 获取档案列表
     * @param context
     */
    fun fetchRecordList(context: Context, callback: (List<RecordModel>) -> Unit) {
        // The case ID is the class's simple name, the same value saveToArchive reads through
        // this.javaClass.
        val caseId = NameArchive::class.java.simpleName
        val sn = getUniqueId2(context)
        val token = getLoginToken(context)
        val service = "qiming"
        val section = "archive"
        // The result is routed through onRecordList, so the caller gets a non-null list.
        PayApi.getRecordList(context, caseId, sn, token, service, section, 1, 100) {
            onRecordList(callback, it)
        }
    }

    /**
     * 保存档案
     * @param activity
     * @param userCaseBean
     */
    fun saveToArchive(activity: Activity?, userCaseBean: UserCaseBean, callback: (String) -> Unit) {
        // A null activity returns without saving and without invoking the callback, so a caller
        // waiting on it gets no reply.
        if (activity == null) return
        // 保存档案
        val record = RecordModel()
        record.familyName = userCaseBean.name.familyName
        record.givenName = userCaseBean.name.givenName
        record.gender = userCaseBean.gender.httpParams
        record.birthday = userCaseBean.birthday.apiFormat
        // Date type index 0 sends solar; any other index, for example 1, sends lunar.
        record.calendarType = if (userCaseBean.birthday.dateType.index == 0) "solar" else "lunar"
        // AccurateTime index 0 sends yes for defaultHour; any other index sends no.
        record.defaultHour = if (userCaseBean.birthday.accurateTime.index == 0) "yes" else "no"
        // The timezone is read at save time, not from the user case.
        record.timezone = PayEnvironment.getTimezone()

        val caseId = this.javaClass.simpleName
        val sn = getUniqueId2(activity)
        // Unlike fetchRecordList, this call passes only the archive section and no service name.
        PayApi.addRecord(
            activity,
            caseId,
            sn,
            getLoginToken(activity),
            "archive",
            record
        ) {
            onRecordResult(callback, it)
        }
    }

    /**
     * 获取设备唯一ID
     * @param context
     */
    private fun getUniqueId2(context: Context): String {
        return DeviceInfoUtils.getDeviceId(context)
    }

    /**
     * 登录token
     */
    private fun getLoginToken(context: Context): String? {
        // The token comes from the shared login handler and may be null, as the return type
        // allows.
        return LoginMsgHandler.getInstance().token
    }


    /**
     * 获取档案列表结果
     *
     * @param model 结果
     */
    private fun onRecordList(callback: (List<RecordModel>) -> Unit, model: ResultModel<RecordModel>?) {
        // A null model or a null list both give an empty list, so the callback is invoked exactly
        // once either way.
        model?.list?.let {
            callback.invoke(it)
        } ?: let {
            callback.invoke(mutableListOf())
        }
    }

    /**
     * 保存档案结果
     */
    private fun onRecordResult(callback: (String) -> Unit, result: String) {
        callback.invoke(result)
    }
}
