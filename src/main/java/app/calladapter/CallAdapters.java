/*
 * Chooses the wrapper for an OkGo Call. A missing CallParams is replaced by a default instance,
 * and then isCheck selects CheckedApiCall; otherwise UncheckedApiCall is used.
 */
package app.calladapter;

import com.lzy.okgo.adapter.Call;

import callparam.CallParams;
import call.ApiCall;
import response.HttpResponse;
import responsecall.CheckedApiCall;
import responsecall.UncheckedApiCall;

class CallAdapters {

    static <T> ApiCall<HttpResponse<T>> create(Call<T> call, CallParams annotation) {
        if (annotation == null) {
            annotation = new CallParams();
        }
        if (annotation.isCheck) {
            return new CheckedApiCall<>(call);
        }
        return new UncheckedApiCall<>(call);
    }

}
