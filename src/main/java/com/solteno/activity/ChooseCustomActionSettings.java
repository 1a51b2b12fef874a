package com.solteno.activity;

// SKELETON: to be written.
public class ChooseCustomActionSettings extends ChooseClockSettings {
}
