/*
 * Drives the input screen for whichever flow type is set to, with nameType as a subtype used only
 * by the qiming flow. Every method switches on type to pick the matching analytics event name,
 * banner resources, NameStorage slot or target activity. Callers must set type, and for qiming
 * nameType, before calling any of them. An unrecognised type yields an empty event name, the
 * qiming xiaoji banner, no stored case, no write and a null intent.
 */
package app.zalrelin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager
import com.talvavan.appqingmingjieming.ui.activity.BaZiAnalysisEnterActivity
import com.talvavan.appqingmingjieming.ui.activity.analysis.DalviNoAnalysisActivity
import com.talvavan.appqingmingjieming.utils.NameStorage
import com.talvavan.lib.base.bean.Person
import com.talvavan.lib.base.name.bean.UserCaseBean
import oms.mmc.fast.vm.BaseViewModel

class NameInputViewModel : BaseViewModel() {
    var type = "qiming" // qiming 取名，bazi_analysis 八字分析，name_analysis 姓名分析
    /**
     * Only the qiming flow reads this: it picks the banner, is passed to hasMatchingService and
     * goes into the launch bundle.
     */
    var nameType = "xiaoji"

    var userCase: UserCaseBean? = null

    fun getInputClickEvent(): String {
        return when (type) {
            "qiming" -> "input_info_click_qiming"
            "bazi_analysis" -> "input_info_click_bazi"
            "name_analysis" -> "input_info_click_name_analysis"
            "bazi_analysis" -> "input_info_click_bazi_name_analysis"
            else -> ""
        }
    }

    fun getInputEnterEvent(): String {
        return when (type) {
            "qiming" -> "input_info_enter_qiming"
            "bazi_analysis" -> "input_info_enter_bazi"
            "name_analysis" -> "input_info_enter_name_analysis"
            "bazi_analysis" -> "input_info_enter_bazi_name_analysis"
            else -> ""
        }
    }

    /**
     * The Triple holds the banner drawable, the title string and the button string, in that order.
     * Any unmatched type or qiming nameType falls back to the qiming xiaoji triple.
     */
    fun getBannerInfo() = when (type) {
        "qiming" -> when (nameType) {
            "xiaoji" -> Triple(R.drawable.name_input_banner_qiming, R.string.name_input_type_qiming_xiaoji, R.string.name_input_get_now)
            "daji" -> Triple(R.drawable.name_input_banner_daji, R.string.name_input_type_qiming_daji, R.string.name_input_get_now)
            "tuijian" -> Triple(R.drawable.name_input_banner_tuijian, R.string.name_input_type_qiming_tuijian, R.string.name_input_get_now)
            "tianjiang" -> Triple(R.drawable.name_input_banner_tianjiang, R.string.name_input_type_qiming_tianjiang, R.string.name_input_get_now)
            else -> Triple(R.drawable.name_input_banner_qiming, R.string.name_input_type_qiming_xiaoji, R.string.name_input_get_now)
        }
        "bazi_analysis" -> Triple(R.drawable.name_input_banner_bazi_analysis, R.string.name_input_type_qiming_bazi_analysis, R.string.name_input_analysis_now)
        "name_analysis" -> Triple(R.drawable.name_input_banner_name_analysis, R.string.name_input_type_qiming_name_analysis, R.string.name_input_analysis_now)
        "bazi_analysis" -> Triple(R.drawable.name_input_banner_bazi_analysis, R.string.name_input_type_qiming_bazi_name_analysis, R.string.name_input_analysis_now)
        else -> Triple(R.drawable.name_input_banner_qiming, R.string.name_input_type_qiming_xiaoji, R.string.name_input_get_now)
    }

    /**
     * Nothing is stored here; storeUserCase does the writing. Only qiming asks QiMingRecordManager
     * whether a matching service exists for the case and nameType, and every other type returns
     * false.
     */
    fun saveUserCase(userCase: UserCaseBean): Boolean {
        return when (type) {
            "qiming" -> QiMingRecordManager.instance.hasMatchingService(userCase, nameType)
            "bazi_analysis" -> false
            "name_analysis" -> false
            "bazi_analysis" -> false
            else -> false
        }
    }

    /**
     * Each type reads its own NameStorage slot, matching the slot storeUserCase writes for that
     * type.
     */
    fun getStoredUserCase(): UserCaseBean? {
        return when (type) {
            "qiming" -> NameStorage.getInstance().getQimingUserInfo()
            "bazi_analysis" -> NameStorage.getInstance().getBaziAnalysisUserInfo()
            "name_analysis" -> NameStorage.getInstance().getNameAnalysisUserInfo()
            "bazi_analysis" -> NameStorage.getInstance().getBaziNameUserInfo()
            else -> null
        }
    }

    fun storeUserCase(userCase: UserCaseBean) {
        when (type) {
            "qiming" -> NameStorage.getInstance().saveQimingUserInfo(userCase)
            "bazi_analysis" -> NameStorage.getInstance().saveBaziAnalysisUserInfo(userCase)
            "name_analysis" -> NameStorage.getInstance().saveNameAnalysisUserInfo(userCase)
            "bazi_analysis" -> NameStorage.getInstance().saveBaziNameUserInfo(userCase)
        }
    }

    /**
     * Each branch fills the shared bundle inside apply, but the extras only reach the intent after
     * the when, when userCaseBean is added to the bundle and merged in. The bean is then also set
     * directly under the same key. When no branch creates an intent, the safe calls skip and null
     * is returned.
     */
    fun createStartIntent(context: Context, userCase: UserCaseBean): Intent? {
        val bundle = Bundle()
        var targetIntent: Intent? = null

        when (type) {
            "qiming" -> {
                targetIntent = Intent(context, DalviNoAnalysisActivity::class.java).apply {
                    bundle.putString("nameType", nameType)
                    bundle.putString("fromSource", "qiming")
                }
            }
            "bazi_analysis" -> {
                targetIntent = Intent(context, BaZiAnalysisEnterActivity::class.java).apply {
                    bundle.putSerializable("baziPerson", toPerson(userCase))
                    bundle.putString("fromSource", "analysis")
                }
            }
            "name_analysis" -> {
                targetIntent = Intent(context, DalviNoAnalysisActivity::class.java).apply {
                    bundle.putString("fromSource", "analysis")
                }
            }
            "bazi_analysis" -> {
                bundle.putString("fromSource", "analysis")
            }
        }

        bundle.putSerializable("userCaseBean", userCase)
        targetIntent?.putExtras(bundle)
        targetIntent?.putExtra("userCaseBean", userCase)

        return targetIntent
    }

    /**
     * The name is family plus given name with no separator, so "Li" and "Ming" become "LiMing".
     * Gender and date type are passed as their index values.
     */
    private fun toPerson(userCase: UserCaseBean): Person {
        val name = userCase.name.familyName + userCase.name.givenName
        return Person(
            "",
            "",
            false,
            name,
            userCase.gender.index,
            userCase.birthday.dateType.index,
            userCase.birthday.dateTime
        )
    }
}
