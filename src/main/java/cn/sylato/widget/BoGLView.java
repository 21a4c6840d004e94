/*
 * Wraps GLView so that the view always takes the size its parent offers and swallows every touch,
 * while surface creation is passed straight to GLView.
 */
package cn.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.ubia.vr.GLView;

public class BoGLView extends GLView implements SurfaceHolder.Callback{


	public BoGLView(Context context) {
		super(context);
	}
	
	public BoGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        
        // Replaces whatever super measured with the raw spec sizes and ignores the mode, so a
        // width spec of AT_MOST 1080 gives 1080 even if GLView asked for less.
        setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consume all touches
		return true;
	}
}
