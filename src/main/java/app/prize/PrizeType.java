/*
 * Splits a seven-digit coupon rule id into big, small and specific type numbers, and falls back to
 * a default type when the id is malformed. PrizeAdapter uses only the big type to choose the row's
 * look.
 */
package app.prize;

import android.text.TextUtils;

public class PrizeType {

    private String prizeRuleId;//规则id
    private int bigType;//大类型
    private int smallType;//小类型
    private int specific;//大类型里面的细分类型

    /**
     * Literals 01 and 001 are octal in Java and both equal 1.
     */
    public static PrizeType defaultPrizeType() {
        return new PrizeType("0601001", 6, 01, 001);
    }

    public PrizeType(String prizeRuleId, int bigType, int smallType, int specific) {
        this.prizeRuleId = prizeRuleId;
        this.bigType = bigType;
        this.smallType = smallType;
        this.specific = specific;
    }

    public PrizeType() {
    }

    /**
     * 根据优惠券规则id组装category
     *             前两位代表大类型
     *             中间两位代表小类型
     *             后三位代表细分类型
     */
    public static PrizeType fromCode(String prizeruleId) {
        // Rejects null, empty, wrong-length or non-digit ids; for example, "06010A1" returns the
        // default.
        if (TextUtils.isEmpty(prizeruleId) || prizeruleId.length() != 7 || !prizeruleId.matches("^[0-9]*$")) {
            return PrizeType.defaultPrizeType();
        }
        PrizeType prizeType = new PrizeType();
        prizeType.setPrizeRuleId(prizeruleId);
        // Example: "0203015" yields big 2, small 3 and specific 15; parseInt drops the leading
        // zeros.
        prizeType.setBigType(Integer.parseInt(prizeruleId.subSequence(0, 2).toString()));
        prizeType.setSmallType(Integer.parseInt(prizeruleId.subSequence(2, 4).toString()));
        prizeType.setSpecific(Integer.parseInt(prizeruleId.subSequence(4, 7).toString()));
        return prizeType;
    }

    public int getBigType() {
        return bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public void setPrizeRuleId(String prizeRuleId) {
        this.prizeRuleId = prizeRuleId;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public void setSpecific(int specific) {
        this.specific = specific;
    }

    @Override
    public String toString() {
        return "MMCPrizeType{" +
                "prizeRuleId='" + prizeRuleId + '\'' +
                ", bigType=" + bigType +
                ", smallType=" + smallType +
                ", specific=" + specific +
                '}';
    }
}
