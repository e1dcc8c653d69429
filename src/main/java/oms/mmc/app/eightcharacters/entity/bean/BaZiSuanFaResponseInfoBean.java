/*
 * Holds the base chart response as read-only nested beans. data carries the person's texts, a
 * five-way percentage split, the chart rows and the DaYunInfoBean list, where each entry holds its
 * years and each year holds its months. No field is assigned in this code, so an absent object
 * stays null and an absent int stays 0; a real 0 therefore cannot be told apart from an absent
 * value.
 */
package oms.mmc.app.eightcharacters.entity.bean;

import java.util.List;

/**
 * 八字基础排盘（/algorithm/v2/bazi/base）的返回。
 */
public class BaZiSuanFaResponseInfoBean implements BaseBean {

    /**
     * Everything sits under data; if data is null, nothing else can be read.
     */
    private SuanFaDataBean data;

    public SuanFaDataBean getData() {
        return data;
    }

    public static class SuanFaDataBean implements BaseBean {
        private String name;
        /**
         * gender is an int and genderText is a separate string; nothing here derives one from the
         * other, so read each one directly.
         */
        private int gender;
        private String genderText;
        private String solarText;
        private String lunarText;
        private String shengXiaoText;
        private String dalviNoText;
        private String wangXiangXiuQiuSi;
        private String taiYuan;
        private String riKong;
        private String mQidayunTv;
        private String yongShenText;
        private String xiShenText;
        private String xianShenText;
        private String chouShenText;
        private String jiShenText;
        private String mingGong;
        private String riZhuWangRuo;
        private WuXingFenBuBean wuXingFenBu;
        private BaZiPanBean baZiPan;
        private List<DaYunInfoBean> daYun;

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getGenderText() {
            return genderText;
        }

        public String getSolarText() {
            return solarText;
        }

        public String getLunarText() {
            return lunarText;
        }

        public String getShengXiaoText() {
            return shengXiaoText;
        }

        public String getDalviNoText() {
            return dalviNoText;
        }

        public String getWangXiangXiuQiuSi() {
            return wangXiangXiuQiuSi;
        }

        public String getTaiYuan() {
            return taiYuan;
        }

        public String getRiKong() {
            return riKong;
        }

        /**
         * The getter keeps the field's lowercase m right after get, giving getmQidayunTv.
         */
        public String getmQidayunTv() {
            return mQidayunTv;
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

        public String getMingGong() {
            return mingGong;
        }

        public String getRiZhuWangRuo() {
            return riZhuWangRuo;
        }

        public WuXingFenBuBean getWuXingFenBu() {
            return wuXingFenBu;
        }

        public BaZiPanBean getBaZiPan() {
            return baZiPan;
        }

        /**
         * Returns the stored list itself; an absent list is null rather than empty.
         */
        public List<DaYunInfoBean> getDaYun() {
            return daYun;
        }
    }

    /**
     * 五行在八字中所占的百分比。
     */
    public static class WuXingFenBuBean implements BaseBean {
        /**
         * Each value is an int percentage, and the five are read separately. Nothing here checks
         * that they add up to 100, so code drawing them should not assume an exact total.
         */
        private int jin;
        private int mu;
        private int shui;
        private int huo;
        private int tu;

        public int getJin() {
            return jin;
        }

        public int getMu() {
            return mu;
        }

        public int getShui() {
            return shui;
        }

        public int getHuo() {
            return huo;
        }

        public int getTu() {
            return tu;
        }
    }

    /**
     * 八字盘的各行，每行有年、月、日、时四柱。
     */
    public static class BaZiPanBean implements BaseBean {
        /**
         * Eight rows of the chart, each a CommonLorvaViaInfoBean with one string per pillar; a row
         * absent from the response is null.
         */
        private CommonLorvaViaInfoBean qianZao;
        private CommonLorvaViaInfoBean wuXing;
        private CommonLorvaViaInfoBean zangGan;
        private CommonLorvaViaInfoBean shiShen;
        private CommonLorvaViaInfoBean zhiShen;
        private CommonLorvaViaInfoBean naYin;
        private CommonLorvaViaInfoBean diShi;
        private CommonLorvaViaInfoBean kongWang;

        public CommonLorvaViaInfoBean getQianZao() {
            return qianZao;
        }

        public CommonLorvaViaInfoBean getWuXing() {
            return wuXing;
        }

        public CommonLorvaViaInfoBean getZangGan() {
            return zangGan;
        }

        public CommonLorvaViaInfoBean getShiShen() {
            return shiShen;
        }

        public CommonLorvaViaInfoBean getZhiShen() {
            return zhiShen;
        }

        public CommonLorvaViaInfoBean getNaYin() {
            return naYin;
        }

        public CommonLorvaViaInfoBean getDiShi() {
            return diShi;
        }

        public CommonLorvaViaInfoBean getKongWang() {
            return kongWang;
        }
    }

    /**
     * 一行四柱的文字，多个值之间用 # 分隔。
     */
    public static class CommonLorvaViaInfoBean implements BaseBean {
        /**
         * A pillar string may hold several values joined by #, so split on "#" to get them: "a#b"
         * gives two values, and a string without # gives one.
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

    /**
     * One period: its start year as an int, its tgdz text and the years inside it.
     */
    public static class DaYunInfoBean implements BaseBean {
        /**
         * A primitive int, so it reads 0 when absent.
         */
        private int startYear;
        private String tgdz;
        private List<DaYunInfoLiuNianBean> liuNian;

        public int getStartYear() {
            return startYear;
        }

        public String getTgdz() {
            return tgdz;
        }

        /**
         * Nesting continues here: each liuNian entry has its own liuYue list, so reaching a month
         * takes two list lookups below this bean.
         */
        public List<DaYunInfoLiuNianBean> getLiuNian() {
            return liuNian;
        }
    }

    /**
     * One year inside a period, with the calendar year, the age, two texts and the months of that
     * year.
     */
    public static class DaYunInfoLiuNianBean implements BaseBean {
        private int liuNianYear;
        /**
         * age and liuNianYear are stored separately, and nothing here derives one from the other;
         * both read 0 when absent.
         */
        private int age;
        private String tgdz;
        private String shiShen;
        private List<DaYunInfoLiuNianLiuYueBean> liuYue;

        public int getLiuNianYear() {
            return liuNianYear;
        }

        public int getAge() {
            return age;
        }

        public String getTgdz() {
            return tgdz;
        }

        public String getShiShen() {
            return shiShen;
        }

        /**
         * The stored list of months; it may be null or empty.
         */
        public List<DaYunInfoLiuNianLiuYueBean> getLiuYue() {
            return liuYue;
        }
    }

    /**
     * One month, carrying only its tgdz text.
     */
    public static class DaYunInfoLiuNianLiuYueBean implements BaseBean {
        private String tgdz;

        public String getTgdz() {
            return tgdz;
        }
    }
}
