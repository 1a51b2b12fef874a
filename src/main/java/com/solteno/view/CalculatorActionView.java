package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Toast;

import com.facebook.R;
import com.solteno.activity.ChooseCalculatorSettings;
import com.solteno.customui.ImageViewClickAnimation;

import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;

/**
 * Shortcut tile of the calculator app. open() launches the app stored under
 * "calculator_application", or opens its chooser when none is set.
 */
public class CalculatorActionView extends ImageViewClickAnimation {
    Context context;
    OnStartActivityListener startActivityListener;

    private SettingsStore prefs;

    public CalculatorActionView(Context context) {
        super(context);
        init(context);
    }

    public CalculatorActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalculatorActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.prefs = SettingsStoreFactory.getStore(context);
    }

    // Launches the chosen app, or opens its chooser when none is set, as CustomActionView2 does
    public void open() {
        try {
            String actionPackage = prefs.getString("calculator_application", "");
            if (!actionPackage.isEmpty()) {
                // Null when the package is gone or has no launcher entry: nothing starts then.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(actionPackage);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
            } else {
                Intent intent = new Intent(context, ChooseCalculatorSettings.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (startActivityListener != null)
                startActivityListener.onStartActivity();
        } catch (Throwable e) {
            Toast.makeText(context, R.style.Base_ThemeOverlay_AppCompat_Dialog, Toast.LENGTH_LONG).show();
        }
    }

    public void setOnStartActivityListener(OnStartActivityListener startActivityListener) {
        this.startActivityListener = startActivityListener;
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }
}
