/*
 * A FrameLayout that paints one extra drawable over its children. Setting the drawable or gravity,
 * a layout change or a resize marks boundsChanged; draw then places the drawable with
 * Gravity.apply inside the whole view or its padded area and clears the flag, so bounds are
 * recomputed only after such changes. The view also forwards drawable state, touch hotspot and
 * jump-to-state calls to the drawable so stateful and ripple drawables respond.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.app.satussaver.R;

public class ForegroundFrameLayout extends FrameLayout {

    /**
     * When true, draw places the foreground over the whole view; when false, only over the area
     * inside the padding.
     */
    protected boolean foregroundInsidePadding = true;
    /**
     * Reused on each bounds update so draw allocates no Rects.
     */
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();
    private int foregroundGravity = Gravity.FILL;
    private Drawable foregroundDrawable;
    /**
     * Set by layout, size, foreground and gravity changes. draw recomputes the foreground bounds
     * only while this is set, then clears it.
     */
    boolean boundsChanged = false;

    public ForegroundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes come from the ForegroundLinearLayout styleable; the recycle below must run
        // after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);

        foregroundGravity = a.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

        Drawable d = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Goes through setForeground so the callback, state and will-not-draw flag are set up
            // exactly as for a later call.
            setForeground(d);
        }

        foregroundInsidePadding = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);

        a.recycle();
    }

    public ForegroundFrameLayout(Context context) {
        this(context, null);
    }

    public ForegroundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getForegroundGravity() {
        return foregroundGravity;
    }

    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            // A missing axis gets a default, so CENTER_VERTICAL becomes CENTER_VERTICAL|START and
            // a bare START becomes START|TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;
            this.boundsChanged = true;
            if (this.foregroundGravity == Gravity.FILL && this.foregroundDrawable != null) {
                Rect padding = new Rect();
                this.foregroundDrawable.getPadding(padding);
            }

            this.requestLayout();
        }
    }

    protected boolean verifyDrawable(Drawable who) {
        // Lets the foreground invalidate and schedule animation frames through this view.
        return super.verifyDrawable(who) || who == this.foregroundDrawable;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.foregroundDrawable != null) {
            this.foregroundDrawable.jumpToCurrentState();
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.foregroundDrawable != null && this.foregroundDrawable.isStateful()) {
            this.foregroundDrawable.setState(this.getDrawableState());
        }
    }

    public void setForeground(Drawable drawable) {
        if (this.foregroundDrawable != drawable) {
            if (this.foregroundDrawable != null) {
                // Detach the old drawable so its redraws and scheduled frames no longer reach this
                // view.
                this.foregroundDrawable.setCallback(null);
                this.unscheduleDrawable(this.foregroundDrawable);
            }

            this.foregroundDrawable = drawable;
            this.boundsChanged = true;
            if (drawable != null) {
                // Without this a ViewGroup may skip draw, and the foreground would never appear.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(this.getDrawableState());
                }

                if (this.foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();
        }
    }

    public Drawable getForeground() {
        return this.foregroundDrawable;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ed in so an unchanged layout does not clear a pending flag set by a gravity or
        // drawable change.
        this.boundsChanged |= changed;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.boundsChanged = true;
    }

    public void draw(Canvas canvas) {
        // Children are drawn first, so the foreground lies on top of them.
        super.draw(canvas);
        if (this.foregroundDrawable != null) {
            Drawable foreground = this.foregroundDrawable;
            if (this.boundsChanged) {
                this.boundsChanged = false;
                Rect selfBounds = this.selfBounds;
                Rect overlayBounds = this.overlayBounds;
                // Width and height in the view's own coordinates, which the foreground bounds use.
                int w = this.getRight() - this.getLeft();
                int h = this.getBottom() - this.getTop();
                if (this.foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
                }

                // E.g. a 100x50 drawable in a 300x200 view with CENTER gets 100,75 to 200,125;
                // with FILL it stretches to the full 0,0 to 300,200.
                Gravity.apply(this.foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.foregroundDrawable != null) {
            // Moves the touch point of ripple-style foregrounds.
            this.foregroundDrawable.setHotspot(x, y);
        }

    }
}
