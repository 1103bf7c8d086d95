/*
 * The ruler's position is offset, measured from tick 0 at minValue. Dragging, flinging and the
 * Scroller change it only through moveTo, which clamps it to the ruler's length, takes value from
 * the nearest tick and tells the listener when that value changes. On release the ruler either
 * flings, with computeScroll feeding Scroller positions back into moveTo each frame, or settles at
 * once onto the nearest tick. onDraw draws only the ticks within half the view width of the
 * centre.
 */
package com.cydatra.medicallib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Horizontal ruler that is dragged or flung under a fixed centre mark to pick a value. Each tick
 * is factor tenths of a unit (factor 1: 0.1, factor 10: 1); every tenth tick is long and
 * labelled, every fifth is middle-sized. The listener hears each new value while the ruler moves
 * and the value it settles on.
 */
public class DecimalScaleRulerView extends View {
    private int itemSpacing;
    private int maxLineHeight;
    private int middleLineHeight;
    private int minLineHeight;
    private int textMarginTop;

    private float value;
    private float minValue;
    private float maxValue;
    private int factor = 1;
    private int totalLine = 1;
    /** Distance in pixels from the first tick to the tick under the centre mark. */
    private float offset;
    private float lastX;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnValueChangeListener listener;

    public DecimalScaleRulerView(Context context) {
        this(context, null);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults at density 2: 20px spacing, tick heights of 64, 48 and 28px, an 18px text
        // margin and 24px text.
        setParam((int) (10 * density), (int) (32 * density), (int) (24 * density),
                (int) (14 * density), (int) (9 * density), (int) (12 * density));
        linePaint.setColor(0xFFBBBBBB);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xFF2BBE8C);
        markPaint.setStrokeWidth(3 * density);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight,
                         int textMarginTop, int textSize) {
        this.itemSpacing = itemSpacing;
        this.maxLineHeight = maxLineHeight;
        this.middleLineHeight = middleLineHeight;
        this.minLineHeight = minLineHeight;
        this.textMarginTop = textMarginTop;
        textPaint.setTextSize(textSize);
        // offset depends on itemSpacing, so it is recomputed to keep the same value under the
        // centre; the height also changes, hence requestLayout.
        offset = offsetOf(value);
        requestLayout();
        invalidate();
    }

    /**
     * Sets the range, the starting value and the tick size in tenths of a unit.
     */
    public void initViewParam(float defaultValue, float minValue, float maxValue, int factor) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.factor = factor;
        // Ticks are factor tenths of a unit apart, so 30 to 150 gives 1201 ticks with factor 1 and
        // 121 with factor 10.
        totalLine = Math.round((maxValue - minValue) * 10 / factor) + 1;
        value = Math.max(minValue, Math.min(maxValue, defaultValue));
        offset = offsetOf(value);
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float offsetOf(float v) {
        // Rounds to a whole tick: with minValue 30, factor 1 and 20px spacing, 60.5 is tick 305,
        // so 6100px.
        return Math.round((v - minValue) * 10 / factor) * itemSpacing;
    }

    private float valueAt(int line) {
        // Rounding to one decimal means tick 305, with minValue 30 and factor 1, reads exactly
        // 60.5.
        return Math.round((minValue + line * factor / 10f) * 10) / 10f;
    }

    private int nearestLine() {
        return Math.round(offset / itemSpacing);
    }

    private void moveTo(float newOffset) {
        offset = Math.max(0, Math.min((totalLine - 1) * itemSpacing, newOffset));
        float newValue = valueAt(nearestLine());
        // Values are compared rather than offsets, so the listener fires once for each tick
        // crossed, not on every pixel. settle then moves onto that same tick and so adds no second
        // call.
        if (newValue != value) {
            value = newValue;
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
        invalidate();
    }

    private void settle() {
        moveTo(nearestLine() * itemSpacing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping a running fling lets a new touch catch the ruler where it is.
                scroller.forceFinished(true);
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises offset and with it the value: a move from x 200 to
                // 180 adds 20px, one tick at 20px spacing.
                moveTo(offset + lastX - event.getX());
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second. It is negated for fling because a leftward
                // swipe, with negative x velocity, must increase offset.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling((int) offset, 0, -velocity, 0, 0, (totalLine - 1) * itemSpacing, 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // In the frame where the Scroller reaches its end, its last position is applied and
            // the ruler then snaps to a tick; earlier frames keep requesting another frame.
            if (scroller.isFinished()) {
                moveTo(scroller.getCurrX());
                settle();
            } else {
                moveTo(scroller.getCurrX());
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the long ticks, the label gap and two text heights: at density 2 with no
        // padding, 64 + 18 + 24 * 2 = 130px.
        int height = maxLineHeight + textMarginTop + (int) textPaint.getTextSize() * 2
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int top = getPaddingTop();
        // With offset 6100, centre 540 and 20px spacing, only ticks 278 to 333 are drawn.
        int first = Math.max(0, (int) ((offset - centerX) / itemSpacing));
        int last = Math.min(totalLine - 1, (int) ((offset + centerX) / itemSpacing) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX - offset + i * itemSpacing;
            int lineHeight = i % 10 == 0 ? maxLineHeight : i % 5 == 0 ? middleLineHeight : minLineHeight;
            canvas.drawLine(x, top, x, top + lineHeight, linePaint);
            if (i % 10 == 0) {
                float v = valueAt(i);
                // Whole values are printed without a decimal, so 60.0 shows as 60 and 60.5 as
                // 60.5.
                String text = v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
                // ascent is negative, so subtracting it lowers the baseline until the top of the
                // text sits textMarginTop below the long ticks.
                canvas.drawText(text, x, top + maxLineHeight + textMarginTop - textPaint.ascent(), textPaint);
            }
        }
        canvas.drawLine(centerX, top, centerX, top + maxLineHeight, markPaint);
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
