/*
 * Wraps one nested section of three strings. getMing_gong_xiang_jie() returns null when the
 * response lacks that section, so check it before reading the strings.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 八字命宫详解。
 */
public class BaZiMingGonBean implements BaseBean {

    private MingGongXiangJieBean ming_gong_xiang_jie;

    public MingGongXiangJieBean getMing_gong_xiang_jie() {
        return ming_gong_xiang_jie;
    }

    /**
     * The three strings are independent, and any of them may be null.
     */
    public static class MingGongXiangJieBean implements BaseBean {
        private String ming_gong_jie_xi;
        private String gong_heng_xing_yao;
        private String gong_wei_mi_mi;

        public String getMing_gong_jie_xi() {
            return ming_gong_jie_xi;
        }

        public String getGong_heng_xing_yao() {
            return gong_heng_xing_yao;
        }

        public String getGong_wei_mi_mi() {
            return gong_wei_mi_mi;
        }
    }
}
