/*
 * Checks that subtitle settings keep one stored value each: the display flag is read back, edits
 * to a fetched CaptionSettings take effect only through saveCaptionStyle, and
 * SettingsResetManager.reset restores font size 2, location 1 and display on.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen and the player read and write the same subtitle settings. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleSettingsTest {
    @Test
    public void oneValuePerSettingKeptUntilReset() {
        // The settings read the app context, so it is set before any call.
        AppContext.set(RuntimeEnvironment.getApplication());
        SubtitleSettings.setDisplayEnabled(false);
        assertFalse(SubtitleSettings.isCaptionEnabled());

        CaptionSettings style = SubtitleSettings.getCaptionStyle();
        style.setFontSize(4);
        style.setLocation(3);
        // edits not saved (a cancelled dialog) are not kept
        assertEquals(2, SubtitleSettings.getFontSize());
        SubtitleSettings.saveCaptionStyle(style);
        // After saving, both the font size and the location are read back.
        assertEquals(4, SubtitleSettings.getCaptionSettings().getFontSize());
        assertEquals(3, SubtitleSettings.getCaptionLocation());

        SettingsResetManager.getInstance().reset();
        assertTrue(SubtitleSettings.isEnabled());
        assertEquals(2, SubtitleSettings.getFontSize());
        assertEquals(1, SubtitleSettings.getCaptionLocation());
    }
}
