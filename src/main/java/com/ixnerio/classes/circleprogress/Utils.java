/*
 * Converts dp and sp sizes to pixels using the density factors from the given Resources' display
 * metrics.
 */
package com.ixnerio.classes.circleprogress;

import android.content.res.Resources;

public final class Utils {
	
	private Utils() {
		//no instance
	}
	
	public static float dp2px(Resources res, float dp) {
		final float scale = res.getDisplayMetrics().density;
		// Adds 0.5 so that truncating to int rounds; 10 dp at density 1.5 returns 15.5.
		return dp * scale + 0.5f;
	}
	
	public static float sp2px(Resources res, float sp) {
		final float scale = res.getDisplayMetrics().scaledDensity;
		return sp * scale;
	}
}
