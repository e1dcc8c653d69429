/*
 * Holds a paipan analysis response as nested read-only beans. The top level has one field per
 * analysis section; each section is a nested class, and some nest further down to lists of text
 * lines. No constructor or setter assigns any field, so values arrive only by direct field
 * population, and any section the response left out stays null.
 */
package oms.mmc.app.eightcharacters.entity;

import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;

/**
 * 排盘分析（/algorithm/v1/bazi/paipan）解密后的内容，按请求的 type 只带其中一部分。
 */
public class PaiPanBean implements BaseBean {
    /**
     * Field names use snake_case rather than Java style, and each getter repeats the name after
     * get; if the content is read by field name, renaming a field would leave it null.
     */
    private XingGeFenXiBean xing_ge_fen_xi;
    private CaiYunFenXiBean cai_yun_fen_xi;
    private ShiYeFaZhanBean shi_ye_fa_zhan;
    private JianKangYangShengBean jian_kang_yang_sheng;
    private HunLianJianYiBeanX hun_lian_jian_yi;

    /**
     * Getters return the stored object rather than a copy, so a change made through one is seen by
     * every holder of this bean; the same holds for every list getter below.
     */
    public XingGeFenXiBean getXing_ge_fen_xi() {
        return xing_ge_fen_xi;
    }

    public CaiYunFenXiBean getCai_yun_fen_xi() {
        return cai_yun_fen_xi;
    }

    public ShiYeFaZhanBean getShi_ye_fa_zhan() {
        return shi_ye_fa_zhan;
    }

    public JianKangYangShengBean getJian_kang_yang_sheng() {
        return jian_kang_yang_sheng;
    }

    public HunLianJianYiBeanX getHun_lian_jian_yi() {
        return hun_lian_jian_yi;
    }

    /**
     * Its first field has the same name as the outer field, so reaching its text takes
     * getXing_ge_fen_xi().getXing_ge_fen_xi().getFen_xi(), with a null check at each step.
     */
    public static class XingGeFenXiBean implements BaseBean {
        private XingGeBean xing_ge_fen_xi;
        private ZhenShiDeNinBean zhen_shi_de_nin;
        private BieRenYinXiangBean bie_ren_yin_xiang;
        private WoDeYouShiBean wo_de_you_shi;

        public XingGeBean getXing_ge_fen_xi() {
            return xing_ge_fen_xi;
        }

        public ZhenShiDeNinBean getZhen_shi_de_nin() {
            return zhen_shi_de_nin;
        }

        public BieRenYinXiangBean getBie_ren_yin_xiang() {
            return bie_ren_yin_xiang;
        }

        public WoDeYouShiBean getWo_de_you_shi() {
            return wo_de_you_shi;
        }

        /**
         * A single list of strings; the list may be null or empty, and callers should handle both
         * before iterating.
         */
        public static class XingGeBean implements BaseBean {
            private List<String> fen_xi;

            public List<String> getFen_xi() {
                return fen_xi;
            }
        }

        /**
         * A heading string plus three lists; any of the four may be null independently of the
         * others.
         */
        public static class ZhenShiDeNinBean implements BaseBean {
            private String biao_ti;
            private List<String> fen_xi;
            private List<String> biao_xian;
            private List<String> jian_yi;

            public String getBiao_ti() {
                return biao_ti;
            }

            public List<String> getFen_xi() {
                return fen_xi;
            }

            public List<String> getBiao_xian() {
                return biao_xian;
            }

            public List<String> getJian_yi() {
                return jian_yi;
            }
        }

        /**
         * Same shape as ZhenShiDeNinBean except that kan_fa takes the place of fen_xi; the two
         * share no type, so one piece of code cannot handle both through a common parent.
         */
        public static class BieRenYinXiangBean implements BaseBean {
            private String biao_ti;
            private List<String> kan_fa;
            private List<String> biao_xian;
            private List<String> jian_yi;

            public String getBiao_ti() {
                return biao_ti;
            }

            public List<String> getKan_fa() {
                return kan_fa;
            }

            public List<String> getBiao_xian() {
                return biao_xian;
            }

            public List<String> getJian_yi() {
                return jian_yi;
            }
        }

        /**
         * Two lists and no heading.
         */
        public static class WoDeYouShiBean implements BaseBean {
            private List<String> you_shi;
            private List<String> jian_yi;

            public List<String> getYou_shi() {
                return you_shi;
            }

            public List<String> getJian_yi() {
                return jian_yi;
            }
        }
    }

    /**
     * Mixes four single strings with two lists; the lists are the stored instances, so sorting or
     * editing one changes this bean.
     */
    public static class CaiYunFenXiBean implements BaseBean {
        private String cai_wei;
        private String xian_tian_cai_yun;
        private String zong_ti;
        private String zhu_yi_shi_xiang;
        private List<String> cai_fu_fen_xi;
        private List<String> tou_zi_fang_xiang;

        public String getCai_wei() {
            return cai_wei;
        }

        public String getXian_tian_cai_yun() {
            return xian_tian_cai_yun;
        }

        public String getZong_ti() {
            return zong_ti;
        }

        public String getZhu_yi_shi_xiang() {
            return zhu_yi_shi_xiang;
        }

        public List<String> getCai_fu_fen_xi() {
            return cai_fu_fen_xi;
        }

        public List<String> getTou_zi_fang_xiang() {
            return tou_zi_fang_xiang;
        }
    }

    /**
     * san_cai_gui_ren is the only list of objects in this section. Each entry carries a sheng_xiao
     * string and a photo_url string, and either may be null.
     */
    public static class ShiYeFaZhanBean implements BaseBean {
        private String shi_ye_cheng_jiu;
        private List<String> fa_zhan_zhi_ye;
        private String zhi_ye_fang_xiang;
        private String jin_qi_shi_ye_yun;
        private List<SanCaiGuiRenBean> san_cai_gui_ren;

        public String getShi_ye_cheng_jiu() {
            return shi_ye_cheng_jiu;
        }

        public List<String> getFa_zhan_zhi_ye() {
            return fa_zhan_zhi_ye;
        }

        public String getZhi_ye_fang_xiang() {
            return zhi_ye_fang_xiang;
        }

        public String getJin_qi_shi_ye_yun() {
            return jin_qi_shi_ye_yun;
        }

        public List<SanCaiGuiRenBean> getSan_cai_gui_ren() {
            return san_cai_gui_ren;
        }

        /**
         * photo_url is a plain string; nothing here checks that it is a well-formed or reachable
         * address.
         */
        public static class SanCaiGuiRenBean implements BaseBean {
            private String sheng_xiao;
            private String photo_url;

            public String getSheng_xiao() {
                return sheng_xiao;
            }

            public String getPhoto_url() {
                return photo_url;
            }
        }
    }

    /**
     * Every value is a single string except bao_chi_jian_kang, which is a list.
     */
    public static class JianKangYangShengBean implements BaseBean {
        private String zhai_yao;
        private String yi_huan_ji_bing;
        private String yi_fa_zheng_zhuang;
        private List<String> bao_chi_jian_kang;
        private String sheng_huo_qi_ju;
        private String ri_gan;

        public String getZhai_yao() {
            return zhai_yao;
        }

        public String getYi_huan_ji_bing() {
            return yi_huan_ji_bing;
        }

        public String getYi_fa_zheng_zhuang() {
            return yi_fa_zheng_zhuang;
        }

        public List<String> getBao_chi_jian_kang() {
            return bao_chi_jian_kang;
        }

        public String getSheng_huo_qi_ju() {
            return sheng_huo_qi_ju;
        }

        public String getRi_gan() {
            return ri_gan;
        }
    }

    /**
     * Its first field holds the nested HunLianJianYiBean under the same name, hun_lian_jian_yi, so
     * reaching it takes getHun_lian_jian_yi() twice. Its other four fields are independent
     * sections, and each may be null.
     */
    public static class HunLianJianYiBeanX implements BaseBean {
        private HunLianJianYiBean hun_lian_jian_yi;
        private LianAiTaoHuaBean lian_ai_tao_hua;
        private GanQingHunYinBean gan_qing_hun_yin;
        private LianAiShiJiBean lian_ai_shi_ji;
        private JieHunShiJiBean jie_hun_shi_ji;

        public HunLianJianYiBean getHun_lian_jian_yi() {
            return hun_lian_jian_yi;
        }

        public LianAiTaoHuaBean getLian_ai_tao_hua() {
            return lian_ai_tao_hua;
        }

        public GanQingHunYinBean getGan_qing_hun_yin() {
            return gan_qing_hun_yin;
        }

        public LianAiShiJiBean getLian_ai_shi_ji() {
            return lian_ai_shi_ji;
        }

        public JieHunShiJiBean getJie_hun_shi_ji() {
            return jie_hun_shi_ji;
        }

        /**
         * Two lists, a string and one nested object; reaching a year list inside the nested object
         * needs a null check at every level.
         */
        public static class HunLianJianYiBean implements BaseBean {
            private List<String> ai_qing_fen_xi;
            private String xi_yong_shen;
            private List<WuXingHunPeiBean> wu_xing_hun_pei;
            private HunPeiShengXiaoNianFenBean hun_pei_sheng_xiao_nian_fen;

            public List<String> getAi_qing_fen_xi() {
                return ai_qing_fen_xi;
            }

            public String getXi_yong_shen() {
                return xi_yong_shen;
            }

            public List<WuXingHunPeiBean> getWu_xing_hun_pei() {
                return wu_xing_hun_pei;
            }

            public HunPeiShengXiaoNianFenBean getHun_pei_sheng_xiao_nian_fen() {
                return hun_pei_sheng_xiao_nian_fen;
            }

            /**
             * One entry of the wu_xing_hun_pei list, pairing an nv_yong_shen value and an
             * nan_yong_shen value with its fen_xi text.
             */
            public static class WuXingHunPeiBean implements BaseBean {
                private String nv_yong_shen;
                private String nan_yong_shen;
                private String fen_xi;

                public String getNv_yong_shen() {
                    return nv_yong_shen;
                }

                public String getNan_yong_shen() {
                    return nan_yong_shen;
                }

                public String getFen_xi() {
                    return fen_xi;
                }
            }

            /**
             * Six string lists, from shang_shang_deng down to xia_xia_deng, plus one
             * shi_he_sheng_xiao string; each list is separate and may be null or empty.
             */
            public static class HunPeiShengXiaoNianFenBean implements BaseBean {
                private String shi_he_sheng_xiao;
                private List<String> shang_shang_deng;
                private List<String> shang_deng;
                private List<String> zhong_deng;
                private List<String> zhong_xia_deng;
                private List<String> xia_deng;
                private List<String> xia_xia_deng;

                public String getShi_he_sheng_xiao() {
                    return shi_he_sheng_xiao;
                }

                public List<String> getShang_shang_deng() {
                    return shang_shang_deng;
                }

                public List<String> getShang_deng() {
                    return shang_deng;
                }

                public List<String> getZhong_deng() {
                    return zhong_deng;
                }

                public List<String> getZhong_xia_deng() {
                    return zhong_xia_deng;
                }

                public List<String> getXia_deng() {
                    return xia_deng;
                }

                public List<String> getXia_xia_deng() {
                    return xia_xia_deng;
                }
            }
        }

        /**
         * A single fen_xi string followed by a list of TaoHuaBean entries.
         */
        public static class LianAiTaoHuaBean implements BaseBean {
            private String fen_xi;
            private List<TaoHuaBean> tao_hua;

            public String getFen_xi() {
                return fen_xi;
            }

            public List<TaoHuaBean> getTao_hua() {
                return tao_hua;
            }

            /**
             * Name, short text and image address for one entry; all three are strings that may be
             * null.
             */
            public static class TaoHuaBean implements BaseBean {
                private String hua_ming;
                private String jian_jie;
                private String photo_url;

                public String getHua_ming() {
                    return hua_ming;
                }

                public String getJian_jie() {
                    return jian_jie;
                }

                public String getPhoto_url() {
                    return photo_url;
                }
            }
        }

        /**
         * One list and two strings.
         */
        public static class GanQingHunYinBean implements BaseBean {
            private List<String> gan_qing_hun_yin_fen_xi;
            private String wai_mao;
            private String xing_ge;

            public List<String> getGan_qing_hun_yin_fen_xi() {
                return gan_qing_hun_yin_fen_xi;
            }

            public String getWai_mao() {
                return wai_mao;
            }

            public String getXing_ge() {
                return xing_ge;
            }
        }

        /**
         * Two lists of years held as strings, so comparing or sorting them goes by text. For
         * four-digit years, text order matches numeric order: "1999" sorts before "2003" either
         * way. JieHunShiJiBean inherits both lists.
         */
        public static class LianAiShiJiBean implements BaseBean {
            private List<String> jiao_hao_nian_fen;
            private List<String> yi_ban_nian_fen;

            public List<String> getJiao_hao_nian_fen() {
                return jiao_hao_nian_fen;
            }

            public List<String> getYi_ban_nian_fen() {
                return yi_ban_nian_fen;
            }
        }

        /** 结婚时机与恋爱时机是同样的两列年份 */
        public static class JieHunShiJiBean extends LianAiShiJiBean {
        }
    }
}
