/*
 * Plays one session in the order a game would: register callbacks, init, vibrate, pay, exit with
 * the positive button, then print every Unity-tagged log line as the message the game receives.
 * Nothing is asserted; the results go only to standard output.
 */
package com.fy.fishing.egame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

/** Plays the game's part: calls MainActivity as the game's scripts do and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void play() {
		// Stops at resume, unlike setup(), which also runs postCreate and makes the activity
		// visible.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		activity.SetUnityCallBackParam("GameManager", "OnInitPay", "OnPay", "OnExit");
		activity.InitPay();
		activity.Vibrate(500);
		System.out.println("vibrating " + vibrator.getMilliseconds() + " ms");
		activity.VibratePattern(new long[] {0, 200, 100, 300}, -1);
		System.out.println("pattern " + Arrays.toString(vibrator.getPattern()) + ", repeat " + vibrator.getRepeat());
		activity.Cancel();
		System.out.println("after Cancel, vibrating: " + vibrator.isVibrating());
		activity.Pay("coins100", "sms");
		// With the EgamePay stub, this payment always comes back as failed.
		ShadowLooper.idleMainLooper();
		activity.Exit();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Prints the whole log in order rather than only the last line, so the pay and exit
		// answers both show.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("game receives " + item.msg);
		}
		System.out.println("finishing: " + activity.isFinishing());
	}
}
