/*
 * Robolectric tests for the app's main screen: the introduction pager, the enable switch that
 * starts ControlCenterService, drawer links, toolbar menu actions with their fallbacks, the exit
 * dialog, the blurred wallpaper header, the overlay permission request and the app bar height. The
 * tests share the default preferences, so what one launch writes carries over to later launches in
 * the same test unless cleared. started() and services() drain Robolectric's queues of started
 * activities and services, so each call sees only starts made after the previous one. The
 * Wallpaper shadow serves a static drawable that the header test sets and resets.
 */
package com.solteno.controlcenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.os11.controlcenter.R;
import com.solteno.activity.FavoriteApplicationActivity;
import com.solteno.activity.HandleSettingsActivity;
import com.solteno.activity.MusicControlActivity;
import com.solteno.activity.MusicPlayerSettings;
import com.solteno.service.ControlCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BlurHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.Wallpaper.class)
public class MainActivityTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.os11.controlcenter";
    /**
     * Launch extra that takes the screen straight to its main layout, past the introduction.
     */
    private final Intent skipIntro = new Intent().putExtra("hideLayoutIntro", true);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    // Robolectric's shadow fails to load on SDK 35
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Null unless a test sets it; being static, it outlives a test and must be reset.
         */
        static Drawable drawable;

        @Implementation
        protected Drawable getDrawable() {
            return drawable;
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so listeners and service starts
     * from those steps have already run.
     */
    private MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper clock by one second, running posted and delayed work such as
     * animations.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // Skips other starts (the ad activity opens on random launches)
    private static IntentForResult started(Activity a, String action) {
        // Consumes every start it passes over; returns the first one with the given action, or
        // null once the queue is empty.
        IntentForResult r;
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null && !action.equals(r.intent.getAction())) {
        }
        return r;
    }

    /**
     * Counts queued starts of ControlCenterService and empties the queue, so a call also clears
     * the way for later checks.
     */
    private static int services(Activity a) {
        int n = 0;
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) {
            n += i.getComponent().getClassName().endsWith(".ControlCenterService") ? 1 : 0;
        }
        return n;
    }

    /**
     * A resolvable entry whose package and activity name are both the given name.
     */
    private static ResolveInfo app(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = name;
        return info;
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * A leftward horizontal drag from x 300 to 100 at y 200 over 20 ms, the gesture that moves the
     * pager forward.
     */
    private static void swipe(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void introBlendsAndFinishes() {
        // A null intent and empty preferences start on the introduction with the main layout
        // hidden.
        MainActivity a = launch(null);
        View finish = a.findViewById(R.id.btn_finish);
        ViewPager pager = a.findViewById(R.id.pager_introduction);
        assertEquals(View.GONE, shown(a, R.id.layoutMain));
        assertEquals(View.GONE, finish.getVisibility());
        pager.beginFakeDrag();
        // Dragging half a page to the left mixes the first two page colours evenly, as
        // ArgbEvaluator gives at fraction 0.5.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(new ArgbEvaluator().evaluate(0.5f, a.getColor(R.color.color1), a.getColor(R.color.color2)),
                ((ColorDrawable) pager.getBackground()).getColor());
        pager.endFakeDrag();
        // The finish button appears, fully scaled after one second, on the last page (index 2),
        // and hides again on page 1.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(1f, finish.getScaleX(), 0f);
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(View.GONE, finish.getVisibility());
        // A swipe from page 1 only turns the page, so the intro stays.
        swipe(pager);
        assertEquals(View.VISIBLE, shown(a, R.id.layoutIntro));
        pager.setCurrentItem(2, false);
        idle();
        finish.performClick();
        assertEquals(View.GONE, shown(a, R.id.layoutIntro));
        assertEquals(View.VISIBLE, shown(a, R.id.layoutMain));
        // With preferences cleared, swiping past the last page also ends the intro. The next
        // launch opens on the main layout, so finishing the intro is kept across launches.
        prefs.edit().clear().commit();
        a = launch(null);
        pager = a.findViewById(R.id.pager_introduction);
        pager.setCurrentItem(2, false);
        swipe(pager);
        assertEquals(View.VISIBLE, shown(a, R.id.layoutMain));
        assertEquals(View.VISIBLE, shown(launch(null), R.id.layoutMain));
        prefs.edit().clear().commit();
        assertEquals(View.VISIBLE, shown(launch(skipIntro), R.id.layoutMain));
    }

    @Test
    public void switchSavesStateAndStartsService() {
        MainActivity a = launch(skipIntro);
        // The first launch starts the service. Each click flips the saved switchEnable value,
        // checked against the opposite default, and only switching on starts the service again.
        assertTrue(services(a) > 0);
        CompoundButton enable = a.findViewById(R.id.switchEnable);
        enable.performClick();
        assertFalse(prefs.getBoolean("switchEnable", true));
        assertEquals(0, services(a));
        enable.performClick();
        assertTrue(prefs.getBoolean("switchEnable", false));
        assertTrue(services(a) > 0);
        // Reporting the service as already running makes a new launch start no second copy.
        RunningServiceInfo running = new RunningServiceInfo();
        running.service = new ComponentName(a, ControlCenterService.class);
        shadowOf(a.getSystemService(ActivityManager.class)).setServices(List.of(running));
        assertEquals(0, services(launch(skipIntro)));
    }

    @Test
    public void drawerOpensAndItemsOpenUrlsAndSettings() {
        MainActivity a = launch(skipIntro);
        // The drawer slides in through posted frames and computeScroll steps, so both are driven
        // before isDrawerOpen is checked.
        shadowOf(a).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        idle();
        drawer.computeScroll();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu nav = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        int[] items = {R.id.nav_menu_policy, R.id.nav_menu_web, R.id.nav_menu_about};
        // Path suffixes appended to the site's base address; the empty one is the site root.
        String[] urls = {"/2016/06/application-policy.html", "", "/2017/06/application.html"};
        for (int i = 0; i < 3; i++) {
            nav.performIdentifierAction(items[i], 0);
            assertEquals("https://app-developer.example" + urls[i], started(a, Intent.ACTION_VIEW).intent.getDataString());
        }
        // Parallel arrays: each drawer settings item must start the screen at the same index.
        Class<?>[] screens = {HandleSettingsActivity.class, FavoriteApplicationActivity.class,
                MusicPlayerSettings.class, MusicControlActivity.class};
        int[] settings = {R.id.nav_menu_handle, R.id.nav_menu_favorites, R.id.nav_menu_music_player, R.id.nav_menu_music_control};
        for (int i = 0; i < 4; i++) {
            nav.performIdentifierAction(settings[i], 0);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuSharesMailsAndRatesWithFallbacks() {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers one plain-text share target so the share submenu has an entry. Clicking item
        // id 0 must send the app name and the store link as the share text.
        apps.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app("chat"));
        MainActivity a = launch(skipIntro);
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_share, 0);
        menu.findItem(R.id.action_share).getSubMenu().performIdentifierAction(0, 0);
        assertEquals("Control Center: " + STORE, started(a, Intent.ACTION_SEND).intent.getStringExtra(Intent.EXTRA_TEXT));
        // Rating and the floating button both open the market scheme first.
        shadowOf(a).clickMenuItem(R.id.action_vote);
        assertEquals("market://details?id=com.os11.controlcenter", started(a, Intent.ACTION_VIEW).intent.getDataString());
        a.findViewById(R.id.floatingAction).performClick();
        assertEquals("market", started(a, Intent.ACTION_VIEW).intent.getScheme());
        shadowOf(a).clickMenuItem(R.id.action_email);
        // Mail goes through a chooser, so the mail intent is the wrapped EXTRA_INTENT.
        Intent mail = started(a, Intent.ACTION_CHOOSER).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@app-developer.example", mail.getDataString());
        assertEquals("[Control Center]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // From here, starting an activity that nothing resolves throws. With no handler, rating
        // shows the error toast; once a browser handles the store page, rating falls back to that
        // web address.
        shadowOf(a.getApplication()).checkActivities(true);
        shadowOf(a).clickMenuItem(R.id.action_vote);
        assertEquals(a.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        apps.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), app("browser"));
        shadowOf(a).clickMenuItem(R.id.action_vote);
        assertEquals(STORE, started(a, Intent.ACTION_VIEW).intent.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // On the intro, back leaves at once.
        MainActivity a = launch(null);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        a = launch(skipIntro);
        a.onBackPressed();
        // On the main layout, back shows the exit dialog instead. Ticking its box saves
        // not_show_exit_dialog, and the positive button finishes the activity once posted work
        // runs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(a.isFinishing());
        dialog.findViewById(R.id.check_box_not_show).performClick();
        assertTrue(prefs.getBoolean("not_show_exit_dialog", false));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithSkipPrefOrExtraLeaves() {
        // A saved true for not_show_exit_dialog skips the dialog.
        prefs.edit().putBoolean("not_show_exit_dialog", true).commit();
        MainActivity a = launch(skipIntro);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Preferences are cleared, so only the launch extra is left to decide. Back finishes, and
        // no dialog was ever created.
        prefs.edit().clear().commit();
        a = launch(new Intent(skipIntro).putExtra("not_show_exit_dialog", false));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void headerShowsWallpaperThenItsBlur() {
        // Holding back the AsyncTask work shows the header with the unblurred wallpaper first.
        // Running that work and idling delivers the blurred copy, 10 pixels wide from the
        // 200-pixel source.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Wallpaper.drawable = new BitmapDrawable(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        ImageView header = launch(skipIntro).findViewById(R.id.profile_id);
        assertSame(Wallpaper.drawable, header.getDrawable());
        background.forEach(Runnable::run);
        idle();
        assertEquals(10, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
        Wallpaper.drawable = null;
    }

    @Test
    public void blurShrinksAndMixesNeighbours() {
        // A 40 by 20 image whose left 20 columns are white and right 20 columns black.
        int[] halves = new int[40 * 20];
        for (int i = 0; i < halves.length; i++) {
            halves[i] = i % 40 < 20 ? Color.WHITE : Color.BLACK;
        }
        // With 0.5 the output is 20 by 10. The pixel at (10, 5) sits on the old colour edge, so
        // blurring must give it a red value strictly between 0 and 255.
        Bitmap blurred = BlurHelper.blur(Bitmap.createBitmap(halves, 40, 20, Bitmap.Config.ARGB_8888), 0.5f, 2);
        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        int mixed = Color.red(blurred.getPixel(10, 5));
        assertTrue(mixed > 0 && mixed < 255);
    }

    @Test
    public void overlayPermissionRequestAndResult() {
        MainActivity a = launch(skipIntro);
        // Without overlay permission, launch asks for it with request code 2.
        IntentForResult request = started(a, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        assertEquals(2, request.requestCode);
        // A cancelled result turns the switch and its saved value off; the services() call after
        // it only clears the queue.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(((CompoundButton) a.findViewById(R.id.switchEnable)).isChecked());
        assertFalse(prefs.getBoolean("switchEnable", true));
        services(a);
        ShadowSettings.setCanDrawOverlays(true);
        // Once permission is granted, an OK result saves the switch as on and starts the service,
        // and later launches no longer ask.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean("switchEnable", false));
        assertTrue(services(a) > 0);
        assertNull(started(launch(skipIntro), Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        ShadowSettings.setCanDrawOverlays(false);
        // Under SDK_INT N the request is still made. SDK_INT is restored in finally so the changed
        // static field does not leak past this check.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            assertNotNull(started(launch(skipIntro), Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void appBarHeightFollowsOrientation() {
        // The app bar height is a fraction of the display's real height: 3/5 in landscape and 1/3
        // in portrait, using integer division. For example, a real height of 1920 gives 640 in
        // portrait.
        for (String qualifiers : new String[] {"port", "land"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            MainActivity a = launch(skipIntro);
            Point size = new Point();
            a.getWindowManager().getDefaultDisplay().getRealSize(size);
            assertEquals(qualifiers.equals("land") ? size.y * 3 / 5 : size.y / 3,
                    a.findViewById(R.id.app_bar_layout).getLayoutParams().height);
        }
    }
}
