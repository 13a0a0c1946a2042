// Stand-in for China Telecom's egame billing SDK. No carrier billing is reachable here, so a pay
// always ends unpaid: an empty toolsAlias fails, any other is cancelled.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	public static void init(Activity activity) {
		System.out.println("EgamePay.init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		System.out.println("EgamePay.pay " + params);
		if (params.get("toolsAlias").length() == 0) {
			listener.payFailed(params, -1);
		} else {
			listener.payCancel(params);
		}
	}
}
