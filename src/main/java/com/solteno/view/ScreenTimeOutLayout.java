package com.solteno.view;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os11.controlcenter.R;
import com.solteno.activity.RequestPermissionActivity;

/**
 * The screen timeout choices, one row each, the current Settings.System.SCREEN_OFF_TIMEOUT
 * marked. A pick writes the timeout and tells the listener to collapse the panel; without the
 * write-settings permission it asks for it and tells the listener to hide the control center.
 */
public class ScreenTimeOutLayout extends LinearLayout implements View.OnClickListener {
    private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000};

    private OnFinishedSetTimeoutListener listener;

    public ScreenTimeOutLayout(Context context) {
        super(context);
        init(context);
    }

    public ScreenTimeOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenTimeOutLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        String[] labels = getResources().getStringArray(R.array.timeout_choices);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < TIMEOUTS.length; i++) {
            TextView choice = new TextView(context);
            choice.setText(labels[i]);
            choice.setTag(TIMEOUTS[i]);
            choice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            choice.setTextColor(getResources().getColorStateList(R.color.timeout_choice_text));
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(padding * 2, padding, padding * 2, padding);
            choice.setOnClickListener(this);
            addView(choice);
        }
    }

    /**
     * Runs on attach and whenever the panel holding this layout is shown or hidden, so the mark
     * follows the setting also when it changed elsewhere.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        int current = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getTag().equals(current));
        }
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getContext())) {
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, (Integer) view.getTag());
            if (listener != null) {
                listener.onTimeoutCollapsed();
            }
        } else {
            RequestPermissionActivity.request(getContext(), "EXTRA_SETTINGS_PERMISSION");
            if (listener != null) {
                listener.onHideRequested();
            }
        }
    }

    public void setOnFinishedSetTimeoutListener(OnFinishedSetTimeoutListener listener) {
        this.listener = listener;
    }

    public interface OnFinishedSetTimeoutListener {
        void onTimeoutCollapsed();

        /** Hides the control center, so that the permission screen is seen. */
        void onHideRequested();
    }
}
