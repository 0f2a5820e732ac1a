package com.evvito.security_craft_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher asks for ad consent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallShowsTheConsentForm() {
        Activity launcher = Screens.launch();

        assertEquals(ConsentActivity.class, launcher.getClass());
        assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("Non-personalised ads"));
    }
}
