/*
 * Gson parses server-style JSON into AdBlockModel. The test checks how the comma-separated margin
 * string maps onto the getters and how layout_type sets isEnableType.
 */
package oms.mmc.repository.dto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** A block's margins and layout type, as the server writes them. */
public class AdBlockModelTest {

    private static AdBlockModel block(String json) {
        return new Gson().fromJson(json, AdBlockModel.class);
    }

    @Test
    public void marginsAreReadByPositionAndBadEntriesAreZero() {
        // Trace by position: 0 gives top 10, 1 bottom 20, and 2 left 5. Position 3 is " 8", whose
        // space is not trimmed, so right reads 0. Position 4 is "x", so the title margin reads 0.
        // Positions 5 and 6 give the block margins 6 and 7, and the last, position 10, gives
        // padding bottom 4.
        AdBlockModel b = block("{\"margin\":\"10,20,5, 8,x,6,7,1,2,3,4\",\"layout_type\":6}");
        assertEquals(10, b.getTop());
        assertEquals(20, b.getBottom());
        assertEquals(5, b.getLeft());
        assertEquals(0, b.getRight());
        assertEquals(0, b.getTitleMargin());
        assertEquals(6, b.getBlockVerticalMargin());
        assertEquals(7, b.getBlockHorizontalMargin());
        assertEquals(4, b.getBlockPaddingBottom());
        assertTrue(b.isEnableType());

        // With no margin key every position reads 0. layout_type 7 leaves the type disabled, while
        // 6 above enables it.
        AdBlockModel none = block("{\"layout_type\":7}");
        assertEquals(0, none.getTop());
        assertEquals(0, none.getBlockPaddingBottom());
        assertFalse(none.isEnableType());
    }
}
