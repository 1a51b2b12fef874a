/*
 * Robolectric tests for the handle settings screen and its colour bar. The first test drives the
 * screen's radio buttons, size bar, colour bar and overlay switch. It checks that each control
 * writes its preference and that the overlay handle window owned by ControlCenterService changes
 * to match. handle() replays the service starts the screen queues, so the service sees each
 * change. The other tests cover the overlay switch without overlay permission and the colours
 * ColorSeekBar reports for given bar positions.
 */
package com.solteno.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.os11.controlcenter.R;
import com.solteno.customui.ColorSeekBar;
import com.solteno.service.ControlCenterService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class HandleSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Set only by the first test; handle() delivers intents through it, so it must be created
     * before handle() is first called.
     */
    private ServiceController<ControlCenterService> service;

    /**
     * Delivers every queued service start to the one service instance, then returns the first
     * window of type TYPE_APPLICATION_OVERLAY held by the shadow window manager, or null if there
     * is none. Without the replay the handle would keep the layout from its last start.
     */
    private View handle() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 1);
        }
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            if (params(view).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    private static WindowManager.LayoutParams params(View view) {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    private GradientDrawable background() {
        return (GradientDrawable) handle().getBackground();
    }

    /**
     * Down time, event time and meta state are all 0; only the action and position matter to the
     * views under test.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void settingsWriteTheirPrefsAndTheHandleFollowsThemWhileShown() {
        ShadowSettings.setCanDrawOverlays(true);
        // Created but not started: the first handle() call starts it with the intents the activity
        // has queued.
        service = Robolectric.buildService(ControlCenterService.class).create();
        ActivityController<HandleSettingsActivity> controller = Robolectric.buildActivity(HandleSettingsActivity.class).setup();
        HandleSettingsActivity activity = controller.get();
        // While the screen is resumed the handle carries a visible stroke; pausing removes it, as
        // checked at the end.
        assertNotEquals(0, ((ShadowGradientDrawable) Shadow.extract(background())).getStrokeWidth());
        // Parallel arrays indexed by the stored position value: 0 is left, 1 is right, 2 is
        // bottom.
        int[] radios = {R.id.radio_left, R.id.radio_right, R.id.radio_bottom};
        int[] gravities = {Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL};
        for (int position = 0; position < 3; position++) {
            activity.findViewById(radios[position]).performClick();
            assertEquals(position, prefs.getInt("position", -1));
            assertEquals(gravities[position], params(handle()).gravity);
        }
        int before = handle().getLayoutParams().width;
        ((SeekBar) activity.findViewById(R.id.seekbar_action_view_size)).setProgress(180);
        // The raw progress is stored, and the larger value widens the handle window.
        assertEquals(180, prefs.getInt("action_view_size", -1));
        assertTrue(handle().getLayoutParams().width > before);

        ColorSeekBar colorBar = activity.findViewById(R.id.seekBar_color);
        int oldColor = prefs.getInt("action_view_color_choice", 0);
        // Press at half the width and drag to 70% along a line a fifth of the way down. The drag
        // must pick a colour other than the stored one (0 when unset), and the handle's fill takes
        // exactly that value.
        touch(colorBar, MotionEvent.ACTION_DOWN, colorBar.getWidth() / 2f, colorBar.getHeight() / 5f);
        touch(colorBar, MotionEvent.ACTION_MOVE, colorBar.getWidth() * 0.7f, colorBar.getHeight() / 5f);
        touch(colorBar, MotionEvent.ACTION_UP, colorBar.getWidth() * 0.7f, colorBar.getHeight() / 5f);
        int color = prefs.getInt("action_view_color_choice", 0);
        assertNotEquals(oldColor, color);
        assertEquals(color, background().getColor().getDefaultColor());

        // Turning the overlay on lets the handle window extend past the screen limits.
        activity.findViewById(R.id.switch_overlay).performClick();
        assertTrue(prefs.getBoolean("overlay", false));
        assertNotEquals(0, params(handle()).flags
                & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        controller.pause();
        assertEquals(0, ((ShadowGradientDrawable) Shadow.extract(background())).getStrokeWidth());
    }

    @Test
    public void overlaySwitchHiddenAndOverlayUnsetWithoutPermission() {
        // Without overlay permission the switch is hidden and the overlay preference is never
        // written.
        ShadowSettings.setCanDrawOverlays(false);
        HandleSettingsActivity activity = Robolectric.buildActivity(HandleSettingsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.switch_overlay).getVisibility());
        assertFalse(prefs.contains("overlay"));
    }

    @Test
    public void colorSeekBarGivesGradientColourWithAlpha() {
        ColorSeekBar bar = new ColorSeekBar(app);
        List<Integer> colors = new ArrayList<>();
        bar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChanged(int color) {
                colors.add(color);
            }

            @Override
            public void onColorChangeFinished() {
            }
        });
        // Each setter call is expected to report one colour, so index 0 is the unchecked reading
        // from this alpha call. Hue position 0 gives opaque red, 240 gives opaque blue, and alpha
        // 128 keeps blue at 0x80 alpha.
        bar.setAlphaBarPosition(255);
        bar.setColorBarPosition(0);
        bar.setColorBarPosition(240);
        bar.setAlphaBarPosition(128);
        assertEquals(0xFFFF0000, (int) colors.get(1));
        assertEquals(0xFF0000FF, (int) colors.get(2));
        assertEquals(0x800000FF, (int) colors.get(3));
    }
}
