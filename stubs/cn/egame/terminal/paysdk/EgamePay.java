// Stand-in for the pay SDK, a billing service: set-up and "more games" do nothing, every payment
// answers unpaid, and exit asks in a plain dialog.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;

public class EgamePay {
	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(params, -1);
	}

	public static void moreGame(Activity activity) {
	}

	public static void exit(Activity activity, EgameExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Leave the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.exit())
				.setNegativeButton("Continue", (dialog, which) -> listener.cancel())
				.show();
	}
}
