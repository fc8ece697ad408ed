/*
 * Robolectric tests of MainActivity and ThemeHideReceiver. When the main app's transition activity
 * resolves, the activity must start it with the "all_rose" tag and finish without a dialog. When
 * it does not resolve, a dialog appears: its positive button opens the same store link
 * AppLauncher.launch builds, and cancelling finishes without starting anything. Only the exact
 * hide action aimed at this package may disable the launcher component. Helpers idle the main
 * looper first so that posted work and queued broadcasts run before the assertions.
 */
package com.talrobex.superlock.theme.all_rose;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String MAIN = "com.talrobex.superlock";
    private static final String HIDE = MAIN + ".ACTION_DISABLE_THEME_LAUNCHER";
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent started(MainActivity activity) {
        // Runs anything the activity posted to the main looper before reading the next started
        // intent; null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the component state after delivery, so DEFAULT means the receiver changed nothing.
     */
    private int send(String action, String pkg) {
        app.sendBroadcast(new Intent(action).setPackage(pkg));
        shadowOf(Looper.getMainLooper()).idle();
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MainActivity.class));
    }

    @Test
    public void startsMainAppWhenInstalled() {
        ComponentName target = new ComponentName(MAIN, MAIN + ".ui.activity.StartAppTransitionActivity");
        // Registering the target makes it resolvable, which is the condition for forwarding.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent intent = started(activity);
        assertEquals(target, intent.getComponent());
        assertEquals(MAIN, intent.getPackage());
        assertEquals("all_rose", intent.getStringExtra("key_from"));
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offersDownloadWhenMainAppLacksTheActivity() {
        // Only an unrelated activity of the main package exists, so the main app looks installed
        // but the transition activity still fails to resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(MAIN, MAIN + ".Home"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(started(activity));
    }

    @Test
    public void downloadDialogOpensStoreOrFinishesOnCancel() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Splitting with limit -1 keeps trailing empty parts, so a length of three means the
        // message names Lock Master exactly twice.
        assertEquals(3, shadowOf(dialog).getMessage().toString().split("Lock Master", -1).length);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + MAIN + "&referrer=utm_source%3Dall_rose", started(activity).getDataString());
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(MainActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertNull(started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideBroadcastDisablesLauncherEntry() {
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, send(HIDE, app.getPackageName()));
    }

    @Test
    public void hideReceiverIgnoresOtherPackagesAndActions() {
        // A null package leaves the broadcast unscoped, and the receiver must ignore it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, send(HIDE, null));
        // Called directly because the broadcast names another package. The DEFAULT assertion on
        // the next line also shows this call left the state unchanged.
        new ThemeHideReceiver().onReceive(app, new Intent(HIDE).setPackage("com.example.other"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, send(MAIN + ".OTHER", app.getPackageName()));
    }
}
