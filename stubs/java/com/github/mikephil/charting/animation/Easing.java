/*
 * Replacement for MPAndroidChart 3.0.0-beta1's Easing, written for this project: the named easing
 * curves, each usable directly as an animator interpolator.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

	public enum EasingOption implements TimeInterpolator {
		Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic,
		EaseInSine, EaseOutSine, EaseInOutSine;

		@Override
		public float getInterpolation(float t) {
			switch (this) {
				case EaseInQuad: return t * t;
				case EaseOutQuad: return -t * (t - 2f);
				case EaseInOutQuad: return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
				case EaseInCubic: return t * t * t;
				case EaseOutCubic: return 1f - (1f - t) * (1f - t) * (1f - t);
				case EaseInOutCubic: return t < 0.5f ? 4f * t * t * t : 1f - 4f * (1f - t) * (1f - t) * (1f - t);
				case EaseInSine: return 1f - (float) Math.cos(t * Math.PI / 2);
				case EaseOutSine: return (float) Math.sin(t * Math.PI / 2);
				case EaseInOutSine: return (1f - (float) Math.cos(t * Math.PI)) / 2f;
				default: return t;
			}
		}
	}

	/**
	 * A null option gives Linear here, unlike the library, whose switch on the option throws.
	 */
	public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
		return option == null ? EasingOption.Linear : option;
	}
}
