/*
 * Builds a control panel of connection and ringer toggles, brightness and volume sliders, app
 * shortcuts and expandable detail panels, and routes every child callback back into this one view.
 * initViews inflates the tree, caches the children and wires this view as their listener.
 * Attaching fades the panel in, registers a screen on/off receiver and copies the system
 * brightness and music volume into the sliders. Opening a detail panel hides the main layout, and
 * a tap on the backdrop or on the panel brings it back. A shared Handler runs hideRunnable after
 * 60 s without input, and every close path ends in hideAllExpanded, which notifies the
 * OnBackKeyPressListener; SettingsStore changes switch the music stub layout or the exit
 * animation.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solteno.activity.ChooseCalculatorSettings;
import com.solteno.activity.ChooseCameraSettings;
import com.solteno.activity.ChooseClockSettings;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.customui.ConstraintLayoutAnimation;
import com.solteno.customui.ConstraintLayoutClickAnimation;
import com.solteno.customui.ConstraintLayoutCollapseExpand;
import com.solteno.customui.RelativeLayoutClickAnimation;
import com.solteno.customui.VerticalSeekBar;
import com.solteno.view.AirplaneActionView;
import com.solteno.view.BluetoothActionView;
import com.solteno.view.BrightnessLayoutExpanded;
import com.solteno.view.CalculatorActionView;
import com.solteno.view.CameraActionView;
import com.solteno.view.ClockActionView;
import com.solteno.view.CustomActionView1;
import com.solteno.view.CustomActionView2;
import com.solteno.view.CustomActionView3;
import com.solteno.view.CustomActionView4;
import com.solteno.view.FlashActionView;
import com.solteno.view.FlashLayoutExpanded;
import com.solteno.view.MusicLayoutExpanded;
import com.solteno.view.MusicPanelLayout;
import com.solteno.view.RotateActionView;
import com.solteno.view.ScreenTimeOutLayout;
import com.solteno.view.SilentActionView;
import com.solteno.view.SoundModeLayoutExpanded;
import com.solteno.view.SyncActionView;
import com.solteno.view.WifiActionView;

/**
 * One instance serves every listener interface listed here: initViews registers this view with
 * each child. All clicks, long clicks, touches, slider moves, activity launches and settings
 * changes therefore end in the methods below, which share one handler and one idle timer.
 */
public final class ControlCenterLayout extends RelativeLayout implements
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        Animation.AnimationListener, VerticalSeekBar.OnVerticalSeekBarChangeListener,
        BrightnessLayoutExpanded.OnStartPermissionBrightnessListener, CalculatorActionView.OnStartActivityListener,
        CameraActionView.OnStartActivityListener, ClockActionView.OnStartActivityListener, CustomActionView1.OnStartActivityListener,
        CustomActionView2.OnStartActivityListener, CustomActionView3.OnStartActivityListener,
        CustomActionView4.OnStartActivityListener, FlashActionView.OnStartActivityListener,
        MusicLayoutExpanded.OnStartActivityListener, MusicLayoutExpanded.OnControlMusicListener,
        MusicPanelLayout.OnStartActivityListener, MusicPanelLayout.OnControlMusicListener,
        ScreenTimeOutLayout.OnFinishedSetTimeoutListener,
        SettingsStore.SettingsListener {

    private String logTag = "RelativeLayoutEvent";
    private Context context;
    /**
     * Starts true and is set false by onConfigurationChanged and onDetachedFromWindow. While it is
     * true, initViews sets alpha to 0 so that onAttachedToWindow can fade in from transparent.
     * Clearing it before a rebuild keeps a panel that is already on screen from being blanked.
     */
    private boolean attached = true;
    /**
     * Chooses the exit animation in hideControlCenter: 0 exits left, 1 exits right, 2 exits to the
     * bottom, and 3 or any other value fades. The same value is handed to mainLayout as its entry
     * type. onSettingsChanged reloads it from the "position" preference and falls back to 2.
     */
    private int animType = 3;

    /**
     * initViews replaces this with the controller's maximum for the music stream; 10 remains only if
     * that call fails.
     */
    private int maxVolume = 10;
    /**
     * Top of the brightness slider range, and also the scale of the volume slider. syncVolume and
     * onSeekBarProgress convert between 0..maxVolume steps and 0..255 with it.
     */
    private int maxBrightness = 255;
    /**
     * Idle time in milliseconds (60 s) before hideRunnable collapses the panels. Every click, long
     * click, touch-down and onUserInteraction restarts the countdown.
     */
    private int hideDelay = 60000;
    /**
     * Longer countdown of 300000 ms, or 5 minutes. It is armed only when the flash detail panel is
     * dismissed by tapping it, and it replaces hideDelay in that case.
     */
    private int flashHideDelay = 1000 * 60 * 5;
    /**
     * Orientation the current view tree was inflated for. onAttachedToWindow rebuilds the tree
     * when the live configuration differs.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private ConstraintLayoutAnimation mainLayout;

    private ConstraintLayoutCollapseExpand timeOutExpanded;
    private RelativeLayoutClickAnimation timeOutAction;
    private BrightnessLayoutExpanded brightnessExpanded;
    private SoundModeLayoutExpanded soundModeExpanded;
    private FlashLayoutExpanded flashExpanded;
    private CustomActionView1 customAction1;
    private CustomActionView2 customAction2;
    private CustomActionView3 customAction3;
    private CustomActionView4 customAction4;
    /**
     * Placeholder for the expanded music panel. Its layout resource is music_expanded or
     * music_expanded_disabled, depending on the preference and on notification listener access. It
     * inflates on the first setVisibility(VISIBLE) from onLongClick.
     */
    private ViewStub expandedStub;

    private AirplaneActionView airplaneAction;
    private SyncActionView syncAction;
    private WifiActionView wifiAction;
    private BluetoothActionView bluetoothAction;
    private RotateActionView rotateAction;
    private SilentActionView silentAction;
    private FlashActionView flashAction;
    private ClockActionView clockAction;
    private CalculatorActionView calculatorAction;
    private CameraActionView cameraAction;
    private AppCompatImageView brightnessIcon;
    private AppCompatImageView volumeIcon;
    private RelativeLayout brightnessLayout;
    private RelativeLayout volumeLayout;
    private ConstraintLayoutClickAnimation connectionsLayout;
    private VerticalSeekBar volumeSeekBar;
    private VerticalSeekBar brightnessSeekBar;
    private ScreenTimeOutLayout screenTimeOutLayout;
    private MusicPanelLayout musicPanel;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built this
     * view. It only ever carries hideRunnable.
     */
    private Handler handler = new Handler();

    /**
     * Both controllers are built in initViews after the views. If a constructor throws, the fields
     * stay null, and the null checks in the slider callbacks allow for that.
     */
    private BrightnessController brightnessController;
    private VolumeController volumeController;

    /**
     * Source of the music_layout_expand and position preferences; the constructor registers this
     * view as its listener.
     */
    private SettingsStore prefs;

    /**
     * Exit animations for animType 0 to 3. All of them report to this view, so that onAnimationEnd
     * can finish the hide.
     */
    private Animation animationType0, animationType1, animationType2, animationType3;


    /**
     * Single receiver of the notice sent at the end of each hideAllExpanded call; it may be null.
     */
    private OnBackKeyPressListener backKeyListener;

    /**
     * Holds the broadcast receiver, its intent filter and its context. The receiver is registered
     * on attach and unregistered on detach.
     */
    private ScreenReceiver screenReceiver;

    /**
     * prefs is assigned before initViews because initViews reads the music_layout_expand
     * preference through it.
     */
    public ControlCenterLayout(Context context, int animType) {
        super(context);

        this.animType = animType;
        this.context = context;
        this.prefs = SettingsStoreFactory.getStore(this.context);
        this.prefs.registerListener(this);

        initViews();

        // Screen off and screen on both go through hideControlCenter. The receiver is registered
        // while the layout is attached to a window.
        screenReceiver = new ScreenReceiver(context);
        screenReceiver.listener = new ScreenReceiver.ScreenListener() {
            @Override
            public final void onScreenOff() {
                hideControlCenter();
            }

            @Override
            public final void onScreenOn() {
                hideControlCenter();
            }


        };
        // Receiver is an inner class, so it is created through the ScreenReceiver instance.
        // onAttachedToWindow registers it only when this field is non-null.
        screenReceiver.receiver = screenReceiver.new Receiver();
    }

    /**
     * First closes the expanded panels, which also notifies the back-key listener. Then it opens
     * RequestPermissionActivity with the permission name as the intent action, either
     * EXTRA_SETTINGS_PERMISSION or EXTRA_CAMERA_PERMISSION. FLAG_ACTIVITY_NEW_TASK lets the start
     * work from a context that is not an Activity.
     */
    private void startPermissionActivity(String permissionType) {

        hideAllExpanded();

        Intent localIntent = new Intent(this.context, RequestPermissionActivity.class);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(permissionType);
        this.context.startActivity(localIntent);
    }

    /**
     * Returns the stored int, or 2 both when the key is absent and when the store throws. For
     * "position", 2 selects the bottom exit animation.
     */
    private int readIntPref(String key) {
        int value = 2;
        try {
            value = this.prefs.getInt(key, 2);
        } catch (Throwable localThrowable) {
            value = 2;
        }
        return value;
    }

    /**
     * Returns false when the key is missing or the read throws. A failing store therefore leaves
     * the expanded music panel disabled.
     */
    private boolean readBooleanPref(String key) {
        boolean returnValue = false;
        try {
            returnValue = this.prefs.getBoolean(key, false);
        } catch (Throwable localThrowable) {
        }
        return returnValue;
    }

    /**
     * Rebuilds the whole tree: removes all children, inflates control_center into this view,
     * caches each child, picks the music stub layout, loads the exit animations and registers this
     * view as listener everywhere. Each stage has its own catch inside one outer catch, so the
     * method never throws to its callers: the constructor, onConfigurationChanged and
     * onAttachedToWindow.
     */
    private void initViews() {
        try {
            // Recorded first so that onAttachedToWindow can tell whether the tree matches the
            // current orientation.
            this.orientation = getResources().getConfiguration().orientation;
            try {
                // Clearing first keeps a rebuild from stacking a second copy of the layout on top
                // of the old one.
                removeAllViews();
                LayoutInflater.from(this.context).inflate(com.os11.controlcenter.R.layout.control_center, this,
                        true);
            } catch (Throwable localThrowable1) {
            }
            try {
                // The root id lets onClick tell a tap on the empty backdrop apart from taps on
                // children.
                this.setId(com.os11.controlcenter.R.id.root_layout);
                if (this.attached) {
                    // Starts transparent so that the 400 ms fade-in in onAttachedToWindow is
                    // visible. This is skipped after a configuration change, where attached is
                    // false.
                    setAlpha(0.0F);
                }
                this.setOnClickListener(this);
                this.mainLayout = ((ConstraintLayoutAnimation) findViewById(com.os11.controlcenter.R.id.main_layout_control));

                this.musicPanel = ((MusicPanelLayout) findViewById(com.os11.controlcenter.R.id.music_control_panel));

                this.airplaneAction = ((AirplaneActionView) findViewById(com.os11.controlcenter.R.id.airplane_action));
                this.syncAction = ((SyncActionView) findViewById(com.os11.controlcenter.R.id.sync_action));
                this.wifiAction = ((WifiActionView) findViewById(com.os11.controlcenter.R.id.wifi_action));
                this.bluetoothAction = ((BluetoothActionView) findViewById(com.os11.controlcenter.R.id.bluetooth_action));
                this.rotateAction = ((RotateActionView) findViewById(com.os11.controlcenter.R.id.action_rotate));
                this.silentAction = ((SilentActionView) findViewById(com.os11.controlcenter.R.id.action_silent));
                this.timeOutAction = ((RelativeLayoutClickAnimation) findViewById(com.os11.controlcenter.R.id.action_time_out));
                this.timeOutExpanded = ((ConstraintLayoutCollapseExpand) findViewById(com
                        .os11.controlcenter.R.id.layout_timeout_expanded));
                this.screenTimeOutLayout = ((ScreenTimeOutLayout) findViewById(com.os11.controlcenter.R.id.screen_timeout_layout));
                this.flashAction = ((FlashActionView) findViewById(com.os11.controlcenter.R.id.action_flash));
                this.clockAction = ((ClockActionView) findViewById(com.os11.controlcenter.R.id.action_clock));
                this.calculatorAction = ((CalculatorActionView) findViewById(com.os11.controlcenter
                        .R.id.action_calculator));
                this.cameraAction = ((CameraActionView) findViewById(com.os11.controlcenter.R.id.action_camera));
                this.brightnessLayout = ((RelativeLayout) findViewById(com.os11.controlcenter.R.id.layout_brightness));
                this.brightnessExpanded = ((BrightnessLayoutExpanded) findViewById(com
                        .os11.controlcenter.R.id.layout_brightness_expanded));
                this.brightnessSeekBar = ((VerticalSeekBar) findViewById(com.os11.controlcenter.R.id.seekbar_brightness));
                this.connectionsLayout = ((ConstraintLayoutClickAnimation) findViewById(com
                        .os11.controlcenter.R.id.connections_control_layout));
                this.volumeLayout = ((RelativeLayout) findViewById(com.os11.controlcenter.R.id.layout_volume));
                this.volumeSeekBar = ((VerticalSeekBar) findViewById(com.os11.controlcenter.R.id.seekbar_volume));
                this.soundModeExpanded = ((SoundModeLayoutExpanded) findViewById(com.os11
                        .controlcenter.R.id.layout_sound_mode_expanded));
                this.flashExpanded = ((FlashLayoutExpanded) findViewById(com.os11.controlcenter.R.id.layout_flash_expanded));
                this.brightnessIcon = ((AppCompatImageView) findViewById(com.os11.controlcenter.R.id.icon_brightness));
                this.volumeIcon = ((AppCompatImageView) findViewById(com.os11.controlcenter.R.id.icon_volume));
                this.customAction1 = ((CustomActionView1) findViewById(com.os11.controlcenter.R.id.action_custom_1));
                this.customAction2 = ((CustomActionView2) findViewById(com.os11.controlcenter.R.id.action_custom_2));
                this.customAction3 = ((CustomActionView3) findViewById(com.os11.controlcenter.R.id.action_custom_3));
                this.customAction4 = ((CustomActionView4) findViewById(com.os11.controlcenter.R.id.action_custom_4));
                this.expandedStub = ((ViewStub) findViewById(com.os11.controlcenter.R.id.layout_music_expanded));

                // The full music panel is offered only when the preference is on and this app is
                // an enabled notification listener. Otherwise the disabled layout is used, and
                // onLongClick refuses to expand that layout.
                if (readBooleanPref("music_layout_expand") && hasNotificationListener()) {
                    expandedStub.setLayoutResource(com.os11.controlcenter.R.layout.music_expanded);
                } else {
                    expandedStub.setLayoutResource(com.os11.controlcenter.R.layout.music_expanded_disabled);
                }


                // Each rebuild creates new Animation objects, which is why their listeners are set
                // again further down.
                this.animationType0 = AnimationUtils.loadAnimation(this.context, com.os11.controlcenter.R.anim.exit_to_left);
                this.animationType1 = AnimationUtils.loadAnimation(this.context, com.os11.controlcenter.R.anim.exit_to_right);
                this.animationType2 = AnimationUtils.loadAnimation(this.context, com.os11.controlcenter.R.anim.exit_to_bottom);
                this.animationType3 = AnimationUtils.loadAnimation(this.context, com.os11.controlcenter.R.anim.exit_fade);

                // Plays the entry animation on a fresh build.
                if (this.mainLayout != null) {
                    if (this.mainLayout.getVisibility() == View.GONE) {
                        this.mainLayout.setAnimationType(this.animType);
                        this.mainLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Throwable localThrowable) {
            }
            try {
                // If either constructor throws, maxVolume keeps its default of 10 and the
                // remaining controller field stays null.
                this.brightnessController = new BrightnessController(this.context);
                this.volumeController = new VolumeController(this.context);
                // The stream that syncVolume reads.
                this.maxVolume = this.volumeController.getMaxVolume(AudioManager.STREAM_MUSIC);

            } catch (Throwable localThrowable) {
            }

            // Both sliders report touches for the press scale effect and changes for the drag. The
            // brightness bar also gets a long click listener, but onLongClick has no case for its
            // id, so a long press there only restarts the hide timer.
            this.brightnessSeekBar.setOnTouchListener(this);
            this.brightnessSeekBar.setOnLongClickListener(this);
            this.brightnessSeekBar.setOnSeekBarChangeListener(this);
            this.brightnessExpanded.setOnStartPermissionBrightnessListener(this);
            this.volumeSeekBar.setOnTouchListener(this);
            this.volumeSeekBar.setOnSeekBarChangeListener(this);
            this.rotateAction.setOnClickListener(this);
            this.silentAction.setOnClickListener(this);

            this.timeOutAction.setOnClickListener(this);
            this.timeOutExpanded.setOnClickListener(this);
            this.screenTimeOutLayout.setOnFinishedSetTimeoutListener(this);

            // The four connection toggles also take touch events, so the shared connectionsLayout
            // scales while any one of them is pressed.
            this.airplaneAction.setOnClickListener(this);
            this.airplaneAction.setOnTouchListener(this);
            this.syncAction.setOnClickListener(this);
            this.syncAction.setOnTouchListener(this);
            this.wifiAction.setOnClickListener(this);
            this.wifiAction.setOnTouchListener(this);
            this.bluetoothAction.setOnClickListener(this);
            this.bluetoothAction.setOnTouchListener(this);

            // The four app shortcuts take clicks, long clicks that open their settings screens,
            // and a start listener whose onStartActivity collapses the panels.
            this.flashAction.setOnClickListener(this);
            this.flashAction.setOnLongClickListener(this);
            this.flashAction.setOnStartActivityListener(this);

            this.clockAction.setOnClickListener(this);
            this.clockAction.setOnLongClickListener(this);
            this.clockAction.setOnStartActivityListener(this);

            this.calculatorAction.setOnClickListener(this);
            this.calculatorAction.setOnLongClickListener(this);
            this.calculatorAction.setOnStartActivityListener(this);

            this.cameraAction.setOnClickListener(this);
            this.cameraAction.setOnLongClickListener(this);
            this.cameraAction.setOnStartActivityListener(this);

            // The compact music panel expands into the stub's layout on a long press. Its touch
            // listener only restarts the hide timer, because onTouch has no case for its id.
            this.musicPanel.setOnStartActivityListener(this);
            this.musicPanel.setOnTouchListener(this);
            this.musicPanel.setOnControlMusicListener(this);
            this.musicPanel.setOnLongClickListener(this);

            this.customAction1.setOnStartActivityListener(this);
            this.customAction2.setOnStartActivityListener(this);
            this.customAction3.setOnStartActivityListener(this);
            this.customAction4.setOnStartActivityListener(this);

            // Each exit animation calls back onAnimationEnd, which completes the close after
            // hideControlCenter starts the animation.
            this.animationType0.setAnimationListener(this);
            this.animationType1.setAnimationListener(this);
            this.animationType2.setAnimationListener(this);
            this.animationType3.setAnimationListener(this);
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Copies the current system brightness and music volume into the sliders and icons. It runs on
     * attach and after a rebuild.
     */
    private void refreshLevels() {
        syncBrightness();
        syncVolume();
    }

    /**
     * The brightness value is used directly as slider progress, because both use the 0..255 scale
     * of maxBrightness. The icon is updated before the bar.
     */
    private void syncBrightness() {
        int progress = this.brightnessController.getBrightness();
        setIconBrightness(progress);
        this.brightnessSeekBar.setProgress(progress);
    }

    private void syncVolume() {
        // scale the music stream volume to the seek bar range, rounding up so that the reverse in
        // onSeekBarProgress gives the same volume step back
        int volume = (int) Math.ceil((float) volumeController.getVolume(AudioManager.STREAM_MUSIC) * maxBrightness / maxVolume);
        // For example, with maxVolume 15 and volume 7: 7 * 255 / 15 = 119, ceil gives 119, and
        // back 119 * 15 / 255 = 7. With maxVolume 10 and volume 3: 76.5 rounds up to 77, and 77 *
        // 10 / 255 truncates back to 3.
        this.volumeSeekBar.setProgress(volume);
        // The icon is set after the bar so that, in vibrate ringer mode, setIconVolume can force
        // the bar back to 0.
        setIconVolume(volume);
    }

    /**
     * Once the stub has inflated the music panel, the stub itself stays VISIBLE and its
     * setVisibility goes to the inflated panel, so the panel's own visibility is read then.
     */
    private int musicExpandedVisibility() {
        View panel = findViewById(com.os11.controlcenter.R.id.music_layout_expanded_on_view_stub);
        return panel != null ? panel.getVisibility() : expandedStub.getVisibility();
    }

    /**
     * Before API 23 the WRITE_SETTINGS grant is not checked at runtime, so it counts as granted;
     * from API 23 on it asks Settings.System.canWrite.
     */
    private boolean canWriteSettings() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.System.canWrite(this.context);
    }

    /**
     * Same version rule for Do Not Disturb access: below API 23 it counts as granted, and
     * otherwise NotificationManager is asked.
     */
    private boolean hasNotificationPolicyAccess() {
        NotificationManager notificationManager =
                (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || notificationManager.isNotificationPolicyAccessGranted();
    }

    /**
     * Cancels the pending hide, sets each visible detail panel to GONE, then calls the back-key
     * listener when one is set. mainLayout's visibility is left as it is, and the idle timer is
     * not re-armed here; the next click, touch or attach re-arms it.
     */
    private void hideAllExpanded() {
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }

        if (timeOutExpanded.getVisibility() == View.VISIBLE) {
            timeOutExpanded.setVisibility(View.GONE);
        }
        if (brightnessExpanded.getVisibility() == View.VISIBLE) {
            brightnessExpanded.setVisibility(View.GONE);
        }
        if (soundModeExpanded.getVisibility() == View.VISIBLE) {
            soundModeExpanded.setVisibility(View.GONE);
        }
        if (flashExpanded.getVisibility() == View.VISIBLE) {
            flashExpanded.setVisibility(View.GONE);
        }
        // Hides through the stub: once ViewStub has inflated, it forwards setVisibility to the
        // inflated view, so this hides the music panel itself.
        if (musicExpandedVisibility() == View.VISIBLE) {
            expandedStub.setVisibility(View.GONE);
        }
        // Every close path funnels through here. This callback therefore fires on a back press, at
        // the end of an exit animation, on idle timeout, before permission requests and activity
        // launches, and after the airplane toggle.
        if (backKeyListener != null) {
            backKeyListener.onBackKeyPress();
        }
    }

    /**
     * Closes in two stages. If any detail panel is open, only the panels close and the listener is
     * notified. With none open, mainLayout plays the exit animation chosen by animType, and
     * onAnimationEnd finishes the close. Called from the back key, from a backdrop tap and from
     * the screen receiver.
     */
    private void hideControlCenter() {
        if (this.timeOutExpanded.getVisibility() == View.VISIBLE
                || this.brightnessExpanded.getVisibility() == View.VISIBLE
                || this.soundModeExpanded.getVisibility() == View.VISIBLE
                || this.flashExpanded.getVisibility() == View.VISIBLE
                || musicExpandedVisibility() == View.VISIBLE) {

            hideAllExpanded();
        } else {
            // Without mainLayout there is nothing to animate, so the close happens at once.
            if (this.mainLayout != null) {
                switch (this.animType) {
                    case 0:
                        this.mainLayout.startAnimation(this.animationType0);
                        break;
                    case 1:
                        this.mainLayout.startAnimation(this.animationType1);
                        break;
                    case 2:
                        this.mainLayout.startAnimation(this.animationType2);
                        break;
                    case 3:
                        this.mainLayout.startAnimation(this.animationType3);
                        break;
                    // Values outside 0..3, such as a stray stored preference, fall back to the
                    // fade.
                    default:
                        this.mainLayout.startAnimation(this.animationType3);
                        break;
                }
            } else {
                hideAllExpanded();
            }
        }
    }

    /**
     * Looks for this app's package among the ':'-separated component names in the secure setting
     * enabled_notification_listeners. Each entry is unflattened and compared by package name, and
     * the first match returns true. A null or empty setting, entries that do not parse, or any
     * exception give false.
     */
    private boolean hasNotificationListener() {
        boolean isEnable = true;
        try {
            String packageName = this.context.getPackageName();
            String str = Settings.Secure.getString(this.context.getContentResolver(),
                    "enabled_notification_listeners");
            if (!TextUtils.isEmpty(str)) {
                String[] arrayOfString = str.split(":");
                int i = arrayOfString.length;
                for (int j = 0; j < i; j++) {
                    ComponentName localComponentName = ComponentName
                            .unflattenFromString(arrayOfString[j]);
                    if ((localComponentName != null)
                            && (TextUtils.equals(packageName, localComponentName.getPackageName()))) {
                        return isEnable;
                    }
                }
            }
        } catch (Throwable localThrowable) {
        }
        return false;
    }

    /**
     * Maps 0..255 progress to four icon steps: below 60, below 130, below 180, and 180 or more.
     * For example, progress 119 shows ic_brightness_1.
     */
    private void setIconBrightness(int progress) {
        if (progress < 60) {
            this.brightnessIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_brightness_0);
        } else if (progress < 130) {
            this.brightnessIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_brightness_1);
        } else if (progress < 180) {
            this.brightnessIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_brightness_2);
        } else {
            this.brightnessIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_brightness_3);
        }
    }

    /**
     * Uses the same four steps as setIconBrightness, except that vibrate ringer mode overrides
     * them with the vibrate icon and sets the bar to 0. Nothing changes when volumeController
     * failed to build.
     */
    private void setIconVolume(int progress) {
        if (volumeController != null) {
            if (this.volumeController.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                this.volumeIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_volume_vibrate);
                this.volumeSeekBar.setProgress(0);
            } else if (progress < 60) {
                this.volumeIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_volume_0);
            } else if (progress < 130) {
                this.volumeIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_volume_1);
            } else if (progress < 180) {
                this.volumeIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_volume_2);
            } else {
                this.volumeIcon.setImageResource(com.os11.controlcenter.R.drawable.ic_volume_3);
            }
        }
    }

    /**
     * Called by children on interaction; restarts the 60 s idle countdown. The old callback is
     * removed first so that only one hideRunnable is pending.
     */
    @Override
    public final void onUserInteraction() {
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, this.hideDelay);
    }

    /**
     * When the drag on the brightness bar ends, auto brightness is switched off through the
     * controller. The volume bar needs nothing at this point.
     */
    @Override
    public final void onSeekBarStop(VerticalSeekBar seekbar) {
        if (seekbar != null) {
            switch (seekbar.getId()) {
                case com.os11.controlcenter.R.id.seekbar_brightness:
                    if (this.brightnessController != null) {
                        this.brightnessController.setAutoBrightness(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For brightness, the write-settings check runs before the fromUser test, so without the grant
     * any progress report opens the permission screen. With the grant, a user drag updates the
     * icon, the system value and the expanded slider, all in 0..255 units. For volume, only user
     * drags count, and progress is converted back to volume steps.
     */
    @Override
    public final void onSeekBarProgress(VerticalSeekBar seekbar, int progress, boolean fromUser) {
        if (seekbar != null) {
            switch (seekbar.getId()) {
                case com.os11.controlcenter.R.id.seekbar_brightness:
                    if (canWriteSettings()) {
                        if (this.brightnessController != null) {
                            if (fromUser) {
                                setIconBrightness(progress);
                                this.brightnessController.setBrightness(progress);
                                // The expanded panel shown by onSeekBarStart follows the drag.
                                ((VerticalSeekBar) this.brightnessExpanded.findViewById(com.os11.controlcenter.R
                                        .id.seekbar_brightness_expanded)).setProgress(progress);
                            }
                        }
                    } else {
                        startPermissionActivity("EXTRA_SETTINGS_PERMISSION");
                    }
                    break;
                case com.os11.controlcenter.R.id.seekbar_volume:
                    if (volumeController != null) {
                        if (fromUser) {
                            // Integer division truncates. With maxVolume 15, progress 200 gives
                            // 3000 / 255 = 11 steps and progress 254 gives 14, so the top step
                            // needs the full 255.
                            int volume = progress * maxVolume / maxBrightness;
                            volumeController.setVolume(volume);
                            // The expanded panel's bar counts in volume steps.
                            ((VerticalSeekBar) this.soundModeExpanded.findViewById(com.os11.controlcenter.R
                                    .id.seekbar_sound_mode_expanded)).setProgress(volume);
                            // The icon follows the raw progress, not the step count, so its
                            // thresholds stay on the 0..255 scale.
                            setIconVolume(progress);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reacts to store changes while the view lives. For music_layout_expand, the stub switches to
     * the full layout only when it currently holds 0 or the disabled layout, and otherwise goes
     * back to disabled. For position, animType is reloaded and used by the next hide and show.
     */
    @Override
    public final void onSettingsChanged(String key) {
        if (key != null) {
            switch (key) {
                case "music_layout_expand":
                    if (readBooleanPref(key) && hasNotificationListener()) {
                        if (expandedStub != null) {
                            int layout = expandedStub.getLayoutResource();
                            if (layout == 0 || layout
                                    == com.os11.controlcenter.R.layout.music_expanded_disabled) {
                                expandedStub.setLayoutResource(com.os11.controlcenter.R.layout.music_expanded);
                            }
                        }
                    } else {
                        if (expandedStub != null) {
                            expandedStub.setLayoutResource(com.os11.controlcenter.R.layout.music_expanded_disabled);
                        }
                    }
                    break;
                case "position":
                    this.animType = readIntPref(key);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by the timeout picker once a value is set. It collapses the timeout panel and brings
     * mainLayout back with fade type 3.
     */
    @Override
    public final void onTimeoutCollapsed() {
        this.timeOutExpanded.toggle();

        this.mainLayout.setAnimationType(3);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pressing either slider swaps mainLayout for that slider's detail panel. onSeekBarProgress
     * then mirrors later progress into the detail panel's slider.
     */
    @Override
    public final void onSeekBarStart(VerticalSeekBar seekbar) {
        if (seekbar != null) {
            switch (seekbar.getId()) {
                case com.os11.controlcenter.R.id.seekbar_brightness:
                    this.brightnessExpanded.setVisibility(View.VISIBLE);

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.GONE);
                    break;
                case com.os11.controlcenter.R.id.seekbar_volume:
                    this.soundModeExpanded.setVisibility(View.VISIBLE);

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posted with hideDelay or flashHideDelay. Running it collapses the panels and notifies the
     * back-key listener, which is how an idle timeout reaches the owner.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            hideAllExpanded();
        }
    };

    /**
     * A child's request to close is handled the same way as a timeout.
     */
    @Override
    public final void onHideRequested() {
        hideAllExpanded();
    }

    /**
     * Shared by the shortcut, flash and music start-listener interfaces; any launch collapses the
     * panels and notifies the owner.
     */
    @Override
    public final void onStartActivity() {
        hideAllExpanded();
    }

    /**
     * Consumes only the ACTION_DOWN of the back key and turns it into hideControlCenter. A press
     * with a detail panel open closes the panels; a press with none open starts the exit
     * animation. The matching ACTION_UP and all other keys go to super.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandle = true;
        if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode()
                == KeyEvent.KEYCODE_BACK)) {
            hideControlCenter();
        } else {
            isHandle = super.dispatchKeyEvent(event);
        }
        return isHandle;
    }

    /**
     * Finishes the hide started in hideControlCenter. It fires for any of the four exit
     * animations, since they all share this listener.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        hideAllExpanded();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Each attach registers the screen receiver, fades in over 400 ms and replays the entry
     * animation if the main layout was hidden on detach. It also rereads brightness and volume and
     * arms the idle timer. If the orientation differs from the one the views were built for, the
     * tree is rebuilt.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            this.attached = true;
            if (screenReceiver.receiver != null) {
                // Paired with unregisterReceiver in onDetachedFromWindow, so each attach adds
                // exactly one registration.
                screenReceiver.context.registerReceiver(screenReceiver.receiver, screenReceiver.intentFilter);
            }
            // Fades from the alpha 0 that initViews set while attached was true.
            animate().alpha(1.0F).setDuration(400L).start();
            if (this.mainLayout != null) {
                if (this.mainLayout.getVisibility() == View.GONE) {
                    this.mainLayout.setAnimationType(this.animType);
                    this.mainLayout.setVisibility(View.VISIBLE);
                }
            }
            // Re-read on every attach, since brightness or volume may have changed while the panel
            // was detached.
            refreshLevels();
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, this.hideDelay);

            if (this.orientation != getResources().getConfiguration().orientation) {
                initViews();
            }
        } catch (Throwable localThrowable2) {
        }
    }

    /**
     * Dispatches taps by id. Every case that breaks ends by restarting the 60 s hide timer; the
     * two early returns skip that reset. Opening a detail panel hides mainLayout, and closing one
     * shows mainLayout again with fade type 3.
     */
    @Override
    public final void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // A backdrop tap closes the whole panel when mainLayout is showing. When a detail
                // panel has replaced it, the tap closes that panel instead and returns to
                // mainLayout.
                case com.os11.controlcenter.R.id.root_layout:
                    if (this.mainLayout.getVisibility() == View.VISIBLE) {
                        hideControlCenter();
                    } else {
                        if (timeOutExpanded.getVisibility() == View.VISIBLE) {
                            this.timeOutExpanded.toggle();

                            this.mainLayout.setAnimationType(3);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (brightnessExpanded.getVisibility() == View.VISIBLE) {
                            // Re-syncs the main slider before leaving, because the expanded slider
                            // may have changed the brightness.
                            syncBrightness();
                            this.brightnessExpanded.setVisibility(View.GONE);

                            this.mainLayout.setAnimationType(3);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (soundModeExpanded.getVisibility() == View.VISIBLE) {
                            // Same re-sync for volume, including the vibrate check in
                            // setIconVolume.
                            syncVolume();
                            this.soundModeExpanded.setVisibility(View.GONE);

                            this.mainLayout.setAnimationType(3);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (flashExpanded.getVisibility() == View.VISIBLE) {
                            this.flashExpanded.setVisibility(View.GONE);

                            this.mainLayout.setAnimationType(3);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (musicExpandedVisibility() == View.VISIBLE) {
                            this.expandedStub.setVisibility(View.GONE);

                            this.mainLayout.setAnimationType(3);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case com.os11.controlcenter.R.id.airplane_action:
                    // Airplane mode is the only connection toggle that also collapses the panels
                    // and notifies the owner.
                    this.airplaneAction.toggle();
                    hideAllExpanded();
                    break;
                case com.os11.controlcenter.R.id.sync_action:
                    this.syncAction.toggle();
                    break;
                case com.os11.controlcenter.R.id.wifi_action:
                    this.wifiAction.toggle();
                    break;
                case com.os11.controlcenter.R.id.bluetooth_action:
                    this.bluetoothAction.toggle();
                    break;
                case com.os11.controlcenter.R.id.action_rotate:
                    // Rotation changes a system setting, so it needs the write-settings grant;
                    // without it the permission screen opens instead.
                    if (canWriteSettings()) {
                        this.rotateAction.toggle();
                    } else {
                        startPermissionActivity("EXTRA_SETTINGS_PERMISSION");
                    }
                    break;
                case com.os11.controlcenter.R.id.action_silent:
                    // Ringer changes need Do Not Disturb access from API 23 on. Without that
                    // access, the panels close and the system access screen opens.
                    if (hasNotificationPolicyAccess()) {
                        this.silentAction.toggle();
                    } else {
                        hideAllExpanded();
                        try {
                            // Only API 23 and later reach this point, because lower versions
                            // always report access as granted.
                            if (!hasNotificationPolicyAccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Intent accessIntent = new Intent(
                                        "android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                                accessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                this.context.startActivity(accessIntent);
                            }
                        } catch (Throwable localThrowable1) {
                            // A failed launch, such as no activity handling that action, shows a
                            // short error toast.
                            Toast.makeText(this.context, com.os11.controlcenter.R.string.error_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case com.os11.controlcenter.R.id.action_time_out:
                    // Opens the timeout picker and hides mainLayout. The picker closes through
                    // onTimeoutCollapsed or through a tap on it.
                    this.timeOutExpanded.toggle();

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.GONE);
                    break;
                case com.os11.controlcenter.R.id.layout_timeout_expanded:
                    this.timeOutExpanded.toggle();

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.VISIBLE);
                    break;
                case com.os11.controlcenter.R.id.layout_brightness_expanded:
                    syncBrightness();
                    this.brightnessExpanded.setVisibility(View.GONE);

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.VISIBLE);
                    break;
                case com.os11.controlcenter.R.id.layout_sound_mode_expanded:
                    syncVolume();
                    this.soundModeExpanded.setVisibility(View.GONE);

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.VISIBLE);
                    break;
                case com.os11.controlcenter.R.id.layout_flash_expanded:
                    // Closing the flash panel arms the longer 5-minute countdown. It returns
                    // before the shared 60 s reset at the end, which would otherwise replace it.
                    this.flashExpanded.setVisibility(View.GONE);

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.VISIBLE);
                    this.handler.removeCallbacks(this.hideRunnable);
                    this.handler.postDelayed(this.hideRunnable, this.flashHideDelay);
                    return;
                case com.os11.controlcenter.R.id.action_flash:
                    if (this.flashAction.hasCameraPermission()) {
                        this.flashAction.toggle();
                        // the hide timer is not rescheduled after using the flash
                        return;
                    } else {
                        // Without the camera grant, the permission activity opens and the break
                        // leads to the normal timer reset.
                        startPermissionActivity("EXTRA_CAMERA_PERMISSION");
                    }
                    break;
                case com.os11.controlcenter.R.id.action_clock:
                    this.clockAction.open();
                    break;
                case com.os11.controlcenter.R.id.layout_music_expanded:
                    this.expandedStub.setVisibility(View.GONE);

                    this.mainLayout.setAnimationType(3);
                    this.mainLayout.setVisibility(View.VISIBLE);
                    break;
                case com.os11.controlcenter.R.id.action_calculator:
                    this.calculatorAction.open();
                    break;
                case com.os11.controlcenter.R.id.action_camera:
                    this.cameraAction.open();
                    break;
                default:
                    break;
            }
        }

        // Common tail for every case that breaks: restarts the idle countdown.
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, this.hideDelay);

    }

    /**
     * Rebuilds the tree for the new configuration and re-syncs the sliders. attached is cleared
     * first so that initViews keeps the current alpha, and orientation is stored so that the next
     * attach sees no mismatch.
     */
    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            this.attached = false;
            this.orientation = newConfig.orientation;
            initViews();
            refreshLevels();
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Unregisters the screen receiver, fades out over 200 ms and hides the main layout so the next
     * attach replays its entry animation. super runs last, even when the cleanup throws.
     */
    @Override
    protected final void onDetachedFromWindow() {
        try {
            this.attached = false;
            screenReceiver.context.unregisterReceiver(screenReceiver.receiver);
            animate().alpha(0.0F).setDuration(200L).start();
            mainLayout.setVisibility(View.GONE);

            // Clears the background drawable; if anything above throws, the fallback sets a
            // transparent colour instead.
            setBackgroundResource(0);
        } catch (Throwable localThrowable) {
            setBackgroundColor(0);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns true for every view, so a long press never also fires onClick. Every case restarts
     * the 60 s countdown.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case com.os11.controlcenter.R.id.action_flash:
                    try {
                        // The flash detail panel opens only on devices that report a camera flash.
                        // Otherwise the long press just resets the timer.
                        if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            this.flashExpanded.setVisibility(View.VISIBLE);

                            this.mainLayout.setAnimationType(3);
                            this.mainLayout.setVisibility(View.GONE);
                        }
                    } catch (Throwable localThrowable1) {
                    }
                    break;
                case com.os11.controlcenter.R.id.action_clock:
                    // A long press on a shortcut opens its settings screen as a new task and then
                    // collapses the panels.
                    Intent clockIntent = new Intent(this.context, ChooseClockSettings.class);
                    clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(clockIntent);
                    hideAllExpanded();
                    break;
                case com.os11.controlcenter.R.id.action_calculator:
                    Intent calculatorIntent = new Intent(this.context, ChooseCalculatorSettings.class);
                    calculatorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(calculatorIntent);
                    hideAllExpanded();
                    break;
                case com.os11.controlcenter.R.id.action_camera:
                    Intent cameraIntent = new Intent(this.context, ChooseCameraSettings.class);
                    cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(cameraIntent);
                    hideAllExpanded();
                    break;
                // Expands only when the stub holds the enabled music layout. The first VISIBLE
                // inflates the stub, so the inflated panel can be found by id only afterwards. Its
                // listeners are set again on every expand, and a failed lookup is ignored.
                case com.os11.controlcenter.R.id.music_control_panel:
                    if (this.expandedStub != null) {
                        int i = this.expandedStub.getLayoutResource();
                        if (i != 0 &&
                                i != com.os11.controlcenter.R.layout.music_expanded_disabled) {
                            this.expandedStub.setVisibility(View.VISIBLE);

                            this.mainLayout.setAnimationType(3);
                            this.mainLayout.setVisibility(View.GONE);
                            try {
                                MusicLayoutExpanded musicLayoutExpanded = (MusicLayoutExpanded) findViewById(com.os11.controlcenter.R.id.music_layout_expanded_on_view_stub);
                                musicLayoutExpanded.setOnStartActivityListener(this);
                                musicLayoutExpanded.setOnControlMusicListener(this);
                            } catch (Throwable localThrowable2) {
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, this.hideDelay);
        return true;
    }

    /**
     * Adds a press effect: touch-down scales the control's container to 110% over 150 ms, and
     * touch-up scales it back to 100%. All four connection toggles share connectionsLayout.
     * Returning false leaves the event to the view, so sliders still drag and toggles still click.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if ((event != null) && (view != null)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (view.getId()) {
                        case com.os11.controlcenter.R.id.seekbar_brightness:
                            this.brightnessLayout.animate().scaleX(1.1F).scaleY(1.1F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.seekbar_volume:
                            this.volumeLayout.animate().scaleX(1.1F).scaleY(1.1F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.airplane_action:
                            this.connectionsLayout.animate().scaleX(1.1F).scaleY(1.1F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.sync_action:
                            this.connectionsLayout.animate().scaleX(1.1F).scaleY(1.1F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.wifi_action:
                            this.connectionsLayout.animate().scaleX(1.1F).scaleY(1.1F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.bluetooth_action:
                            this.connectionsLayout.animate().scaleX(1.1F).scaleY(1.1F).setDuration(150L);
                            break;
                        default:
                            break;
                    }
                    // Any touch-down on a view that has this listener, matched or not, restarts
                    // the idle countdown; touch-up does not.
                    this.handler.removeCallbacks(this.hideRunnable);
                    this.handler.postDelayed(this.hideRunnable, this.hideDelay);
                    break;
                case MotionEvent.ACTION_UP:
                    switch (view.getId()) {
                        case com.os11.controlcenter.R.id.seekbar_brightness:
                            this.brightnessLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.seekbar_volume:
                            this.volumeLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.airplane_action:
                            this.connectionsLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.sync_action:
                            this.connectionsLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.wifi_action:
                            this.connectionsLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
                            break;
                        case com.os11.controlcenter.R.id.bluetooth_action:
                            this.connectionsLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public final void onViewAdded(View child) {
        super.onViewAdded(child);

    }

    /**
     * Whenever this view or an ancestor becomes visible, mainLayout is shown with the current
     * animType.
     */
    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if ((this.mainLayout != null) && (visibility == ViewGroup.VISIBLE)) {
            this.mainLayout.setAnimationType(this.animType);
            this.mainLayout.setVisibility(ViewGroup.VISIBLE);
        }
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops the notices.
     */
    public final void setOnBackKeyPressListener(OnBackKeyPressListener listener) {
        this.backKeyListener = listener;
    }

    /**
     * Called at the end of each hideAllExpanded, which covers back presses, timeouts, finished
     * exit animations, permission requests and activity launches.
     */
    public interface OnBackKeyPressListener {
        void onBackKeyPress();
    }
}
