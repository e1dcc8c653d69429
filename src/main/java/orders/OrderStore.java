/*
 * Provides static helpers over the order table in UserRepository's database. addOrder stores one
 * row per call, holding the person's fingerprint, the app id and the order as JSON. Each getter
 * runs the shared query with its own filter and rebuilds OrderMap objects through
 * OrderMap.restore. Rows come back in insertion order, by _id.
 */
package orders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.order.OrderMap;
import oms.mmc.user.UserRepository;

/**
 * 本地订单表：按人的特征值存取已购买的项目。
 */
public class OrderStore {

    public static void addOrder(Context context, OrderMap orderMap) {
        ContentValues values = new ContentValues();
        values.put("fingerprint", orderMap.getFingerPrint());
        values.put("appid", orderMap.getAppId());
        values.put("extras", orderMap.toJson());
        // No duplicate check is made, so the same order added twice gives two rows.
        UserRepository.getInstance(context).getWritableDatabase().insert(UserRepository.ORDER_TABLE, null, values);
    }

    /**
     * 删除该产品的全部本地订单。
     */
    public static void resetOrders(Context context, String appId) {
        UserRepository.getInstance(context).getWritableDatabase().delete(UserRepository.ORDER_TABLE, "appid=?", new String[]{appId});
    }

    public static List<OrderMap> getPersonOrders(Context context, String fingerPrint) {
        return query(context, "fingerprint=?", new String[]{fingerPrint});
    }

    /** 该产品的全部本地订单。 */
    public static List<OrderMap> getOrders(Context context, String appId) {
        return query(context, "appid=?", new String[]{appId});
    }

    public static List<OrderMap> getAllOrders(Context context) {
        // A null selection with null arguments returns every row in the table.
        return query(context, null, null);
    }

    private static List<OrderMap> query(Context context, String selection, String[] args) {
        List<OrderMap> orders = new ArrayList<>();
        // Sorting by _id ascending returns orders oldest first.
        Cursor cursor = UserRepository.getInstance(context).query(UserRepository.ORDER_TABLE, null, selection, args, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws when a column is missing. The finally block still
                // closes the cursor, including when restore throws.
                orders.add(OrderMap.restore(cursor.getString(cursor.getColumnIndexOrThrow("fingerprint")),
                        cursor.getString(cursor.getColumnIndexOrThrow("appid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("extras"))));
            }
        } finally {
            cursor.close();
        }
        return orders;
    }
}
