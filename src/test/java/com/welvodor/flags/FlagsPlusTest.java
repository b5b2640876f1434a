/*
 * Drives the country-flag selector under Robolectric: FlagsPlus asks the Unity activity to start
 * FlagsActivity, the test builds that activity from the captured intent and acts on it, then
 * checks the flag messages Unity received. A second test pins the auto-detect order: SIM country,
 * then default locale, then an entry of the selector's own list.
 */
package com.welvodor.flags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.welvodor.UnityHarness;
import com.welvodor.base.MyUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlagsPlusTest {

    /**
     * Returns the intent the Unity activity was asked to start, so a test can launch FlagsActivity
     * from it and later hand the result back with receiveResult.
     */
    private static Intent displaySelector(MyUnityActivity unity, String iso) {
        FlagsPlus.getRelease().displayFlagsSelector(iso);
        Intent started = shadowOf(unity).getNextStartedActivity();
        assertEquals(FlagsActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void pickingAFlagTellsUnityTheNewOneAndBackTheOldOne() {
        MyUnityActivity unity = UnityHarness.start();
        Intent selector = displaySelector(unity, "ru");
        FlagsActivity flags = Robolectric.buildActivity(FlagsActivity.class, selector).setup().get();

        ListView list = flags.getListView();
        // Six countries are listed; row 3 is Ukraine, with its flag as the left (index 0) compound
        // drawable, while the header's drawable sits at index 2, the right side.
        assertEquals(6, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(3, null, list);
        assertEquals("Ukraine", row.getText().toString());
        assertNotNull(row.getCompoundDrawables()[0]);
        TextView header = (TextView) flags.findViewById(RR.id.txtHeader.id());
        assertNotNull(header.getCompoundDrawables()[2]);

        list.performItemClick(row, 3, 3);
        assertTrue(flags.isFinishing());
        shadowOf(unity).receiveResult(selector, Activity.RESULT_CANCELED, null);

        // Backing out of a selector opened with "de" is expected to report "de" to Unity, the flag
        // it already had.
        Intent again = displaySelector(unity, "de");
        Robolectric.buildActivity(FlagsActivity.class, again).setup().get().onBackPressed();
        shadowOf(unity).receiveResult(again, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("Flags._onVwrFlagChanged(ua)", "Flags._onVwrFlagChanged(de)"), UnityHarness.unity());
    }

    @Test
    public void autoDetectedCountryComesFromSimThenLocaleThenTheList() {
        MyUnityActivity unity = UnityHarness.start();
        FlagsPlus flags = FlagsPlus.getRelease();
        TelephonyManager tm = (TelephonyManager) unity.getSystemService(Context.TELEPHONY_SERVICE);
        Locale saved = Locale.getDefault();
        try {
            // The default locale is process-wide, hence the save and the restore in finally. A
            // two-letter SIM code wins and comes back with a leading underscore: "ua" gives "_ua".
            Locale.setDefault(Locale.GERMANY);
            shadowOf(tm).setSimCountryIso("ua");
            assertEquals("_ua", flags.getAutoDetectedCountry());

            // The three-letter "usa" is not taken, so the German locale's country decides,
            // lower-cased to "de".
            shadowOf(tm).setSimCountryIso("usa");
            assertEquals("de", flags.getAutoDetectedCountry());

            shadowOf(tm).setSimCountryIso("jp");
            Locale.setDefault(Locale.JAPAN);
            assertTrue(Arrays.asList("fr", "de", "ru", "ua", "gb", "us").contains(flags.getAutoDetectedCountry()));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
