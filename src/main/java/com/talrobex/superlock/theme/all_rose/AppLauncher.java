/*
 * Helpers that check whether a package is installed and open its store page, passing a caller tag
 * as the referrer.
 */
package com.talrobex.superlock.theme.all_rose;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppLauncher {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 requests no extra detail, and a missing package throws, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(Context context, String packageName, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D" + from));
        // Lets a context that is not an activity start the store screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
