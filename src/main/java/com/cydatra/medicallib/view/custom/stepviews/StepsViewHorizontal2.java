/*
 * Draws a row of equal-width cells, one per step, each holding a numbered circle with its label
 * and an optional description underneath, and joins neighbouring circles with lines. setProgress
 * stores the step data and asks for both a new layout and a redraw. onMeasure derives the height
 * only from whether descriptions exist, while onDraw places everything from the view's current
 * width. All drawing shares one Paint whose colour and text size are set again before each item,
 * so the order of those calls inside the loop matters.
 */
package com.cydatra.medicallib.view.custom.stepviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal step indicator: numbered circles joined by lines with a label below each. Steps up
 * to the current one are drawn in the highlight colour, the rest in grey.
 */
public class StepsViewHorizontal2 extends View {
    private static final int DONE_COLOR = 0xFF1E88E5;
    private static final int TODO_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int current;
    private int total;
    private String[] descs;
    private String[] labels;

    public StepsViewHorizontal2(Context context) {
        this(context, null);
    }

    public StepsViewHorizontal2(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param current the step reached, counted from 1
     * @param total   the number of steps
     * @param descs   an optional second line under each label, or null
     * @param labels  the label of each step
     */
    public void setProgress(int current, int total, String[] descs, String[] labels) {
        this.current = current;
        this.total = total;
        this.descs = descs;
        this.labels = labels;
        // requestLayout is needed as well as invalidate, because switching descs between null and
        // non-null changes the measured height.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height in dp is 28 for the circle (radius 14 doubled), plus an 8 gap, plus 18 per text
        // line; with descs that is 28+8+36 = 72 dp, without them 54 dp, plus vertical padding. The
        // width simply follows the spec.
        int lines = descs == null ? 1 : 2;
        int height = (int) (density * (28 + 8 + 18 * lines)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // total starts at 0, so nothing is drawn before setProgress is called, and the width is
        // never divided by zero.
        if (total <= 0) {
            return;
        }
        // Each step gets an equal share of the padded width and is centred in it; for example, 300
        // px across 3 steps gives 100 px cells with centres at 50, 150 and 250 px from the left
        // padding.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) total;
        float radius = 14 * density;
        float cy = getPaddingTop() + radius;
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < total - 1; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            paint.setColor(i + 1 < current ? DONE_COLOR : TODO_COLOR);
            canvas.drawLine(cx + radius, cy, cx + cell - radius, cy, paint);
        }
        for (int i = 0; i < total; i++) {
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            // Circle i shows step i+1, so it is highlighted when i < current; with current = 2 the
            // first two circles are.
            paint.setColor(i < current ? DONE_COLOR : TODO_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            // ascent is negative, so subtracting half of ascent plus descent centres the digit
            // vertically on cy.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setColor(i < current ? DONE_COLOR : 0xFF999999);
            paint.setTextSize(13 * density);
            // Subtracting ascent puts the top of the label 8 dp below the circle, and the
            // description sits one 18 dp line lower. labels and descs may be shorter than total or
            // contain nulls; those steps just get no text.
            float y = cy + radius + 8 * density - paint.ascent();
            if (labels != null && i < labels.length && labels[i] != null) {
                canvas.drawText(labels[i], cx, y, paint);
            }
            if (descs != null && i < descs.length && descs[i] != null) {
                canvas.drawText(descs[i], cx, y + 18 * density, paint);
            }
        }
    }
}
