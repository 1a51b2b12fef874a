/*
 * Stores a progress within 0..max and draws it as a filled rounded bar rising from the bottom of a
 * rounded track. onTouchEvent turns each touch's y into a progress through trackTouch, which
 * stores it with setProgress and then reports the clamped value. Start and stop callbacks wrap
 * that report on down, up and cancel. Each event reaches the vertical listener first, then the
 * plain one.
 */
package com.solteno.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical seek bar: a track with the filled part rising from the bottom. A touch sets the
 * progress from its height, 0 at the bottom and max at the top, and both listener kinds get the
 * same touches. setProgress from code redraws but notifies no listener.
 */
public class VerticalSeekBar extends View {
    /**
     * setMax leaves the current progress as it is, so lowering max can leave progress above it
     * until the next set.
     */
    private int max = 255;
    private int progress;
    private OnVerticalSeekBarChangeListener verticalListener;
    private OnSeekBarChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public VerticalSeekBar(Context context) {
        super(context);
        init();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Semi-transparent dark track, opaque blue fill.
        trackPaint.setColor(0xCC37474F);
        progressPaint.setColor(0xFF1E88E5);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // The clamp to the current max means 300 becomes 255 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnSeekBarChangeListener(OnVerticalSeekBarChangeListener listener) {
        this.verticalListener = listener;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius is a quarter of the width, the same for the track and the fill.
        float radius = getWidth() / 4.0F;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The shared rect is reused: only its top moves, so the fill keeps the track's bottom.
        // With height 200, progress 51 and max 255, top is 160 and the bottom 40 px are filled.
        rect.top = getHeight() - getHeight() * (float) progress / max;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }

    /**
     * Down starts tracking, then every down, move, up and cancel reports the touch's progress; up
     * and cancel end tracking. The touch is always taken, so the drag stays with this bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so secondary-pointer events fall to default and
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (verticalListener != null)
                    verticalListener.onSeekBarStart(this);
                if (listener != null)
                    listener.onStartTrackingTouch(this);
                // Start callbacks fire before the first progress report.
                trackTouch(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift or cancel position is reported before the stop callbacks.
                trackTouch(event.getY());
                if (verticalListener != null)
                    verticalListener.onSeekBarStop(this);
                if (listener != null)
                    listener.onStopTrackingTouch(this);
                break;
            default:
                break;
        }
        return true;
    }

    private void trackTouch(float y) {
        // With height 200, y 50 and max 255 the raw value is 191.25, cut to 191. A touch above the
        // top gives more than max, and one below the bottom gives less than 0; setProgress clamps
        // both.
        setProgress((int) (max * (getHeight() - y) / getHeight()));
        if (verticalListener != null)
            verticalListener.onSeekBarProgress(this, progress, true);
        if (listener != null)
            listener.onProgressChanged(this, progress, true);
    }

    public interface OnVerticalSeekBarChangeListener {
        void onSeekBarStart(VerticalSeekBar seekBar);

        void onSeekBarProgress(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onSeekBarStop(VerticalSeekBar seekBar);
    }

    /**
     * Carries the same events as the vertical interface under different method names, and each
     * receives every touch.
     */
    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
}
