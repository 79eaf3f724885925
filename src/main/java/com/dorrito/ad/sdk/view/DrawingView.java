/*
 * The swipe area: draws the finger's stroke while it moves and, when the finger lifts, reports
 * onTrigger if the stroke ended at least 100dp from where it began, then clears the stroke.
 */
package com.dorrito.ad.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.OnTriggerListener;

public class DrawingView extends View {

    /**
     * In dp, multiplied by the display density when a stroke ends, so at density 2.75 the stroke
     * needs 275px.
     */
    private static final float TRIGGER_DISTANCE_DP = 100;

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set on ACTION_DOWN; only the straight line from here to the lift point counts, not the
     * length of the path drawn.
     */
    private float startX;
    private float startY;
    private OnTriggerListener listener;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                // Drops any earlier stroke so the new one starts at the touch point.
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A stroke that loops back near its start fails however long it is; e.g. 300px
                // right and 400px down gives 500px.
                float distance = (float) Math.hypot(x - startX, y - startY);
                // Cleared before the listener runs, and the invalidate below redraws the empty
                // path on every lift, whether it triggered or not.
                path.reset();
                if (distance >= TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density
                        && listener != null) {
                    listener.onTrigger();
                }
                break;
            default:
                // Unhandled actions such as ACTION_CANCEL are not consumed and skip invalidate, so
                // the stroke stays drawn until the next down.
                return false;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the following move and up
        // events.
        return true;
    }
}
