// Stand-in for TalkingData's game analytics SDK: it records nothing and prints each call.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TalkingDataGA {
	public static void init(Context context, String appId, String channelId) {
		System.out.println("TalkingDataGA.init " + appId + " " + channelId);
	}

	public static void onPause(Activity activity) {
		System.out.println("TalkingDataGA.onPause");
	}

	public static void onResume(Activity activity) {
		System.out.println("TalkingDataGA.onResume");
	}
}
