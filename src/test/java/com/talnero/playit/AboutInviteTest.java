/*
 * Robolectric tests that open the About and Invite screens through the drawer and check each tap
 * by the next intent the shadowed activity records. The About test covers the version label, the
 * update, feedback, invite, rate, terms and privacy entries, and the repeated version tap that
 * opens a test screen. The Invite test puts a Bluetooth feature and two share targets into the
 * shadow package manager. It then walks through the enable-Bluetooth dialog, the APK send and the
 * text share.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.talnero.playit.about.AboutActivity;
import com.talnero.playit.invite.InviteActivity;
import com.talnero.playit.test.TestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The About and Invite screens, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutInviteTest {
    /**
     * Shadow of the application's package manager, where a test registers the features and share
     * targets that the screens will query.
     */
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    @Test
    public void aboutShowsTheVersionAndSendsEachIntent() {
        AboutActivity screen = Ui.openFromDrawer("navi_id_about", AboutActivity.class).get();
        TextView version = screen.findViewById(R.id.about_version_text);
        assertEquals("V 1.0", version.getText().toString());

        // The update entry opens the app's store page by its package id.
        assertEquals(Uri.parse("market://details?id=com.talnero.playit"), tap(screen, R.id.about_update).getData());
        // Feedback is started wrapped: the mail intent travels in the EXTRA_INTENT extra of the
        // started intent, so the mail address is read from that inner intent.
        Intent mail = tap(screen, R.id.about_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.getData());
        assertEquals(InviteActivity.class.getName(), tap(screen, R.id.wabout_invIte).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, tap(screen, R.id.about_rate).getAction());

        // The terms page goes to the app's own web screen, which loads its url.
        Intent terms = tap(screen, R.id.about_terms_service);
        // Resolving through the package manager checks which activity would receive the intent,
        // whether or not the intent names a component.
        assertEquals(WebPageActivity.class.getName(),
                screen.getPackageManager().resolveActivity(terms, 0).activityInfo.name);
        // Starting WebPageActivity with that same intent and reading its WebView, the first child
        // of the content view, shows which url the page loads.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, terms).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://cdn.example/w/playit/tos/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("com.talnero.action.WEB_CLIENT", tap(screen, R.id.about_privacy_policy).getAction());

        // Five quick taps on the version open the test screen.
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(TestActivity.class.getName(), tap(screen, R.id.about_version_text).getComponent().getClassName());
    }

    @Test
    public void inviteEnablesBluetoothThenSendsTheAppAndSharesTheLink() throws Exception {
        // Declares a Bluetooth feature, registers a Bluetooth target for any type and a chat
        // target for plain text, so the screen's intent queries find both.
        packages.addSystemAvailableFeature(feature("android.hardware.bluetooth"));
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"),
                app("com.android.bluetooth", "com.android.bluetooth.opp.LauncherActivity"));
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                app("com.example.chat", "com.example.chat.ShareActivity"));
        // Starting with the adapter off sends the screen through its request-to-enable step before
        // any send.
        BluetoothAdapter.getDefaultAdapter().disable();
        InviteActivity screen = Ui.openFromDrawer("navi_id_invite", InviteActivity.class).get();

        screen.findViewById(R.id.invite_bluetooth_share).performClick();
        // The dialog may be added after the click returns, so the test waits for the fragment
        // tagged bluetooth before pressing its positive button.
        Ui.await(() -> screen.getSupportFragmentManager().findFragmentByTag("bluetooth") != null);
        ((MessageDialog) screen.getSupportFragmentManager().findFragmentByTag("bluetooth"))
                .getView().findViewById(R.id.btn_positive).performClick();
        Intent enable = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Returning RESULT_OK as the answer to the enable request is what lets the screen go on
        // and send the APK.
        shadowOf(screen).receiveResult(enable, Activity.RESULT_OK, null);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.bluetooth.opp.LauncherActivity", send.getComponent().getClassName());
        Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The APK goes out as a content uri under the app's FileProvider authority.
        assertEquals("com.talnero.playit.fileprovider", apk.getAuthority());

        // The grid lists the apps that take text (the Bluetooth app too); the pick gets the invite.
        GridView grid = screen.findViewById(R.id.gridview_share_channels);
        assertEquals(2, grid.getAdapter().getCount());
        // Rows are matched by the label that app() gave each target, its package name, so the
        // order of the two rows does not matter.
        for (int i = 0; i < 2; i++) {
            android.view.View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.share_channel_name)).getText().toString().equals("com.example.chat")) {
                item.performClick();
            }
        }
        Intent shared = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.chat.ShareActivity", shared.getComponent().getClassName());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.talnero.playit"));
    }

    /**
     * Clicks the view and returns the next activity intent the screen started, or null if the
     * click started none.
     */
    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static FeatureInfo feature(String name) {
        FeatureInfo info = new FeatureInfo();
        info.name = name;
        return info;
    }

    /**
     * Builds a ResolveInfo for one activity, labelled with its package name; the package and
     * process names are also set on its ApplicationInfo.
     */
    private static ResolveInfo app(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.processName = packageName;
        info.nonLocalizedLabel = packageName;
        return info;
    }
}
