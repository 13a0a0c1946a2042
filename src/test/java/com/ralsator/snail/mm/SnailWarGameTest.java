/*
 * Checks what starting on a China Mobile IMSI sets up: the activity shared through tSMS and
 * PayHelper.activity, the SmsCostBBX backend, analytics init with the packed channel, type 1 and
 * version 10. It also checks that the SmsCostDemo path bills through GameInterface and reports
 * results to SnailWarGame's own native methods.
 */
package com.ralsator.snail.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralsator.pay.PayHelper;
import com.ralsator.pay.SmsCostAbs;
import com.ralsator.pay.SmsCostBBX;

import org.junit.Test;

public class SnailWarGameTest extends GameRun {
	@Test
	public void startPicksTheBackendForTheSim() {
		SnailWarGame game = launch("460001234567890", "").get();
		assertSame(game, SnailWarGame.tSMS);
		assertSame(game, PayHelper.activity);
		assertTrue(SmsCostAbs.instance instanceof SmsCostBBX);
		assertPrinted("TalkingDataGA.init YOUR_TALKINGDATA_APP_ID TX_yingyongbao");
		assertPrinted("telphone = 1");
		assertPrinted("GameInterface.initializeApp");
		assertEquals(10, PayHelper.getVersionType());
	}

	@Test
	public void mmBuildBuysThroughGameInterface() {
		launch("460001234567890", "");
		SmsCostDemo.getInstance().sms(7);
		assertPrinted("GameInterface.doBilling 007");
		assertPrinted("SnailWarGame.nativePayFail 7");
	}

	@Test
	public void mmBuildCodesAndResults() {
		launch("460001234567890", "");
		SmsCostDemo demo = SmsCostDemo.getInstance();
		assertCodeTable(demo::sms, "GameInterface.doBilling ");
		// Here results go to SnailWarGame's natives for the last index, 17, not to PayHelper's.
		demo.iPayCallback.onResult(1, "", null);
		assertPrinted("SnailWarGame.nativePaySuccess 17");
		out.reset();
		demo.iPayCallback.onResult(2, "", null);
		assertPrinted("SnailWarGame.nativePayFail 17");
	}
}
