// Stand-in for HMS tasks (com.huawei.hmf.tasks): makes finished tasks.
package com.huawei.hmf.tasks;

public class Tasks {

    public static <TResult> Task<TResult> fromException(Exception e) {
        return new Task<>(null, e);
    }
}
