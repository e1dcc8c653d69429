/*
 * Checks how NamingRecoverManager turns an hour into a numbered two-hour period and builds the
 * naming key from a birth time in milliseconds.
 */
package app.naming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** Recovered naming orders are keyed by birth date and two-hour period (时辰). */
public class NamingKeyTest {

    @Test
    public void hoursFallIntoTheirShichen() {
        assertEquals(12, NamingRecoverManager.toShichen(23));
        assertEquals(12, NamingRecoverManager.toShichen(0));
        assertEquals(1, NamingRecoverManager.toShichen(1));
        assertEquals(1, NamingRecoverManager.toShichen(2));
        assertEquals(11, NamingRecoverManager.toShichen(22));
    }

    @Test
    public void keyHasZeroBasedMonthAndShichen() {
        Calendar birth = Calendar.getInstance();
        // Calendar.MAY is 4, which is why the key shows month 4, and hour 8 falls in period 4.
        birth.set(2020, Calendar.MAY, 20, 8, 30, 15);
        assertEquals("new_naming_2020_4_20_4", NamingRecoverManager.buildNamingKey(birth.getTimeInMillis()));
    }
}
