/*
 * Builds UserCaseBean objects in two ways: from a stored archive by copying its fields and ids, or
 * from a server record through UserCaseConverter. It also splits each server name into
 * per-character arrays for the rows of NamesListRcyAdapter. The name and element arrays always
 * have equal length, which keeps them paired when the list puts the family name in front.
 */
package com.talvavan.appqingmingjieming.utils;

import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

import name.usercase.UserCaseConverter;

/**
 * Turns the stored archives and the server's naming records into the user cases the screens
 * work with, and the server's names into the rows of the names list.
 */
public class ArchiveConverter {

    /** The archive's id is both the archive id and (through unique_id) the record id. */
    public static UserCaseBean toUserCase(BaseArchiveBean archive) {
        UserCaseBean userCase = UserCaseBean.getInstance(
                archive.getFamily_name(),
                archive.getGender(),
                archive.getBirthday(),
                String.valueOf(archive.getDefault_hour()),
                archive.isYuChanQi());
        userCase.setArchiveId(archive.getId());
        userCase.setRecordId(archive.getUnique_id());
        return userCase;
    }

    /** The record as the names library's user case (UserCaseConverter). */
    public static UserCaseBean toUserCaseBean(RecordModel record) {
        return UserCaseConverter.INSTANCE.toUserCaseBean(record);
    }

    /**
     * One row per name, each character with its five-element; limit keeps only the first names
     * (-1 keeps all).
     */
    public static List<NameBean> toNameItems(NamesApiBean namesBean, String field, int limit) {
        List<NameBean> items = new ArrayList<>();
        for (NamesApiBean.NameBean name : namesBean.getName()) {
            // A limit of 0 gives an empty list, and any negative limit keeps all names.
            if (limit >= 0 && items.size() >= limit) {
                break;
            }
            // Missing hanzi give a row with no characters, and missing wuxing give empty elements.
            String hanzi = name.getHanzi() == null ? "" : name.getHanzi();
            String wuxing = name.getWuxing() == null ? "" : name.getWuxing();
            String[] names = new String[hanzi.length()];
            String[] elements = new String[hanzi.length()];
            String[] spells = new String[hanzi.length()];
            for (int i = 0; i < hanzi.length(); i++) {
                names[i] = String.valueOf(hanzi.charAt(i));
                // Elements pair with characters by index, so hanzi 明远 with wuxing 火 gives the
                // elements 火 and an empty string.
                elements[i] = i < wuxing.length() ? String.valueOf(wuxing.charAt(i)) : "";
                // Spells are always empty strings, never null.
                spells[i] = "";
            }
            NameBean item = new NameBean();
            item.setNames(names);
            item.setElements(elements);
            item.setSpells(spells);
            items.add(item);
        }
        return items;
    }
}
