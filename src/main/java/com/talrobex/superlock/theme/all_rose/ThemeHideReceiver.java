/*
 * Disables MainActivity's component on request, using DONT_KILL_APP so the process keeps running.
 */
package com.talrobex.superlock.theme.all_rose;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ThemeHideReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String targetPackage = intent.getPackage();
        // The filter checks the intent's target package, not the sender, and ignores implicit
        // broadcasts.
        if (targetPackage == null || !targetPackage.startsWith("com.talrobex.superlock")) {
            return;
        }
        if ("com.talrobex.superlock.ACTION_DISABLE_THEME_LAUNCHER".equals(action)) {
            try {
                context.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(context, MainActivity.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            } catch (Throwable tr) {
            }
        }
    }
}
