/*
 * Fills an inflated archive layout with gender, birth date and name text, taken from either a
 * UserCaseBean or a Person. The constructor inflates the layout into this view and keeps the
 * binding, which both setupArchiveInfo overloads then write to. The Person overload builds a
 * UserCaseBean.Birthday, so both overloads format the date through getDateString.
 */
package com.talvavan.core.name.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.getStringRes
import com.talvavan.core.name.R
import com.talvavan.lib.base.bean.Person
import com.talvavan.lib.base.name.bean.UserCaseBean
import app.archive.view.ArchiveDisplayBinding

class ArchiveDisplayView : ConstraintLayout {

    private val binding: ArchiveDisplayBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_archive_diaplay, this, true)
        binding = ArchiveDisplayBinding.bind(view)
    }

    fun setupArchiveInfo(userCaseBean: UserCaseBean) {
        val familyName = userCaseBean.name.familyName

        // A one-character family name hides the second box; otherwise the first two characters
        // fill the two boxes, and any later characters show only in tvFamilyValue.
        if (familyName.length == 1) {
            binding.tvFamilyName2.visibility = View.GONE
            binding.tvFamilyName1.text = familyName

        } else {
            binding.tvFamilyName2.visibility = View.VISIBLE
            binding.tvFamilyName1.text = familyName[0].toString()
            binding.tvFamilyName2.text = familyName[1].toString()
        }

        binding.tvGenderValue.text = userCaseBean.gender.value

        binding.tvBirthValue.text = userCaseBean.birthday.getDateString(context)


        // With no given name the label uses the family tip and shows the family name alone;
        // otherwise it uses the name tip and shows the family name followed by the given name.
        if (userCaseBean.name.givenName.isNullOrEmpty()) {
            binding.tvFamilyTip.text = getStringRes(R.string.name_display_view_family_tip)
            binding.tvFamilyValue.text = familyName
        } else {
            binding.tvFamilyTip.text = getStringRes(R.string.name_display_view_name_tip)
            binding.tvFamilyValue.text = familyName.plus(userCaseBean.name.givenName)
        }
    }

    fun setupArchiveInfo(person: Person) {
        // A gender of 0 maps to the female string and any other value to male; likewise a type of
        // 0 selects Solar and any other value Lunar.
        val str = if (person.gender == 0) {
            getStringRes(R.string.name_female)
        } else {
            getStringRes(R.string.name_male)
        }

        binding.tvGenderValue.text = str

        val birthday = UserCaseBean.Birthday()
        if (person.type == 0) {
            birthday.dateType = UserCaseBean.Birthday.DateType.Solar
        } else {
            birthday.dateType = UserCaseBean.Birthday.DateType.Lunar
        }
        birthday.accurateTime = UserCaseBean.Birthday.AccurateTime.Known
        birthday.dateTime = person.calendar.timeInMillis
        binding.tvBirthValue.text = birthday.getDateString(context)



        binding.tvFamilyTip.text = getStringRes(R.string.name_display_view_name_tip)

        val name = person.name
        // Only tvFamilyName1 gets the first character; tvFamilyName2 keeps its earlier visibility
        // and text.
        if (!name.isNullOrEmpty()) {
            binding.tvFamilyName1.text = person.name[0].toString()
        }

        binding.tvFamilyValue.text = person.name
    }
}
