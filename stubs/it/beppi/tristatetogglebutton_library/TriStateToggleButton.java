// Stand-in for the TriStateToggleButton library's view (no registry serves it). It draws a plain
// switch: a grey track with the knob left when off, a green track with the knob right when on.
package it.beppi.tristatetogglebutton_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch that flips between off and on when tapped and tells its listener. setToggleOn and
 * setToggleOff set the state without telling the listener, as the callers set it from inside
 * their own listener.
 */
public class TriStateToggleButton extends View {

    public enum ToggleStatus {
        off,
        on
    }

    public interface OnToggleChanged {

        void onToggle(ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ToggleStatus toggleStatus = ToggleStatus.off;
    private OnToggleChanged onToggleChanged;

    public TriStateToggleButton(Context context) {
        this(context, null);
    }

    public TriStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    public ToggleStatus getToggleStatus() {
        return toggleStatus;
    }

    public void setToggleOn() {
        setStatus(ToggleStatus.on);
    }

    public void setToggleOff() {
        setStatus(ToggleStatus.off);
    }

    @Override
    public boolean performClick() {
        setStatus(toggleStatus == ToggleStatus.on ? ToggleStatus.off : ToggleStatus.on);
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(toggleStatus, toggleStatus == ToggleStatus.on, toggleStatus.ordinal());
        }
        return super.performClick();
    }

    private void setStatus(ToggleStatus toggleStatus) {
        this.toggleStatus = toggleStatus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        boolean on = toggleStatus == ToggleStatus.on;
        paint.setColor(on ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
        canvas.drawRoundRect(0, 0, getWidth(), height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}
