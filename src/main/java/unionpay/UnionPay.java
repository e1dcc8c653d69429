package unionpay;

/**
 * 银联支付：银联的 SDK 不在本应用中，只作为支付方式筛选时的参数类型
 */
public class UnionPay {
}
