// Stand-in for Huawei IAP (com.huawei.hms.iap.entity): the answer of IapClient.isEnvReady.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {

}
