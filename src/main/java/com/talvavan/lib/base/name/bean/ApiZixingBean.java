/*
 * Holds a nested tree of plain serializable value objects: the root wraps one ZiXingBean, which
 * groups a CommonInfoBean, a ScoreBean, a TipsBean and a list of DataBean rows. CommonInfoBean in
 * turn carries two lists of name entries, and each entry has its own word-info object with two
 * small holder objects below it. No method computes anything. Every getter returns the stored
 * reference and every setter replaces it, so callers share lists and child objects with the bean
 * rather than receiving copies. Nothing is validated: a field never set reads as null for objects
 * and strings, or 0 for int.
 */
package com.talvavan.lib.base.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every class in the tree implements Serializable because serializing the root walks the whole
 * graph, and one nested type without it would make that throw NotSerializableException. None
 * declares a serialVersionUID, so the default computed id is used, and adding, removing or
 * retyping a member makes copies serialized earlier unreadable.
 */
public class ApiZixingBean implements Serializable{

    /**
     * The capital first letter matters to mappers. One that reflects on fields would use the key
     * ZiXing, while one that goes through getters derives the property ziXing from getZiXing, so
     * renaming either side can change the key that is read or written.
     */
    private ZiXingBean ZiXing;

    /**
     * Returns null until setZiXing has been called, so code walking down the tree needs a null
     * check at this first step.
     */
    public ZiXingBean getZiXing() {
        return ZiXing;
    }

    /**
     * Stores the given reference as is, null included; later changes made through the passed
     * object are visible through this bean.
     */
    public void setZiXing(ZiXingBean ZiXing) {
        this.ZiXing = ZiXing;
    }

    /**
     * Grouping node under the root. Each of its four children is set on its own and any of them
     * may be null independently of the others.
     */
    public static class ZiXingBean implements Serializable {

        private CommonInfoBean commonInfo;
        private ScoreBean score;
        private TipsBean tips;
        /**
         * Null until set, which is different from an empty list, so a loop over getData() needs a
         * null check first.
         */
        private List<DataBean> data;

        public CommonInfoBean getCommonInfo() {
            return commonInfo;
        }

        public void setCommonInfo(CommonInfoBean commonInfo) {
            this.commonInfo = commonInfo;
        }

        public ScoreBean getScore() {
            return score;
        }

        public void setScore(ScoreBean score) {
            this.score = score;
        }

        public TipsBean getTips() {
            return tips;
        }

        public void setTips(TipsBean tips) {
            this.tips = tips;
        }

        /**
         * Returns the live list: adding, removing or reordering rows through it changes this
         * bean's contents directly.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Each topic is kept as a *_text and *_value String pair, and nothing checks that the two
         * parts agree. A value used as a number has to be parsed by the caller, which must handle
         * a string that is not numeric.
         */
        public static class CommonInfoBean implements Serializable {

            private String lunar_text;
            private String lunar_value;
            private String sex_text;
            private String sex_value;
            private String solar_text;
            private String solar_value;
            private String zonghescore_text;
            private String zonghescore_value;
            /**
             * The two lists have element types with identical fields, but they are distinct
             * classes. An entry cannot be moved from one list to the other without copying it
             * field by field.
             */
            private List<FamilynameBean> familyname;
            private List<GivennameBean> givenname;

            public String getLunar_text() {
                return lunar_text;
            }

            public void setLunar_text(String lunar_text) {
                this.lunar_text = lunar_text;
            }

            public String getLunar_value() {
                return lunar_value;
            }

            public void setLunar_value(String lunar_value) {
                this.lunar_value = lunar_value;
            }

            public String getSex_text() {
                return sex_text;
            }

            public void setSex_text(String sex_text) {
                this.sex_text = sex_text;
            }

            public String getSex_value() {
                return sex_value;
            }

            public void setSex_value(String sex_value) {
                this.sex_value = sex_value;
            }

            public String getSolar_text() {
                return solar_text;
            }

            public void setSolar_text(String solar_text) {
                this.solar_text = solar_text;
            }

            public String getSolar_value() {
                return solar_value;
            }

            public void setSolar_value(String solar_value) {
                this.solar_value = solar_value;
            }

            public String getZonghescore_text() {
                return zonghescore_text;
            }

            public void setZonghescore_text(String zonghescore_text) {
                this.zonghescore_text = zonghescore_text;
            }

            public String getZonghescore_value() {
                return zonghescore_value;
            }

            public void setZonghescore_value(String zonghescore_value) {
                this.zonghescore_value = zonghescore_value;
            }

            /**
             * Live list, like getData: changes through the returned reference change this bean.
             */
            public List<FamilynameBean> getFamilyname() {
                return familyname;
            }

            public void setFamilyname(List<FamilynameBean> familyname) {
                this.familyname = familyname;
            }

            public List<GivennameBean> getGivenname() {
                return givenname;
            }

            public void setGivenname(List<GivennameBean> givenname) {
                this.givenname = givenname;
            }

            /**
             * Entry of the familyname list. The wuxing string here and the wuXing string inside
             * wordInfo are separate fields, and nothing keeps them in step; setting one leaves the
             * other unchanged.
             */
            public static class FamilynameBean implements Serializable {

                private String word;
                private WordInfoBeanX wordInfo;
                private String wuxing;
                private String zi;

                public String getWord() {
                    return word;
                }

                public void setWord(String word) {
                    this.word = word;
                }

                public WordInfoBeanX getWordInfo() {
                    return wordInfo;
                }

                public void setWordInfo(WordInfoBeanX wordInfo) {
                    this.wordInfo = wordInfo;
                }

                public String getWuxing() {
                    return wuxing;
                }

                public void setWuxing(String wuxing) {
                    this.wuxing = wuxing;
                }

                public String getZi() {
                    return zi;
                }

                public void setZi(String zi) {
                    this.zi = zi;
                }

                /**
                 * Has the same fields as GivennameBean.WordInfoBean but is a separate type, as are
                 * FanTiBeanX and JianTiBeanX. A field added to one is not seen by the other, so
                 * both need the same edit to keep the two lists alike.
                 */
                public static class WordInfoBeanX implements Serializable {

                    private FanTiBeanX fanTi;
                    /**
                     * Stored as an int, not a boolean, so an absent value reads as 0 and cannot be
                     * told apart from an explicit 0.
                     */
                    private int femaleonly;
                    /**
                     * Primitive int, so an unset id is 0 rather than null; code that uses 0 as
                     * "missing" cannot also treat 0 as a real id.
                     */
                    private int id;
                    private JianTiBeanX jianTi;
                    private String jieShi;
                    /**
                     * Same int encoding as femaleonly. Nothing prevents both flags from being set
                     * at once.
                     */
                    private int maleonly;
                    private String pinYin;
                    private String shengMu;
                    /**
                     * Another primitive int; an absent value reads as 0.
                     */
                    private int shengXiaoXiJi;
                    private String wuXing;
                    /**
                     * Numeric companion to the wuXing string. The two are set separately, so a
                     * caller that changes one must change the other itself.
                     */
                    private int wuXingId;
                    /**
                     * Primitive int that defaults to 0 when not provided.
                     */
                    private int yinDiao;
                    private String yunMu;

                    public FanTiBeanX getFanTi() {
                        return fanTi;
                    }

                    public void setFanTi(FanTiBeanX fanTi) {
                        this.fanTi = fanTi;
                    }

                    public int getFemaleonly() {
                        return femaleonly;
                    }

                    public void setFemaleonly(int femaleonly) {
                        this.femaleonly = femaleonly;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public JianTiBeanX getJianTi() {
                        return jianTi;
                    }

                    public void setJianTi(JianTiBeanX jianTi) {
                        this.jianTi = jianTi;
                    }

                    public String getJieShi() {
                        return jieShi;
                    }

                    public void setJieShi(String jieShi) {
                        this.jieShi = jieShi;
                    }

                    public int getMaleonly() {
                        return maleonly;
                    }

                    public void setMaleonly(int maleonly) {
                        this.maleonly = maleonly;
                    }

                    public String getPinYin() {
                        return pinYin;
                    }

                    public void setPinYin(String pinYin) {
                        this.pinYin = pinYin;
                    }

                    public String getShengMu() {
                        return shengMu;
                    }

                    public void setShengMu(String shengMu) {
                        this.shengMu = shengMu;
                    }

                    public int getShengXiaoXiJi() {
                        return shengXiaoXiJi;
                    }

                    public void setShengXiaoXiJi(int shengXiaoXiJi) {
                        this.shengXiaoXiJi = shengXiaoXiJi;
                    }

                    public String getWuXing() {
                        return wuXing;
                    }

                    public void setWuXing(String wuXing) {
                        this.wuXing = wuXing;
                    }

                    public int getWuXingId() {
                        return wuXingId;
                    }

                    public void setWuXingId(int wuXingId) {
                        this.wuXingId = wuXingId;
                    }

                    public int getYinDiao() {
                        return yinDiao;
                    }

                    public void setYinDiao(int yinDiao) {
                        this.yinDiao = yinDiao;
                    }

                    public String getYunMu() {
                        return yunMu;
                    }

                    public void setYunMu(String yunMu) {
                        this.yunMu = yunMu;
                    }

                    /**
                     * Holds an int and a string. It has the same shape as JianTiBeanX but is a
                     * separate class, so the fanTi and jianTi slots are not interchangeable at
                     * compile time.
                     */
                    public static class FanTiBeanX implements Serializable {

                        /**
                         * Defaults to 0 when absent, so a 0 here may mean "not provided".
                         */
                        private int biHua;
                        private String zi;

                        public int getBiHua() {
                            return biHua;
                        }

                        public void setBiHua(int biHua) {
                            this.biHua = biHua;
                        }

                        public String getZi() {
                            return zi;
                        }

                        public void setZi(String zi) {
                            this.zi = zi;
                        }
                    }

                    /**
                     * Same two fields as FanTiBeanX. A change to either class should be repeated
                     * in the other and in the GivennameBean copies.
                     */
                    public static class JianTiBeanX implements Serializable {

                        private int biHua;
                        private String zi;

                        public int getBiHua() {
                            return biHua;
                        }

                        public void setBiHua(int biHua) {
                            this.biHua = biHua;
                        }

                        public String getZi() {
                            return zi;
                        }

                        public void setZi(String zi) {
                            this.zi = zi;
                        }
                    }
                }
            }

            /**
             * Entry of the givenname list. It has the same shape as FamilynameBean but uses the
             * WordInfoBean, FanTiBean and JianTiBean types without the X suffix, so the two entry
             * kinds cannot share a setter argument.
             */
            public static class GivennameBean implements Serializable {

                private String word;
                /**
                 * Null until set. Any read through getWordInfo() that goes on to getFanTi() or
                 * getJianTi() needs a null check at each level.
                 */
                private WordInfoBean wordInfo;
                private String wuxing;
                private String zi;

                public String getWord() {
                    return word;
                }

                public void setWord(String word) {
                    this.word = word;
                }

                public WordInfoBean getWordInfo() {
                    return wordInfo;
                }

                public void setWordInfo(WordInfoBean wordInfo) {
                    this.wordInfo = wordInfo;
                }

                public String getWuxing() {
                    return wuxing;
                }

                public void setWuxing(String wuxing) {
                    this.wuxing = wuxing;
                }

                public String getZi() {
                    return zi;
                }

                public void setZi(String zi) {
                    this.zi = zi;
                }

                /**
                 * Mirror of FamilynameBean.WordInfoBeanX, with the same int defaults: femaleonly,
                 * maleonly, id, shengXiaoXiJi, wuXingId and yinDiao all read 0 when absent.
                 */
                public static class WordInfoBean implements Serializable {

                    private FanTiBean fanTi;
                    private int femaleonly;
                    private int id;
                    private JianTiBean jianTi;
                    private String jieShi;
                    private int maleonly;
                    private String pinYin;
                    private String shengMu;
                    private int shengXiaoXiJi;
                    private String wuXing;
                    /**
                     * As in the X variant, this int and the wuXing string are independent; nothing
                     * derives one from the other.
                     */
                    private int wuXingId;
                    private int yinDiao;
                    private String yunMu;

                    public FanTiBean getFanTi() {
                        return fanTi;
                    }

                    public void setFanTi(FanTiBean fanTi) {
                        this.fanTi = fanTi;
                    }

                    public int getFemaleonly() {
                        return femaleonly;
                    }

                    public void setFemaleonly(int femaleonly) {
                        this.femaleonly = femaleonly;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public JianTiBean getJianTi() {
                        return jianTi;
                    }

                    public void setJianTi(JianTiBean jianTi) {
                        this.jianTi = jianTi;
                    }

                    public String getJieShi() {
                        return jieShi;
                    }

                    public void setJieShi(String jieShi) {
                        this.jieShi = jieShi;
                    }

                    public int getMaleonly() {
                        return maleonly;
                    }

                    public void setMaleonly(int maleonly) {
                        this.maleonly = maleonly;
                    }

                    public String getPinYin() {
                        return pinYin;
                    }

                    public void setPinYin(String pinYin) {
                        this.pinYin = pinYin;
                    }

                    public String getShengMu() {
                        return shengMu;
                    }

                    public void setShengMu(String shengMu) {
                        this.shengMu = shengMu;
                    }

                    public int getShengXiaoXiJi() {
                        return shengXiaoXiJi;
                    }

                    public void setShengXiaoXiJi(int shengXiaoXiJi) {
                        this.shengXiaoXiJi = shengXiaoXiJi;
                    }

                    public String getWuXing() {
                        return wuXing;
                    }

                    public void setWuXing(String wuXing) {
                        this.wuXing = wuXing;
                    }

                    public int getWuXingId() {
                        return wuXingId;
                    }

                    public void setWuXingId(int wuXingId) {
                        this.wuXingId = wuXingId;
                    }

                    public int getYinDiao() {
                        return yinDiao;
                    }

                    public void setYinDiao(int yinDiao) {
                        this.yinDiao = yinDiao;
                    }

                    public String getYunMu() {
                        return yunMu;
                    }

                    public void setYunMu(String yunMu) {
                        this.yunMu = yunMu;
                    }

                    /**
                     * Same two fields as FanTiBeanX, in a separate class used only under
                     * GivennameBean.
                     */
                    public static class FanTiBean implements Serializable {

                        private int biHua;
                        private String zi;

                        public int getBiHua() {
                            return biHua;
                        }

                        public void setBiHua(int biHua) {
                            this.biHua = biHua;
                        }

                        public String getZi() {
                            return zi;
                        }

                        public void setZi(String zi) {
                            this.zi = zi;
                        }
                    }

                    /**
                     * Same two fields as JianTiBeanX, kept separate from it.
                     */
                    public static class JianTiBean implements Serializable {

                        private int biHua;
                        private String zi;

                        public int getBiHua() {
                            return biHua;
                        }

                        public void setBiHua(int biHua) {
                            this.biHua = biHua;
                        }

                        public String getZi() {
                            return zi;
                        }

                        public void setZi(String zi) {
                            this.zi = zi;
                        }
                    }
                }
            }
        }

        /**
         * The text part is a String while the value is an int. An absent value reads as 0, which
         * cannot be told apart from a real score of 0.
         */
        public static class ScoreBean implements Serializable {

            private String scoreText;
            /**
             * Plain int with no range check, so any value, including negatives, is stored as
             * given.
             */
            private int scoreValue;

            public String getScoreText() {
                return scoreText;
            }

            public void setScoreText(String scoreText) {
                this.scoreText = scoreText;
            }

            public int getScoreValue() {
                return scoreValue;
            }

            public void setScoreValue(int scoreValue) {
                this.scoreValue = scoreValue;
            }
        }

        /**
         * Both parts are plain strings with no check linking them; either may be null on its own.
         */
        public static class TipsBean implements Serializable {

            private String tip_text;
            private String tip_value;

            public String getTip_text() {
                return tip_text;
            }

            public void setTip_text(String tip_text) {
                this.tip_text = tip_text;
            }

            public String getTip_value() {
                return tip_value;
            }

            public void setTip_value(String tip_value) {
                this.tip_value = tip_value;
            }
        }

        /**
         * One row of the data list. tvWuxingId is its only int, so an absent id reads as 0 while
         * the five string fields read as null.
         */
        public static class DataBean implements Serializable {

            private String tvContent;
            private String tvTitle;
            private String tvWuxing;
            private String tvjieShao;
            private String tvpinyin;
            /**
             * Separate from the tvWuxing string; setting one does not update the other.
             */
            private int tvWuxingId;

            public String getTvContent() {
                return tvContent;
            }

            public void setTvContent(String tvContent) {
                this.tvContent = tvContent;
            }

            public String getTvTitle() {
                return tvTitle;
            }

            public void setTvTitle(String tvTitle) {
                this.tvTitle = tvTitle;
            }

            public String getTvWuxing() {
                return tvWuxing;
            }

            public void setTvWuxing(String tvWuxing) {
                this.tvWuxing = tvWuxing;
            }

            public String getTvjieShao() {
                return tvjieShao;
            }

            public void setTvjieShao(String tvjieShao) {
                this.tvjieShao = tvjieShao;
            }

            public String getTvpinyin() {
                return tvpinyin;
            }

            public void setTvpinyin(String tvpinyin) {
                this.tvpinyin = tvpinyin;
            }

            public int getTvWuxingId() {
                return tvWuxingId;
            }

            public void setTvWuxingId(int tvWuxingId) {
                this.tvWuxingId = tvWuxingId;
            }
        }
    }
}
