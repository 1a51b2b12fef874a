package com.solteno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.katana.OverlayAdActivity;
import com.appsflyer.sdk.v2.R;

import java.util.Random;

/**
 * Shows its layout and, on about half of the launches, the overlay ad, since nextInt(2) + 1 is
 * either 1 or 2.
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
        setContentView(R.color.bright_foreground_inverse_material_light);
        openActivity();
    }

}
