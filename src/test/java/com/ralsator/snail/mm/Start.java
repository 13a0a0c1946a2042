/*
 * Runs the game by hand under Robolectric. It launches on the SIM given by system properties, then
 * buys each comma-separated index in buy through setSMSType, idling the main looper after each so
 * its result prints.
 */
package com.ralsator.snail.mm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsator.pay.PayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays the phone. The SIM comes from -Dimsi and -Dplmn, the game is
 * launched, then each index in -Dbuy is bought as the native game would.
 * mvn -q test -Dtest=Start -Dimsi=460001234567890 -Dbuy=3,16
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		GameRun.launch(System.getProperty("imsi"), System.getProperty("plmn", ""));
		String[] buy = PayHelper.split(System.getProperty("buy", ""), ",");
		// split gives null for an empty buy list, so nothing is bought.
		for (int i = 0; buy != null && i < buy.length; i++) {
			PayHelper.setSMSType(Integer.parseInt(buy[i]));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
