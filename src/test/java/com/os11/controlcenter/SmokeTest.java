package com.os11.controlcenter;

import static org.junit.Assert.*;

import com.solteno.controlcenter.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Control Center", a.getString(R.string.app_title));
        assertNotNull(a.findViewById(R.id.toolbar));
    }
}
