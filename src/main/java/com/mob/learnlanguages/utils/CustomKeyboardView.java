/*
 * A KeyboardView that can be shown together with an animation. It attaches the animation and makes
 * the view visible only when that animation ends, so until then its visibility stays whatever it
 * was before.
 */
package com.mob.learnlanguages.utils;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

public class CustomKeyboardView extends KeyboardView {
	public CustomKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This replaces any listener already set on the animation object.
	 */
	public void showWithAnimation(Animation animation) {
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation anim) {
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
			}

			@Override
			public void onAnimationEnd(Animation anim) {
				setVisibility(View.VISIBLE);
			}
		});
		setAnimation(animation);
	}
}
