package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be written.
public class ColorSeekBar extends View {
    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColorBarPosition(int position) {
    }

    public int getColorBarPosition() {
        return 0;
    }

    public void setAlphaBarPosition(int position) {
    }

    public int getAlphaBarPosition() {
        return 0;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
    }

    public interface OnColorChangeListener {
        void onColorChanged(int color);

        void onColorChangeFinished();
    }
}
