package com.talvavan.appqingmingjieming.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.model.RecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Records and server names turned into what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveConverterTest {

    private static RecordModel record(String gender, String defaultHour) {
        RecordModel record = new RecordModel();
        record.setId("R7");
        record.setFamilyName("周");
        record.setGender(gender);
        record.setBirthday("20200102030000");
        record.setDefaultHour(defaultHour);
        return record;
    }

    @Test
    public void recordGenderAndHourBecomeTheCase() {
        UserCaseBean boy = ArchiveConverter.toUserCaseBean(record("male", "no"));
        assertEquals(UserCaseBean.Gender.Male, boy.getGender());
        assertEquals(UserCaseBean.Birthday.AccurateTime.Known, boy.getBirthday().getAccurateTime());
        assertEquals("R7", boy.getRecordId());
        assertEquals("R7", boy.getArchiveId());
        assertFalse(boy.isYuChanQi());

        assertEquals(UserCaseBean.Gender.Female, ArchiveConverter.toUserCaseBean(record("female", "no")).getGender());
        UserCaseBean expected = ArchiveConverter.toUserCaseBean(record("unkown", "yes"));
        assertEquals(UserCaseBean.Gender.UnKnown, expected.getGender());
        assertTrue(expected.isYuChanQi());
        assertEquals(UserCaseBean.Birthday.AccurateTime.Unknown, expected.getBirthday().getAccurateTime());
    }

    @Test
    public void namesKeepTheirElementsUpToTheLimit() {
        NamesApiBean answer = new NamesApiBean();
        List<NamesApiBean.NameBean> names = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            NamesApiBean.NameBean name = new NamesApiBean.NameBean();
            name.setHanzi("子涵");
            name.setWuxing("水水");
            names.add(name);
        }
        answer.setName(names);

        List<NameBean> free = ArchiveConverter.toNameItems(answer, "ji", 50);
        assertEquals(50, free.size());
        assertArrayEquals(new String[]{"子", "涵"}, free.get(0).getNames());
        assertArrayEquals(new String[]{"水", "水"}, free.get(0).getElements());
        assertEquals("子涵", free.get(0).getGivenNamesString());
        assertEquals(60, ArchiveConverter.toNameItems(answer, "daji", -1).size());
    }
}
