/*
 * Robolectric tests of ControlCenterLayout's entry and exit animations, its dismissal triggers,
 * its brightness and volume bars and its position preference. open builds the layout for a
 * position, keeps the animation then on main_layout_control as the entry, and attaches the layout
 * through the window manager. exit runs a dismissal and checks that the listener fires only after
 * the looper finishes the exit animation. It returns the final offset and alpha, so tests can tell
 * a slide from a fade. drag turns progress on a 0..255 vertical bar into touch y values.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.os11.controlcenter.R;
import com.solteno.activity.ChooseCameraSettings;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.customui.VerticalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterLayoutTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    private ControlCenterLayout panel;
    /**
     * The animation found on main_layout_control right after construction, before the layout is
     * attached.
     */
    private Animation entry;
    /**
     * Counts calls of the back-key listener; exit uses it to check that each dismissal reports
     * exactly once.
     */
    private int closed;

    private void open(int position) {
        panel = new ControlCenterLayout(app, position);
        panel.setOnBackKeyPressListener(() -> closed++);
        entry = view(R.id.main_layout_control).getAnimation();
        app.getSystemService(WindowManager.class).addView(panel, new WindowManager.LayoutParams(-1, -1,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        // idle(0) runs the tasks already due, and the tests expect the entry animation to have
        // ended by then.
        idle(0);
    }

    private <T extends View> T view(int id) {
        return panel.findViewById(id);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Translation x, y and alpha of the animation ms after its start. */
    private static float[] at(Animation a, long ms) {
        Transformation t = new Transformation();
        // The matrix holds nine values, of which only translation x, translation y and alpha are
        // kept; a slide-out to the right would end at x equal to the panel width.
        a.getTransformation(a.getStartTime() + ms, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return new float[]{m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y], t.getAlpha()};
    }

    /** Runs a dismissal; the listener hears of it only once the exit animation has ended. */
    private float[] exit(Runnable trigger) {
        int before = closed;
        // Clearing first means the animation read after the trigger is the one the trigger
        // started.
        view(R.id.main_layout_control).clearAnimation();
        trigger.run();
        // The listener must not be called synchronously by the trigger.
        assertEquals(before, closed);
        idle(0);
        Animation a = view(R.id.main_layout_control).getAnimation();
        assertTrue(a.hasEnded());
        assertEquals(before + 1, closed);
        // The transform at the full duration is where the exit leaves the view.
        return at(a, a.getDuration());
    }

    private void back() {
        // Only ACTION_DOWN is sent; that alone is expected to dismiss.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void touch(View v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, v.getWidth() / 2F, y, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled once dispatched, since it is not used again.
        e.recycle();
    }

    /** Touches a 0..255 bar down at progress from and lifts at progress to. */
    private void drag(View bar, int from, int to) {
        // y for progress p is height - (p + 0.5) * height / 255, the middle of p's slice counted
        // from the bottom; with height 255 and p 100, y is 154.5.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() - (from + 0.5F) * bar.getHeight() / 255);
        touch(bar, MotionEvent.ACTION_UP, bar.getHeight() - (to + 0.5F) * bar.getHeight() / 255);
    }

    private int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTilesWiredAndEntryAnimation() {
        open(1);
        assertEquals(View.VISIBLE, view(R.id.main_layout_control).getVisibility());
        assertTrue(entry.hasEnded());
        entry.initialize(0, 0, panel.getWidth(), panel.getHeight()); // Robolectric ran it unsized
        // For position 1 the entry starts one panel width to the right, within 1 px.
        assertEquals(panel.getWidth(), at(entry, 0)[0], 1);
        view(R.id.action_time_out).performClick();
        assertEquals(View.VISIBLE, view(R.id.layout_timeout_expanded).getVisibility());
        assertEquals(View.GONE, view(R.id.main_layout_control).getVisibility());
        // A long press on the camera tile opens ChooseCameraSettings.
        view(R.id.action_camera).performLongClick();
        assertEquals(ChooseCameraSettings.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissals() {
        open(2);
        View sync = view(R.id.sync_action);
        // No close at 59 s, the touch, or 59 s after it, but a close within 60.5 s of the touch:
        // the idle timeout restarts on touch and lies between 59 and 60.5 s.
        idle(59_000);
        touch(sync, MotionEvent.ACTION_DOWN, 1);
        touch(sync, MotionEvent.ACTION_UP, 1);
        idle(59_000);
        assertEquals(0, closed);
        idle(1_500);
        assertEquals(1, closed);

        // For position 2, back slides the panel out downward by its full height.
        assertEquals(panel.getHeight(), exit(this::back)[1], 1);
        exit(panel::performClick);
        exit(() -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)));
        exit(() -> app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON)));

        // A volume drag opens the sound-mode view; back then hides both it and the main layout
        // rather than returning to the main layout.
        drag(view(R.id.seekbar_volume), 100, 100);
        back();
        assertEquals(View.GONE, view(R.id.layout_sound_mode_expanded).getVisibility());
        assertEquals(View.GONE, view(R.id.main_layout_control).getVisibility());
    }

    @Test
    public void brightnessBar() {
        // Starts in automatic mode; a drag is expected to switch to manual and write the bar's
        // last value.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        open(3);
        View bar = view(R.id.seekbar_brightness);
        // Only the lift value, 200, is stored; the expanded bar mirrors it, and 200 gives the
        // level-3 icon.
        drag(bar, 100, 200);
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(200, ((VerticalSeekBar) view(R.id.seekbar_brightness_expanded)).getProgress());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(R.drawable.ic_brightness_3, icon(R.id.icon_brightness));
        assertEquals(View.VISIBLE, view(R.id.layout_brightness_expanded).getVisibility());
        assertEquals(View.GONE, view(R.id.main_layout_control).getVisibility());
        panel.performClick();
        assertEquals(View.GONE, view(R.id.layout_brightness_expanded).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.main_layout_control).getVisibility());

        // With write-settings revoked, a drag starts the request and leaves brightness at 200.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        drag(bar, 50, 50);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("EXTRA_SETTINGS_PERMISSION", request.getAction());
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        shadowOf(app).clearNextStartedActivities();
        int before = closed;
        // Touching the expanded bar without permission also starts the request, and it dismisses
        // the panel.
        touch(view(R.id.seekbar_brightness_expanded), MotionEvent.ACTION_DOWN, 0);
        assertEquals("EXTRA_SETTINGS_PERMISSION", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(before + 1, closed);
    }

    @Test
    public void volumeBarAndSoundMode() {
        open(3);
        drag(view(R.id.seekbar_volume), 30, 200);
        // Progress maps to a 15-step stream volume with integer division: 200 * 15 / 255 is 11;
        // the expanded bar holds that step count, not the 0..255 value.
        assertEquals(200 * 15 / 255, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(200 * 15 / 255, ((VerticalSeekBar) view(R.id.seekbar_sound_mode_expanded)).getProgress());
        assertEquals(R.drawable.ic_volume_3, icon(R.id.icon_volume));
        assertEquals(View.VISIBLE, view(R.id.layout_sound_mode_expanded).getVisibility());
        // Choosing vibrate sets the ringer; after the panel click the volume icon shows vibrate
        // and the bar reads 0.
        view(R.id.sound_mode_vibrate).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        panel.performClick();
        assertEquals(R.drawable.ic_volume_vibrate, icon(R.id.icon_volume));
        assertEquals(0, ((VerticalSeekBar) view(R.id.seekbar_volume)).getProgress());
    }

    @Test
    public void positionChangeReachesOpenPanelAndUnknownFallsBackToFade() {
        open(1);
        // The change is made while the panel is open and still reaches it: position 0 slides out
        // to the left by the panel's width.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("position", 0).commit();
        assertEquals(-panel.getWidth(), exit(this::back)[0], 1);
        // Position 7 matches no direction, so the exit fades to alpha 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("position", 7).commit();
        assertEquals(0, exit(this::back)[2], 0.01);
    }

    @Test
    public void iconThresholds() {
        open(3);
        // Each pair straddles a boundary: below 60 gives level 0, 60 to 129 level 1, 130 to 179
        // level 2, and 180 and up level 3, for both icons.
        int[] progress = {59, 60, 129, 130, 179, 180};
        int[] brightness = {R.drawable.ic_brightness_0, R.drawable.ic_brightness_1, R.drawable.ic_brightness_1,
                R.drawable.ic_brightness_2, R.drawable.ic_brightness_2, R.drawable.ic_brightness_3};
        int[] volume = {R.drawable.ic_volume_0, R.drawable.ic_volume_1, R.drawable.ic_volume_1,
                R.drawable.ic_volume_2, R.drawable.ic_volume_2, R.drawable.ic_volume_3};
        for (int i = 0; i < progress.length; i++) {
            drag(view(R.id.seekbar_brightness), progress[i], progress[i]);
            drag(view(R.id.seekbar_volume), progress[i], progress[i]);
            assertEquals(brightness[i], icon(R.id.icon_brightness));
            assertEquals(volume[i], icon(R.id.icon_volume));
        }
    }

    @Test
    public void volumeScalingBothWays() {
        // Stream volume 7 shows as 7 * (255 / 15) = 119, while bar 254 maps back to 254 * 15 / 255
        // = 14, so truncation keeps the top step out of reach below 255.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        open(3);
        VerticalSeekBar bar = view(R.id.seekbar_volume);
        assertEquals(7 * (255 / 15), bar.getProgress());
        drag(bar, 254, 254);
        assertEquals(254 * 15 / 255, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
