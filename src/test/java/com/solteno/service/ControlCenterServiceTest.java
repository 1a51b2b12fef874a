/*
 * Robolectric tests for ControlCenterService's overlay windows. Starting the service adds one
 * handle window whose edge, size and colour come from preferences. A swipe or tap on the handle
 * adds the full-width panel window, and the back key removes it after its closing animation.
 * windows() lists windows in the order they were added, so index 0 is the handle and index 1 the
 * panel. Other tests cover the screen timeout picker without settings permission and switching the
 * service off from MainActivity.
 */
package com.solteno.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.os11.controlcenter.R;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.controlcenter.MainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ControlCenterLayout;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Static and package-visible so other tests can read the shadow window list, whose order
     * follows the addView calls.
     */
    static List<View> windows() {
        Context app = RuntimeEnvironment.getApplication();
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    static WindowManager.LayoutParams params(View view) {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    /**
     * Creates the service and delivers one start with flags 0 and start id 1.
     */
    private ServiceController<ControlCenterService> start() {
        return Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1);
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void startAddsHandleAtStoredEdgeSizeAndColour() {
        // With no preferences stored, the handle sits at the bottom centre, and destroying the
        // service removes its window.
        ServiceController<ControlCenterService> service = start();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params(windows().get(0)).gravity);
        service.destroy();
        assertTrue(windows().isEmpty());
        int[] gravities = {Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
        for (int position = 0; position < 3; position++) {
            // Size 60 and half-transparent red are stored before each start.
            prefs.edit().putInt("position", position).putInt("action_view_size", 60)
                    .putInt("action_view_color_choice", 0x80FF0000).apply();
            service = start();
            View handle = windows().get(0);
            WindowManager.LayoutParams params = params(handle);
            assertEquals(1, windows().size());
            assertEquals(gravities[position], params.gravity);
            // The handle is 100 along its edge and 14 thick: the bottom handle is wide, and the
            // side handles are tall.
            assertEquals(position == 2 ? 100 : 14, params.width);
            assertEquals(position == 2 ? 14 : 100, params.height);
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
            // The handle takes no key focus; the panel, tested below, does.
            assertNotEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            assertEquals(0x80FF0000, ((GradientDrawable) handle.getBackground()).getColor().getDefaultColor());
            service.destroy();
        }
    }

    @Test
    public void swipeOrTapOpensControlCenterAndBackKeyClosesIt() {
        // Right-edge handle. A drag from x 10 to 80 moves away from the screen and opens nothing.
        prefs.edit().putInt("position", 1).apply();
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        start();
        View handle = windows().get(0);
        touch(handle, MotionEvent.ACTION_DOWN, 10, 50);
        touch(handle, MotionEvent.ACTION_UP, 80, 50);
        assertEquals(1, windows().size());
        // A leftward swipe to x -80 and a tap at the same spot each open the panel, with animType
        // 1.
        for (float upX : new float[]{-80, 10}) {
            touch(handle, MotionEvent.ACTION_DOWN, 10, 50);
            touch(handle, MotionEvent.ACTION_UP, upX, 50);
            touch(handle, MotionEvent.ACTION_DOWN, 10, 50);
            touch(handle, MotionEvent.ACTION_UP, upX, 50);
            assertEquals(2, windows().size());
            ControlCenterLayout panel = (ControlCenterLayout) windows().get(1);
            assertEquals(1, (int) ReflectionHelpers.getField(panel, "animType"));
            WindowManager.LayoutParams params = params(panel);
            assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
            assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Once idle, exactly one screen-off receiver is registered while the panel is open,
            // and none remain after the last close.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(screenOff).size());
            // Back starts the closing animation; the window is removed only after it has run for a
            // second.
            panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(2, windows().size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, windows().size());
        }
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(screenOff));
    }

    @Test
    public void timeoutPickWithoutPermissionClosesControlCenterAndAsksForIt() {
        start();
        // A tap on the default bottom handle opens the panel.
        touch(windows().get(0), MotionEvent.ACTION_DOWN, 5, 5);
        touch(windows().get(0), MotionEvent.ACTION_UP, 5, 5);
        View panel = windows().get(1);
        panel.findViewById(R.id.action_time_out).performClick();
        // WRITE_SETTINGS is denied after the timeout list opens. Picking its first entry then
        // closes the panel and starts the permission screen instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ((ViewGroup) panel.findViewById(R.id.screen_timeout_layout)).getChildAt(0).performClick();
        assertEquals(1, windows().size());
        assertEquals(RequestPermissionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchOffInMainActivityRemovesHandleAndStopsService() {
        // MainActivity's switch starts out on; clicking it removes the running handle and makes
        // the service stop itself.
        ServiceController<ControlCenterService> service = start();
        View handle = windows().get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("hideLayoutIntro", true)).setup().get();
        ((SwitchCompat) main.findViewById(R.id.switchEnable)).performClick();
        assertFalse(windows().contains(handle));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
