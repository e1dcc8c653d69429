/*
 * Collects a family name, an optional given name, gender and birthday, and turns them into a
 * UserCaseBean. The radio listener, the date dialog, fillInfo and setDefaultInfo write the fields;
 * getUserInputInfo reads them after the validity checks, which toast the first failure. Call
 * showGivenName or hideNameInput before validating or prefilling, because nameMode decides whether
 * the given name is checked, filled and returned.
 */
package com.talvavan.appqingmingjieming.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RadioGroup
import app.databinding.NameViewInputUserInfoLayoutBinding
import com.talvavan.appqingmingjieming.R
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.lib.base.name.bean.UserCaseBean.Birthday
import com.talvavan.lib.base.name.bean.UserCaseBean.Gender
import com.talvavan.lib.base.utils.ChineseTextChecker
import com.talvavan.lib.base.utils.TimeUtils
import toast.ToastHelper
import java.util.Calendar
import oms.mmc.widget.LunarDateTimeDialog
import oms.mmc.widget.LunarDateTimeView
import lorvavia.DensityUtil

class InputUserInfoLayout(context: Context, attributeSet: AttributeSet?) : LinearLayout(context,attributeSet) {
    /**
     * 1 while the given-name row is shown; only then is the given name validated, returned and
     * prefilled.
     */
    private var nameMode = 0
    //0女1男
    private var gender = 0
    /**
     * Null until the dialog or a prefill sets it; isBirthdayValid reports null as missing.
     */
    private var birthday: Calendar? = null
    private var accurateTime =false
    private var dateDialog: LunarDateTimeDialog? = null
    /**
     * True when the picker reported date type 0; getUserInputInfo maps it to Solar or Lunar.
     */
    private var solarDate = true
    private val viewBinding: NameViewInputUserInfoLayoutBinding

    init {
        orientation = VERTICAL
        // With attachToRoot true, inflate returns this layout itself, so the binding finds the
        // children inside it.
        val inflate = LayoutInflater.from(context).inflate(R.layout.name_view_input_user_info_layout, this, true)
        viewBinding = NameViewInputUserInfoLayoutBinding.bind(inflate)
        initView()
    }

    /**
     * 检验出生日期是否有效
     */
    private fun isBirthdayValid(): Boolean {
        if (birthday == null) {
            showToast(R.string.name_tips_input_birthday_hint)
            return false
        } else if (birthday!!.get(Calendar.YEAR) < 1910) {
            showToast(R.string.name_tips_too_long_ago)
            return false
        }
        return true
    }

    /**
     * 检验姓氏是否有效
     */
    private fun isFamilyNameValid(): Boolean {
        val familyName = viewBinding.InputUserInfoEtFamilyName.text.trim().toString()
        if (TextUtils.isEmpty(familyName)) {
            showToast(R.string.name_tips_imput_family_name)
            return false
        } else if (familyName.length > 2) {
            showToast(R.string.name_no_more_2_size)
            return false
        } else if (!ChineseTextChecker.isChineseOnly(familyName)) {
            showToast(R.string.name_must_chinese)
            return false
        }
        return true
    }

    /**
     * 检验名是否有效
     */
    private fun isGivenNameValid(): Boolean {
        val givenName = viewBinding.InputUserInfoEtName.text.trim().toString()
        if (TextUtils.isEmpty(givenName)) {
            showToast(R.string.name_tips_imput_given_name)
            return false
        } else if (givenName.length > 2) {
            showToast(R.string.name_no_more_2_size)
            return false
        } else if (!ChineseTextChecker.isChineseOnly(givenName)) {
            showToast(R.string.name_must_chinese)
            return false
        }
        return true
    }

    private fun initView() {
        viewBinding.InputUserInfoTvBirthday.setOnClickListener {
            showDatePicker()
        }
        // Ids other than the two buttons leave gender unchanged, so it stays 0 until a button is
        // checked.
        viewBinding.InputUserInfoRg.setOnCheckedChangeListener { buttonView: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.InputUserInfo_rbMale) {
                gender = 1
            } else if (checkedId == R.id.InputUserInfo_rbFemale) {
                gender = 0
            }
        }
    }

    /**
     * 出生日期选择框
     */
    private fun showDatePicker() {
        // Stops a second picker from opening while one is showing; otherwise a new dialog replaces
        // the old reference.
        if (dateDialog != null && dateDialog!!.dialog.isShowing) return
        DensityUtil.hideKeyboard(context, viewBinding.InputUserInfoEtName)
        dateDialog = LunarDateTimeDialog(context, object : LunarDateTimeView.OnDateSetListener2 {
            override fun onDateSet(view: LunarDateTimeView, datetype: Int, year: Int, month: Int, day: Int, hour: Int, dateString: String, accurateTime: Boolean) {
                birthday = Calendar.getInstance()
                birthday!![Calendar.YEAR] = year
                // Subtracting one maps a picked 3 to index 2, which Calendar reads as March.
                birthday!![Calendar.MONTH] = month - 1
                birthday!![Calendar.DAY_OF_MONTH] = day
                birthday!![Calendar.HOUR_OF_DAY] = hour
                // Only year, month, day and hour are kept; the lower fields are zeroed so the time
                // falls on the hour.
                birthday!![Calendar.MINUTE] = 0
                birthday!![Calendar.SECOND] = 0
                birthday!![Calendar.MILLISECOND] = 0
                this@InputUserInfoLayout.accurateTime = accurateTime
                solarDate = datetype == 0
                viewBinding.InputUserInfoTvBirthday.text = dateString
            }
        })
        // Casting context to Activity requires an Activity context for this view, or a
        // ClassCastException is thrown.
        dateDialog!!.show((context as Activity).window.decorView, Gravity.BOTTOM, 0, 0)
    }

    private fun showToast(resId: Int) {
        ToastHelper.show(context, resId)
    }

    /**
     * 显示名输入栏
     */
    fun showGivenName() {
        nameMode = 1
        viewBinding.InputUserInfoLlGivenName.visibility = View.VISIBLE
        // NEXT lets the keyboard move from the family name to the given name; hideNameInput
        // switches it back to DONE.
        viewBinding.InputUserInfoEtFamilyName.imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    /**
     * 启用取名模式
     */
    fun enableNameInput() {
        showGivenName()
    }

    /**
     * 隐藏名输入栏
     */
    fun hideNameInput() {
        nameMode = 0
        viewBinding.InputUserInfoLlGivenName.visibility = View.GONE
        viewBinding.InputUserInfoEtFamilyName.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * 检验用户信息
     */
    fun getUserInputInfo(): UserCaseBean? {
        // && stops at the first failure, so the family name is checked before the birthday and
        // only one toast appears.
        if (!(isFamilyNameValid() && isBirthdayValid())) return null
        if (nameMode == 1 && !isGivenNameValid()) return null
        val familyName = viewBinding.InputUserInfoEtFamilyName.text.trim().toString()
        // A prefill may carry any minute, so minutes and seconds are zeroed again; the
        // yyyyMMddHHmmss string then always ends in 0000.
        birthday!![Calendar.MINUTE] = 0
        birthday!![Calendar.SECOND] = 0
        // accurateTime goes here as the string "1" or "0", and below as a Boolean to setBirthday.
        val userCaseBean = UserCaseBean.getInstance(familyName, gender, TimeUtils.formatTime("yyyyMMddHHmmss", birthday!!.getTimeInMillis()), if (accurateTime) "1" else "0", false)
        val dateTy = if (solarDate) Birthday.DateType.Solar else Birthday.DateType.Lunar
        userCaseBean.setBirthday(birthday!!.getTimeInMillis(), dateTy.index, accurateTime)
        if (nameMode == 1) {
            val givenName = viewBinding.InputUserInfoEtName.text.trim().toString()
            userCaseBean.name.setGivenName(givenName)
        }
        return userCaseBean
    }

    /**
     * 填充数据
     */
    fun fillInfo(familyName: String?, givenName: String?, sex: Int, dateTime: Long, dateString: String?) {
        viewBinding.InputUserInfoEtFamilyName.setText(familyName)
        viewBinding.InputUserInfoEtName.setText(givenName)
        // A non-positive dateTime keeps the previous birthday and label; solarDate and
        // accurateTime are left as they were.
        if (dateTime > 0) {
            birthday = Calendar.getInstance()
            birthday!!.setTimeInMillis(dateTime)
            viewBinding.InputUserInfoTvBirthday.text = dateString
        }
        // Sex 0 selects female and any other value selects male; checking a button fires the group
        // listener, which updates gender.
        if (sex == 0) {
            viewBinding.InputUserInfoRbFemale.isChecked = true
        } else {
            viewBinding.InputUserInfoRbMale.isChecked = true
        }
    }

    fun setDefaultInfo(userCaseBean: UserCaseBean) {
        viewBinding.InputUserInfoEtFamilyName.setText(userCaseBean.name.familyName)
        birthday = Calendar.getInstance()
        birthday!!.timeInMillis = userCaseBean.birthday.dateTime
        viewBinding.InputUserInfoTvBirthday.text = userCaseBean.birthday.getDateString(context)
        // Index 0 means solar and accurateTime index 1 means exact, the same conventions the
        // picker and getUserInputInfo use.
        solarDate = userCaseBean.birthday.dateType.index == 0
        accurateTime =userCaseBean.birthday.accurateTime.index==1
        if (userCaseBean.gender.index == Gender.Female.index) {
            viewBinding.InputUserInfoRg.check(R.id.InputUserInfo_rbFemale)
        } else {
            viewBinding.InputUserInfoRg.check(R.id.InputUserInfo_rbMale)
        }
        // The given name is filled only when nameMode is 1, so call showGivenName first for it to
        // appear.
        if (nameMode == 1) viewBinding.InputUserInfoEtName.setText(userCaseBean.name.givenName)
    }

    companion object
}
