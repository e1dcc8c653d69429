// Stand-in for HMS tasks (com.huawei.hmf.tasks): hears a task's failure.
package com.huawei.hmf.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
