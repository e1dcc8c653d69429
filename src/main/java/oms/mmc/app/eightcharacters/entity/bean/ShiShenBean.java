/*
 * Holds four lists of paragraphs, one list per pillar, inside a single nested object. Each string
 * is kept raw, so any html markup stays in the text until a view renders it. Any of the lists, or
 * the nested object itself, may be null.
 */
package oms.mmc.app.eightcharacters.entity.bean;

import java.util.List;

/**
 * 十神详解：四柱各自的段落（可含简单的 html 标记）。
 */
public class ShiShenBean implements BaseBean {

    private ShiShenXiangJieBean shi_shen_xiang_jie;

    public ShiShenXiangJieBean getShi_shen_xiang_jie() {
        return shi_shen_xiang_jie;
    }

    public static class ShiShenXiangJieBean implements BaseBean {
        private List<String> nian_zhu;
        private List<String> yue_zhu;
        private List<String> ri_zhu;
        private List<String> shi_zhu;

        public List<String> getNian_zhu() {
            return nian_zhu;
        }

        public List<String> getYue_zhu() {
            return yue_zhu;
        }

        public List<String> getRi_zhu() {
            return ri_zhu;
        }

        public List<String> getShi_zhu() {
            return shi_zhu;
        }
    }
}
