/*
 * Draws a hue and saturation wheel with a mark on the current choice. setColor and touches both
 * write the shared hsv array and invalidate, and onDraw places the mark from that array. Touches
 * also report the resulting colour through the listener set by setListener.
 */
package com.obtevo.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle picks the hue and the distance from the centre the saturation, at full
 * lightness. Each touch reports the colour under the finger to the listener.
 */
public class MyColorPicker extends View {

    /**
     * Seven stops with red at both ends, so the sweep gradient wraps around with no seam at 0
     * degrees.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue in degrees, saturation from 0 to 1, and value held at 1.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private ColorPickerListener listener;

    public MyColorPicker(Context context) {
        super(context);
    }

    public MyColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the mark to the hue and saturation of the colour; its lightness is left to the slider.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        invalidate();
    }

    private float radius() {
        // Half the shorter side, so the wheel fits inside the view; it is 0 before layout.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        huePaint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, r, huePaint);
        // The radius is kept at least 1 because RadialGradient rejects a radius of 0 before the
        // view has a size. White fades out toward the rim, so the centre is unsaturated and the
        // edge shows the full hue.
        whitePaint.setShader(new RadialGradient(cx, cy, Math.max(r, 1f), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, whitePaint);
        double angle = Math.toRadians(hsv[0]);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4);
        markPaint.setColor(Color.BLACK);
        // The mark sits at the hue angle, saturation times the radius from the centre. For
        // example, hue 90 and saturation 0.5 with r = 100 puts it 50 px below the centre, because
        // screen y grows downward.
        canvas.drawCircle(cx + (float) Math.cos(angle) * hsv[1] * r, cy + (float) Math.sin(angle) * hsv[1] * r, r / 12f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        // Before layout there is no wheel to pick from, so the touch is not consumed.
        if (r == 0) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps this to 0 up
        // to 360, so -90 becomes 270.
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        // Touches outside the wheel are clamped to full saturation on the rim.
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        invalidate();
        if (listener != null) {
            listener.onColorSelected(Color.HSVToColor(hsv));
        }
        return true;
    }
}
