/*
 * Adapts an OkGo Call into an ApiCall of the body type. CallAdapters builds the
 * HttpResponse-wrapped call from the annotation, and BodyApiCall wraps that result.
 */
package app.calladapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;

import callparam.CallParams;
import call.ApiCall;
import response.HttpResponse;
import responsecall.BodyApiCall;

public class ObservableCallAdapter<T> implements CallAdapter<T, ApiCall<T>> {


    @Override
    public ApiCall<T> adapt(Call<T> call, CallParams annotation) {
        ApiCall<HttpResponse<T>> observable = CallAdapters.create(call, annotation);
        return new BodyApiCall<>(observable);
    }
}
