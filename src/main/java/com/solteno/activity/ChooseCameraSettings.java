package com.solteno.activity;

/**
 * The app chooser of the camera tile: the clock chooser's screen over "camera_application".
 */
public class ChooseCameraSettings extends ChooseClockSettings {
    public ChooseCameraSettings() {
        preferenceKey = "camera_application";
    }
}
