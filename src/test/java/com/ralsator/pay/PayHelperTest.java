/*
 * Tests PayHelper and the three carrier backends through a launched game. It covers carrier
 * detection from the IMSI or the SIM operator, which SDK a purchase reaches and with what code,
 * and how each SDK result becomes a native success or failure for the last index bought. It also
 * covers the packed settings, split, lifecycle forwarding, sound, more games and exit. Each test
 * starts from GameRun's launch, so PayHelper's static state is fresh.
 */
package com.ralsator.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ralsator.snail.mm.GameRun;
import com.ralsator.snail.mm.SnailWarGame;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayHelperTest extends GameRun {
	/**
	 * An IMSI with prefix 46000, which detection turns into type 1, the China Mobile backend.
	 */
	private static final String MOBILE = "460001234567890";

	/**
	 * Goes through setSMSType as the native game would. It then runs the work queued on the main
	 * looper so the SDK call and its result are printed before the asserts.
	 */
	private static void buy(int index) {
		PayHelper.setSMSType(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void carrierDetection() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefix and expected type pairs: for example, 46001 gives 2 and 46003 gives 3. The
		// operator is fixed at 46003, so each match here must come from the IMSI.
		String[] prefixes = { "46000", "46002", "46007", "46001", "46006", "46003", "46005", "46009" };
		int[] types = { 1, 1, 1, 2, 2, 3, 3, 1 };
		for (int i = 0; i < prefixes.length; i++) {
			// This is reset every round because setTelephonyType keeps a type that is already set,
			// as the end of this test shows.
			PayHelper.TelphoneType = -100;
			shadowOf(telManager).setSubscriberId(prefixes[i] + "1234567890");
			shadowOf(telManager).setSimOperator("46003");
			PayHelper.setTelephonyType(context);
			assertEquals(prefixes[i], types[i], PayHelper.getTelephoneyType());
		}
		// Without an IMSI the SIM operator decides, by the same prefixes.
		PayHelper.TelphoneType = -100;
		shadowOf(telManager).setSubscriberId(null);
		shadowOf(telManager).setSimOperator("46006");
		PayHelper.setTelephonyType(context);
		assertEquals(2, PayHelper.getTelephoneyType());
		// Once set, the type is not detected again.
		shadowOf(telManager).setSimOperator("46003");
		PayHelper.setTelephonyType(context);
		assertEquals(2, PayHelper.getTelephoneyType());
	}

	@Test
	public void chinaMobileBuysThroughGameInterface() {
		launch(MOBILE, "");
		// Type 1 sends index 3 to doBilling as the zero-padded code 003. The stub answers code 2,
		// which comes back as a failure for 3.
		buy(3);
		assertPrinted("GameInterface.doBilling 003");
		assertPrinted("PayHelper.nativePayFail 3");
	}

	@Test
	public void chinaMobileCodesAndResults() {
		launch(MOBILE, "");
		SmsCostBBX bbx = SmsCostBBX.getInstance();
		assertCodeTable(bbx::sms, "GameInterface.doBilling ");
		// Code 1 reports success and code 2 reports failure. Both are for 17, the last index the
		// table bought.
		bbx.iPayCallback.onResult(1, "", null);
		assertPrinted("PayHelper.nativePaySuccess 17");
		out.reset();
		bbx.iPayCallback.onResult(2, "", null);
		assertPrinted("PayHelper.nativePayFail 17");
	}

	@Test
	public void chinaUnicomBuysThroughUtils() {
		// -1 is kept by detection and also selects the Unicom backend.
		PayHelper.TelphoneType = -1;
		launch(MOBILE, "");
		buy(5);
		// Utils.pay receives the same zero-padded code that doBilling does.
		assertPrinted("Utils.pay 005");
		assertPrinted("PayHelper.nativePayFail 5");
	}

	@Test
	public void chinaUnicomCodesAndResults() {
		launch("460011234567890", "");
		SmsCostLT lt = SmsCostLT.getInstance();
		assertCodeTable(lt::sms, "Utils.pay ");
		out.reset();
		// Flag 1 is a success and flags 2 and 3 are failures. Flag 4 reaches neither native
		// method.
		lt.unipayPayResultListener.PayResult("", 1, 0, "");
		assertPrinted("PayHelper.nativePaySuccess 17");
		for (int flag = 2; flag <= 3; flag++) {
			out.reset();
			lt.unipayPayResultListener.PayResult("", flag, 0, "");
			assertPrinted("PayHelper.nativePayFail 17");
		}
		out.reset();
		lt.unipayPayResultListener.PayResult("", 4, 0, "");
		assertFalse(out.toString().contains("nativePay"));
	}

	@Test
	public void chinaTelecomBuysThroughEgamePay() {
		// There is no IMSI, so operator 46003 picks the Telecom backend. Index 1 becomes
		// toolsAlias 5162625.
		launch(null, "46003");
		buy(1);
		assertPrinted("EgamePay.pay {toolsDesc=, toolsAlias=5162625}");
		assertPrinted("PayHelper.nativePayFail 1");
	}

	@Test
	public void chinaTelecomAliasesAndResults() {
		launch("460031234567890", "");
		SmsCostDX dx = SmsCostDX.getInstance();
		for (int i = 1; i <= 16; i++) {
			dx.sms(i);
			// The alias is the index plus 5162624 for 1 to 15, so 15 gives 5162639. Index 16 has
			// an empty alias.
			assertPrinted("EgamePay.pay {toolsDesc=, toolsAlias=" + (i <= 15 ? i + 5162624 : "") + "}");
		}
		out.reset();
		// paySuccess reports success, while payFailed and payCancel both report failure, all for
		// the last index, 16.
		dx.egamePayListener.paySuccess(new HashMap<String, String>());
		assertPrinted("PayHelper.nativePaySuccess 16");
		out.reset();
		dx.egamePayListener.payFailed(new HashMap<String, String>(), 0);
		assertPrinted("PayHelper.nativePayFail 16");
		out.reset();
		dx.egamePayListener.payCancel(new HashMap<String, String>());
		assertPrinted("PayHelper.nativePayFail 16");
	}

	@Test
	public void settingsFromThePackedAsset() {
		launch(MOBILE, "");
		assertEquals("TX_yingyongbao", PayHelper.payHelper.getKey("channel"));
		assertEquals("10", PayHelper.payHelper.getKey("version"));
		// A key missing from the packed settings gives null.
		assertNull(PayHelper.payHelper.getKey("unknown"));
	}

	@Test
	public void split() {
		// Empty pieces between separators are kept, a trailing separator adds no empty last piece,
		// and an empty input gives null instead of an empty array.
		assertArrayEquals(new String[] { "a", "", "b" }, PayHelper.split("a::b", ":"));
		assertArrayEquals(new String[] { "a", "b" }, PayHelper.split("a\r\nb\r\n", "\r\n"));
		assertNull(PayHelper.split("", ":"));
	}

	@Test
	public void pauseAndResumeReachTheBackend() {
		// On a Telecom SIM, pause and resume reach both EgameAgent and TalkingDataGA.
		ActivityController<SnailWarGame> game = launch(null, "46005");
		out.reset();
		game.pause().resume();
		assertPrinted("EgameAgent.onPause");
		assertPrinted("TalkingDataGA.onPause");
		assertPrinted("EgameAgent.onResume");
		assertPrinted("TalkingDataGA.onResume");
	}

	@Test
	public void soundIsOn() {
		launch(MOBILE, "");
		// Both report 1 because the GameInterface stub always has music on.
		assertEquals(1, SmsCostBBX.bbxIsOpenSound());
		assertEquals(1, PayHelper.IsOpenSound());
	}

	@Test
	public void moreGames() {
		launch(MOBILE, "");
		SmsCostBBX.dxMoreGame();
		assertPrinted("GameInterface.viewMoreGames");
		out.reset();
		// The SmsCostAbs version prints nothing, unlike SmsCostBBX's.
		SmsCostAbs.dxMoreGame();
		assertEquals("", out.toString());
	}

	@Test
	public void exitAsksAndCancelGoesOn() {
		SnailWarGame game = launch(MOBILE, "").get();
		SmsCostBBX.dxGameExit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel runs onCancelExit. Afterwards the dialog is gone and the activity is not
		// finishing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}
}
