/*
 * Billing backend for telephone type 3, built on EgamePay. sms maps a purchase index to a tools
 * alias, sends it as a pay parameter, and records the index as orderId. The listener turns the
 * SDK's success, failure and cancel callbacks into native success or failure calls. onPause and
 * onResume are overridden to forward lifecycle events to EgameAgent.
 */
package com.ralsator.pay;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import java.util.HashMap;
import java.util.Map;

public class SmsCostDX extends SmsCostAbs {
	
	/**
	 * Creates and initializes the object only when SmsCostAbs.instance is null, so the first
	 * backend created stays shared.
	 */
	public static SmsCostDX getInstance() {
		if (instance == null) {
			instance = new SmsCostDX();
			instance.init();
		}
		return (SmsCostDX)instance;
	}

	@Override
	public void init() { 
		EgamePay.init(PayHelper.activity);
	}

	@Override
	public void sms(int pay_index) {
		System.out.println("dianxin ");
		orderId = pay_index;
		String consumeCode = "";

		// Indices 1-15 map to consecutive codes, from 1 giving 5162625 to 15 giving 5162639. Any
		// other index, including 16, leaves the alias empty.
		switch (pay_index) {
		case 1:
			consumeCode = "5162625";
			break;
		case 2:
			consumeCode = "5162626";
			break;
		case 3:
			consumeCode = "5162627";
			break;
		case 4:
			consumeCode = "5162628";
			break;
		case 5:
			consumeCode = "5162629";
			break;
		case 6:
			consumeCode = "5162630";
			break;
		case 7:
			consumeCode = "5162631";
			break;
		case 8:
			consumeCode = "5162632";
			break;
		case 9:
			consumeCode = "5162633";
			break;
		case 10:
			consumeCode = "5162634";
			break;
		case 11:
			consumeCode = "5162635";
			break;
		case 12:
			consumeCode = "5162636";
			break;
		case 13:
			consumeCode = "5162637";
			break;
		case 14:
			consumeCode = "5162638";
			break;
		case 15:
			consumeCode = "5162639";
			break;
		}
		// The SDK receives the alias under "toolsAlias" along with an empty "toolsDesc".
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", consumeCode);
		payParams.put("toolsDesc", "");
		EgamePay.pay(PayHelper.activity, payParams, egamePayListener);
	}
	
	EgamePayListener egamePayListener = new EgamePayListener() { 
		public void paySuccess(Map<String, String> params) { 
			System.out.println("paySuccess");
			PayHelper.nativePaySuccess(orderId);
		}
		public void payFailed(Map<String, String> params, int errorInt) {
			System.out.println("payFailed="+errorInt);
			PayHelper.nativePayFail(orderId);
		}
		// A user cancel is reported to the native side the same way as a failure.
		public void payCancel(Map<String, String> params) {
			System.out.println("payCancel");
			PayHelper.nativePayFail(orderId);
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
	
	/**
	 * Overrides the no-op base hooks; PayHelper.onPause and onResume reach these only when this
	 * backend was chosen in init.
	 */
	public void onPause(){
		EgameAgent.onPause(PayHelper.activity);
		System.out.println(" \tEgameAgent.onPause(PayHelper.activity);");
	}

	public void onResume(){
		System.out.println(" EgameAgent.onResume(PayHelper.activity);");
		EgameAgent.onResume(PayHelper.activity);
	}
	
}
