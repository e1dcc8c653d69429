// Stand-in for HMS tasks (com.huawei.hmf.tasks): hears a task's cancellation.
package com.huawei.hmf.tasks;

public interface OnCanceledListener {

    void onCanceled();
}
