/*
 * Converts a whole number of density-independent pixels to device pixels, truncating any fraction
 * toward zero.
 */
package com.zalrevan.procuratorateinterior.customui.viewpager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

	public static int dpToPx(Resources resources, int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, resources.getDisplayMetrics());
		return px;
	}
}
