/*
 * Turns a stored record model into the name library's user-case bean. It maps gender, calendar
 * type and whether a birth hour is known, then fills in the given name, which getInstance does not
 * take.
 */
package name.usercase

import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.lib.base.utils.TimeUtils
import com.talvavan.pay.model.RecordModel

/**
 * @Description ：姓名库的UserCase和实体的UserCase数据转换
 */
object UserCaseConverter {
    /**
     * @param recordModel [RecordModel] 实体类案例数据
     * @return [UserCaseBean] 姓名库案例数据
     */
    fun toUserCaseBean(recordModel: RecordModel): UserCaseBean {
        // Any gender value other than exactly male, including null, becomes 0.
        val gender = recordModel.gender == "male"
        // timeFlag is true when the record has a real hour. It is passed as "1" or "0" and again
        // to setBirthday.
        val timeFlag = recordModel.defaultHour().not()
        val time = TimeUtils.parseTime(recordModel.birthday)
        val dateType = if (recordModel.isSolar) UserCaseBean.Birthday.DateType.Solar
        else UserCaseBean.Birthday.DateType.Lunar
        return UserCaseBean.getInstance(
            recordModel.familyName,
            if (gender) 1 else 0,
            recordModel.birthday,
            if (timeFlag) "1" else "0",
            false
        ).apply { setBirthday(time, dateType.index, timeFlag) }
            .apply {
                // A null given name becomes an empty string.
                name.givenName = recordModel.givenName ?: ""
            }
    }
}
