package com.solteno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.android.katana.OverlayAdActivity;
import com.os11.controlcenter.R;

import java.util.Random;

/**
 * Shows its layout, with the switch for the expanded music panel, and, on about half of the
 * launches, the overlay ad, since nextInt(2) + 1 is either 1 or 2.
 */
public class MusicControlActivity extends AppCompatActivity {

    private void openActivity() {
        Random random = new Random();
        final int randomAdsNum = random.nextInt(2) + 1;
        if (randomAdsNum==2)
            startActivity(new Intent(this, OverlayAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_control);
        initExpandSwitch();
        openActivity();
    }

    /**
     * The switch writes "music_layout_expand", which the open control center hears at once. The
     * expanded panel also needs this app's notification listener enabled, so turning the switch
     * on without it opens the system's notification access screen.
     */
    private void initExpandSwitch() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SwitchCompat expandSwitch = (SwitchCompat) findViewById(R.id.switch_music_expand);
        expandSwitch.setChecked(prefs.getBoolean("music_layout_expand", false));
        expandSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("music_layout_expand", isChecked).apply();
                if (isChecked && !NotificationManagerCompat.getEnabledListenerPackages(MusicControlActivity.this)
                        .contains(getPackageName())) {
                    try {
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    } catch (Throwable e) {
                        Toast.makeText(MusicControlActivity.this, R.string.error_message,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
