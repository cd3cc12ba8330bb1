/*
 * Draws a black-to-colour gradient bar with a ring at the current lightness. setColor sets both
 * values from outside. Touches change only the lightness, redraw the bar and pass the new value to
 * the listener set by setListenerOpacity.
 */
package com.obtevo.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar from black to the full colour; dragging picks the lightness (0 at the left,
 * 1 at the right) and reports it to the listener.
 */
public class LightnessSlider extends View {

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    /**
     * Fraction of the bar width, from 0 to 1, where the ring is drawn.
     */
    private float lightness = 1f;
    private OnValueChangedListener listener;

    public LightnessSlider(Context context) {
        super(context);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color, float lightness) {
        this.color = color;
        this.lightness = lightness;
        invalidate();
    }

    public void setListenerOpacity(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        // The right end uses the colour at lightness 1, so the bar shows the full colour whatever
        // lightness was passed in.
        barPaint.setShader(new LinearGradient(0, 0, width, 0, Color.BLACK,
                Utils.colorAtLightness(color, 1f), Shader.TileMode.CLAMP));
        // The bar fills the middle half of the height, from one quarter down to three quarters.
        canvas.drawRect(0, height / 4f, width, height * 3 / 4f, barPaint);
        // The ring is black over the lighter right half and white over the darker left half, so it
        // stays visible.
        handlePaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4);
        canvas.drawCircle(lightness * width, height / 2f, height / 3f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the fraction below would divide by zero, so the touch is not consumed.
        if (getWidth() == 0) {
            return false;
        }
        // x divided by the width, clamped, so drags past either end give 0 or 1; for example, x =
        // 150 on a 300 px bar gives 0.5.
        lightness = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        if (listener != null) {
            listener.onValueChanged(lightness);
        }
        return true;
    }
}
