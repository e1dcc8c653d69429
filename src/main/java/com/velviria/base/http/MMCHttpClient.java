/*
 * Holds one Volley RequestQueue, built once from the application context and shared by every
 * caller. request wraps the HttpRequest and its listener in a StringRequest and queues it, with an
 * optional tag. syncRequest builds on request and blocks its thread on a latch that the listener's
 * onFinish releases. It then returns the body recorded by onSuccess, or null after onError.
 */
package com.velviria.base.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.concurrent.CountDownLatch;

import app.http.EmptyHttpListener;
import httperror.ErrorParser;
import net.jalvovia.StringRequest;

/**
 * Sends the app server requests through one Volley queue; the answers come on the main thread.
 */
public class MMCHttpClient {

    private static MMCHttpClient instance;

    private final RequestQueue queue;

    private MMCHttpClient(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    /**
     * Uses the application context, so the queue holds no Activity, and the context of later calls
     * is ignored once the instance exists.
     */
    public static synchronized MMCHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new MMCHttpClient(context.getApplicationContext());
        }
        return instance;
    }

    public void request(HttpRequest request, HttpListener<String> listener) {
        request(request, listener, null);
    }

    public void request(HttpRequest request, HttpListener<String> listener, Object tag) {
        StringRequest volleyRequest = new StringRequest(request, listener);
        // A tag lets the queue later cancel all requests that share it; without one the request
        // cannot be cancelled by tag.
        if (tag != null) {
            volleyRequest.setTag(tag);
        }
        queue.add(volleyRequest);
    }

    /**
     * Sends the request and waits for its body; null when it fails. It must not be called on the
     * main thread, where the answer is delivered.
     */
    public String syncRequest(HttpRequest request, Object tag) {
        // A one-slot array so the anonymous listener can write the body that this thread reads
        // after the latch opens.
        final String[] body = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        request(request, new EmptyHttpListener<String>() {
            @Override
            public void onSuccess(String result) {
                body[0] = result;
            }

            @Override
            public void onError(ErrorParser error) {
                body[0] = null;
            }

            @Override
            public void onFinish() {
                done.countDown();
            }
        }, tag);
        try {
            // Returns only after onFinish, which comes after onSuccess or onError, so the body
            // slot is set by then.
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the method then returns whatever the
            // slot holds, which is null if no answer came yet.
            Thread.currentThread().interrupt();
        }
        return body[0];
    }
}
