// Stand-in for China Unicom's billing SDK. No carrier billing is reachable here, so a pay always
// ends unpaid: an empty code fails (flag 2), any other is cancelled (flag 3).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static Utils utils;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (utils == null) {
			utils = new Utils();
		}
		return utils;
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		System.out.println("Utils.pay " + code);
		if (code.length() == 0) {
			listener.PayResult(code, 2, 0, "no such code");
		} else {
			listener.PayResult(code, 3, 0, "cancelled");
		}
	}
}
