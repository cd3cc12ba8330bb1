/*
 * Draws one line of text on a colored background from its own thread. Depending on movementType,
 * the text moves right, moves left or stays put. surfaceCreated starts a new drawing thread,
 * surfaceChanged records the size, and surfaceDestroyed stops the loop and joins the thread.
 * update can change the message, colors, speed and text size, and each frame reads those fields.
 * The text width and starting position, however, are measured only once, when the thread starts.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.utils.YuppLog;

public class MyMarqueeView extends SurfaceView implements Runnable, SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private Thread mThread;
    /**
     * Width and height stay at 200 until surfaceChanged supplies the real surface size.
     */
    private int height = 200;
    /**
     * Volatile because the UI thread writes these flags and the drawing thread reads them.
     */
    volatile boolean running = true;
    /**
     * While this is false, the loop keeps spinning but neither draws nor sleeps.
     */
    volatile boolean intheApp = true;
    private int width = 200;
    /**
     * 2 moves the text right, 1 moves it left, and any other value leaves it where udpateValues
     * placed it.
     */
    private int movementType = 2;
    private String printMessage = "Hello world~!";
    private int speedText = 50;
    private String backroundColor = "#C2C2C2";
    private String inputTextColor = "#FFFFFF";
    private boolean isBlinker = false;
    /**
     * moveX is the left x of the text and moveYFixed its baseline; movementDeltaX is the step in
     * pixels per frame.
     */
    private float movementDeltaX, moveYFixed, moveX = 0;
    /**
     * Measured pixel width of printMessage, taken once in udpateValues and used for wrapping.
     */
    private float lengthPM;
    private boolean isBlinkerSwitcher = true;
    private float textSize;
    private Paint paint = new Paint();
    private int blinkerCounter = 0;
    Context context;

    public MyMarqueeView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public MyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MyMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public SurfaceHolder getmHolder() {
        return mHolder;
    }

    public void setmHolder(SurfaceHolder mHolder) {
        this.mHolder = mHolder;
    }

    public Thread getmThread() {
        return mThread;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setIntheApp(boolean intheApp) {
        this.intheApp = intheApp;
    }

    /**
     * Only stores the values and logs them; the next frame picks them up without any lock.
     */
    public void update(String printMessage, String inputTextColor, String backroundColor, int movementType, boolean isBlinker, int speedText, float textSize) {
        this.printMessage = printMessage;
        this.inputTextColor = inputTextColor;
        this.backroundColor = backroundColor;
        this.movementType = movementType;
        this.isBlinker = isBlinker;
        this.speedText = speedText;
        this.textSize = textSize;
        YuppLog.dataError("speedText", "speedText:--->" + speedText);
        YuppLog.dataError("inputTextColor", "inputTextColor:--->" + inputTextColor);
        YuppLog.dataError("backroundColor", "backroundColor:--->" + backroundColor);
        YuppLog.dataError("printMessage", "printMessage:--->" + printMessage);
        YuppLog.dataError("movementType", "movementType:--->" + movementType);
        YuppLog.dataError("textSize", "textSize:--->" + textSize);

    }

    public void init() {
        // Registering this view as the callback is what makes surfaceCreated start the drawing
        // thread.
        getHolder().addCallback(this);
        mHolder = getHolder();
        if (speedText == 80) {
            movementDeltaX = (float) width / ((speedText + 10 + 100) / ((float) height / width));
        } else {
            movementDeltaX = (float) width / ((speedText + 10) / ((float) height / width));
        }

    }


    @Override
    public void run() {
        try {
            // The width and start position are computed once here, so a message changed later
            // through update is not measured again.
            udpateValues();
            while (running) {
                if (intheApp) {
                    Canvas canvas = null;
                    long startTime = System.nanoTime();
                    try {
                        // If lockCanvas returns null, drawColor throws and the outer catch ends
                        // the thread.
                        canvas = mHolder.lockCanvas();
                        synchronized (mHolder) {
                            // The step equals speedText itself. For example, 50 pixels per 25 ms
                            // frame comes to about 2000 pixels per second.
                            movementDeltaX = speedText;
                            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                            paint.setTextSize(textSize);
                            // Centers the text vertically, since ascent is negative. With height
                            // 200, ascent -30 and descent 8, the baseline is 100 - (-22 / 2) =
                            // 111.
                            moveYFixed = height / 2.0F - (paint.descent() + paint.ascent()) / 2;
                            // parseColor throws on an unrecognized color string; the outer catch
                            // then ends the drawing loop.
                            canvas.drawColor(Color.parseColor(backroundColor));
                            paint.setColor(Color.parseColor(inputTextColor));
                            canvas.drawText(printMessage, moveX, moveYFixed, paint);
                            // Moving right: once the left edge passes width, the text restarts at
                            // -lengthPM and slides in from the left. With width 200, length 80 and
                            // step 50, x goes 0, 50, 100, 150, 200, 250, then -80.
                            if (movementType == 2) {
                                if (width >= moveX) {
                                    moveX = moveX + movementDeltaX;
                                } else {
                                    moveX = -lengthPM;
                                }
                            } else if (movementType == 1) {
                                // Moving left: once the text is fully past the left edge, it
                                // restarts at the right edge.
                                if (moveX >= -lengthPM) {
                                    moveX = moveX - movementDeltaX;
                                } else {
                                    moveX = width;
                                }
                            }
                        }
                    } finally {
                        if (canvas != null) {
                            try {
                                // Posting the canvas releases the surface lock taken by
                                // lockCanvas, so the next frame can lock it again.
                                mHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        // Aims for a 25 ms frame, minus the time spent drawing. If drawing took
                        // longer, the negative delay makes sleep throw, the exception is ignored,
                        // and the next frame starts at once.
                        Thread.sleep(25 - ((System.nanoTime() - startTime) / 1000000));
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the text width, baseline and start x for the current movementType from the size known
     * at that moment.
     */
    private void udpateValues() {
        movementDeltaX = speedText;
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        paint.setTextSize(textSize);
        lengthPM = paint.measureText(printMessage);
        moveX = 0;
        moveYFixed = height / 2.0F - (paint.descent() + paint.ascent()) / 2;
        // Static text wider than the view starts at 0; narrower text is centered. For example,
        // width 200 and length 80 give x = 100 - 40 = 60.
        if (movementType == 0) {
            if (lengthPM >= width) {
                moveX = 0;
            } else {
                moveX = width / 2.0F - lengthPM / 2;
            }
        } else if (movementType == 2) {
            if (lengthPM >= width) {
                // For rightward movement, text at least as wide as the view starts at x =
                // lengthPM. Narrower text starts centered.
                moveX = lengthPM;
            } else {
                moveX = width / 2.0F - lengthPM / 2;
            }
        } else if (movementType == 1) {
            if (lengthPM >= width) {
                moveX = width;
            } else {
                moveX = width / 2.0F - lengthPM / 2;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int format, int width, int height) {
        // Later frames and wrap checks use the new size, but the start position and text width are
        // not recomputed here.
        this.width = width;
        this.height = height;
        YuppLog.dataError("surfaceChanged", "surfaceChanged");

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Setting running back to true lets a recreated surface start a fresh thread and loop.
        running = true;
        setWillNotDraw(false);
        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        YuppLog.dataError("surfaceDestroyed", "surfaceDestroyed");
        running = false;
        if (mThread != null) {
            try {
                // Blocks the UI thread until the loop exits, so nothing draws on the surface after
                // this callback returns.
                mThread.join();
            } catch (InterruptedException ignored) {
            }
        }
    }
}
