/*
 * Hooks the names list calls on its host: two start a purchase, two report success, and one opens
 * the package choice.
 */
package com.talvavan.appqingmingjieming.pay;

/**
 * 名字列表页对支付的处理，由承载支付页签和套餐弹框的 Activity 实现
 */
public interface IPay {

    /**
     * 购买天降吉名
     */
    void payTianJiang();

    /**
     * 购买全部名字套餐
     */
    void payPackage();

    void payPackageSuccess();

    /**
     * 某一项服务支付成功
     *
     * @param code 服务代码，例如 dajiming、tuijianjiming、tianjiangjiming
     */
    void paySuccessByCode(String code);

    void showPayPackageDialog();
}
