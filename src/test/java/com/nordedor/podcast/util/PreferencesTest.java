/*
 * Checks that Preferences gives defaults for keys never written: null for strings, 1 for HOME_VIEW
 * and false for booleans. It also checks that values written through one instance are read back by
 * a fresh instance on the same application.
 */
package com.nordedor.podcast.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void keepsValuesAndReadsDefaultsForMissingKeys() {
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        assertNull(preferences.getString(Preferences.DEVICE_IP));
        // HOME_VIEW defaults to 1, not 0, so reading back the 0 written below proves the stored
        // value is used.
        assertEquals(1, preferences.getInt(Preferences.HOME_VIEW));
        assertFalse(preferences.getBool(Preferences.NOTIFICATION_CANCELLED));

        preferences.setString(Preferences.DEVICE_IP, "10.0.0.1");
        preferences.setInt(Preferences.HOME_VIEW, 0);
        preferences.setBool(Preferences.NOTIFICATION_CANCELLED, true);
        // A second instance shows that the values are kept beyond the object that wrote them.
        Preferences again = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("10.0.0.1", again.getString(Preferences.DEVICE_IP));
        assertEquals(0, again.getInt(Preferences.HOME_VIEW));
        assertTrue(again.getBool(Preferences.NOTIFICATION_CANCELLED));
    }
}
