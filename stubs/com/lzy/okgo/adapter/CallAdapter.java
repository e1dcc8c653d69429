// Stand-in for OkGo (com.lzy.net:okgo): turns a Call into the type the caller wants back (an Observable, ...).
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call, callparam.CallParams param);
}
