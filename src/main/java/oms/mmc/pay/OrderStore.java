/*
 * Keeps a queue of order requests, each a URL, an HTTP method and string parameters, as one JSON
 * array under a single key in private SharedPreferences. Every change is a read-modify-write:
 * addTask and removeTask load the whole list through getTasks, change it and rewrite it through
 * save. The synchronized methods keep two such cycles from interleaving, but only for calls on the
 * same OrderStore instance.
 */
package oms.mmc.pay;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 发送失败、等待补发的订单请求，保存在本地
 */
public class OrderStore {

    private static final String KEY = "order_tasks";

    private final SharedPreferences prefs;

    public OrderStore(Context context) {
        prefs = context.getSharedPreferences("mmc_pay_order_store", Context.MODE_PRIVATE);
    }

    public synchronized void addTask(OrderTask task) {
        List<OrderTask> tasks = getTasks();
        tasks.add(task);
        save(tasks);
    }

    public synchronized void removeTask(OrderTask task) {
        List<OrderTask> tasks = getTasks();
        for (Iterator<OrderTask> it = tasks.iterator(); it.hasNext(); ) {
            OrderTask t = it.next();
            // Tasks match on URL and parameters, not on method. Only the first match is removed,
            // so a task that was added twice needs two removals.
            if (t.url.equals(task.url) && t.params.equals(task.params)) {
                it.remove();
                break;
            }
        }
        save(tasks);
    }

    public synchronized List<OrderTask> getTasks() {
        List<OrderTask> tasks = new ArrayList<>();
        try {
            // A missing key reads as an empty array, so a fresh install yields an empty list.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                JSONObject p = object.getJSONObject("params");
                for (Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString turns non-string JSON values into text, so every parameter comes
                    // back as a String.
                    params.put(key, p.getString(key));
                }
                tasks.add(new OrderTask(object.getString("url"), object.getString("method"), params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    private void save(List<OrderTask> tasks) {
        JSONArray array = new JSONArray();
        try {
            for (OrderTask task : tasks) {
                JSONObject object = new JSONObject();
                object.put("url", task.url);
                object.put("method", task.method);
                object.put("params", new JSONObject(task.params));
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new array, so the next getTasks sees it.
        prefs.edit().putString(KEY, array.toString()).apply();
    }
}
