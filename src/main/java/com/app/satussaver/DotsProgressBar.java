/*
 * Draws a horizontal row of filled dots centred in the view, with the dot at index activeDot in
 * the active paint and the rest in a translucent one. Every constructor runs init, which sets the
 * radius and paints and then calls start; start resets activeDot and posts the ticker, a
 * DotsAnimator built with this view, on the handler. activeDot, dotsCount, step and handler are
 * public. onMeasure fixes the height to one dot diameter plus vertical padding, and onDraw
 * positions the dots from the measured width.
 */
package com.app.satussaver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DotsAnimator;

public class DotsProgressBar extends View {

    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewWidth;
    private int viewHeight;
    private float dotRadius;
    public Handler handler = new Handler();
    public int activeDot = 0;
    private int dotSpacing = 7;
    public int dotsCount = 6;
    public int step = 1;

    public Runnable ticker = new DotsAnimator(this);

    private void init(Context context) {

        // setup dot colors and size
        dotRadius = 8;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE); //UPDATE COLOR TO DESIRED ACTIVE COLOR
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x33ffffff); //UPDATE COLOR TO DESIRED INACTIVE COLOR
        start();

    }

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void start() {
        // -1 matches no index in onDraw's loop, so every dot draws inactive until activeDot
        // changes.
        activeDot = -1; //UPDATE THIS TO START WITH DIFFERENT INITIAL ACTIVE DOT
        // Removing before posting leaves at most one pending ticker when start is called again.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    @Override protected void onDraw(Canvas canvas) {
    	
    	super.onDraw(canvas);
        // The width of all dots and of the gaps between them is taken from the view width and
        // halved: at 200 px with six dots of radius 8 and spacing 7 that is (200 - 96 - 35) / 2 =
        // 34.5, and each step then adds 23.
        float x = (viewWidth - (dotsCount * (dotRadius * 2)) - ((dotsCount-1) * dotSpacing)) / 2;
        	float y = viewHeight / 2;
        for (int i=0; i<dotsCount; i++) {
            if (i == activeDot) {
                canvas.drawCircle(x, y, dotRadius, activePaint);
            } 
            else {
                canvas.drawCircle(x, y, dotRadius, inactivePaint);
            }
            x += (dotRadius * 2) + dotSpacing;
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec: radius 8 gives 16 px plus top and bottom padding.
        // Width is the spec size in any mode.
        viewHeight = ((int) dotRadius * 2) + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * No invalidate is called, so the new count shows on the next draw.
     */
    public void setDotsCount(int dotsCount) {
        this.dotsCount = dotsCount;
    }
    
}
