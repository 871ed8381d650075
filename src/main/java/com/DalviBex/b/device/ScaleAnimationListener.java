package com.DalviBex.b.device;

import android.view.animation.Animation;

/**
 * Animation listener attached to the scale set in DeviceUtils.playScaleAnimation; every callback
 * is empty, so start, repeat and end trigger no action.
 */
final class ScaleAnimationListener implements Animation.AnimationListener
{
	public final void onAnimationEnd(Animation animation)
	{
		}
	public final void onAnimationRepeat(Animation animation)
	{
		}
	public final void onAnimationStart(Animation animation)
	{
		}
}
