/*
 * Runs on the IntentService worker thread and resends every request that OrderStore holds. Each
 * task's parameters are posted as a form to the address that ServerHost.of gives for its URL,
 * whatever method the task names. Tasks that get a 2xx response are removed from the store, and
 * the others stay stored for the next start.
 */
package oms.mmc.pay.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import oms.mmc.pay.OrderStore;
import oms.mmc.pay.OrderTask;

import java.util.List;

import app.config.ServerHost;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 补发本地保存的订单请求，发送成功的从本地删除
 */
public class SaveOrderService extends IntentService {

    public SaveOrderService() {
        super("SaveOrderService");
    }

    public static void start(Context context) {
        // IntentService queues repeated starts, so a second call while a pass is running runs
        // another pass after it.
        context.startService(new Intent(context, SaveOrderService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The store is read once. Tasks added while the loop runs wait for the next start.
        OrderStore store = new OrderStore(this);
        List<OrderTask> tasks = store.getTasks();
        OkHttpClient client = new OkHttpClient();
        for (OrderTask task : tasks) {
            if (send(client, task)) {
                store.removeTask(task);
            }
        }
    }

    private boolean send(OkHttpClient client, OrderTask task) {
        FormBody.Builder body = new FormBody.Builder();
        for (java.util.Map.Entry<String, String> e : task.getParams().entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(ServerHost.of(task.getUrl())).post(body.build()).build();
        // try-with-resources closes the response. isSuccessful means a 200–299 status, and any
        // exception, including a network failure, counts as not sent.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}
