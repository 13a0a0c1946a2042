/*
 * Billing backend for telephone type 1, built on GameInterface. It maps a purchase index to a
 * billing code and starts billing on PayHelper's Activity. The callback reports success or failure
 * to the native side. Static helpers expose the SDK's sound flag, more-games view and exit dialog.
 */
package com.ralsator.pay;

import cn.cmgame.billing.api.GameInterface;

public class SmsCostBBX extends SmsCostAbs {
	
	/**
	 * Creates and initializes the object only when no backend instance exists yet.
	 */
	public static SmsCostBBX getInstance() {
		if (instance == null) {
			instance = new SmsCostBBX();
			instance.init();
		}
		return (SmsCostBBX)instance;
	}
	
	@Override
	public void init() { 
		GameInterface.initializeApp(PayHelper.activity);
	}

	@Override
	public void sms(int pay_index) {
		orderId = pay_index;
		String consumeCode = "";
		// Indices 1-16 become zero-padded three-digit codes, for example 7 becomes "007"; any
		// other index leaves the code empty.
		switch (pay_index) {
		case 1:
			consumeCode = "001";
			break;
		case 2:
			consumeCode = "002";
			break;
		case 3:
			consumeCode = "003";
			break;
		case 4:
			consumeCode = "004";
			break;
		case 5:
			consumeCode = "005";
			break;
		case 6:
			consumeCode = "006";
			break;
		case 7:
			consumeCode = "007";
			break;
		case 8:
			consumeCode = "008";
			break;
		case 9:
			consumeCode = "009";
			break;
		case 10:
			consumeCode = "010";
			break;
		case 11:
			consumeCode = "011";
			break;
		case 12:
			consumeCode = "012";
			break;
		case 13:
			consumeCode = "013";
			break;
		case 14:
			consumeCode = "014";
			break;
		case 15:
			consumeCode = "015";
			break;
		case 16:
			consumeCode = "016";
			break;
		}
		
		GameInterface.doBilling(PayHelper.activity, true, true, consumeCode, null, iPayCallback);
	}
	
	GameInterface.IPayCallback iPayCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String sCode, Object stopTime) {
			// Only resultCode 1 counts as success; every other code is reported as a failure for
			// the saved orderId.
			switch (resultCode) {
			case 1:
				PayHelper.nativePaySuccess(orderId);
				break;
			default:
				PayHelper.nativePayFail(orderId);
				break;
			}
		}
	};
	
	@Override
	public int getOrderId() {
		return orderId;
	}


	@Override
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	
	public static int bbxIsOpenSound(){
		return GameInterface.isMusicEnabled() ? 1 : 0;
	}
	
	public static void dxMoreGame(){
		GameInterface.viewMoreGames(PayHelper.activity);
	}
	
	public static void dxGameExit(){
		// Exits the process only when the user confirms; a cancel does nothing.
		GameInterface.exit(PayHelper.activity, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() { 
				System.exit(0);
			}
			public void onCancelExit() {
			}
		});
	}
}
