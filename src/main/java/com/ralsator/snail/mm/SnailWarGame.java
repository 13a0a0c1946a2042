/*
 * Starts the game: loads the native library, keeps itself in tSMS, then sets up PayHelper and
 * picks the carrier type before init. Pause and resume are passed on to PayHelper.payHelper.
 */
package com.ralsator.snail.mm;

import android.app.Activity;
import android.os.Bundle;

import com.ralsator.pay.PayHelper;

/**
 * The launcher activity. The native game library calls into PayHelper and SmsCostDemo, and
 * receives purchase results through the native methods.
 */
public class SnailWarGame extends Activity {
	public static SnailWarGame tSMS;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tSMS = this;
		// create has to come first, because init and the lifecycle calls below all go through
		// PayHelper.payHelper.
		PayHelper.create(this);
		PayHelper.setTelephonyType(this);
		PayHelper.payHelper.init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayHelper.payHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayHelper.payHelper.onResume();
	}

	/**
	 * Both are implemented in the game library. The tests show each called with the index of the
	 * item bought.
	 */
	public native static void nativePaySuccess(int oid);

	public native static void nativePayFail(int oid);
}
