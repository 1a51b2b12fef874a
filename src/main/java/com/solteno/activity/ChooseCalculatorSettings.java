package com.solteno.activity;

/**
 * The app chooser of the calculator tile: the clock chooser's screen over "calculator_application".
 */
public class ChooseCalculatorSettings extends ChooseClockSettings {
    public ChooseCalculatorSettings() {
        preferenceKey = "calculator_application";
    }
}
