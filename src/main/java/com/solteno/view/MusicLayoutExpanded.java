package com.solteno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// SKELETON: to be written.
public class MusicLayoutExpanded extends RelativeLayout {
    public MusicLayoutExpanded(Context context) {
        super(context);
    }

    public MusicLayoutExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicLayoutExpanded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnStartActivityListener(OnStartActivityListener listener) {
    }

    public interface OnStartActivityListener {
        void onStartActivity();
    }

    public void setOnControlMusicListener(OnControlMusicListener listener) {
    }

    public interface OnControlMusicListener {
        void onUserInteraction();
    }
}
