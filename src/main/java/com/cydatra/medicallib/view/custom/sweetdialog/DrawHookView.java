/*
 * Draws an animated success check mark: a ring sweeps in first, then the left stroke of the tick
 * grows, then the right stroke. The three ValueAnimators are chained through their end listeners,
 * each creating and starting the next, and each writes its current value into a field that onDraw
 * reads. The end flags decide which strokes onDraw paints, and all sizes come from the view width
 * at draw time. The sequence starts on its own from the constructor.
 */
package com.cydatra.medicallib.view.custom.sweetdialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cydatra.medicallib.R;

/**
 * 操作成功后绘制√
 */
public class DrawHookView extends View {
    public static final String TAG = "DrawHookView";
    /* 进度动画 */
    private ValueAnimator progressValueAnimator;
    /* 左边线动画 */
    private ValueAnimator leftLinevalueAnimator;
    /* 右边线动画 */
    private ValueAnimator rightLinevalueAnimator;
    /* 进度动画值 */
    private int progressanimatedValue;
    /* 左边线动画值 */
    private int leftLineanimatedValue;
    /* 右边线动画值 */
    private int rightLineanimatedValue;
    /* 进度动画结束 */
    private boolean progressanimatedEnd;
    /* 左边线动画结束 */
    private boolean leftLineAnimatedEnd;
    /* 半径 */
    private int radius;
    /**
     * Stroke lengths are recomputed by every onDraw and stay 0 until the first draw.
     */
    int leftLineLength = 0;
    int rightLineLength = 0;
    private int progress=0;
    /**
     * Start point of the left stroke, also reset on each draw; the right stroke is placed relative
     * to it.
     */
    private int line1_x = 0;
    private int line1_y = 0;
    private int line2_x = 0;
    private int line2_y = 0;


    public DrawHookView(Context context) {
        this(context,null);
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors delegate here, so every way of creating the view starts the ring
     * animation at once.
     */
    public DrawHookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressAnimation();
    }

    /**
     * 初始化左边线动画
     */
    private void initLeftLineAnimation() {
        Log.i(TAG, "leftLineLength==" + leftLineLength);
        // The target length is read now, when the ring finishes, so it holds the value from the
        // most recent onDraw.
        leftLinevalueAnimator = ValueAnimator.ofInt(0, leftLineLength);
        leftLinevalueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                //更新值
                leftLineanimatedValue = (int) animation.getAnimatedValue();
                //告诉View重绘
                postInvalidate();
            }

        });
        leftLinevalueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set before the right stroke starts so onDraw paints it from its first animated
                // value.
                leftLineAnimatedEnd = true;
                initRightLineAnimation();
                startRightLineAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        leftLinevalueAnimator.setDuration(300);
    }

    /**
     * 初始化右边线动画
     */
    private void initRightLineAnimation() {
        Log.i(TAG, "rightLineLength==" + rightLineLength);
        // As with the left stroke, the end value is taken from rightLineLength at the moment the
        // left stroke ends.
        rightLinevalueAnimator = ValueAnimator.ofInt(0, rightLineLength);
        rightLinevalueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                //更新值
                rightLineanimatedValue = (int) animation.getAnimatedValue();
                //告诉View重绘
                postInvalidate();
            }

        });
        rightLinevalueAnimator.setDuration(300);
    }

    private void initProgressAnimation() {

        // Progress runs as a percentage from 0 to 100 over 300 ms, and onDraw turns it into
        // degrees of arc.
        progressValueAnimator = ValueAnimator.ofInt(0, 100);

        //监听动画执行过程
        progressValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                //更新值
                progressanimatedValue = (int) animation.getAnimatedValue();
                //告诉View重绘
                postInvalidate();
            }

        });
        progressValueAnimator.setDuration(300);

        //为ValueAnimator添加动画执行的各种监听时间
        progressValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping this flag makes onDraw start painting the left stroke. The next
                // animator is built only now so it picks up the lengths already computed by
                // onDraw.
                progressanimatedEnd = true;
                initLeftLineAnimation();
                startLeftLineAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        startProgressAnimation();
    }

    /**
     * 开始进度动画
     */
    public void startProgressAnimation() {
        progressValueAnimator.start();
    }

    /**
     * 开始左边线动画
     */
    public void startLeftLineAnimation() {
        leftLinevalueAnimator.start();
    }

    /**
     * 开始右边线动画
     */
    public void startRightLineAnimation() {
        rightLinevalueAnimator.start();
    }

    /**
     * Everything is recomputed and a new Paint is built on every frame. The method ends by
     * scheduling another redraw after 1 ms, so the view keeps redrawing even after all animations
     * end.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.hotel_home_highlight_text_color));
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//抗锯齿

        // The x centre also serves as the y centre, so the figure is laid out for a square view.
        int centre = getWidth() / 2;// 获取圆心的x坐标

        line1_x = centre - getWidth() / 5;
        line1_y = centre;
        // Subtracting half of the 10-pixel stroke keeps the ring inside the view. For a width of
        // 300, centre is 150 and radius is 145. The left stroke starts at (90, 150),
        // leftLineLength is 48 and rightLineLength is 96.
        radius = (int) (getWidth() / 2 - 5);// 圆环半径
        leftLineLength = radius / 3;
        rightLineLength = leftLineLength * 2;
        // The sweep is negative, so the arc grows counterclockwise from 235 degrees. At progress
        // 50 the sweep is -360*50/100 = -180 degrees, which is half the ring.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限
        // 根据进度画圆弧
        canvas.drawArc(oval, 235, -360 * progressanimatedValue / 100, false, paint);
        // 235 起始角度,是度数,不是弧度     360*currentProgress/totalProgress:画多少度
        if (progressanimatedEnd) {
            // Equal growth in x and y draws the left stroke down and to the right at 45 degrees.
            // In the example above it ends at (138, 198) once the value reaches 48.
            canvas.drawLine(line1_x, line1_y, line1_x + leftLineanimatedValue, line1_y + leftLineanimatedValue, paint);
            Log.i(TAG, "leftLine startX===" + line1_x + "startY==" + line1_y + " stopX" + (line1_x + leftLineanimatedValue) + "  stopY==" + (line1_y + leftLineanimatedValue));
        }
        if (leftLineAnimatedEnd) {
            // The right stroke starts a few pixels back from the left stroke's end so the two
            // overlap at the corner, then rises up and to the right. Fully grown in the example,
            // it ends at (234, 102).
            canvas.drawLine(line1_x + leftLineLength - 4, line1_y + leftLineLength - 1, line1_x + leftLineLength + rightLineanimatedValue, line1_y + leftLineLength - rightLineanimatedValue, paint);
            Log.i(TAG, "rightLine startX===" + (line1_x + leftLineLength) + "startY==" + (line1_y + leftLineLength) + " stopX" + (line1_x + leftLineLength + leftLineanimatedValue) + "  stopY==" + (line1_y + leftLineLength - leftLineanimatedValue));
        }
        //告诉自己下次重绘
        postInvalidateDelayed(1);
    }

}
