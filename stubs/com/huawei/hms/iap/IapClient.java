// Stand-in for Huawei IAP (com.huawei.hms.iap): the in-app purchase client. No HMS Core or Huawei store exists here, so the environment is never ready.
package com.huawei.hms.iap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

public class IapClient {

    IapClient() {
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // The failure is a plain IllegalStateException here, so no status code can be read from
        // it; Huawei IAP fails with an IapApiException that carries one.
        return Tasks.fromException(new IllegalStateException("HMS Core is not available on this device"));
    }
}
