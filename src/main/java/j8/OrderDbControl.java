/*
 * Gives one shared access point to the orders table. getInstance builds it on the first call,
 * taking the order DAO from the database manager, and every later call gets that same object.
 * Saves pass each wrapper through the mapper to an entity and write it with insert-or-replace.
 * Reads select by contact id and map every entity back to a wrapper.
 */
package j8;

import android.content.Context;

import com.velviria.talvavan.plugin.talvavan_database.control.base.MmcDbManager;
import com.velviria.talvavan.plugin.talvavan_database.dao.OrderEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

import db.mapper.OrderMapper;

/**
 * The orders table: the services bought for each contact. An order saved again replaces the
 * earlier row.
 */
public class OrderDbControl {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile OrderDbControl instance;

    private final OrderEntityDao orderDao;
    private final OrderMapper mapper = new OrderMapper();

    /**
     * Checks once without the lock and again inside it, so only the first callers pay for the lock
     * and two racing callers still build one object. The context of the first call is the one
     * kept.
     */
    public static OrderDbControl getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderDbControl.class) {
                if (instance == null) {
                    instance = new OrderDbControl(context);
                }
            }
        }
        return instance;
    }

    private OrderDbControl(Context context) {
        orderDao = MmcDbManager.getInstance(context).getOrderDao();
    }

    public long saveOrder(OrderWrapper wrapper) {
        return orderDao.insertOrReplace(mapper.toEntity(wrapper));
    }

    public void saveOrders(List<OrderWrapper> wrappers) {
        orderDao.insertOrReplaceInTx(mapper.toEntityList(wrappers));
    }

    public List<OrderWrapper> getOrdersByContactId(String contactId) {
        List<OrderWrapper> wrappers = new ArrayList<>();
        // Matches contactId by equality. A contact with no orders gets an empty list, never null,
        // because the list is created before the loop.
        for (OrderEntity entity : orderDao.queryBuilder().where(OrderEntityDao.Properties.ContactId.eq(contactId)).list()) {
            wrappers.add(mapper.toWrapper(entity));
        }
        return wrappers;
    }
}
