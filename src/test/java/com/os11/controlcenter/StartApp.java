/*
 * Runs the app under Robolectric with native graphics. Services are kept by class name, so a class
 * started twice gets another onStartCommand on the same instance rather than a second instance.
 * After each tap, services are run again so that starts caused by the tap are handled. Windows
 * that appear only after the taps are saved last. The one assertion is that screen.png is not
 * empty.
 */
package com.os11.controlcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app as its host does (README: the start command): the manifest's launcher activity,
 * then every service the app starts, then a tap on each window the app added; the screen and every
 * window are written as PNGs to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers by service class name; its size also serves as the startId passed to
     * startCommand.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        // Resolves the manifest's launcher activity; its class is then loaded by name and built
        // through the full setup lifecycle.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Services run before any snapshot, so windows they add are in the list read below.
        runServices();
        View screen = activity.getWindow().getDecorView();
        save("screen", screen);
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            // The activity's decor view was already saved as screen and is not tapped.
            if (windows.get(i) != screen) {
                save("window-" + i, windows.get(i));
                tap(windows.get(i));
                runServices();
            }
        }
        List<View> after = windows();
        // Windows added during the taps follow the original ones, so their file numbers continue
        // from the first list's size.
        for (int i = windows.size(); i < after.size(); i++) {
            save("window-" + i, after.get(i));
        }
        assertTrue(new File(dir, "screen.png").length() > 0);
    }

    private void runServices() throws Exception {
        Intent intent;
        // getNextStartedService takes each start from the queue. The loop therefore also handles
        // starts that a service makes while it runs, and it ends once the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, controller);
            }
            // The startId is the count of distinct services seen so far; for example, it is 2
            // right after a second class was created.
            controller.withIntent(intent).startCommand(0, services.size());
            // Runs work the service posted before the next start is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<View> windows() {
        // Idles first so that pending window additions have landed before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // A down and an up 50 ms apart at the view's center form a tap. Idling one second then
        // runs the click and anything posted within that time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void save(String name, View view) throws Exception {
        dir.mkdirs();
        // Each side is at least 1 pixel, since createBitmap rejects a zero size, as for a window
        // not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
