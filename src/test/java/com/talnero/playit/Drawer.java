package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Taps a drawer item as the main screen's drawer passes it on, and runs the screen it opens. */
final class Drawer {
    static <T extends Activity> ActivityController<T> open(String itemId, Class<T> screen) {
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

    /** Runs the main looper, giving workers time, until done says so (or about 2 s pass). */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private Drawer() {
    }
}
