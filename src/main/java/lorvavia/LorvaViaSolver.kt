/*
 * Turns chosen stems and branches for year, month, day and hour back into timestamps.
 * findHourTimestamps gets candidate years between 1900 and 2100 from getYearCandidates and checks
 * the month pair against the twelve months buildMonthPairs derives from the year stem. For each
 * year it then scans 32 days from the month's solar term, asking the Lunar library for each day's
 * pillar and each hour's stem. getZhiSequence is a separate helper, and the object keeps no
 * mutable state.
 */
package lorvavia

import android.content.Context

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import oms.mmc.numerology.CalendarConverter
import oms.mmc.numerology.Lunar

object LorvaViaSolver {

    private val TIAN_GAN = arrayListOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val DI_ZHI = arrayListOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")

    private const val MIN_YEAR = 1900
    private const val MAX_YEAR = 2100

    /**
     * 根据选择的年柱计算可能的时辰时间戳列表
     */
    fun findHourTimestamps(
        context: Context,
        yearGan: String, yearZhi: String,
        monthGan: String, monthZhi: String,
        dayGan: String, dayZhi: String,
        hourGan: String, hourZhi: String
    ): List<Long> {
        val results = mutableListOf<Long>()
        val yearList = getYearCandidates(yearGan, yearZhi)
        // No candidate year gives an empty list rather than an error.
        if (yearList.isEmpty()) return results

        // 年干支->月干支的映射
        val monthGanMonthZhi = buildMonthPairs(yearGan)

        val monthGanz = arrayListOf<String>()
        for (pair in monthGanMonthZhi) {
            val gan = pair.first
            val zhi = pair.second

            val longMonthGanz = "$gan$zhi"
            monthGanz.add(longMonthGanz)
        }


        // A month pair that cannot occur under this year stem, such as 丁寅 in a 甲 year, ends the
        // search with an empty list.
        if (!monthGanz.contains("${monthGan}${monthZhi}")) return results


        // Shifts so 寅 becomes 0, and wraps 子 to 10 and 丑 to 11; this index picks the month's
        // starting solar term.
        var monthZhiIndex = DI_ZHI.indexOf(monthZhi)
        monthZhiIndex -= 2 // 以寅月为第一个月
        if (monthZhiIndex < 0) monthZhiIndex += 12


        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        for (year in yearList) {
            val solarTermList = ArrayList<Calendar>(12)

            // Entry k holds term 2(k+1), so 寅 reads term 2 and 丑 reads term 24; term 0 is appended
            // last at index 12.
            for (i in 2..24 step 2) {
                solarTermList.add(Lunar.getSolarTermCalendar(year, i))
            }
            solarTermList.add(Lunar.getSolarTermCalendar(year, 0))
            // Copied below, so moving through the days never changes this term calendar.
            val monthStartSolar = solarTermList[monthZhiIndex]
            val monthStartStr = sdf.format(monthStartSolar.time)
            // 日柱从月初开始往后推算31天
            val dayCal = Calendar.getInstance().apply { timeInMillis = monthStartSolar.timeInMillis }
            // The day is advanced before each check after the first, so the term's date and the
            // 31 days after it are tested, each at 00:00. add carries over into the next year.
            for (d in 0..31) {
                if (d > 0) dayCal.add(Calendar.DAY_OF_YEAR, 1)
                // Only hour and minute are reset; seconds and milliseconds keep the solar term's
                // values.
                dayCal.set(Calendar.HOUR_OF_DAY, 0)
                dayCal.set(Calendar.MINUTE, 0)
                val lunarDay = CalendarConverter.solarToLunar(dayCal, false)
                val currentDayGanZhi = Lunar.getLunarDayGanzhi(context, lunarDay)
                if ("$dayGan$dayZhi" == currentDayGanZhi) {
                    val currentDayStr = sdf.format(dayCal.time)
                    // Index i pairs branch DI_ZHI[i] with the stem at the day's cyclicalTime plus
                    // i; the branches differ, so each day yields at most one match.
                    for (i in 0 until 12) {
                        val hour = "${
                            Lunar.getTianGanString(
                                context,
                                lunarDay.cyclicalTime + i
                            )
                        }${DI_ZHI[i]}"
                        if (hour == "$hourGan$hourZhi") {
                            // Hour i*2 starts the period, so 丑 gives 02:00 and 亥 gives 22:00.
                            val cal = Calendar.getInstance().apply { timeInMillis = dayCal.timeInMillis }
                            // 时辰对应小时区间，取该时辰的起始时刻（如子时：00:00）
                            cal.set(Calendar.HOUR_OF_DAY, i * 2)
                            results.add(cal.timeInMillis)
                        }
                    }
                }
            }
        }
        for (xt in results) {
            val xx = sdf.format(xt)
        }
        return results
    }

    /**
     * Stem and branch each advance by one per month from 寅 to 丑. For 甲 (index 0) the start is 2,
     * giving 丙寅, 丁卯 … 丁丑; for 乙 it is 4, giving 戊寅 first. An unknown stem has index -1 and starts
     * at 甲寅.
     */
    private fun buildMonthPairs(yearGan: String): List<Pair<String, String>> {
        val months = ArrayList<Pair<String, String>>(12)
        val yearGanIndex = TIAN_GAN.indexOf(yearGan)
        // 寅月起始天干为年干天干索引+1乘以2取模10
        val startGanIndex = (yearGanIndex + 1) * 2 % 10
        // 地支从寅开始，顺序为寅卯辰巳午未申酉戌亥子丑
        val monthStartZhiIndex = 2 // 寅的索引
        for (i in 1..12) {
            val ganIndex = (startGanIndex + i - 1) % 10
            val zhiIndex = (monthStartZhiIndex + i - 1) % 12
            months.add(Pair(TIAN_GAN[ganIndex], DI_ZHI[zhiIndex]))
        }
        return months
    }

    /**
     * 根据天干地支查找阳历年份列表
     */
    fun getYearCandidates(yearGan: String, yearZhi: String): List<Int> {
        val hmFirstEra = 1984

        val ganIndex = TIAN_GAN.indexOf(yearGan)

        val results = mutableListOf<Int>()

        // Candidates are spaced 60 apart, limited to MIN_YEAR..MAX_YEAR and returned ascending.
        // Since ganIndex is at least -1, base lies between 1983 and 2043.
        var baseYear = hmFirstEra + ganIndex + ((ganIndex - DI_ZHI.indexOf(yearZhi) + 12) % 12 / 2 * 10)

        // For 甲戌 (gan 0, zhi 10): (0 - 10 + 12) % 12 = 2, times 10 after halving, so the base is
        // 1994; this loop adds 1994 and 1934, the next adds 2054.
        for (i in baseYear downTo MIN_YEAR step 60) {
            results.add(i)
        }

        // The last step can pass MAX_YEAR, so the add is guarded separately from the loop test.
        while (baseYear <= MAX_YEAR) {
            baseYear += 60
            if (baseYear <= MAX_YEAR) results.add(baseYear)
        }

        results.sort()

        val ambYears = results.toTypedArray()
        val amb_year_list = Arrays.toString(ambYears)
        return results
    }

    /**
     * Keeps the six branches whose index parity matches the stem's, then rotates them right by
     * tgIndex / 2 + 1: for 甲, 子寅辰午申戌 becomes 戌子寅辰午申, and for 丙 the shift is 2, giving 申戌子寅辰午.
     */
    fun getZhiSequence(tg: String): List<String> {
        val tgIndex = TIAN_GAN.indexOf(tg)

        val isEven = tgIndex % 2 == 0

        val tempList = mutableListOf<String>()
        DI_ZHI.forEachIndexed { index, s ->
            if (isEven) {
                if (index % 2 == 0) tempList.add(s)
            } else {
                if (index % 2 != 0) tempList.add(s)
            }
        }
        var finalList : MutableList<String> = mutableListOf()
        // For listed stems diff runs from 1 to 5, inside the six-item list; an unknown stem (index
        // -1) takes the odd branches with a shift of 1.
        val diff = tgIndex/2 + 1
        val list1 = tempList.toList()
        for (i in diff-1 downTo 0) {
            finalList.add(list1[list1.size-1-i])
        }
        for (i in diff until list1.size) {
            finalList.add(list1[i-diff])
        }

        return finalList
    }
}
