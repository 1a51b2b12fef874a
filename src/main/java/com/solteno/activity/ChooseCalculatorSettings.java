package com.solteno.activity;

// SKELETON: to be written.
public class ChooseCalculatorSettings extends ChooseClockSettings {
}
