/*
 * Shows four slot buttons, each showing the icon of the app chosen for that custom action, and
 * opens ChooseCustomActionSettings for the tapped slot with its number in the
 * "extra_custom_action" extra. The chosen apps are read as package names from the preferences
 * "custom_action_1" to "custom_action_4". onResume reloads the icons each time the screen comes
 * back, so a choice made on the settings screen shows on return. onCreate must run first, since it
 * sets the preferences, package manager and button fields that onResume and onClick use.
 */
package com.solteno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.android.katana.OverlayAdActivity;
import com.solteno.customui.ImageViewClickAnimation;
import com.os11.controlcenter.R;

import java.util.Random;

public class FavoriteApplicationActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FavoriteApplication";
    private Context context;
    private SharedPreferences prefs;
    private PackageManager packageManager;

    private ImageViewClickAnimation chooseCustom1Button;
    private ImageViewClickAnimation chooseCustom2Button;
    private ImageViewClickAnimation chooseCustom3Button;
    private ImageViewClickAnimation chooseCustom4Button;

    /**
     * nextInt(2) yields 0 or 1, so randomAdsNum is 1 or 2, and OverlayAdActivity starts, with no
     * transition animation, on about half of the calls.
     */
    private void openActivity() {
        Random random = new Random();
        final int randomAdsNum = random.nextInt(2) + 1;
        if (randomAdsNum==2)
            startActivity(new Intent(this, OverlayAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /**
     * Returns "" when the key is missing or when reading it throws, for example because the stored
     * value is not a string, so callers never get null.
     */
    private String getStringPref(String key) {
        String v = "";
        try {
            v = prefs.getString(key, "");
        } catch (Throwable e) {
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            Intent i = new Intent(this, ChooseCustomActionSettings.class);
            // Each slot id maps to its number 1 to 4; any other view id still opens the screen,
            // only without the extra.
            switch (view.getId()) {
                case R.id.choose_custom_1:
                    i.putExtra("extra_custom_action", 1);
                    break;
                case R.id.choose_custom_2:
                    i.putExtra("extra_custom_action", 2);
                    break;
                case R.id.choose_custom_3:
                    i.putExtra("extra_custom_action", 3);
                    break;
                case R.id.choose_custom_4:
                    i.putExtra("extra_custom_action", 4);
                    break;
                default:
                    break;
            }
            startActivity(i);
            overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_hold);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_application);
        openActivity();
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        context = getApplicationContext();
        packageManager = getPackageManager();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        chooseCustom1Button = (ImageViewClickAnimation) findViewById(R.id.choose_custom_1);
        chooseCustom2Button = (ImageViewClickAnimation) findViewById(R.id.choose_custom_2);
        chooseCustom3Button = (ImageViewClickAnimation) findViewById(R.id.choose_custom_3);
        chooseCustom4Button = (ImageViewClickAnimation) findViewById(R.id.choose_custom_4);

        chooseCustom1Button.setOnClickListener(this);
        chooseCustom2Button.setOnClickListener(this);
        chooseCustom3Button.setOnClickListener(this);
        chooseCustom4Button.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean shouldCall;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes to the parent screen in the same task, and returning true
                // marks the item as handled so the default handling is skipped.
                NavUtils.navigateUpFromSameTask(this);
                overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
                shouldCall = true;
                break;
            default:
                shouldCall = super.onOptionsItemSelected(item);
                break;
        }
        return shouldCall;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.screen_hold, R.anim.screen_slide_out);
    }

    @Override
    protected void onResume() {
        // An unset slot gives a name that matches no installed package, so loadAppIcon returns the
        // fallback icon and that is still drawn.
        Drawable icon1 = loadAppIcon(getStringPref("custom_action_1"));
        if (icon1 != null) setButtonIcon(chooseCustom1Button, icon1);

        Drawable icon2 = loadAppIcon(getStringPref("custom_action_2"));
        if (icon2 != null) setButtonIcon(chooseCustom2Button, icon2);

        Drawable icon3 = loadAppIcon(getStringPref("custom_action_3"));
        if (icon3 != null) setButtonIcon(chooseCustom3Button, icon3);

        Drawable icon4 = loadAppIcon(getStringPref("custom_action_4"));
        if (icon4 != null) setButtonIcon(chooseCustom4Button, icon4);

        super.onResume();
    }

    /**
     * getApplicationIcon throws when no installed package has this name, and the catch turns that
     * or any other failure into the fallback drawable.
     */
    private Drawable loadAppIcon(final String packageName) {
        Drawable icon;
        try {
            icon = packageManager.getApplicationIcon(packageName);
        } catch (Throwable e) {
            icon = getResources().getDrawable(R.drawable.ic_app_fallback);
        }
        return icon;
    }

    /**
     * Only a button whose current drawable is a LayerDrawable changes: its none_action_item layer
     * is replaced by the app icon and the other layers stay. mutate() keeps the swap from reaching
     * other views that share the drawable's state, and any exception leaves the button as it was.
     */
    private static void setButtonIcon(ImageViewClickAnimation button, Drawable drawable) {
        if (button != null) {
            try {
                Drawable d = button.getDrawable();
                if (d != null && (d instanceof LayerDrawable)) {
                    ((LayerDrawable) d.mutate()).setDrawableByLayerId(R.id.none_action_item, drawable);
                }
            } catch (Throwable e) {

            }
        }
    }
}
