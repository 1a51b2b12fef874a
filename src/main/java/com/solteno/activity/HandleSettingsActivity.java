/*
 * Lets the user set the action view's side, size, color and transparency, and the overlay option,
 * saving each choice in the default preferences. Radio, seek bar and switch handlers write their
 * keys as soon as a value changes, while the two color bar positions are saved only in onPause.
 * ControlCenterService receives "ACTION_DO_SETTINGS" in onCreate and onResume,
 * "ACTION_CANCEL_SETTINGS" in onPause, and "ACTION_FORCE_UPDATE_COLOR" when a color change
 * finishes. Turning the overlay switch on may open the system permission screen, and
 * onActivityResult settles the stored value when the user returns.
 */
package com.solteno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.appsflyer.adx.custom.Util;
import com.os11.controlcenter.R;
import com.solteno.customui.ColorSeekBar;
import com.solteno.service.ControlCenterService;

public class HandleSettingsActivity extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, ColorSeekBar.OnColorChangeListener {

    private String TAG = "HandleSettingsActivity";
    private Context context;
    private SharedPreferences prefs;
    private RadioButton radioLeft;
    private RadioButton radioRight;
    private RadioButton radioBottom;
    private AppCompatSeekBar actionViewSizeSeekBar;
    private ColorSeekBar colorSeekBar;
    private SwitchCompat overlaySwitch;

    /**
     * Values stored under "position": 0 for left, 1 for right, 2 for bottom; the radio handler
     * writes them and onCreate maps them back to a checked button.
     */
    private final int positionLeftValue = 0;
    private final int positionRightValue = 1;
    private final int positionBottomValue = 2;
    /**
     * Passed to startActivityForResult for the overlay permission screen and matched in
     * onActivityResult to pick out that result.
     */
    private final int overlayRequestCode = 888;

    /**
     * Falls back to defaultValue when the key is absent or reading it throws, as when the key
     * holds a value of another type.
     */
    private int getIntPref(String key, int defaultValue) {
        int i = defaultValue;
        try {
            i = prefs.getInt(key, defaultValue);
        } catch (Throwable error) {
        }
        return i;
    }

    /**
     * Any failure is caught and ignored, so the caller cannot tell whether the value was saved.
     */
    private void setBooleanPref(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
            editor.commit();
        } catch (Throwable e) {
        }
    }

    private boolean getBooleanPref(String key) {
        boolean result = false;
        try {
            result = prefs.getBoolean(key, false);
        } catch (Throwable e) {
        }
        return result;
    }

    private void setIntPref(String key, int pos) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, pos);
            editor.apply();
            editor.commit();
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.xyz_openFullscreenAdActivity(this, true);
        setContentView(R.layout.activity_handle_settings);
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        context = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioLeft = (RadioButton) findViewById(R.id.radio_left);
        radioRight = (RadioButton) findViewById(R.id.radio_right);
        radioBottom = (RadioButton) findViewById(R.id.radio_bottom);
        actionViewSizeSeekBar = (AppCompatSeekBar) findViewById(R.id.seekbar_action_view_size);
        colorSeekBar = (ColorSeekBar) findViewById(R.id.seekBar_color);
        overlaySwitch = (SwitchCompat) findViewById(R.id.switch_overlay);

        // The listeners are attached before the saved values are restored below, so setChecked and
        // setProgress can run these handlers and write the restored values back; with no saved
        // position on a device with a navigation bar, checking radioRight stores 1.
        actionViewSizeSeekBar.setOnSeekBarChangeListener(this);
        colorSeekBar.setOnColorChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        overlaySwitch.setOnCheckedChangeListener(this);

        // From API 25 on, without overlay permission the switch is hidden, so the option cannot be
        // turned on from this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays(this)) {
            overlaySwitch.setVisibility(View.GONE);
        }

        if (radioLeft != null && radioRight != null && radioBottom != null) {
            // With nothing saved, the default side is right (1) when hasNavigationBar() is true
            // and bottom (2) otherwise; a stored value outside 0 to 2 leaves no button checked.
            switch (getIntPref("position", hasNavigationBar() ? positionRightValue : positionBottomValue)) {
                case positionLeftValue:
                    radioLeft.setChecked(true);
                    break;
                case positionRightValue:
                    radioRight.setChecked(true);
                    break;
                case positionBottomValue:
                    radioBottom.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        if (actionViewSizeSeekBar != null) {
            actionViewSizeSeekBar.setProgress(getIntPref("action_view_size", 100));
        }

        if (colorSeekBar != null) {
            // These defaults apply only until onPause first saves the bar positions.
            colorSeekBar.setColorBarPosition(getIntPref("action_view_color_position", 110));
            colorSeekBar.setAlphaBarPosition(getIntPref("action_view_alpha_position", 145));
        }

        if (overlaySwitch != null) {
            // Restoring true fires the switch handler, which on API 23 and up checks overlay
            // permission again and can open the permission screen.
            overlaySwitch.setChecked(getBooleanPref("overlay"));
        }

        // On a fresh start both this call and the one in onResume run, so the service gets
        // ACTION_DO_SETTINGS twice.
        sendSettingsAction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean shouldCall;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
                shouldCall = true;
                break;
            default:
                shouldCall = super.onOptionsItemSelected(item);
                break;
        }
        return shouldCall;
    }

    @Override
    protected void onPause() {
        // Only the bar positions are saved here; the chosen color itself is stored by
        // onColorChanged as it changes.
        try {
            setIntPref("action_view_color_position", colorSeekBar.getColorBarPosition());
            setIntPref("action_view_alpha_position", colorSeekBar.getAlphaBarPosition());
        } catch (Throwable e) {
        }
        // Sent on every pause, including when the permission screen opens; onResume sends
        // ACTION_DO_SETTINGS again on return.
        Intent cancelSettingsIntent = new Intent(context, ControlCenterService.class);
        cancelSettingsIntent.setAction("ACTION_CANCEL_SETTINGS");
        startService(cancelSettingsIntent);
        super.onPause();
    }

    @Override
    protected void onResume() {
        sendSettingsAction();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.radio_left:
                setIntPref("position", positionLeftValue);
                break;
            case R.id.radio_right:
                setIntPref("position", positionRightValue);
                break;
            case R.id.radio_bottom:
                setIntPref("position", positionBottomValue);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stores the size on every step of a drag and also for changes made in code, since
        // fromUser is not checked.
        if (seekBar != null) {
            switch (seekBar.getId()) {
                case R.id.seekbar_action_view_size:
                    setIntPref("action_view_size", progress);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onColorChanged(int color) {
        try {
            // Runs repeatedly while the color moves, so only the last color int stays stored.
            setIntPref("action_view_color_choice", color);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onColorChangeFinished() {
        // Sent once per finished change, after onColorChanged has already stored the final color.
        Intent serviceUpdateColorIntent = new Intent(context, ControlCenterService.class);
        serviceUpdateColorIntent.setAction("ACTION_FORCE_UPDATE_COLOR");
        startService(serviceUpdateColorIntent);
    }

    private void sendSettingsAction() {
        Intent settingsIntent = new Intent(context, ControlCenterService.class);
        settingsIntent.setAction("ACTION_DO_SETTINGS");
        startService(settingsIntent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton != null) {
            switch (compoundButton.getId()) {
                case R.id.switch_overlay:
                    // Below API 23 grantOverlayPermission stays false and the pref is set at once;
                    // from API 23 it is true only while drawing over other apps is not yet
                    // allowed.
                    if (isChecked) {
                        boolean grantOverlayPermission = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            grantOverlayPermission = !Settings.canDrawOverlays(this);
                        }
                        if (!grantOverlayPermission) {
                            setBooleanPref("overlay", true);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.canDrawOverlays(this)) {
                                    setBooleanPref("overlay", true);
                                } else {
                                    // Opens the system overlay page for this package; "overlay" is
                                    // written not here but in onActivityResult once the user
                                    // returns.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, overlayRequestCode);
                                    overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_hold);
                                }
                            }
                        }
                    } else {
                        setBooleanPref("overlay", false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored and the permission is checked again directly; if it is still
        // denied, the pref is cleared and the switch unchecked, which runs the switch handler and
        // stores false once more.
        if (requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    setBooleanPref("overlay", true);
                } else {
                    setBooleanPref("overlay", false);
                    if (overlaySwitch != null) overlaySwitch.setChecked(false);
                }
            }
        }
    }

    private boolean hasNavigationBar() {
        boolean hasNavBar;
        try {
            hasNavBar = true;

            Resources resources = getResources();
            // Example: real metrics of 1080x1920 against a usable size of 1080x1794 make
            // realSize.y larger, so hasNavBar stays true with no resource lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                WindowManager w = getWindowManager();
                Point realSize = new Point();
                Point size = new Point();
                DisplayMetrics metrics = new DisplayMetrics();
                w.getDefaultDisplay().getRealMetrics(metrics);
                realSize.x = metrics.widthPixels;
                realSize.y = metrics.heightPixels;
                w.getDefaultDisplay().getSize(size);
                // A real size larger than the usable size means a navigation bar takes space
                if (realSize.y <= size.y && realSize.x <= size.x) {
                    // When the sizes match, the framework flag config_showNavigationBar decides;
                    // an id of 0 means the resource was not found and gives false.
                    int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                    hasNavBar = id > 0 && resources.getBoolean(id);
                }
            } else {
                // getRealMetrics exists only from API 17, so older devices rely on the resource
                // flag alone.
                int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                hasNavBar = id > 0 && resources.getBoolean(id);
            }
        } catch (Throwable e) {
            // Any failure counts as no navigation bar, which makes bottom the default side.
            hasNavBar = false;
        }
        return hasNavBar;
    }
}
