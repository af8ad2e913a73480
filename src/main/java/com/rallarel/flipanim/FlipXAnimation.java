package com.rallarel.flipanim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipXAnimation extends Animation {
	
	private float pivotX;
	private float pivotY;
	private Camera camera;
	private View startView;
	private View endView;
	
	public FlipXAnimation(View startView, View endView){
		this.startView = startView;
		this.endView = endView;
		setDuration(300);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t){
		final double PI = Math.PI;
		final float degree = (float) (interpolatedTime * PI * 180 / PI);
		
		float viewDegree;
		
		if (interpolatedTime < 0.5) {
			/*
			 * 
			 * First half of the animation, flip from 0 to 90 degree
			 */
			viewDegree = degree;
		} else {
			/*
			 * 
			 * Second half of the animation, flip from 270 to 360 coz users
			 * can't look at the back side of the view
			 */

			viewDegree = degree - 180;

			/*
			 * 
			 * Make both views visible
			 */

			this.startView.setVisibility(View.VISIBLE);
			this.endView.setVisibility(View.VISIBLE);
		}
		
		Matrix matrix = t.getMatrix();
		
		camera.save();
		camera.rotateX(viewDegree);
		camera.getMatrix(matrix);
		camera.restore();
		
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		 // Initialize the pivot,
		super.initialize(width, height, parentWidth, parentHeight);
		pivotX = width / 2;
		pivotY = height / 2;
		camera = new Camera();
	}
}
