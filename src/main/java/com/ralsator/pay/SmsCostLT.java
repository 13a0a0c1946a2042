/*
 * Billing backend for telephone types 2 and -1, using the dcLoader Utils pay call. It needs no
 * initialization. sms records the purchase index, maps it to a three-digit code and starts payment
 * on PayHelper's Activity. The listener reports the outcome to the native side.
 */
package com.ralsator.pay;

import com.unicom.dcLoader.Utils;

public class SmsCostLT extends SmsCostAbs {
	
	public static SmsCostLT getInstance() {
		if (instance == null) {
			instance = new SmsCostLT();
			instance.init();
		}
		return (SmsCostLT)instance;
	}

	@Override
	public void init() { 
		
	}

	@Override
	public void sms(int pay_index) { 
		orderId = pay_index;
		String consumeCode = "";
		
		// Indices 1-16 become zero-padded codes such as "012"; other indices send an empty code.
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
		Utils.getInstances().pay(PayHelper.activity, consumeCode, unipayPayResultListener);
	}
	
	Utils.UnipayPayResultListener unipayPayResultListener  = new Utils.UnipayPayResultListener() {
		public void PayResult(String paycode, int flag, int flag2,
				String error) {
			System.out.println("========falg:"+flag+"--flag2:"+flag2+"--error:"+error);
			// Flag 1 reports success and flags 2 and 3 report failure. Any other flag reports
			// nothing, so the native side gets no result for it.
			switch (flag) {
			case 1:
				PayHelper.nativePaySuccess(orderId);
				break;
			case 2:
				PayHelper.nativePayFail(orderId); 
				break;
			case 3:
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
	
}
