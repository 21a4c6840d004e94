/*
 * A looping ring-shaped loading indicator: a grey circle as backdrop, with coloured arcs that grow
 * in three phases until they close into a full ring. An RxJava interval timer bumps mProgress once
 * per mSpeed milliseconds and requests a redraw. onDraw turns mProgress and the phase held in
 * mDrawWhat into arcs, then moves to the next phase and resets mProgress when a threshold is
 * reached. The timer starts in the constructor, startAnim replaces it, stopAnim disposes it, and
 * detaching from the window pauses it so that attaching again can resume it.
 */
package com.ralnolor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralnolor.common.R;
import com.ralnolor.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 自定义View而已
 * </pre>
 */
public class CircleAnimateLoading extends View {
    private Paint mPaint ;
    private int mFirstColor = 0xFFFFFFFF;
    private int mCircleWidth = 20;
    private int mSpeed = 20;
    private boolean mResumeOnAttach;
    /**
     * Ticks counted within the current phase; one tick adds one degree of sweep while the arcs
     * grow.
     */
    private int mProgress;
    private boolean isDrawCircle = true;
    private Disposable mDisposable;

    /**
     *  绘制阶段 0  从上下两点各画一段弧  1  从左右两点各画一段弧  2 闭合为一个圆
     */
    private int mDrawWhat = 0;

    public CircleAnimateLoading(Context context) {
        this(context,null);
    }

    public CircleAnimateLoading(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleAnimateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CircleAnimateLoading,
                defStyleAttr, 0);
        // Only attributes actually set in XML are visited here, so any that are left out keep
        // the field defaults, which match the defaults passed below.
        for (int i =0;i<typedArray.getIndexCount();i++){
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CircleAnimateLoading_color){
                mFirstColor = typedArray.getColor(typedArray.getIndex(i),0xFFFFFFFF);
            }else if (attr == R.styleable.CircleAnimateLoading_drawSpeed){
                mSpeed = typedArray.getInt(typedArray.getIndex(i),20);
            }else if (attr == R.styleable.CircleAnimateLoading_circleWidthOne){
                // COMPLEX_UNIT_PX passes the value through unchanged, so the fallback is 20
                // pixels.
                mCircleWidth = typedArray.getDimensionPixelOffset(typedArray.getIndex(i)
                        , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
            }
        }
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//初始化画笔
        // Interval emits on RxJava's computation scheduler rather than the UI thread, so the
        // callback must use postInvalidate instead of invalidate.
        mDisposable = Observable.interval(mSpeed, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        mProgress++;
                        postInvalidate();
                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //初始化控件尺寸及起始角度
        int center = getWidth() / 2; //圆心坐标  因为控件为正方形 所以宽==高
        // The stroke is centred on the path, so half its width is removed; for width 200 and
        // stroke 20, center is 100 and radius 90, and the outer edge reaches exactly 100.
        int radius = center - mCircleWidth / 2; //半径  xml文件指定控件的size 以及stroke的大小  xml属性  但是mPaint是中垂线画的
        mPaint.setStrokeWidth(mCircleWidth);//设置画笔笔触的宽度
        mPaint.setAntiAlias(true);//消除锯齿
        mPaint.setStyle(Paint.Style.STROKE);//设置空心
        RectF rect = new RectF(center - radius, center - radius, center + radius, center + radius);  //外环切形范围


        //绘制一个灰色背景的圆圈
        mPaint.setColor(Color.parseColor("#999999"));
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, mPaint);

        mPaint.setColor(mFirstColor);//设置进度颜色

        // The arcs start at the top (-90) and the bottom (90) and sweep clockwise, filling the
        // right and left quarters over 90 ticks, about 1.8 s at the default speed of 20.
        if (mDrawWhat == 0) {  // 从上下两点各绘制一段弧
            canvas.drawArc(rect, -90, mProgress, false, mPaint); //绘制进度具体的弧度
            canvas.drawArc(rect, 90, mProgress, false, mPaint); //绘制进度具体的弧度

            // The >= check still advances the phase if a redraw was skipped and mProgress jumped
            // past 90.
            if (mProgress >= 90) {
                mDrawWhat = 1;
                mProgress = 0;
            }
        } else if (mDrawWhat == 1) {
            // These arcs start at the right (0) and the left (-180) and fill the two remaining
            // quarters; once the sweep is capped at 90, ticks 91 to 120 hold the closed ring
            // before phase 2.
            if (mProgress <= 90) {
                canvas.drawArc(rect, 0, mProgress, false, mPaint); //绘制进度具体的弧度
                canvas.drawArc(rect, -180, mProgress, false, mPaint); //绘制进度具体的弧度
            } else {
                canvas.drawArc(rect, 0, 90, false, mPaint); //弧度最大为90
                canvas.drawArc(rect, -180, 90, false, mPaint); //弧度最大为90
            }

            if (mProgress >= 120) {
                mDrawWhat = 2;
                mProgress = 0;
            }
        } else {

            // Phase 2 holds the full coloured ring for 90 ticks, then the cycle restarts at phase
            // 0.
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, mPaint);
            if (mProgress >= 90) {
                mDrawWhat = 0;
                mProgress = 0;
            }
        }
    }


    /**
     * 开启动画  也就是加载进度动画
     */
    public void startAnim(){
        // 先停掉已有的计时，避免多个计时同时推进进度
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(mSpeed, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        LogUtil.d("L-WL","run: +++++");
                        mProgress++;
                        postInvalidate();
                    }
                });
    }

    /**
     * 关闭动画
     */
    public void stopAnim(){
        mDisposable.dispose();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            // The flag is cleared first, so a later attach does not restart the timer unless the
            // next detach finds it running again.
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag records whether the timer was running, so an animation stopped with stopAnim
        // stays stopped after it is attached again.
        mResumeOnAttach = mDisposable != null && !mDisposable.isDisposed();
        if (mResumeOnAttach) {
            mDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

}
