/*
 * Tests the app choosers and the favorites screen under Robolectric with fake installed packages.
 * install() registers a package with a label, an icon and optionally a launcher entry. rows()
 * starts a chooser, reads each row's label with the checked one in brackets, and can tap a row.
 * AsyncTasks run inline, so a chooser's list is loaded by the time its activity is set up. Choices
 * are checked through the default SharedPreferences the screens write.
 */
package com.solteno.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.os11.controlcenter.R;
import com.solteno.controlcenter.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the screens use, so a value put here is what a chooser marks as
     * selected.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void runTasksAtOnce() {
        // Runnable::run makes each AsyncTask run at once on the calling thread, so no test has to
        // wait for a list to load.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Installs a package, with a launcher activity pkg.Main if launchable; returns its icon. */
    public static Drawable install(String pkg, String label, boolean launchable) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The package gets a label and an icon, but no launcher entry yet.
        shadowOf(pm).installPackage(info);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = pkg;
        main.activityInfo.name = pkg + ".Main";
        // Only launchable packages get a MAIN/LAUNCHER resolve entry scoped to their package; this
        // is what keeps Cache out of the chooser lists below.
        if (launchable) shadowOf(pm).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        // A fresh drawable per package lets tests use assertSame to check that a tile shows
        // exactly this icon.
        Drawable icon = new ColorDrawable();
        shadowOf(pm).setApplicationIcon(pkg, icon);
        return icon;
    }

    /** Starts a chooser, returns its rows' labels (the checked one in []), then taps row tap. */
    private static ArrayList<String> rows(Class<? extends Activity> screen, Intent intent, int tap) {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // Idles the main looper so posted work, such as laying out the list, finishes before rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.list_player);
        ArrayList<String> rows = new ArrayList<>();
        // A list with no adapter yields no rows, which is the case where no app was found.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Relies on every row being laid out, since a row that has not been laid out has no
            // holder.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String label = ((TextView) row.findViewById(R.id.item_label)).getText().toString();
            rows.add(((RadioButton) row.findViewById(R.id.item_radio)).isChecked() ? "[" + label + "]" : label);
        }
        // A negative tap only reads the rows.
        if (tap >= 0) list.findViewHolderForAdapterPosition(tap).itemView.performClick();
        return rows;
    }

    @Test
    public void choosersListLaunchableAppsAndSaveTheTappedOne() {
        install("b.app", "beta", true);
        install("a.app", "Alpha", true);
        install("c.app", "Cache", false);
        // keys[i] belongs to screens[i]. With extra 3, the custom-action chooser saves into
        // custom_action_3.
        String[] keys = {"clock_application", "calculator_application", "camera_application", "custom_action_3"};
        Class[] screens = {ChooseClockSettings.class, ChooseCalculatorSettings.class,
                ChooseCameraSettings.class, ChooseCustomActionSettings.class};
        for (int i = 0; i < keys.length; i++) {
            prefs.edit().putString(keys[i], "b.app").commit();
            Intent intent = new Intent(app, screens[i]).putExtra("extra_custom_action", 3);
            // Expected: Alpha, then the saved beta marked as checked, then Control Center; the
            // non-launchable Cache is absent. Tapping row 0 must then save a.app under the same
            // key.
            assertEquals(Arrays.asList("Alpha", "[beta]", "Control Center"),
                    rows(screens[i], intent, 0));
            assertEquals("a.app", prefs.getString(keys[i], ""));
        }
    }

    @Test
    public void savedAppGoneMarksNothingAndNoAppAtAllShowsTheError() {
        install("a.app", "Alpha", true);
        // A saved package that is not installed leaves every row unchecked.
        prefs.edit().putString("clock_application", "gone.app").commit();
        assertEquals(Arrays.asList("Alpha", "Control Center"), rows(ChooseClockSettings.class, null, -1));
        shadowOf(app.getPackageManager()).removePackage("a.app");
        // With a.app removed and this app's launcher activity disabled, nothing is launchable, so
        // the chooser shows no rows and a toast with error_message.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertEquals(Arrays.asList(), rows(ChooseClockSettings.class, null, -1));
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
    }

    public static Drawable layer(ImageView tile) {
        // Tiles draw a LayerDrawable; the layer with id none_action_item holds the slot's app
        // icon.
        return ((LayerDrawable) tile.getDrawable()).findDrawableByLayerId(R.id.none_action_item);
    }

    @Test
    public void favoritesShowSlotIconsAndOpenTheSlotChooser() {
        Drawable icon = install("a.app", "Alpha", true);
        prefs.edit().putString("custom_action_2", "a.app").commit();
        ActivityController<?> screen = Robolectric.buildActivity(FavoriteApplicationActivity.class).setup();
        // Slot 2 shows the exact drawable that PackageManager returns for its saved package.
        assertSame(icon, layer(screen.get().findViewById(R.id.choose_custom_2)));
        Drawable fallback = layer(screen.get().findViewById(R.id.choose_custom_1));
        // An empty slot shows ic_app_fallback, checked by the resource the drawable was created
        // from.
        assertEquals(R.drawable.ic_app_fallback, shadowOf(fallback).getCreatedFromResId());
        // Clears activities started during setup, so the next one read is the chooser opened by
        // the tap.
        shadowOf(app).clearNextStartedActivities();
        screen.get().findViewById(R.id.choose_custom_3).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseCustomActionSettings.class.getName(), chooser.getComponent().getClassName());
        // Tapping row 0 (Alpha) in that chooser saves a.app into slot 3.
        rows(ChooseCustomActionSettings.class, chooser, 0);
        // Pausing and resuming makes the favorites screen read its slots again, so slot 3 now
        // shows a.app's icon.
        screen.pause().resume();
        assertSame(icon, layer(screen.get().findViewById(R.id.choose_custom_3)));
    }
}
