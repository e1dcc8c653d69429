// Stand-in for HMS tasks (com.huawei.hmf.tasks): hears a task's result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
