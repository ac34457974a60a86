/*
 * Checks that merely opening TutorialActivity stores show_initial_tutorial_v2 as false; it is read
 * with true as the default, so a missing key fails. It then checks that btn_comenzar finishes the
 * activity.
 */
package com.ixnoren.trenesenvivo.ui.tutorial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.ixnoren.trenesenvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void openingTheTutorialClearsTheFlag() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_initial_tutorial_v2", true));
        activity.findViewById(R.id.btn_comenzar).performClick();
        assertTrue(activity.isFinishing());
    }
}
