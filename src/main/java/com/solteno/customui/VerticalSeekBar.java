package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be written.
public class VerticalSeekBar extends View {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMax(int max) {
    }

    public void setProgress(int progress) {
    }

    public int getProgress() {
        return 0;
    }

    public void setOnSeekBarChangeListener(OnVerticalSeekBarChangeListener listener) {
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    }

    public interface OnVerticalSeekBarChangeListener {
        void onSeekBarStart(VerticalSeekBar seekBar);

        void onSeekBarProgress(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onSeekBarStop(VerticalSeekBar seekBar);
    }

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
}
