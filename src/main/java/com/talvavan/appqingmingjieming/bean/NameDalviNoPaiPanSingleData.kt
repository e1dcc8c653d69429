/*
 * Serializable table row with a title cell and four content cells. Factory methods build either a
 * data row from a CommonLorvaViaInfoBean or one of two header rows whose labels come from string
 * resources, and the header rows set isTop. isTop and isBottom are declared in the body, so
 * equals, hashCode, copy and toString ignore them.
 */
package com.talvavan.appqingmingjieming.bean

import app.ext.stringRes

import com.talvavan.appqingmingjieming.R

import java.io.Serializable

import oms.mmc.app.eightcharacters.entity.bean.BaZiSuanFaResponseInfoBean

data class NameDalviNoPaiPanSingleData(
    val title: String,
    val content1: String,
    val content2: String,
    val content3: String,
    val content4: String
) : Serializable {

    companion object {

        fun createLorvaViaRow(title: String, commonLorvaViaInfoBean: BaZiSuanFaResponseInfoBean.CommonLorvaViaInfoBean) : NameDalviNoPaiPanSingleData {
            val year = commonLorvaViaInfoBean.year
            val month = commonLorvaViaInfoBean.month
            val day = commonLorvaViaInfoBean.day
            val hour = commonLorvaViaInfoBean.hour
            // Columns run year, month, day, hour, the same order as the labels in createPaiPanTitle.
            return NameDalviNoPaiPanSingleData(title = title, content1 = year, content2 = month, content3 = day, content4 = hour)
        }

        /**
         * The title cell is empty, so the four labels sit over content1 to content4 of the data
         * rows.
         */
        fun createPaiPanTitle() : NameDalviNoPaiPanSingleData {
            return NameDalviNoPaiPanSingleData(title = "", content1 = R.string.name_dalvino_nianzhu.stringRes,
                content2 = R.string.name_dalvino_yuezhu.stringRes, content3 = R.string.name_dalvino_rizhu.stringRes , content4 = R.string.name_dalvino_shizhu.stringRes).apply {
                isTop = true
            }
        }

        /**
         * Unlike createPaiPanTitle, this header row also puts a label in the title cell.
         */
        fun createDalviNoTitle() : NameDalviNoPaiPanSingleData {
            return NameDalviNoPaiPanSingleData(title = R.string.name_dalvino_yongshen.stringRes, content1 = R.string.name_dalvino_xishen.stringRes,
                content2 = R.string.name_dalvino_xianshen.stringRes, content3 = R.string.name_dalvino_choushen.stringRes , content4 = R.string.name_dalvino_jishen.stringRes).apply {
                isTop = true
            }
        }
    }

    var isTop: Boolean = false
    var isBottom: Boolean = false
}
