/*
 * Calls FormatUtils' duration and file-size formatters directly, with Robolectric supplying the
 * context the size formatter needs.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The duration and size texts that the video rows show. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {
    @Test
    public void durationTruncatesToSecondsAndDoesNotWrapHours() {
        assertEquals("00:00:00", FormatUtils.formatDuration(999));
        // 3725999 ms is 1 h 2 min 5.999 s, and the fraction is dropped; 90000000 ms gives 25
        // hours, not cut at 24.
        assertEquals("01:02:05", FormatUtils.formatDuration(3725999));
        assertEquals("25:00:00", FormatUtils.formatDuration(90000000L));
    }

    @Test
    public void fileSizeUsesTheDeviceUnits() {
        // 1500000 bytes over 1000000 gives 1.50 MB.
        assertEquals("1.50 MB", FormatUtils.formatFileSize(RuntimeEnvironment.getApplication(), 1500000));
    }
}
