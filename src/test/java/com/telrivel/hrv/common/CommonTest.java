/*
 * Checks Common's date helpers: splitting a yyyy-MM-dd string into year and day, and formatting a
 * timestamp whose field order follows the default locale.
 */
package com.telrivel.hrv.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Common's dates. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void splitsDatabaseDates() {
        assertEquals(2024, Common.getYearfromDBDate("2024-03-15"));
        assertEquals(15, Common.getDayfromDBDate("2024-03-15"));
    }

    @Test
    public void formatsDatesByLanguage() {
        long t = Common.getTimestampfromString("2024-03-15 13:05:00");
        // The default locale is global to the JVM, so the finally block restores it even when an
        // assertion fails.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRENCH);
            String fr = Common.getDate(t);
            Locale.setDefault(Locale.US);
            String us = Common.getDate(t);
            // French puts the day first and US puts the year first. Only the first 10 characters
            // are compared, so the time part is not pinned beyond the US AM/PM suffix.
            assertEquals("15-03-2024", fr.substring(0, 10));
            assertEquals("2024-03-15", us.substring(0, 10));
            assertTrue(us.endsWith("AM") || us.endsWith("PM"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
