/*
 * Two nested levels, ShengXiao and then tips or data; each level may be null, so readers must
 * check before going down.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The zodiac part of a name analysis: which zodiac the birth year gives and how the name's
 * characters suit it.
 */
public class ApiShengxiaoBean implements Serializable {

    /**
     * The field keeps its upper-case name; getShengXiao is its only access, and it stays null
     * unless the answer filled it.
     */
    private ShengXiaoBean ShengXiao;

    public ShengXiaoBean getShengXiao() {
        return ShengXiao;
    }

    public static class ShengXiaoBean implements Serializable {
        private TipsBean tips;
        private DataBean data;

        public TipsBean getTips() {
            return tips;
        }

        public DataBean getData() {
            return data;
        }

        public static class TipsBean implements Serializable {
            /** Names the zodiac, e.g. "生肖属龙". */
            private String shengXiaoInfo;

            public String getShengXiaoInfo() {
                return shengXiaoInfo;
            }
        }

        public static class DataBean implements Serializable {
            /** The likes and dislikes of the zodiac for the name, as HTML. */
            private String shengXiaoXi;

            public String getShengXiaoXi() {
                return shengXiaoXi;
            }
        }
    }
}
