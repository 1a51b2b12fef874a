package com.solteno.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import unnamed.ControlCenterLayout;

/**
 * Keeps the edge handle in an overlay window while "switchEnable" is on. A tap on the handle, or
 * a swipe from it towards the screen, opens the control center in a full-screen window that the
 * panel's collapse removes again. In settings mode the handle is highlighted and follows every
 * handle setting as it is written.
 */
public class ControlCenterService extends Service
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnTouchListener {

    private WindowManager windowManager;
    private SharedPreferences prefs;
    private View handleView;
    private ControlCenterLayout controlCenter;
    private boolean settingsMode;
    private float downX, downY;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!prefs.getBoolean("switchEnable", true)) {
            removeWindows();
            stopSelf();
            return START_NOT_STICKY;
        }
        String action = intent != null ? intent.getAction() : null;
        if ("ACTION_DO_SETTINGS".equals(action)) {
            settingsMode = true;
        } else if ("ACTION_CANCEL_SETTINGS".equals(action)) {
            settingsMode = false;
        }
        // ACTION_FORCE_UPDATE_COLOR and plain starts repaint the handle from the stored settings.
        updateHandle();
        return START_STICKY;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("switchEnable".equals(key) && !prefs.getBoolean(key, true)) {
            removeWindows();
            stopSelf();
        } else if (settingsMode && handleView != null && ("position".equals(key)
                || "action_view_size".equals(key) || "action_view_color_choice".equals(key)
                || "overlay".equals(key))) {
            updateHandle();
        }
    }

    @Override
    public void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        removeWindows();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private int windowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * 0 left, 1 right, 2 bottom; unset gives HandleSettingsActivity's default.
     */
    private int getPosition() {
        return prefs.getInt("position", hasNavigationBar() ? 1 : 2);
    }

    /**
     * The same test as HandleSettingsActivity's: a usable size smaller than the real one means a
     * navigation bar, otherwise the system's config_showNavigationBar decides.
     */
    private boolean hasNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = windowManager.getDefaultDisplay();
            Point realSize = new Point();
            Point size = new Point();
            display.getRealSize(realSize);
            display.getSize(size);
            if (realSize.y > size.y || realSize.x > size.x) {
                return true;
            }
        }
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && getResources().getBoolean(id);
    }

    /**
     * Adds the handle window, or moves, resizes and repaints it from the stored settings.
     */
    private void updateHandle() {
        int position = getPosition();
        float density = getResources().getDisplayMetrics().density;
        int size = prefs.getInt("action_view_size", 100);
        int length = (int) ((40 + size) * density);
        int thickness = (int) ((8 + size / 10) * density);
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (prefs.getBoolean("overlay", false)) {
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
        WindowManager.LayoutParams params = position == 2
                ? new WindowManager.LayoutParams(length, thickness, windowType(), flags, PixelFormat.TRANSLUCENT)
                : new WindowManager.LayoutParams(thickness, length, windowType(), flags, PixelFormat.TRANSLUCENT);
        params.gravity = position == 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL
                : position == 1 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
                : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Unset: the colour of ColorSeekBar's starting positions, hue 110 at alpha 145.
        int color = prefs.getInt("action_view_color_choice", 0x912AFF00);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        if (settingsMode) {
            // Highlight: a border in the opaque inverse of the handle colour.
            background.setStroke((int) (3 * density), 0xFF000000 | ~color);
        }
        if (handleView == null) {
            handleView = new View(this);
            handleView.setOnTouchListener(this);
            handleView.setBackground(background);
            try {
                windowManager.addView(handleView, params);
            } catch (RuntimeException e) {
                // No overlay permission yet; MainActivity starts the service again once granted.
                handleView = null;
                stopSelf();
            }
        } else {
            handleView.setBackground(background);
            windowManager.updateViewLayout(handleView, params);
        }
    }

    /**
     * A tap, or a swipe whose end lies further towards the screen than the touch slop, opens the
     * control center.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int position = getPosition();
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            float towards = position == 0 ? dx : position == 1 ? -dx : -dy;
            int slop = ViewConfiguration.get(this).getScaledTouchSlop();
            if (towards > slop || (Math.abs(dx) < slop && Math.abs(dy) < slop)) {
                showControlCenter(position);
            }
        }
        return true;
    }

    private void showControlCenter(int position) {
        if (controlCenter != null) {
            return;
        }
        final ControlCenterLayout panel = new ControlCenterLayout(this, position);
        // The panel reports every collapse here; only the panel on screen takes its window away.
        panel.setOnBackKeyPressListener(new ControlCenterLayout.OnBackKeyPressListener() {
            @Override
            public void onBackKeyPress() {
                if (controlCenter == panel) {
                    windowManager.removeView(panel);
                    controlCenter = null;
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                windowType(), WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        controlCenter = panel;
        windowManager.addView(panel, params);
    }

    private void removeWindows() {
        if (controlCenter != null) {
            windowManager.removeView(controlCenter);
            controlCenter = null;
        }
        if (handleView != null) {
            windowManager.removeView(handleView);
            handleView = null;
        }
    }
}
