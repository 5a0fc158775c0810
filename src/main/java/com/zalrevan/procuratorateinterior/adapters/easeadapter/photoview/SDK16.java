/*
 * Calls View.postOnAnimation, available from API level 16, to run a Runnable on the next animation
 * frame.
 */
package com.zalrevan.procuratorateinterior.adapters.easeadapter.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
	
}
