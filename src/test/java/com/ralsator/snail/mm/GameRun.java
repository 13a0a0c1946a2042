/*
 * Shared base for the Robolectric tests. launch clears PayHelper's and SmsCostAbs's static state,
 * sets the SIM on the shadow TelephonyManager and runs the activity through setup. Around each
 * test, System.out is captured so assertPrinted can find the lines that the SDK stubs and native
 * methods print.
 */
package com.ralsator.snail.mm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ralsator.pay.PayHelper;
import com.ralsator.pay.SmsCostAbs;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.IntConsumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the game started on a given SIM, and System.out, where the native
 * stand-in reports purchase results, captured.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
	/**
	 * Kept so that restore can put the real stream back after each test.
	 */
	private static final PrintStream stdout = System.out;
	protected static ByteArrayOutputStream out;

	/** Starts the game as Android would, on a fresh process state and the given SIM. */
	protected static ActivityController<SnailWarGame> launch(String imsi, String plmn) {
		// Both are cleared so onCreate builds a new helper and backend instead of reusing the
		// previous test's.
		PayHelper.payHelper = null;
		SmsCostAbs.instance = null;
		TelephonyManager telManager = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telManager).setSubscriberId(imsi);
		shadowOf(telManager).setSimOperator(plmn);
		// setup runs create, start and resume, so the carrier detection in onCreate sees the SIM
		// set just above.
		return Robolectric.buildActivity(SnailWarGame.class).setup();
	}

	@Before
	public void capture() {
		// -100 marks the type as unset, so detection runs. A test that wants a fixed type sets it
		// after this.
		PayHelper.TelphoneType = -100;
		out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	protected static void assertPrinted(String line) {
		// The line end is part of the match, so "nativePayFail 1" does not match a printed
		// "nativePayFail 16".
		assertTrue(out.toString(), out.toString().contains(line + System.lineSeparator()));
	}

	/** Buys 1 to 17 through sms: 1 to 16 reach the SDK as 001 to 016, 17 as an empty code. */
	protected static void assertCodeTable(IntConsumer sms, String sdkCall) {
		for (int i = 1; i <= 17; i++) {
			sms.accept(i);
			// For example, i = 7 expects sdkCall followed by 007, and i = 17 expects sdkCall
			// alone.
			assertPrinted(sdkCall + (i <= 16 ? String.format("%03d", i) : ""));
		}
	}
}
