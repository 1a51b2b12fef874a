/*
 * Shows the app shortcut tile bound to the settings key "custom_action_4". A click launches the
 * app whose package name is stored there, and an empty value opens ChooseCustomActionSettings so
 * one can be picked. The constructor registers this view with the settings store and reads the key
 * through loadAction, and every later change to that key rereads it. A click first plays a fade,
 * and only when the fade ends do the pulse and the launch run. While unset, the tile is INVISIBLE
 * if any other slot is set and GONE if all four slots are empty.
 */
package com.solteno.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.os11.controlcenter.R;
import com.solteno.activity.ChooseCustomActionSettings;
import com.solteno.customui.ImageViewClickAnimation;

import unnamed.SettingsStore;
import unnamed.SettingsStoreFactory;

public class CustomActionView4 extends ImageViewClickAnimation implements SettingsStore.SettingsListener, View.OnClickListener, View.OnLongClickListener {
    Context context;
    /**
     * Package name read from custom_action_4; an empty string means no app is chosen.
     */
    String actionPackage;
    /**
     * Assigned only when loadAction sees a non-empty package, which is the only case in which
     * performAction uses it.
     */
    PackageManager packageManager;

	/**
	 * Optional; told after this tile starts an activity, whether the chosen app or the chooser.
	 */
	OnStartActivityListener startActivityListener;

    private SettingsStore prefs;
    private String tag = "CustomActionView4";

    public CustomActionView4 (Context context) {
        super(context);
        init(context);
    }

    public CustomActionView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomActionView4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	/**
	 * Opens the chooser with extra_custom_action 4 so it knows which slot to edit.
	 * FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an Activity. If
	 * startActivity throws, the listener is not notified.
	 */
	final void openSettings() {
		Intent intent = new Intent(context, ChooseCustomActionSettings.class);
		intent.putExtra("extra_custom_action", 4);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		if (startActivityListener != null)
			startActivityListener.onStartActivity();
	}

    private void init(Context context) {
        this.context = context;
        this.prefs = SettingsStoreFactory.getStore(context);
        this.prefs.registerListener(this);
        loadAction();
    }

    // Launches the chosen app, or opens the action chooser when none is set
    static void performAction(CustomActionView4 view) {
        try {
            if (view.actionPackage != null && !view.actionPackage.isEmpty()) {
                Intent launchIntent = view.packageManager.getLaunchIntentForPackage(view.actionPackage);
                // getLaunchIntentForPackage returns null when the package has no launcher entry or
                // is not installed. Nothing starts then: the error toast shows and the listener
                // does not fire.
                if (launchIntent != null) {
                    view.context.startActivity(launchIntent);
                } else {
                    throw new ActivityNotFoundException(view.actionPackage);
                }
            } else {
                // openSettings notifies the listener itself.
                view.openSettings();
                return;
            }
            if (view.startActivityListener != null)
                view.startActivityListener.onStartActivity();
        } catch (Throwable e) {
            Toast.makeText(view.context, R.string.error_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null instead of throwing when PackageManager has no such package, so the caller
     * keeps the current drawable.
     */
    private Drawable getAppIcon(String pk) {
        Drawable icon = null;
        try {
            icon = packageManager.getApplicationIcon(pk);
        } catch (Throwable ignored) { }
        return icon;
    }

    /**
     * A stored package makes the tile visible, sets the app icon and attaches the click and
     * long-click handlers. An empty value only hides the tile; an icon and handlers set earlier
     * stay in place.
     */
    private void loadAction() {
        actionPackage = prefs.getString("custom_action_4", "");
        if (actionPackage.isEmpty()) {
            updateVisibility();
        } else {
            setVisibility(View.VISIBLE);
            packageManager = this.context.getPackageManager();
            Drawable appIcon = getAppIcon(actionPackage);
            if (appIcon != null) {
                setBackgroundShape(appIcon);
            }
            setOnClickListener(this);
			setOnLongClickListener(this);
        }
    }

    /**
     * Chooses how to hide this unset tile from keys 1, 2 and 3. For example, with 1 and 2 empty
     * and 3 set, the tile becomes INVISIBLE and the row keeps its layout; with all three empty, it
     * becomes GONE and frees the space.
     */
    private void updateVisibility() {
        int visible;
        visible = !prefs.getString("custom_action_1", "").isEmpty() ?
                View.INVISIBLE : !prefs.getString("custom_action_2", "").isEmpty() ?
                View.INVISIBLE : !prefs.getString("custom_action_3", "").isEmpty() ?
                    View.INVISIBLE : View.GONE;
        if (visible == View.INVISIBLE)
            setVisibility(View.INVISIBLE);
        else
            setVisibility(View.GONE);
    }

    /**
     * Swaps the none_action_item layer of the current LayerDrawable for the app icon. mutate()
     * gives this view its own drawable state, so other views built from the same resource keep
     * their layer. Any other drawable type is left as is.
     */
    private void setBackgroundShape(Drawable appIcon) {
        try {
            Drawable d = this.getDrawable();
            if (d != null) {
                if (d instanceof LayerDrawable) {
                    LayerDrawable shape = (LayerDrawable) d.mutate();
                    shape.setDrawableByLayerId(R.id.none_action_item, appIcon);
                }
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Null keys are ignored. Changes to other slots matter only while this tile is hidden, because
     * they can switch it between INVISIBLE and GONE.
     */
    @Override
    public final void onSettingsChanged(String key) {
        if (key != null) {
            if (key.equals("custom_action_4")) {
                loadAction();
            } else if (getVisibility() != View.VISIBLE) {
                updateVisibility();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Both animations are loaded fresh on each click, and the launch waits for the fade to
        // end.
        Animation animationAlpha = AnimationUtils.loadAnimation(context, R.anim.tile_fade);
        Animation animationScale = AnimationUtils.loadAnimation(context, R.anim.tile_pulse);

        animationAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(animationScale);
                performAction(CustomActionView4.this);
            }
        });

        startAnimation(animationAlpha);
    }

	@Override
	public boolean onLongClick(View view) {
		openSettings();
		// The long press is consumed, so releasing the press delivers no click.
		return true;
	}

	public void setOnStartActivityListener(OnStartActivityListener startActivityListener) {
		this.startActivityListener = startActivityListener;
	}

	public interface OnStartActivityListener {
		void onStartActivity();
	}

}
