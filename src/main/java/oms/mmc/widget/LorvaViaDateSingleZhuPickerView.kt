/*
 * A compound view showing one pillar as a title above a stem box and a branch box. Taps only
 * report to the registered callback, true for the stem and false for the branch; the selection
 * changes only through setSelectedGan, setSelectedZhi, clearSelection or restoreDefault, each of
 * which redraws through refreshViews. An empty string means nothing is selected, and the default
 * is then shown in the hint style. The next picker is only stored and returned.
 */
package oms.mmc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import oms.mmc.R

class LorvaViaDateSingleZhuPickerView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val titleView: TextView
    private val ganView: TextView
    private val zhiView: TextView

    /**
     * Empty means unselected, the test refreshViews switches style on.
     */
    private var selectedGan: String = ""
    private var selectedZhi: String = ""

    /**
     * Shown as hint text while nothing is selected, and copied into the selection by
     * restoreDefault.
     */
    private var defaultGan: String = ""
    private var defaultZhi: String = ""

    private var clickCallback: ((Boolean) -> Unit)? = null
    private var nextHandlePicker: LorvaViaDateSingleZhuPickerView? = null

    init {
        // Inflates into this view itself, so the lookups below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.oms_mmc_date_time_lorvavia_single_zhu, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        titleView = findViewById(R.id.LorvaViaTimePickerSingleTvTitle)
        ganView = findViewById(R.id.LorvaViaTimePickerSingleTvGan)
        zhiView = findViewById(R.id.LorvaViaTimePickerSingleTvZhi)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.LorvaViaDateSingleZhuPickerView)
        val title = ta.getString(R.styleable.LorvaViaDateSingleZhuPickerView_zhu_title)
        titleView.text = title
        // The TypedArray must be recycled after reading; a missing attribute gives a null title.
        ta.recycle()

        ganView.setOnClickListener { onGanClicked(this, it) }
        zhiView.setOnClickListener { onZhiClicked(this, it) }
    }

    fun getSelectedGan(): String = selectedGan
    fun getSelectedZhi(): String = selectedZhi

    /**
     * Redraws at once, so an empty selection shows the new default; returns this for chaining.
     */
    fun setDefaultGanZhi(gan: String, zhi: String): LorvaViaDateSingleZhuPickerView {
        defaultGan = gan
        defaultZhi = zhi
        refreshViews()
        return this
    }

    fun setSelectedGan(gan: String) {
        selectedGan = gan
        refreshViews()
    }

    fun setSelectedZhi(zhi: String) {
        selectedZhi = zhi
        refreshViews()
    }

    fun clearSelection() {
        selectedGan = ""
        selectedZhi = ""
        refreshViews()
    }

    fun setClickCallback(cb: (Boolean) -> Unit): LorvaViaDateSingleZhuPickerView {
        clickCallback = cb
        return this
    }

    fun getNextHandlePicker(): LorvaViaDateSingleZhuPickerView? = nextHandlePicker
    fun setNextHandlePicker(picker: LorvaViaDateSingleZhuPickerView?): LorvaViaDateSingleZhuPickerView {
        nextHandlePicker = picker
        return this
    }

    /**
     * Non-empty defaults make the boxes switch to the selected style; empty defaults leave them as
     * hints.
     */
    fun restoreDefault() {
        selectedGan = defaultGan
        selectedZhi = defaultZhi
        refreshViews()
    }

    /**
     * Each box is styled on its own, so a stem can be selected while the branch still shows its
     * hint.
     */
    private fun refreshViews() {
        if (selectedGan.isEmpty()) {
            ganView.setBackgroundResource(R.drawable.oms_mmc_date_time_lorvavia_single_ganzhi_bg_normal)
            ganView.setTextColor(context.resources.getColor(R.color.oms_mmc_date_time_picker_lorvavia_color_hint))
            // Falls back to 甲 when no default stem was set.
            ganView.text = defaultGan.ifEmpty { "甲" }
        } else {
            ganView.setBackgroundResource(R.drawable.oms_mmc_date_time_lorvavia_single_ganzhi_bg_selected)
            ganView.setTextColor(context.resources.getColor(R.color.oms_mmc_date_time_picker_lorvavia_color_normal))
            ganView.text = selectedGan
        }

        if (selectedZhi.isEmpty()) {
            zhiView.setBackgroundResource(R.drawable.oms_mmc_date_time_lorvavia_single_ganzhi_bg_normal)
            zhiView.setTextColor(context.resources.getColor(R.color.oms_mmc_date_time_picker_lorvavia_color_hint))
            zhiView.text = defaultZhi.ifEmpty { "甲" }
        } else {
            zhiView.setBackgroundResource(R.drawable.oms_mmc_date_time_lorvavia_single_ganzhi_bg_selected)
            zhiView.setTextColor(context.resources.getColor(R.color.oms_mmc_date_time_picker_lorvavia_color_normal))
            zhiView.text = selectedZhi
        }
    }

    /**
     * Reports only which box was tapped; selection and display stay unchanged.
     */
    private fun onGanClicked(self: LorvaViaDateSingleZhuPickerView, view: View) {
        self.clickCallback?.invoke(true)
    }

    private fun onZhiClicked(self: LorvaViaDateSingleZhuPickerView, view: View) {
        self.clickCallback?.invoke(false)
    }
}
