/*
 * Wraps one nested DiShiMiMiBean of six strings: four period texts, then the two colour texts. The
 * outer class has a single field and no setters. If the input lacked that object, getDi_shi_mi_mi
 * returns null, so a reader must check it before calling the inner getters.
 */
package oms.mmc.app.eightcharacters.entity.bean;

/**
 * 地势秘密：人生四个时期与开运、霉运的颜色。
 */
public class DiShiMimiBean implements BaseBean {

    private DiShiMiMiBean di_shi_mi_mi;

    public DiShiMiMiBean getDi_shi_mi_mi() {
        return di_shi_mi_mi;
    }

    public static class DiShiMiMiBean implements BaseBean {
        private String you_nian_shi_qi;
        private String qing_nian_shi_qi;
        private String zhong_nian_shi_qi;
        private String wan_nian_shi_qi;
        private String kai_yun_ji_se;
        private String mei_yun_xiong_se;

        public String getYou_nian_shi_qi() {
            return you_nian_shi_qi;
        }

        public String getQing_nian_shi_qi() {
            return qing_nian_shi_qi;
        }

        public String getZhong_nian_shi_qi() {
            return zhong_nian_shi_qi;
        }

        public String getWan_nian_shi_qi() {
            return wan_nian_shi_qi;
        }

        public String getKai_yun_ji_se() {
            return kai_yun_ji_se;
        }

        public String getMei_yun_xiong_se() {
            return mei_yun_xiong_se;
        }
    }
}
