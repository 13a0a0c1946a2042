// Stand-in for China Telecom's egame agent: it prints each pause and resume.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
	public static void onPause(Context context) {
		System.out.println("EgameAgent.onPause");
	}

	public static void onResume(Context context) {
		System.out.println("EgameAgent.onResume");
	}
}
