package com.talnero.playit.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The background services, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void aNewPushTokenIsLogged() {
        Robolectric.buildService(FirebaseMessageService.class, new Intent().putExtra("token", "tok-123"))
                .create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("NEW_TOKEN").stream()
                .anyMatch(item -> item.type == Log.INFO && "tok-123".equals(item.msg)));
    }
}
