/*
 * Converts orders between OrderWrapper and OrderEntity by copying ten fields one to one, including
 * the contact id and the creation and purchase dates, and converts wrapper lists to entity lists.
 * newWrapper and newEntity override the EntityMapper hooks and supply the fresh objects that
 * toWrapper and toEntity fill. Both methods must change together when a field is added.
 */
package db.mapper;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

import mapper.EntityMapper;

public class OrderMapper extends EntityMapper<OrderWrapper, OrderEntity> {
    @Override
    public OrderWrapper toWrapper(@NonNull OrderEntity entity) {
        OrderWrapper wrapper = newWrapper();
        wrapper.setOrderId(entity.getOrderId());
        wrapper.setContactId(entity.getContactId());
        wrapper.setTitle(entity.getTitle());
        wrapper.setContent(entity.getContent());
        wrapper.setService(entity.getService());
        wrapper.setExtendInfo(entity.getExtendInfo());
        wrapper.setCreateDate(entity.getCreateDate());
        wrapper.setPurchaseDate(entity.getPurchaseDate());
        wrapper.setAppId(entity.getAppId());
        wrapper.setExtra(entity.getExtra());

        return wrapper;
    }

    @Override
    public OrderEntity toEntity(@NonNull OrderWrapper wrapper) {
        OrderEntity entity = newEntity();
        entity.setOrderId(wrapper.getOrderId());
        entity.setContactId(wrapper.getContactId());
        entity.setTitle(wrapper.getTitle());
        entity.setContent(wrapper.getContent());
        entity.setService(wrapper.getService());
        entity.setExtendInfo(wrapper.getExtendInfo());
        entity.setCreateDate(wrapper.getCreateDate());
        entity.setPurchaseDate(wrapper.getPurchaseDate());
        entity.setAppId(wrapper.getAppId());
        entity.setExtra(wrapper.getExtra());
        return entity;
    }

    @Override
    public List<OrderEntity> toEntityList(List<OrderWrapper> wrapperList) {
        List<OrderEntity> entityList = new ArrayList<>();
        // Null or empty input returns a new empty list, so callers never get null. Otherwise input
        // order is kept, and each element goes through toEntity.
        if (wrapperList == null || wrapperList.isEmpty()) {
            return entityList;
        }
        for (int i = 0; i < wrapperList.size(); i++) {
            entityList.add(toEntity(wrapperList.get(i)));
        }
        return entityList;
    }

    @Override
    protected OrderEntity newEntity() {
        // A new entity for each call keeps converted results independent of each other.
        return new OrderEntity();
    }

    @Override
    protected OrderWrapper newWrapper() {
        return new OrderWrapper();
    }
}
