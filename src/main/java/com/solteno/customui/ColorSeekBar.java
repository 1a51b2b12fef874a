/*
 * Draws two rounded bars and a thumb on each, and turns the two thumb positions into one ARGB
 * colour. onSizeChanged lays out the bars from barHeight and the padding, and onTouchEvent maps a
 * drag's x to a position. Each setter stores its position and calls changed, which redraws and
 * passes getColor to the listener. onDraw rebuilds both gradients on every draw, so the alpha bar
 * always fades to the hue currently chosen.
 */
package com.solteno.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue bar with an alpha bar under it. The colour bar position is the hue in degrees (0 to 360),
 * the alpha bar position the alpha (0 to 255). Dragging on either bar moves its thumb; every
 * change is reported with the resulting colour, and lifting the finger reports the end.
 */
public class ColorSeekBar extends View {
    private static final int COLOR_MAX = 360;
    private static final int ALPHA_MAX = 255;
    /**
     * Seven evenly spaced stops, 60 degrees apart, so the gradient matches HSVToColor's hue at
     * each position. Red at both ends makes 0 and 360 look the same.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF colorBar = new RectF();
    private final RectF alphaBar = new RectF();
    /**
     * Serves as bar thickness, thumb radius, side inset and the gap unit between the bars.
     */
    private final float barHeight;
    private int colorPosition;
    private int alphaPosition;
    private boolean draggingAlpha;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Twelve density-independent pixels, e.g. 24 px at density 2.
        barHeight = 12 * getResources().getDisplayMetrics().density;
        thumbPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Six bar heights: a margin, the colour bar, a two-unit gap, the alpha bar, and one more
        // unit so the alpha thumb (radius barHeight) is not cut off.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (barHeight * 6) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both ends are inset by the thumb radius, so a thumb at position 0 or max stays inside
        // the view.
        float left = getPaddingLeft() + barHeight;
        float right = w - getPaddingRight() - barHeight;
        float top = getPaddingTop() + barHeight;
        colorBar.set(left, top, right, top + barHeight);
        alphaBar.set(left, top + barHeight * 3, right, top + barHeight * 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The opaque form of the current colour is the alpha gradient's end; the same colour with
        // alpha 0 is its start.
        int color = getColor() | 0xFF000000;
        barPaint.setShader(new LinearGradient(colorBar.left, 0, colorBar.right, 0, HUES, null,
                Shader.TileMode.CLAMP));
        canvas.drawRoundRect(colorBar, barHeight / 2, barHeight / 2, barPaint);
        barPaint.setShader(new LinearGradient(alphaBar.left, 0, alphaBar.right, 0,
                color & 0x00FFFFFF, color, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(alphaBar, barHeight / 2, barHeight / 2, barPaint);
        // The thumb's x grows linearly with position; a 300 px bar at position 180 puts the thumb
        // 150 px from its left edge.
        canvas.drawCircle(colorBar.left + colorBar.width() * colorPosition / COLOR_MAX,
                colorBar.centerY(), barHeight, thumbPaint);
        canvas.drawCircle(alphaBar.left + alphaBar.width() * alphaPosition / ALPHA_MAX,
                alphaBar.centerY(), barHeight, thumbPaint);
    }

    /**
     * A touch that starts below the middle between the bars drags the alpha bar, any other the
     * colour bar.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Chosen once on ACTION_DOWN and kept for the whole gesture, so a drag never jumps
            // between bars.
            draggingAlpha = event.getY() > (colorBar.bottom + alphaBar.top) / 2;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A cancelled gesture changes no position and does not report the end.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        RectF bar = draggingAlpha ? alphaBar : colorBar;
        // Clamped to 0..1, so a finger past either end pins the thumb there; x beyond the right
        // edge gives 360 or 255.
        float fraction = Math.max(0, Math.min(1, (event.getX() - bar.left) / bar.width()));
        if (draggingAlpha) {
            setAlphaBarPosition(Math.round(fraction * ALPHA_MAX));
        } else {
            setColorBarPosition(Math.round(fraction * COLOR_MAX));
        }
        // The release position is applied first, so onColorChanged comes before
        // onColorChangeFinished.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorChangeFinished();
        }
        return true;
    }

    /**
     * Neither setter clamps, and calls from code notify the listener just as touches do.
     */
    public void setColorBarPosition(int position) {
        colorPosition = position;
        changed();
    }

    public int getColorBarPosition() {
        return colorPosition;
    }

    public void setAlphaBarPosition(int position) {
        alphaPosition = position;
        changed();
    }

    public int getAlphaBarPosition() {
        return alphaPosition;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The hue gradient's colour at the colour position, with the alpha of the alpha position.
     */
    int getColor() {
        // The modulo makes 360 the same red as 0; position 120 at alpha 255 gives 0xFF00FF00.
        return Color.HSVToColor(alphaPosition, new float[]{colorPosition % COLOR_MAX, 1f, 1f});
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    public interface OnColorChangeListener {
        void onColorChanged(int color);

        void onColorChangeFinished();
    }
}
