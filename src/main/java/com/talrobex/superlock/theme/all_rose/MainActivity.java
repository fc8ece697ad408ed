/*
 * Serves as this theme's entry screen. On creation it either hands off to an activity in the
 * com.talrobex.superlock package and closes, or shows a dialog pointing to that package. The
 * hand-off runs only when the explicit target resolves; otherwise it falls through to the dialog.
 * Every dialog path ends with finish.
 */
package com.talrobex.superlock.theme.all_rose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

public class MainActivity extends Activity {

    private void showDownloadDialog() {
        String mainAppName = "Lock Master";
        // Two arguments are passed, both the same name, to fill the resource's format
        // placeholders.
        String message = String.format(getString(R.string.download_main_app_desc), mainAppName, mainAppName);
        AlertDialog dialog =
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppLauncher.launch(MainActivity.this, "com.talrobex.superlock", "all_rose");
                        finish();
                    }
                }).create();
        if (null != dialog) {
            // Closing the dialog without pressing the button also finishes the activity, so it
            // does not stay open behind the dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果主版存在，则直接启动主程序并退出
        if (AppLauncher.isInstalled(this, "com.talrobex.superlock")) {
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName("com.talrobex.superlock",
                            "com.talrobex.superlock.ui.activity.StartAppTransitionActivity")
            );
            intent.putExtra("key_from", "all_rose");
            intent.setPackage("com.talrobex.superlock");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit component that is missing or not matched by MATCH_DEFAULT_ONLY yields
            // null here, and control drops to the dialog instead of startActivity throwing
            // ActivityNotFoundException.
            ResolveInfo resInfo = getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resInfo != null) {
                startActivity(intent);
                finish();
                return;
            }
        }

        showDownloadDialog();
    }
}
