/*
 * Robolectric tests of the control center's quick tiles. Each test adds a ControlCenterLayout to
 * the shadow window manager, clicks or long-presses a tile, then checks the state the shadows
 * record (settings, Wi-Fi, Bluetooth, ringer, torch) and the drawable resource the tile shows.
 * Icons are compared by the resource id their drawable was created from. Permission cases revoke
 * access through app-ops, notification policy or denied CAMERA, then follow the started intent
 * into RequestPermissionActivity. Flash tests first register camera "0" with a flash unit and
 * grant CAMERA.
 */
package com.solteno.view;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.os11.controlcenter.R;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.customui.VerticalSeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import unnamed.ControlCenterLayout;

@RunWith(RobolectricTestRunner.class)
public class TogglesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final CameraManager cameras = app.getSystemService(CameraManager.class);
    /**
     * Holds the layout built by the latest show, so tests can find other tiles in it and set its
     * back-key listener.
     */
    private ControlCenterLayout panel;

    /** Adds the panel as the service does and returns the view with the given id. */
    private <T extends View> T show(int id) {
        // Each call builds and attaches a new layout.
        panel = new ControlCenterLayout(app, 3);
        app.getSystemService(WindowManager.class).addView(panel, new WindowManager.LayoutParams(-1, -1,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        // Advances the clock a full second, so delayed work posted while attaching runs before the
        // tile is read.
        idle(1000);
        return panel.findViewById(id);
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int image(View tile) {
        // getCreatedFromResId reads the resource id the drawable was inflated from.
        return shadowOf(((ImageView) tile).getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void flashCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // FLASH_INFO_AVAILABLE true marks camera "0" as having a flash.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private boolean torch() {
        // Reads the torch state the shadow holds for camera "0".
        return shadowOf(cameras).getTorchMode("0");
    }

    @Test
    public void airplaneOpensItsSettingsAndCollapses() {
        View airplane = show(R.id.airplane_action);
        // A one-element array, so the lambda can record that the listener ran.
        boolean[] collapsed = {false};
        panel.setOnBackKeyPressListener(() -> collapsed[0] = true);
        assertEquals(R.drawable.ic_airplane_off, image(airplane));
        airplane.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        assertTrue(collapsed[0]);
    }

    @Test
    public void syncWifiBluetoothFlipTheStateAndTheIcon() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // All three start off, so the first pass of the inner loop expects false and the off icon.
        ContentResolver.setMasterSyncAutomatically(false);
        wifi.setWifiEnabled(false);
        bluetooth.disable();
        show(R.id.sync_action);
        int[] ids = {R.id.sync_action, R.id.wifi_action, R.id.bluetooth_action};
        int[][] icons = {{R.drawable.ic_sync_off, R.drawable.ic_sync_on},
                {R.drawable.ic_wifi_off, R.drawable.ic_wifi_on},
                {R.drawable.ic_bluetooth_off, R.drawable.ic_bluetooth_on}};
        // State readers in the same order as ids and icons, so index i pairs a tile with its state
        // and icons.
        BooleanSupplier[] states = {ContentResolver::getMasterSyncAutomatically, wifi::isWifiEnabled,
                bluetooth::isEnabled};
        for (int i = 0; i < ids.length; i++) {
            View tile = panel.findViewById(ids[i]);
            // Each tile goes off, on, off: the state and icon are checked before each click, so
            // the third click's result is not checked.
            for (boolean on : new boolean[] {false, true, false}) {
                assertEquals(on, states[i].getAsBoolean());
                assertEquals(icons[i][on ? 1 : 0], image(tile));
                tile.performClick();
            }
        }
    }

    @Test
    public void bluetoothWithoutAdapterStaysOff() {
        // With the adapter reported unsupported, a click must leave the icon off.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        View bluetooth = show(R.id.bluetooth_action);
        bluetooth.performClick();
        assertEquals(R.drawable.ic_bluetooth_off, image(bluetooth));
    }

    @Test
    public void rotateFlipsRotationOrAsksForWriteSettings() {
        View rotate = show(R.id.action_rotate);
        rotate.performClick();
        idle(1000);
        // ACCELEROMETER_ROTATION 1 means auto-rotate on; it is read with default 0, and one click
        // from the default gives 1 and the auto icon.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(R.drawable.ic_rotate_auto, image(rotate));

        // Revoking write-settings through app-ops makes the next click leave rotation at 1 and
        // start the permission request instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        rotate.performClick();
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
        Intent request = nextStarted();
        assertEquals("EXTRA_SETTINGS_PERMISSION", request.getAction());
        // The request intent, replayed into RequestPermissionActivity, makes it open
        // ACTION_MANAGE_WRITE_SETTINGS with this app's "package:" URI.
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, request).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void silentFlipsRingerWithPolicyAccessElseOpensAccessSettings() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // With policy access granted, a click turns the normal ringer silent and shows the on
        // icon.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        View silent = show(R.id.action_silent);
        assertEquals(R.drawable.ic_silent_off, image(silent));
        silent.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.ic_silent_on, image(silent));

        // Without policy access, the ringer stays silent and the policy access settings page
        // opens.
        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        silent.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void timeoutTileOpensTheChoicesAndAPickSetsTheTimeout() {
        // With a 30000 ms timeout, child 1 of the choice list is selected; child 4 reads "5
        // minutes" and picking it stores 300000 ms and returns to the main layout.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        show(R.id.action_time_out).performClick();
        View choices = panel.findViewById(R.id.layout_timeout_expanded);
        View main = panel.findViewById(R.id.main_layout_control);
        ViewGroup list = panel.findViewById(R.id.screen_timeout_layout);
        assertEquals(VISIBLE, choices.getVisibility());
        assertEquals(GONE, main.getVisibility());
        assertTrue(list.getChildAt(1).isSelected());
        assertEquals("5 minutes", ((TextView) list.getChildAt(4)).getText().toString());

        list.getChildAt(4).performClick();
        assertEquals(300000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(GONE, choices.getVisibility());
        assertEquals(VISIBLE, main.getVisibility());
    }

    @Test
    public void flashTapSwitchesTheTorchOrAsksForCamera() {
        flashCamera();
        View flash = show(R.id.action_flash);
        // The first click lights the torch and shows the on icon, and the second puts it out
        // again.
        for (boolean on : new boolean[] {true, false}) {
            flash.performClick();
            idle(1000);
            assertEquals(on, torch());
            assertEquals(on ? R.drawable.ic_flash_on : R.drawable.ic_flash_off, image(flash));
        }

        // With CAMERA denied, a click starts the request instead; the activity asks for CAMERA and
        // finishes once request code 2 comes back denied.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        flash.performClick();
        Intent request = nextStarted();
        assertEquals("EXTRA_CAMERA_PERMISSION", request.getAction());
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, request).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void torchTurnedOffElsewhereKeepsTheTileInStep() throws Exception {
        flashCamera();
        FlashActionView flash = show(R.id.action_flash);
        flash.performClick();
        // Turning the torch off through CameraManager directly must reach the tile's controller,
        // so the next click lights the torch rather than trying to turn it off.
        cameras.setTorchMode("0", false);
        assertFalse(flash.flashController.torchOn);
        flash.performClick();
        assertTrue(torch());
    }

    @Test
    public void flashLongPressOpensTheBlinkingPanel() {
        flashCamera();
        // The camera-flash feature is declared, and the long press then opens the expanded
        // blinking panel.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        View flash = show(R.id.action_flash);
        View expanded = panel.findViewById(R.id.layout_flash_expanded);
        View onOff = panel.findViewById(R.id.flash_on_off_expanded);
        VerticalSeekBar bar = panel.findViewById(R.id.seekbar_flash_expanded);
        flash.performLongClick();
        assertEquals(VISIBLE, expanded.getVisibility());
        List<Boolean> modes = new ArrayList<>();
        // Records every torch change in order; a null handler is passed.
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean on) {
                modes.add(on);
            }
        }, null);
        onOff.performClick();
        idle(50);
        // The blink lights the torch as it starts; its first repeat, drawn within this idle, puts it out.
        assertEquals(List.of(true, false), modes);
        Animation blink = panel.findViewById(R.id.icon_flash_expanded).getAnimation();
        // The blink keeps repeating until it is stopped.
        assertEquals(Animation.INFINITE, blink.getRepeatCount());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Touching at y 0 is the top of the vertical bar, its highest progress, and the blink
            // duration is then expected to be 255 ms.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 0, 0));
        }
        assertEquals(255, blink.getDuration());

        // Clicking the panel closes the expanded view, puts the torch out and ends the blink.
        panel.performClick();
        assertEquals(GONE, expanded.getVisibility());
        assertFalse(torch());
        assertTrue(blink.hasEnded());

        // Reopening and starting the blink again, a second on/off click stops it and leaves the
        // torch off.
        flash.performLongClick();
        onOff.performClick();
        idle(50);
        assertFalse(blink.hasEnded());
        onOff.performClick();
        assertFalse(torch());
        assertTrue(blink.hasEnded());
    }
}
