/*
 * Read-only model of a BaZi answer: data holds the gender, the texts on the favourable and
 * unfavourable elements, and the chart. The chart groups six rows, each a PillarsBean with a year,
 * month, day and hour string. DataBean is also the payload of DalviNoModel, so both answers share
 * one shape. With no setters, the values come only from whatever reads the JSON into these fields,
 * and any part absent there stays null or zero.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;

/**
 * The BaZi chart and favourable elements of a birth (/algorithm/v2/bazi/base).
 */
public class ApiDalvinoBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int gender;
        /**
         * The five texts are plain strings, each null when the answer leaves it out.
         */
        private String yongShenText;
        private String xiShenText;
        private String xianShenText;
        private String chouShenText;
        private String jiShenText;
        private BaZiPanBean baZiPan;

        public int getGender() {
            return gender;
        }

        public String getYongShenText() {
            return yongShenText;
        }

        public String getXiShenText() {
            return xiShenText;
        }

        public String getXianShenText() {
            return xianShenText;
        }

        public String getChouShenText() {
            return chouShenText;
        }

        public String getJiShenText() {
            return jiShenText;
        }

        public BaZiPanBean getBaZiPan() {
            return baZiPan;
        }

        /**
         * The rows of the chart, each with the year, month, day and hour pillar.
         */
        public static class BaZiPanBean implements Serializable {
            /**
             * All six rows share PillarsBean, so a row is read the same way whatever it holds, for
             * example getNaYin().getDay().
             */
            private PillarsBean shiShen;
            private PillarsBean qianZao;
            private PillarsBean zangGan;
            private PillarsBean zhiShen;
            private PillarsBean naYin;
            private PillarsBean diShi;

            public PillarsBean getShiShen() {
                return shiShen;
            }

            public PillarsBean getQianZao() {
                return qianZao;
            }

            public PillarsBean getZangGan() {
                return zangGan;
            }

            public PillarsBean getZhiShen() {
                return zhiShen;
            }

            public PillarsBean getNaYin() {
                return naYin;
            }

            public PillarsBean getDiShi() {
                return diShi;
            }
        }

        public static class PillarsBean implements Serializable {
            /**
             * Each pillar is a plain string; the row decides what the string names.
             */
            private String year;
            private String month;
            private String day;
            private String hour;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getDay() {
                return day;
            }

            public String getHour() {
                return hour;
            }
        }
    }
}
