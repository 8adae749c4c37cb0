package com.telrivel.hrv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrivel.hrv.MainActivity;
import com.telrivel.hrv.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final Servers servers = new Servers();

    @Test
    public void signedInAccountGoesStraightToTheForm() {
        MainActivity activity = Servers.signedIn("o-test");
        assertTrue(Servers.screen(activity) instanceof BasicInfoFragment);
        assertEquals("o-test", WelcomeFragment.wxOpenId);
        Servers.until(() -> servers.backend.requests().contains("/healthManager/QueryUserStatus"));
    }
}
