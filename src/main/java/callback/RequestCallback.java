/*
 * Callers override only the steps they need; success is ignored by default.
 */
package callback;

import response.HttpResponse;

/**
 * A text callback whose steps all do nothing unless overridden.
 */
public class RequestCallback extends HttpCallback {

    @Override
    public void onSuccess(HttpResponse<String> response) {
    }
}
