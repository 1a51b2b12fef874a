/*
 * Robolectric tests for choosing a music player and for driving the chosen player from the control
 * center's music panel. The player choice is a JSON string of app label, package and receiver
 * class, stored under the "music_player" preference. The chooser is given three media-button
 * receivers, and each list row is read back as its label plus a star when its radio is checked.
 * Panel tests add a ControlCenterLayout to the shadow window manager and click the three transport
 * buttons. They then compare the recorded broadcasts and AudioManager-dispatched keys against the
 * fixed pattern that keys builds.
 */
package com.solteno.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.os11.controlcenter.R;
import com.solteno.activity.MusicControlActivity;
import com.solteno.activity.MusicPlayerSettings;
import com.solteno.service.ControlCenterService;
import com.solteno.service.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.ControlCenterLayout;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts calls of the back-key listener set in controlCenter; JUnit makes a new instance per
     * test, so each test starts at 0.
     */
    private int collapses;

    /**
     * The activity class is pkg plus ".Keys", so ("Beta", "com.beta") gives com.beta.Keys, which
     * is the name the saved JSON holds and the class name press prints.
     */
    private ResolveInfo info(String label, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Keys";
        return info;
    }

    private void prefs(String player) {
        // commit writes synchronously, so the value is stored before the activity or layout built
        // next reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("music_player", player).commit();
    }

    private RecyclerView chooser() {
        // The receivers are registered unsorted and in mixed case; the tests expect the rows as
        // "alpha Beta Gamma", which is the order of their labels compared without regard to case.
        for (String name : new String[] {"Beta", "alpha", "Gamma"})
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON),
                    info(name, "com." + name.toLowerCase()));
        // Runs each AsyncTask's background work inline on the calling thread, so the list is
        // filled without a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MusicPlayerSettings activity = Robolectric.buildActivity(MusicPlayerSettings.class).setup().get();
        // Delivers work posted to the main looper, such as task results and adapter updates,
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list_player);
    }

    private String row(RecyclerView list, int i) {
        // getChildAt indexes laid-out children, so this relies on all three rows being laid out.
        View row = list.getChildAt(i);
        return ((TextView) row.findViewById(R.id.item_label)).getText()
                + (((RadioButton) row.findViewById(R.id.item_radio)).isChecked() ? "*" : "");
    }

    private List<View> windows() {
        // The shadow keeps added views in the order they were added, so the tests take the last
        // one as the newest window.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private ControlCenterLayout controlCenter() {
        ControlCenterLayout layout = new ControlCenterLayout(app, 3);
        layout.setOnBackKeyPressListener(() -> collapses++);
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(layout, new WindowManager.LayoutParams(-1, -1,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        // Runs work the layout posted while being attached, before the tests look up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /** Presses previous, play/pause and next; returns each key sent: receiver (or system), action, code. */
    private String press(View panel) {
        // The fixed click order is previous, play/pause, next, which is the order keys expects.
        for (int id : new int[] {R.id.music_previous, R.id.music_play_pause, R.id.music_next})
            panel.findViewById(id).performClick();
        StringBuilder sent = new StringBuilder();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            KeyEvent e = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A media-button broadcast is written as its target class name and any other broadcast
            // as "?"; then come the key action and code, so the first down key sent to Beta reads
            // "com.beta.Keys088 ".
            sent.append(intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON) ? intent.getComponent().getClassName() : "?")
                    .append(e.getAction()).append(e.getKeyCode()).append(' ');
        }
        // Keys handed to AudioManager rather than broadcast are prefixed "system"; they are
        // appended after all broadcasts.
        for (KeyEvent e : shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents())
            sent.append("system").append(e.getAction()).append(e.getKeyCode()).append(' ');
        // Clears the broadcasts so a later press call reports only its own.
        shadowOf(app).clearBroadcastIntents();
        return sent.toString();
    }

    private static String keys(String to) {
        // Each of the three clicks gives a down (0) and an up (1) key, with codes 88, 85 and 87;
        // keys("system") gives "system088 system188 system085 ...".
        return String.format("%1$s088 %1$s188 %1$s085 %1$s185 %1$s087 %1$s187 ", to);
    }

    @Test
    public void chooserListsReceiversByLabelAndSavesTappedOne() {
        // The saved Gamma entry should mark the Gamma row when the list opens.
        prefs("{\"app\":\"Gamma\",\"pkg\":\"com.gamma\",\"name\":\"com.gamma.Keys\"}");
        RecyclerView list = chooser();
        assertEquals("alpha Beta Gamma*", row(list, 0) + " " + row(list, 1) + " " + row(list, 2));
        // Child 1 is Beta after sorting; tapping it replaces the stored JSON with Beta's label,
        // package and class and moves the check mark.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"app\":\"Beta\",\"pkg\":\"com.beta\",\"name\":\"com.beta.Keys\"}",
                PreferenceManager.getDefaultSharedPreferences(app).getString("music_player", ""));
        assertEquals("alpha Beta* Gamma", row(list, 0) + " " + row(list, 1) + " " + row(list, 2));
    }

    private void savedBeta() {
        prefs("{\"app\":\"Beta\",\"pkg\":\"com.beta\",\"name\":\"com.beta.Keys\"}");
        // Registers a launcher activity for com.beta, so the panel click can resolve an intent
        // that opens the player.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.beta"), info("Beta", "com.beta"));
    }

    @Test
    public void panelSendsKeysToSavedPlayerAndOpensIt() {
        savedBeta();
        View panel = controlCenter().findViewById(R.id.music_control_panel);
        assertEquals("Beta", ((TextView) panel.findViewById(R.id.music_player_name)).getText().toString());
        assertEquals(keys("com.beta.Keys"), press(panel));
        // Clicking the panel body starts the saved player's package and calls the back-key
        // listener exactly once.
        panel.performClick();
        assertEquals("com.beta", shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals(1, collapses);
    }

    @Test
    public void expandSwitchTurnsLongPressPanelOnForOpenControlCenter() {
        savedBeta();
        SwitchCompat expand = Robolectric.buildActivity(MusicControlActivity.class).setup().get()
                .findViewById(R.id.switch_music_expand);
        // Drops activities started during setup, so the next read sees only what the switch
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // With no notification listener enabled, turning the switch on opens the listener settings
        // page; the second click returns the switch, so the long press at 159 is expected to
        // expand nothing.
        expand.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        expand.performClick();

        // Enables this app's NotificationListener by writing its flattened component name into the
        // secure setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1);
        // The newest window after the service starts is touched down and up at (5, 5), and the
        // newest window after that is taken as the control center.
        View handle = windows().get(windows().size() - 1);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        View layout = windows().get(windows().size() - 1);
        layout.findViewById(R.id.music_control_panel).performLongClick();
        assertNull(layout.findViewById(R.id.music_layout_expanded_on_view_stub));

        // With the listener now enabled, turning the switch on starts no activity, and a long
        // press inflates the stub into a visible MusicLayoutExpanded.
        expand.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        layout.findViewById(R.id.music_control_panel).performLongClick();
        View expanded = layout.findViewById(R.id.music_layout_expanded_on_view_stub);
        assertTrue(expanded instanceof MusicLayoutExpanded);
        assertEquals(View.VISIBLE, expanded.getVisibility());
        assertEquals(keys("com.beta.Keys"), press(expanded));
        // Clicking the expanded view opens the player, hides the view and removes the control
        // center window.
        expanded.performClick();
        assertEquals("com.beta", shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals(View.GONE, expanded.getVisibility());
        assertFalse(windows().contains(layout));
    }

    @Test
    public void playerNotJsonMarksNothingAndSendsKeysToSystem() {
        // A stored value that is not JSON checks no row, sends keys through AudioManager, and
        // makes a panel click open the chooser instead.
        prefs("Beta");
        RecyclerView list = chooser();
        assertEquals("alpha Beta Gamma", row(list, 0) + " " + row(list, 1) + " " + row(list, 2));
        View panel = controlCenter().findViewById(R.id.music_control_panel);
        assertEquals(keys("system"), press(panel));
        panel.performClick();
        assertEquals(MusicPlayerSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void musicControlActivityOpens() {
        MusicControlActivity activity = Robolectric.buildActivity(MusicControlActivity.class).setup().get();
        // The activity's panel view is a MusicPanelLayout.
        assertTrue(activity.findViewById(R.id.music_control_panel) instanceof MusicPanelLayout);
    }
}
