/*
 * Robolectric tests for the app shortcut tiles in ControlCenterLayout, shown directly as a
 * full-screen overlay without the service. panel() counts back-key listener calls in collapses,
 * which the tests use to check when a tile closes the panel. Clock, calculator and camera tiles
 * start the saved app or their chooser screen. Custom tiles show the saved app's icon, launch it,
 * open their chooser on long press and follow preference changes while shown.
 */
package com.solteno.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.solteno.activity.ChoosersTest.install;
import static com.solteno.activity.ChoosersTest.layer;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.os11.controlcenter.R;
import com.solteno.activity.ChooseCalculatorSettings;
import com.solteno.activity.ChooseCameraSettings;
import com.solteno.activity.ChooseClockSettings;
import com.solteno.activity.ChooseCustomActionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.ControlCenterLayout;

@RunWith(RobolectricTestRunner.class)
public class AppShortcutsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Calls made to the panel's back-key listener, which the tiles invoke after starting
     * something.
     */
    private int collapses;

    /** Shows the panel as the service does: a full-screen overlay window. */
    private ControlCenterLayout panel() {
        ControlCenterLayout panel = new ControlCenterLayout(app, 0);
        panel.setOnBackKeyPressListener(() -> collapses++);
        // -1 is MATCH_PARENT for both width and height.
        app.getSystemService(WindowManager.class).addView(panel, new WindowManager.LayoutParams(-1, -1,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        // Runs the work the panel posts while attaching, before any tile is used.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /** Clicks a tile and returns what it started, after its click animation. */
    private Intent click(View panel, int tile, boolean longPress) {
        // Clearing first means the returned intent comes only from this click. The tile launches
        // after its animation, so the clock is moved forward a second.
        shadowOf(app).clearNextStartedActivities();
        if (longPress) panel.findViewById(tile).performLongClick(); else panel.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appTilesLaunchTheSavedAppOrOpenTheirChooser() {
        install("a.app", "Alpha", true);
        ControlCenterLayout panel = panel();
        int[] tiles = {R.id.action_clock, R.id.action_calculator, R.id.action_camera};
        String[] keys = {"clock_application", "calculator_application", "camera_application"};
        Class<?>[] choosers = {ChooseClockSettings.class, ChooseCalculatorSettings.class, ChooseCameraSettings.class};
        // With no saved app each tile opens its chooser; after saving a.app it starts a.app.Main.
        // Both clicks collapse the panel, so after tile i the count is 2i + 2, reaching 6 after
        // the camera.
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(choosers[i].getName(), click(panel, tiles[i], false).getComponent().getClassName());
            prefs.edit().putString(keys[i], "a.app").commit();
            assertEquals("a.app.Main", click(panel, tiles[i], false).getComponent().getClassName());
            assertEquals(2 * i + 2, collapses);
        }
        // A saved package that is not installed starts nothing and leaves the count at 6.
        prefs.edit().putString("clock_application", "gone.app").commit();
        assertNull(click(panel, R.id.action_clock, false));
        assertEquals(6, collapses);
    }

    @Test
    public void customTilesShowLaunchAndFollowTheirSlot() {
        Drawable appIcon = install("a.app", "Alpha", true);
        prefs.edit().putString("custom_action_1", "a.app").commit();
        ControlCenterLayout panel = panel();
        // A filled slot shows the app's icon, and an empty slot is invisible while another is set.
        // Saving slot 3 later shows it without rebuilding the panel.
        assertSame(appIcon, layer(panel.findViewById(R.id.action_custom_1)));
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.action_custom_2).getVisibility());
        assertEquals("a.app.Main", click(panel, R.id.action_custom_1, false).getComponent().getClassName());
        assertEquals(1, collapses);
        // Long press opens the custom chooser with the 1-based slot number as extra_custom_action.
        Intent chooser = click(panel, R.id.action_custom_1, true);
        assertEquals(ChooseCustomActionSettings.class.getName(), chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra("extra_custom_action", 0));
        prefs.edit().putString("custom_action_3", "a.app").commit();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.action_custom_3).getVisibility());
        assertSame(appIcon, layer(panel.findViewById(R.id.action_custom_3)));
        prefs.edit().putString("custom_action_2", "a.app").putString("custom_action_4", "a.app").commit();
        int[] tiles = {R.id.action_custom_1, R.id.action_custom_2, R.id.action_custom_3, R.id.action_custom_4};
        for (int i = 0; i < tiles.length; i++) {
            // A press held past the long-press time opens the chooser alone: its release is no click.
            View tile = panel.findViewById(tiles[i]);
            shadowOf(app).clearNextStartedActivities();
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The extra is slot i + 1, and no second start follows.
            assertEquals(i + 1, shadowOf(app).getNextStartedActivity().getIntExtra("extra_custom_action", 0));
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // Once no slot is set, every custom tile is GONE rather than just invisible.
        prefs.edit().remove("custom_action_1").remove("custom_action_2").remove("custom_action_3")
                .remove("custom_action_4").commit();
        for (int tile : tiles) assertEquals(View.GONE, panel.findViewById(tile).getVisibility());
    }
}
