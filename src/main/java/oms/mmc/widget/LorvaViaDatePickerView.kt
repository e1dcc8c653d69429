/*
 * Each of the four pickers opens a shared overlay dialog of gan or zhi options, placed under the
 * picker that was tapped. A choice moves the flow forward along the nextHandlePicker chain (year,
 * then month, then day, then hour). Choosing the hour zhi calls confirmSelection. That asks
 * LorvaViaSolver for matching timestamps, stores them in timeList and swaps the picker layout for
 * the wheel. DateTimeWheelAdapter reads timeList directly, so every change to that list must be
 * followed by refresh(). reset and showPickerLayout bring the pickers back.
 */
package oms.mmc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import oms.mmc.R
import oms.mmc.numerology.CalendarConverter
import oms.mmc.numerology.Lunar
import oms.mmc.widget.wheel.WheelTextAdapter
import lorvavia.DensityUtil
import lorvavia.LorvaViaSolver

/**
 * Four pillar pickers (year, month, day, hour) feed LorvaViaSolver, whose matching times replace the
 * pickers in a wheel.
 */
class LorvaViaDatePickerView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * Kept as a field because createGanzhiItem inflates option views long after init.
     */
    private val inflater: LayoutInflater

    private val yearPicker: LorvaViaDateSingleZhuPickerView
    private val monthPicker: LorvaViaDateSingleZhuPickerView
    private val dayPicker: LorvaViaDateSingleZhuPickerView
    private val hourPicker: LorvaViaDateSingleZhuPickerView
    private val pickerLayout: LinearLayout
    private val timeListWheel: WheelView
    private val emptyTip: TextView
    private val dialogContainer: View
    private val dialogLlLineContent: LinearLayout
    private val dialogLine1: LinearLayout
    private val dialogLine2: LinearLayout

    /**
     * Order matters: the index of a picker in this list sets the dialog's left offset in
     * showGanzhiOptions (year 0, hour 3).
     */
    private val pickers: ArrayList<LorvaViaDateSingleZhuPickerView>

    /**
     * Shared with DateTimeWheelAdapter; wheel item n shows timeList[n], so the wheel index and the
     * list index always match.
     */
    private val timeList = ArrayList<Calendar>()

    private var wheelAdapter: DateTimeWheelAdapter? = null

    init {
        inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.oms_mmc_date_time_lorvavia_select, this, true)

        yearPicker = findViewById(R.id.LorvaviaSelectPickerYear)
        monthPicker = findViewById(R.id.LorvaviaSelectPickerMonth)
        dayPicker = findViewById(R.id.LorvaviaSelectPickerDay)
        hourPicker = findViewById(R.id.LorvaviaSelectPickerHour)
        pickerLayout = findViewById(R.id.LorvaViaSelectPickerLayout)
        timeListWheel = findViewById(R.id.LorvaViaSelectTimeListWheel)

        emptyTip = findViewById(R.id.LorvaViaSelectTimeEmptyTip)

        dialogContainer = findViewById(R.id.LorvaViaTimeSelectDialogContainer)
        dialogLlLineContent = findViewById(R.id.LorvaViaTimeSelectDialogLlLineContent)
        dialogLine1 = findViewById(R.id.LorvaViaTimeSelectDialogLine1)
        dialogLine2 = findViewById(R.id.LorvaViaTimeSelectDialogLine2)
        pickers = arrayListOf(yearPicker, monthPicker, dayPicker, hourPicker)

        // A tap outside the options closes the dialog and leaves the current selection unchanged.
        dialogContainer.setOnClickListener(View.OnClickListener { hideDialog() })

        // The current time is converted to lunar so each picker's default is now's pillar; element
        // 0 of each result is passed as the gan and element 1 as the zhi.
        val now = CalendarConverter.toLunar(Calendar.getInstance())
        val nowYearGZ = Lunar.getLunarYearGanzhi(context, now)
        val nowMonthGZ = Lunar.getLunarMonthGanzhi(context, now)
        val nowDayGZ = Lunar.getLunarDayGanzhi(context, now)
        val nowHourGZ = Lunar.getLunarTimeGanzhi(context, now)

        // Each picker hands off to the next, so finishing the zhi of one opens the gan options of
        // the following picker.
        yearPicker.setDefaultGanZhi(nowYearGZ[0].toString(), nowYearGZ[1].toString())
            .setNextHandlePicker(monthPicker)
            .setClickCallback { showGanzhiOptions(yearPicker, it) }
        monthPicker.setDefaultGanZhi(nowMonthGZ[0].toString(), nowMonthGZ[1].toString())
            .setNextHandlePicker(dayPicker)
            .setClickCallback { showGanzhiOptions(monthPicker, it) }
        dayPicker.setDefaultGanZhi(nowDayGZ[0].toString(), nowDayGZ[1].toString())
            .setNextHandlePicker(hourPicker)
            .setClickCallback { showGanzhiOptions(dayPicker, it) }
        //最后一个没有nextHandlePicker
        hourPicker.setDefaultGanZhi(nowHourGZ[0].toString(), nowHourGZ[1].toString())
            .setClickCallback { showGanzhiOptions(hourPicker, it) }

        // The adapter reads timeList lazily, so it can be set before any times exist.
        wheelAdapter = DateTimeWheelAdapter(context)
        wheelAdapter!!.setTextSize(16)
        timeListWheel.setViewAdapter(wheelAdapter)
    }

    /**
     * Returns null whenever the wheel index falls outside timeList, e.g. after showPickerLayout
     * emptied the list.
     */
    fun getSelectedTime(): Calendar? {
        val errorIndex = timeListWheel.currentItem
        if (errorIndex < 0 || errorIndex >= timeList.size) {
            return null
        }
        return timeList[errorIndex]
    }

    /**
     * All eight values must be present before the solver is called; one empty gan or zhi shows a
     * toast and stops.
     */
    fun confirmSelection() {
        if (dialogContainer.visibility == View.VISIBLE)
            dialogContainer.visibility = View.GONE
        val year_gan = yearPicker.selectedGan
        val year_zhi = yearPicker.selectedZhi
        val month_gan = monthPicker.selectedGan
        val month_zhi = monthPicker.selectedZhi
        val day_gan = dayPicker.selectedGan
        val day_zhi = dayPicker.selectedZhi
        val hour_gan = hourPicker.selectedGan
        val hour_zhi = hourPicker.selectedZhi

        if (year_gan.isNullOrEmpty() || year_zhi.isNullOrEmpty() ||
            month_gan.isNullOrEmpty() || month_zhi.isNullOrEmpty() ||
            day_gan.isNullOrEmpty() || day_zhi.isNullOrEmpty() ||
            hour_gan.isNullOrEmpty() || hour_zhi.isNullOrEmpty()
        ) {
            //未选择完整的 四柱信息
            Toast.makeText(
                context, R.string.oms_mmc_zhu_confirm_empty, Toast.LENGTH_SHORT
            ).show()
            return
        }
        //有完整的四柱，可以计算
        val list =
            LorvaViaSolver.findHourTimestamps(
                context,
                year_gan,
                year_zhi,
                month_gan,
                month_zhi,
                day_gan,
                day_zhi,
                hour_gan,
                hour_zhi
            )
        // Each solver entry is read as epoch milliseconds through toLong and wrapped in a Calendar
        // in the default time zone.
        val target = list.map {
            Calendar.getInstance().apply {
                timeInMillis = it.toLong()
            }
        }
        // On no match, timeList keeps its old contents and the pickers stay visible; only the tip
        // appears, for two seconds.
        if (target.isEmpty()) {//用户输入了不可能的四柱
            showEmptyTip()
        } else {
            // The list is filled before showTimeList refreshes the adapter, so the wheel count
            // matches the new times.
            timeList.clear()
            timeList.addAll(target)
            showTimeList()
        }
    }

    /**
     * showPickerLayout clears every selection first, and restoreDefault then puts the defaults
     * back; swapping the two would leave the pickers empty.
     */
    fun reset() {
        showPickerLayout()
        yearPicker.restoreDefault()
        monthPicker.restoreDefault()
        dayPicker.restoreDefault()
        hourPicker.restoreDefault()

        if (dialogContainer.visibility == View.VISIBLE)
            dialogContainer.visibility = View.GONE
    }

    /**
     *返回true时，选择pickerLayout
     */
    fun isTimeListHidden(): Boolean {
        // True means the picker layout is the visible page.
        return timeListWheel.visibility == View.GONE
    }

    /**
     * Clearing timeList and then refreshing drops the wheel count to zero, so getSelectedTime
     * returns null until the next confirmation.
     */
    fun showPickerLayout() {
        timeListWheel.visibility = View.GONE
        pickerLayout.visibility = View.VISIBLE
        timeList.clear()
        wheelAdapter?.refresh()
        yearPicker.clearSelection()
        monthPicker.clearSelection()
        dayPicker.clearSelection()
        hourPicker.clearSelection()
    }

    private fun createGanzhiItem(
        showStr: String,
        currentSelectedStr: String, clickListener: View.OnClickListener
    ): View {
        val item =
            inflater.inflate(R.layout.oms_mmc_date_time_lorvavia_ganzhi_select_item, null)
        val mText = item.findViewById<TextView>(R.id.LorvaViaGanZhiSelectItemTvContent)
        mText.text = showStr
        // The option equal to the picker's current value is highlighted in colour and background.
        if (showStr == currentSelectedStr) {
            mText.setTextColor(
                context.resources.getColor(R.color.oms_mmc_date_time_picker_lorvavia_ganzhi_selected_color)
            )
            mText.setBackgroundResource(R.drawable.oms_mmc_date_time_lorvavia_ganzhi_select_tv_bg_selected)
        }
        mText.setOnClickListener(clickListener)
        return item
    }

    /**
     * Flow per picker: after a gan, the zhi options of the same picker open; after a zhi, the gan
     * options of the next picker open.
     */
    private fun onGanzhiSelected(
        str: String,
        isGan: Boolean,
        picker: LorvaViaDateSingleZhuPickerView
    ) {
        //选择一项后，立即隐藏
        dialogContainer.visibility = View.GONE
        if (isGan) {
            picker.selectedGan = str
        } else {
            picker.selectedZhi = str
        }
        // For example, choosing the month zhi opens the day picker's gan options.
        picker.nextHandlePicker?.let { nextPicker ->
            showGanzhiOptions(if (isGan) picker else nextPicker, !isGan)
        }
        //最后一个选了地支直接开始计算
        if (picker == hourPicker) {
            if (isGan) {
                showGanzhiOptions(picker, false)
            } else {
                confirmSelection()
            }
        }
    }

    private fun showTimeList() {
        timeListWheel.visibility = View.VISIBLE
        pickerLayout.visibility = View.GONE
        wheelAdapter?.refresh()
    }

    private fun showEmptyTip() {
        emptyTip.visibility = View.VISIBLE
        // Hidden again after 2000 ms.
        emptyTip.postDelayed(::hideEmptyTip, 2000)
    }

    private fun hideEmptyTip() {
        // Skips the update if the view was detached before the delayed call ran.
        if (isAttachedToWindow) {
            emptyTip.visibility = View.INVISIBLE
        }
    }

    private fun showGanzhiOptions(
        fromPicker: LorvaViaDateSingleZhuPickerView,
        isGan: Boolean
    ) {
        dialogContainer.visibility = View.VISIBLE

        dialogLine1.removeAllViews()
        dialogLine2.removeAllViews()

        // The options row is shifted 50dp per picker index, so the day picker (index 2) gets 100dp
        // converted to pixels.
        val containerLp = dialogLlLineContent.layoutParams as ViewGroup.MarginLayoutParams
        val leftDelta = pickers.indexOf(fromPicker) * DensityUtil.dpToPx(context, 50f)
        // Gan options use two rows with no bottom margin; zhi options use one row raised by 85dp.
        if (isGan) {
            dialogLine2.visibility = View.VISIBLE
            containerLp.bottomMargin = 0
        } else {
            dialogLine2.visibility = View.GONE
            containerLp.bottomMargin = DensityUtil.dpToPx(context, 85f)
        }
        containerLp.leftMargin = leftDelta
        dialogLlLineContent.layoutParams = containerLp

        val ganArray: Array<String> = context.resources.getStringArray(R.array.oms_mmc_tian_gan)
        // The listener is set on the TextView itself, so its text is the chosen value; a null view
        // gives an empty string.
        val listener = View.OnClickListener {
            onGanzhiSelected((it as TextView?)?.text?.toString() ?: "", isGan, fromPicker)
        }
        // Zero width with weight 1 splits each row evenly among its items.
        val itemLp = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        }
        // Indices 0 to 4 go on the first row and the rest on the second.
        if (isGan) {
            // 天干分两行显示，每行五个
            ganArray.forEachIndexed { i, item ->
                val itemView =
                    createGanzhiItem(item, fromPicker.selectedGan, listener)
                if (i < 5) {
                    dialogLine1.addView(itemView, itemLp)
                } else {
                    dialogLine2.addView(itemView, itemLp)
                }
            }
        } else {
            // Zhi options depend on the picker's current gan, so this branch only makes sense
            // after a gan was chosen.
            LorvaViaSolver.getZhiSequence(fromPicker.selectedGan).forEachIndexed { _, item ->
                val itemView =
                    createGanzhiItem(item as String, fromPicker.selectedZhi, listener)
                dialogLine1.addView(itemView, itemLp)
            }
        }
    }

    private fun hideDialog() {
        dialogContainer.visibility = View.GONE
    }

    inner class DateTimeWheelAdapter(context: Context) : WheelTextAdapter(context) {
        /**
         * Formats each time to hour precision with Chinese date unit characters.
         */
        private val sdf = SimpleDateFormat("yyyy年MM月dd日 HH时", Locale.CHINA)

        /**
         * The index comes from the wheel, which never asks beyond getItemsCount, i.e.
         * timeList.size.
         */
        override fun getItemText(index: Int): CharSequence {
            val time = timeList[index].time
            return sdf.format(time)
        }

        override fun getItemsCount(): Int {
            return timeList.size
        }

        /**
         * Must be called after each change to timeList, or the wheel shows stale or out-of-range
         * items.
         */
        fun refresh() {
            notifyDataChangedEvent()
        }
    }

}
