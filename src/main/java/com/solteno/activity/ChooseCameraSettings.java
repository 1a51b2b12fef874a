package com.solteno.activity;

// SKELETON: to be written.
public class ChooseCameraSettings extends ChooseClockSettings {
}
