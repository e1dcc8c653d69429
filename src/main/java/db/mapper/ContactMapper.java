/*
 * Converts contacts between ContactWrapper and ContactEntity in both directions by copying twelve
 * fields one to one through getters and setters, and converts wrapper lists to entity lists.
 * newWrapper and newEntity override the EntityMapper hooks and supply the blank objects each
 * conversion fills. A field added to either type must be copied in both toWrapper and toEntity, or
 * it is lost on a round trip.
 */
package db.mapper;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

import mapper.EntityMapper;

public class ContactMapper extends EntityMapper<ContactWrapper, ContactEntity> {
    @Override
    public ContactWrapper toWrapper(@NonNull ContactEntity entity) {
        ContactWrapper wrapper = newWrapper();
        wrapper.setContactId(entity.getContactId());
        wrapper.setContact_digest(entity.getContact_digest());
        wrapper.setName(entity.getName());
        wrapper.setGender(entity.getGender());
        wrapper.setCalendarType(entity.getCalendarType());
        wrapper.setBirthday(entity.getBirthday());
        wrapper.setUmixTime(entity.getUmixTime());
        wrapper.setDefaultHour(entity.getDefaultHour());
        wrapper.setTimeZone(entity.getTimeZone());
        wrapper.setIsExample(entity.getIsExample());
        wrapper.setAppId(entity.getAppId());
        wrapper.setExtra(entity.getExtra());

        return wrapper;
    }

    @Override
    public ContactEntity toEntity(@NonNull ContactWrapper wrapper) {
        ContactEntity entity = newEntity();
        entity.setContactId(wrapper.getContactId());
        entity.setContact_digest(wrapper.getContact_digest());
        entity.setName(wrapper.getName());
        entity.setGender(wrapper.getGender());
        entity.setCalendarType(wrapper.getCalendarType());
        entity.setBirthday(wrapper.getBirthday());
        entity.setUmixTime(wrapper.getUmixTime());
        entity.setDefaultHour(wrapper.getDefaultHour());
        entity.setTimeZone(wrapper.getTimeZone());
        entity.setIsExample(wrapper.getIsExample());
        entity.setAppId(wrapper.getAppId());
        entity.setExtra(wrapper.getExtra());

        return entity;
    }

    @Override
    public List<ContactEntity> toEntityList(List<ContactWrapper> wrapperList) {
        List<ContactEntity> entityList = new ArrayList<>();
        // A null or empty input yields a new, empty ArrayList, never null. Otherwise each wrapper
        // is converted in order, so output index i matches input index i.
        if (wrapperList != null && !wrapperList.isEmpty()) {
            for (int i = 0; i < wrapperList.size(); i++) {
                entityList.add(toEntity(wrapperList.get(i)));
            }
        }
        return entityList;
    }

    @Override
    protected ContactEntity newEntity() {
        // Each call returns a fresh entity, so converted results never share an instance.
        return new ContactEntity();
    }

    @Override
    protected ContactWrapper newWrapper() {
        return new ContactWrapper();
    }
}
