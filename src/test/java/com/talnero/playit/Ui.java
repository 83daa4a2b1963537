package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests of the screens do as the user and the host: open a drawer item, let the app run. */
final class Ui {
    /** Taps a drawer item as the main screen's drawer passes it on, and runs the screen it opens. */
    static <T extends Activity> ActivityController<T> openFromDrawer(String itemId, Class<T> screen) {
        Activity host = Robolectric.setupActivity(Activity.class);
        for (NavigationItem item : NavigationItems.getVisibleItems(host)) {
            if (item.getId().equals(itemId)) {
                NavigationActionHandler.handleNavigation(host, item);
            }
        }
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and its clock, giving workers time, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private Ui() {
    }
}
