package com.solteno.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.os11.controlcenter.R;

import unnamed.SettingsStoreFactory;

/**
 * Opens the app a shortcut tile's chooser saved under its key, as CustomActionView2.performAction
 * does: the saved package's launch intent, or the chooser when none is saved. Returns false, after
 * the error toast, when starting fails, as when the package is gone or has no launcher entry.
 */
final class AppLauncher {
    private AppLauncher() {
    }

    static boolean open(Context context, String key, Class<?> chooser) {
        try {
            String actionPackage = SettingsStoreFactory.getStore(context).getString(key, "");
            if (!actionPackage.isEmpty()) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(actionPackage);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                } else {
                    throw new ActivityNotFoundException(actionPackage);
                }
            } else {
                Intent intent = new Intent(context, chooser);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (Throwable e) {
            Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
