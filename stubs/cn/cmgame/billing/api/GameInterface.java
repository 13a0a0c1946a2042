// Stand-in for China Mobile's game billing SDK. No carrier billing is reachable here, so
// doBilling always answers unpaid (code 2); exit asks through a plain dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		System.out.println("GameInterface.initializeApp");
	}

	public static void doBilling(Activity activity, boolean isRepeated, boolean useSms, String billingIndex,
			String cpParam, IPayCallback callback) {
		System.out.println("GameInterface.doBilling " + billingIndex);
		callback.onResult(2, billingIndex, null);
	}

	// The stand-in has no sound setting of its own, so sound stays on.
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		System.out.println("GameInterface.viewMoreGames");
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit?")
				.setPositiveButton("OK", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit()).show();
	}
}
