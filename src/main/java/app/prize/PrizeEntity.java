/*
 * Holds one coupon record with its ids, name, status, expiry, count or discount value, kind and
 * extra data. PrizeAdapter reads it through the getters. formatDiscount turns the raw number into
 * the digits shown before the discount suffix.
 */
package app.prize;

/**
 * MMC实体
 */
public class PrizeEntity {
    private String prizeId;//优惠券id
    private String prizeRuleId;//规则id
    private String prizeName;//优惠券名称
    private int prizeStatus;//优惠券状态
    private String overtime;//过期时间
    /**
     * For discount coupons the value is ten times the displayed discount, so 85 displays as 8.5
     * off and is shown by the adapter as "85折".
     */
    private float num;//优惠券数量,折扣券传过来需要 X/10 eg:99/10
    private String code;//兑换码
    private int totalLimit;//总额度
    /**
     * No getter reads this value; only the setter and toString use it.
     */
    private int currentLimit;
    private String curl;//使用路径
    /**
     * "1" marks a counted coupon in PrizeAdapter; other values are rendered as discounts.
     */
    private String kind;
    private String productIdAndroid;//产品id
    private String extra;//额外的参数

    @Override
    public String toString() {
        // Output omits kind although the class stores it.
        return "MMCPrizeEntity{" +
                "prizeid='" + prizeId + '\'' +
                ", prizeruleid='" + prizeRuleId + '\'' +
                ", prizename='" + prizeName + '\'' +
                ", prizestatus='" + prizeStatus + '\'' +
                ", overtime=" + overtime +
                ", num=" + num +
                ", code='" + code + '\'' +
                ", totallimit=" + totalLimit +
                ", currentlimit=" + currentLimit +
                ", curl='" + curl + '\'' +
                ", productid_android='" + productIdAndroid + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }


    public float getNum() {
        return num;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getKind() {
        return kind;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeRuleId() {
        return prizeRuleId;
    }

    public int getPrizeStatus() {
        return prizeStatus;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public void setCurrentLimit(int currentLimit) {
        this.currentLimit = currentLimit;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeRuleId(String prizeRuleId) {
        this.prizeRuleId = prizeRuleId;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public void setProductIdAndroid(String productIdAndroid) {
        this.productIdAndroid = productIdAndroid;
    }

    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    /**
     * Builds the discount digits from a tenfold value: 85 gives remainder 5 and tens digit 8, so
     * "85"; 80 gives remainder 0 and so "8"; 99 gives "99".
     */
    public static String formatDiscount(float num) {
        String discount = null;
        // Remainder is taken on the float, then truncated, so 85.7 gives 5.
        int remainder = (int) (num % 10);
        try {
            if (remainder == 0) {
                discount = String.valueOf(((int) num / 10));
            } else {
                discount = String.valueOf(((int) (num / 10)))+ remainder ;
            }
        } catch (Exception e) {
        }
        // Returns null only if the conversion throws, which callers treat as no discount.
        return discount;
    }
}
