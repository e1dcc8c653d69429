/*
 * Carries the outcome of one request. success sets the converted body and error sets the
 * exception, each together with the raw OkHttp response when there is one. Callers tell the two
 * apart by which of body and getException is set.
 */
package response;

import okhttp3.Response;

/**
 * The answer to one request: the converted body, or the error, with the raw OkHttp response it came
 * from.
 */
public final class HttpResponse<T> {

    private T body;
    private Throwable throwable;
    private Response rawResponse;

    public static <T> HttpResponse<T> success(T body, Response rawResponse) {
        HttpResponse<T> response = new HttpResponse<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> HttpResponse<T> error(Response rawResponse, Throwable throwable) {
        HttpResponse<T> response = new HttpResponse<>();
        response.rawResponse = rawResponse;
        response.throwable = throwable;
        return response;
    }

    public int getCode() {
        // -1 marks an answer with no raw response, for example an error that happened before any
        // reply arrived.
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public Response rawResponse() {
        return rawResponse;
    }
}
