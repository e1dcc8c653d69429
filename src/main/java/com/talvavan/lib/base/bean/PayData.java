/*
 * Holds the constant tables that name paid content and map it to numeric flags, plus a
 * serializable paid/unpaid record with subclasses for three payment kinds. Each paid item has a
 * string key in PAY_KEY_ITEMS and a flag at the same index in PAY_KEY_CODE, and each flag occupies
 * its own hex digit, so flags can be added without carrying. PAY_KEY_MASK selects that digit.
 * PRODUCT_CODE and PRODUCT_ID are parallel arrays of 34 entries, and every id equals the sum of
 * the flags of the items its code string names. The instance side is a single paid flag that the
 * subclasses extend with an amount and, for two of them, a code.
 */
package com.talvavan.lib.base.bean;

import java.io.Serializable;

/**
 * <p>
 * 保存支付相关的信息
 * </p>
 */
public class PayData implements Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it makes previously written data
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1516030525201895829L;

    /**
     * The general and 2014 codes reappear as the only row of TEMP_OLD_PAYCODE, and the 2014 string
     * also appears literally among the single-purchase entries of PRODUCT_CODE.
     */
    public static String LIUNIAN_YUNCHENG_GM_CODE = "liunianyuncheng";            //流年流月的支付代码。
    public static String LIUNIAN_YUNCHENG_GM_CODE_2014 = "liunianyuncheng_2014";  //流年流月的支付代码。
    /**
     * The 2015 string is likewise a PRODUCT_CODE entry, next to the combined
     * "liunianyuncheng2014_2015" code whose id is the sum of both yearly flags.
     */
    public static String LIUNIAN_YUNCHENG_GM_CODE_2015 = "liunianyuncheng_2015";  //流年流月的支付代码。

    /**
     * Has a single entry, as does TEMP_OLD_PAYCODE below, so each table has only index 0.
     */
    public final static String[] TEMP_OLD_PAYCODE_GROUP = {
            "liunianyuncheng2013_2014",  //将流年流月，2013，2014年付费，组合成流年2014合集。
    };


    /**
     * These two yearly keys are the last two entries of PAY_KEY_ITEMS, so their flags are
     * LIUNIAN_2014_KEY_CODE and LIUNIAN_2015_KEY_CODE.
     */
    public final static String LIUNIAN_DETAIL_ITEM_2014 = "liunian_detail_2014";   //2014年流年流月详细信息
    public final static String LIUNIAN_DETAIL_ITEM_2015 = "liunian_detail_2015";   //2015年流年流月详细信息
    /**
     * Neither this key nor LIUNIAN_DETAIL_ITEM is in PAY_KEY_ITEMS, so neither has a numeric flag.
     */
    public final static String LIUNIAN_YUNCHENG_ITEM = "liunian_yunshi";         //流年流月
    public final static String LIUNIAN_DETAIL_ITEM = "liunian_detail";          //流年流月详细信息


    /**
     * Of the item keys from here through CAIYUN_ZHUANGKUANG_ITEM, only HUNYIN, SHIYE, JIANKANG and
     * CAIYUN are in PAY_KEY_ITEMS and PAY_KEY_ITEMS_MINGPAN. The rest are plain strings with no
     * flag.
     */
    public final static String TIANZHAI_JIAJING_ITEM = "tianzhai_jiajing";         //天宅家境
    public final static String QIANYI_FAZHAN_ITEM = "qianyi_fazhan";            //迁移发展
    public final static String FUMU_GUANXI_ITEM = "fumu_guanxi";               //父母关系
    public final static String XIONGDI_GUANXI_ITEM = "xiongdi_guanxi";            //兄弟关系
    public final static String ZISHEN_ZHUANGKUANG_ITEM = "zishen_zhuangkuang";       //自身状况
    /**
     * The PRODUCT_CODE strings are spelled differently from these item keys (for example
     * "hunyinganqingqing" against "hunyin_ganqing"), so no string in one set equals any in the
     * other.
     */
    public final static String HUNYIN_GANQING_ITEM = "hunyin_ganqing";           //婚姻感情
    public final static String ZINU_ZHUANGKUANG_ITEM = "zinu_zhuangkuang";         //子女状况
    public final static String SHIYE_FAZHAN_ITEM = "shiye_fazhan";             //事业发展
    public final static String RENJI_GUANXI_ITEM = "renji_guanxi";             //人际关系
    public final static String JINGSHEN_PINWEI_ITEM = "jingshen_pinwei";          //精神品位
    public final static String JIANKANG_ZHUYI_ITEM = "jiankang_zhuyi";           //健康注意
    public final static String CAIYUN_ZHUANGKUANG_ITEM = "caiyun_zhuangkuang";       //财运状况

    /**
     * Index 0 of PAY_KEY_ITEMS, with flag 0x10000 (65536). The other four bundle flags sum to at
     * most 4369, so every bundle PRODUCT_ID of 65536 or more includes this item.
     */
    public final static String DASHI_ZENGYAN_ITEM = "dashi_zengyan";            //大师赠言

    //流年详解使用的key code
    public final static int LIUNIAN_2014_KEY_CODE = 0x100000;
    /**
     * Each yearly flag sits one hex digit above the one before. The combined 2014+2015 id is
     * therefore 0x100000 + 0x1000000 = 17825792, and neither bit overlaps the five bundle flags,
     * whose full set is 69905 (0x11111).
     */
    public final static int LIUNIAN_2015_KEY_CODE = 0x1000000;

    /**
     * A jagged table whose only row references the general and 2014 yearly codes.
     */
    public final static String[][] TEMP_OLD_PAYCODE = {
            {
                    PayData.LIUNIAN_YUNCHENG_GM_CODE,
                    PayData.LIUNIAN_YUNCHENG_GM_CODE_2014,
            },
    };

    /**
     * PAY_KEY_ITEMS, PAY_KEY_CODE and PAY_KEY_MASK are parallel arrays of seven entries, so index
     * i in each describes the same item, and reordering one alone breaks the pairing. Masking a
     * product id with PAY_KEY_MASK[i] isolates item i's hex digit. For 65553 (0x10011), mask 0xf0
     * gives 0x10, the SHIYE_FAZHAN_ITEM flag, while mask 0xf000 gives 0, so JIANKANG_ZHUYI_ITEM is
     * absent. PAY_KEY_ITEMS_MINGPAN repeats entries 1 to 4 in the same order.
     */
    public final static String[] PAY_KEY_ITEMS = {
            DASHI_ZENGYAN_ITEM,

            HUNYIN_GANQING_ITEM,
            SHIYE_FAZHAN_ITEM,
            JIANKANG_ZHUYI_ITEM,
            CAIYUN_ZHUANGKUANG_ITEM,

            LIUNIAN_DETAIL_ITEM_2014,
            LIUNIAN_DETAIL_ITEM_2015,
    };
    /**
     * （婚姻感情、事业发展、健康注意、财运状况）
     * 命盘收费使用的key值
     */
    public final static String[] PAY_KEY_ITEMS_MINGPAN = {
            HUNYIN_GANQING_ITEM,
            SHIYE_FAZHAN_ITEM,
            JIANKANG_ZHUYI_ITEM,
            CAIYUN_ZHUANGKUANG_ITEM,
    };
    /**
     * 标记使用的各种key值
     */
    public final static int[] PAY_KEY_CODE = {

            0x10000,// PAY_KEY_ITEMS[0]    大师赠言
            0x01,   // PAY_KEY_ITEMS[1]    一、婚姻感情
            0x10,   // PAY_KEY_ITEMS[2]    二、事业发展
            0x1000, // PAY_KEY_ITEMS[3]    三、健康注意
            0x100,  // PAY_KEY_ITEMS[4]    四、财运状况
            //查看2014
            LIUNIAN_2014_KEY_CODE,   // PAY_KEY_ITEMS[5]
            //查看2015
            LIUNIAN_2015_KEY_CODE,   // PAY_KEY_ITEMS[6]
    };

    /*key值*/
    public final static int[] PAY_KEY_MASK = {
            0xf0000,
            0x000000f,
            0x00000f0,
            0x0000f000,
            0x00000f00,
            0x00f00000,
            0x0f000000,
    };

    /**
     * 商品ID
     */
    public final static String[] PRODUCT_CODE = {
            // 5选1：
            //队列1：0 (hunyinganqingqing 婚姻感情)
            "hunyinganqingqing",
            //队列1：1 (shiyefazhan 事业发展)
            "shiyefazhan",
            //队列1：2 (caiyunzhuangkuang 财运状况)
            "caiyunzhuangkuang",
            //队列1：3 (jiankangzhuyi 健康注意)
            "jiankangzhuyi",
            //队列1：4 (dadaishizengyan 大师赠言)
            "dadaishizengyan",
            // =========================================
            // 5选2：
            //队列2：0 (hunyinganqingqingshiyefazhan 婚姻+事业)
            "hunyinganqingqingshiyefazhan",
            //队列2：1 (hunyinganqingqingcaiyunzhuangkuang 婚姻+财运)
            "hunyinganqingqingcaiyunzhuangkuang",
            //队列2：2 (hunyinganqingqingjiankangzhuyi 婚姻+健康)
            "hunyinganqingqingjiankangzhuyi",
            //队列2：3 (hunyinganqingqingdadaishizengyan 婚姻+大师赠言)
            "hunyinganqingqingdadaishizengyan",
            //队列2：4 (shiyefazhancaiyunzhuangkuang 事业+财运)
            "shiyefazhancaiyunzhuangkuang",
            //队列2：5 (shiyefazhanjiankangzhuyi 事业+健康)
            "shiyefazhanjiankangzhuyi",
            //队列2：6 (shiyefazhandadaishizengyan 事业+大师赠言)
            "shiyefazhandadaishizengyan",
            //队列2：7 (caiyunzhuangkuangjiankangzhuyi 财运+健康)
            "caiyunzhuangkuangjiankangzhuyi",
            //队列2：8 (caiyunzhuangkuangdadaishizengyan 财运+大师赠言)
            "caiyunzhuangkuangdadaishizengyan",
            //队列2：9 (jiankangzhuyidadaishizengyan 健康+大师赠言)
            "jiankangzhuyidadaishizengyan",
            // =========================================
            // 5选3：
            //队列3：0 (hunyinganqingqingshiyefazhancaiyunzhuangkuang 婚姻+事业+财运)
            "hunyinganqingqingshiyefazhancaiyunzhuangkuang",
            //队列3：1 (hunyinganqingqingshiyefazhanjiankangzhuyi 婚姻+事业+健康)
            "hunyinganqingqingshiyefazhanjiankangzhuyi",
            //队列3：2 (hunyinganqingqingshiyefazhandadaishizengyan 婚姻+事业+大师赠言)
            "hunyinganqingqingshiyefazhandadaishizengyan",
            //队列3：3 (hunyinganqingqingcaiyunzhuangkuangjiankangzhuyi 婚姻+财运+健康)
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyi",
            //队列3：4 (hunyinganqingqingcaiyunzhuangkuangdadaishizengyan 婚姻+财运+大师赠言)
            "hunyinganqingqingcaiyunzhuangkuangdadaishizengyan",
            //队列3：5 (hunyinganqingqingjiankangzhuyidadaishizengyan 婚姻+健康+大师赠言)
            "hunyinganqingqingjiankangzhuyidadaishizengyan",
            //队列3：6 (shiyefazhancaiyunzhuangkuangjiankangzhuyi 事业+财运+健康)
            "shiyefazhancaiyunzhuangkuangjiankangzhuyi",
            //队列3：7 (shiyefazhancaiyunzhuangkuangdadaishizengyan 事业+财运+大师赠言)
            "shiyefazhancaiyunzhuangkuangdadaishizengyan",
            //队列3：8 (shiyefazhanjiankangzhuyidadaishizengyan 事业+健康+大师赠言)
            "shiyefazhanjiankangzhuyidadaishizengyan",
            //队列3：9 (caiyunzhuangkuangjiankangzhuyidadaishizengyan 财运+健康+大师赠言)
            "caiyunzhuangkuangjiankangzhuyidadaishizengyan",
            // =========================================
            // 5选4：
            //队列4：0 (hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyi 婚姻+事业+财运+健康)
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyi",
            //队列4：1 (hunyinganqingqingshiyefazhancaiyunzhuangkuangdadaishizengyan 婚姻+事业+财运+大师赠言)
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangdadaishizengyan",
            //队列4：2 (hunyinganqingqingshiyefazhanjiankangzhuyidadaishizengyan 婚姻+事业+健康+大师赠言)
            "hunyinganqingqingshiyefazhanjiankangzhuyidadaishizengyan",
            //队列4：3 (hunyinganqingqingcaiyunzhuangkuangjiankangzhuyidadaishizengyan 婚姻+财运+健康+大师赠言)
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            //队列4：4 (shiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan 事业+财运+健康+大师赠言)
            "shiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            // =========================================
            // 5选5：（全选）
            //队列5：0 (hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan 婚姻+事业+财运+健康+大师赠言)
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",

            // =========================================
            // 单品计费：（非以上图表使用的格式）
            "liunianyuncheng_2014",
            "liunianyuncheng_2015",
            //2014年和2015年一起查看
            "liunianyuncheng2014_2015"
    };
    /**
     * 每对应字符串的PRODUCT_CODE特有的特征值。
     */
    public static int[] PRODUCT_ID = {
            // 5选1：
            //队列1：
            1,      // 婚姻感情
            16,     // 事业发展
            256,    // 财运状况
            4096,   // 健康注意
            65536,   // 大师赠言
            // --------------------------------------
            // 5选2：
            //队列2：
            17,      // 婚姻感情+事业发展
            257,     // 婚姻感情+财运状况
            4097,    // 婚姻感情+健康注意
            65537,   // 婚姻感情+大师赠言
            272,     // 事业发展+财运状况
            4112,    // 事业发展+健康注意
            65552,   // 事业发展+大师赠言
            4352,    // 财运状况+健康注意
            65792,   // 财运状况+大师赠言
            69632,   // 健康注意+大师赠言
            // --------------------------------------
            // 5选3：
            //队列3：
            273,     // 婚姻感情+事业发展+财运状况
            4113,    // 婚姻感情+事业发展+健康注意
            65553,   // 婚姻感情+事业发展+大师赠言
            4353,    // 婚姻感情+财运状况+健康注意
            65793,   // 婚姻感情+财运状况+大师赠言
            69633,   // 婚姻感情+健康注意+大师赠言
            4368,    // 事业发展+财运状况+健康注意
            65808,   // 事业发展+财运状况+大师赠言
            69648,   // 事业发展+健康注意+大师赠言
            69888,   // 财运状况+健康注意+大师赠言
            // --------------------------------------
            // 5选4：
            //队列4：
            4369,    // 婚姻感情+事业发展+财运状况+健康注意
            65809,   // 婚姻感情+事业发展+财运状况+大师赠言
            69649,   // 婚姻感情+事业发展+健康注意+大师赠言
            69889,   // 婚姻感情+财运状况+健康注意+大师赠言
            69904,   // 事业发展+财运状况+健康注意+大师赠言
            // --------------------------------------
            // 5选5：（全选）
            //队列5：
            69905,  // 婚姻感情+事业发展+财运状况+健康注意+大师赠言

            // --------------------------------------
            // 单品计费：（非以上图表使用的格式）
            1048576,//流年详解  2014
            16777216,//流年详解  2015
            17825792,//流年详解  2014+2015
    };

    /**
     * This is the only constructor, so every instance, including each subclass, starts with an
     * explicit paid state.
     */
    public PayData(boolean paid) {
        this.paid = paid;
    }

    /**
     * Package-private, so Person in the same package reads it directly in isPayItemOld rather than
     * calling isPaid.
     */
    boolean paid;

    public boolean isPaid() {
        return paid;
    }

    /**
     * This is the only mutable state. The subclasses' code and money have no setters.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Adds an int code and an amount, both fixed at construction.
     */
    public final static class GMPayData extends PayData {
        /**
         * Each subclass declares its own serialization id, separate from the parent's.
         */
        private static final long serialVersionUID = 1L;
        int code;
        /**
         * Stored as a float, so amounts with cents, such as 0.1, are held approximately.
         */
        float money;

        public GMPayData(int code, float money, boolean paid) {
            super(paid);
            this.code = code;
            this.money = money;
        }

        public int getCode() {
            return code;
        }

        public float getMoney() {
            return money;
        }
    }

    /**
     * Identifies the purchase by a string pay code instead of an int. The field is paycode, and
     * its getter is getPayCode.
     */
    public final static class MMPayData extends PayData {
        private static final long serialVersionUID = 1L;
        String paycode;
        float money;

        public MMPayData(String paycode, float money, boolean paid) {
            super(paid);
            this.paycode = paycode;
            this.money = money;
        }

        public float getMoney() {
            return money;
        }

        public String getPayCode() {
            return paycode;
        }
    }

    /**
     * Carries only the amount. Unlike the other two subclasses, it has no code saying what was
     * bought.
     */
    public final static class AliPayData extends PayData {
        private static final long serialVersionUID = 1L;
        float money;

        public AliPayData(float money, boolean paid) {
            super(paid);
            this.money = money;
        }

        public float getMoney() {
            return money;
        }
    }
}
