/*
 * speedTo and setMaxSpeed clamp the shared speed and maxSpeed fields and invalidate the view.
 * onDraw then derives every size from the smaller side of the view. The arc starts at 135 degrees
 * (lower left) and runs clockwise over the top to 45 degrees (lower right).
 */
package com.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed gauge: a 270 degree arc from 0 to maxSpeed, the covered part highlighted, a needle and the
 * speed in the middle.
 */
public class DeluxeSpeedViewOptimized extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept at least 1 by setMaxSpeed, so the sweep division in onDraw never divides by zero.
     */
    private int maxSpeed = 100;
    private int speed = 0;

    public DeluxeSpeedViewOptimized(Context context) {
        super(context);
    }

    public DeluxeSpeedViewOptimized(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeluxeSpeedViewOptimized(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the speed, kept between 0 and maxSpeed.
     */
    public void speedTo(int speed) {
        this.speed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = Math.max(1, maxSpeed);
        // Re-clamps the current speed to the new maximum; for example, speed 80 becomes 50 when
        // the maximum drops to 50.
        speedTo(speed);
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the side, and the radius is reduced by one stroke so the
        // thick arc stays inside the view.
        float stroke = size / 12f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // Share of the 270 degree span; for example, speed 50 of 100 sweeps 135 degrees and ends
        // straight up at 270.
        float sweep = 270f * speed / maxSpeed;

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.rgb(0, 188, 212));
        canvas.drawArc(oval, 135, sweep, false, arcPaint);

        // The needle points at the end of the coloured arc, using the same angle convention as
        // drawArc.
        double angle = Math.toRadians(135 + sweep);
        needlePaint.setColor(Color.RED);
        needlePaint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * r, cy + (float) Math.sin(angle) * r, needlePaint);

        textPaint.setColor(Color.rgb(0, 150, 170));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size / 8f);
        // The number is drawn below the centre, 0.6 of the radius down.
        canvas.drawText(String.valueOf(speed), cx, cy + r * 0.6f, textPaint);
    }
}
