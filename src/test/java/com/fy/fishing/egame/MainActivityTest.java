/*
 * Drives MainActivity under Robolectric and checks how it talks to the game: vibration through the
 * shadow vibrator, and pay and exit answers read back from the lines the UnityPlayer stub logs
 * under the tag "Unity". Each test starts from an activity that started() builds and registers
 * under the object name "Game", so the expected answers read like Game.OnPay(n). The tests idle
 * the main looper before reading the log, so any work queued there has already run.
 */
package com.fy.fishing.egame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = started();
	}

	private static MainActivity started() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The object and method names given here are the ones the assertions expect back; for
		// example, pay answers arrive as Game.OnPay(...) and exit answers as Game.OnExit(...).
		activity.SetUnityCallBackParam("Game", "OnInit", "OnPay", "OnExit");
		return activity;
	}

	/**
	 * Fails with an exception when nothing has been logged under the tag yet, so call it only
	 * after an answer was sent.
	 */
	private static String lastMessage() {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void vibrationRunsHandsOnPatternAndStops() {
		assertEquals("com.fy.fishing.egame", activity.getPackageName());
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		activity.Vibrate(300);
		assertTrue(vibrator.isVibrating());
		assertEquals(300, vibrator.getMilliseconds());
		// Android reads this pattern as wait 0 ms, vibrate 100, pause 50, vibrate 200; a repeat
		// index of -1 plays it only once.
		long[] pattern = {0, 100, 50, 200};
		activity.VibratePattern(pattern, -1);
		assertArrayEquals(pattern, vibrator.getPattern());
		assertEquals(-1, vibrator.getRepeat());
		activity.Cancel();
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void unpaidPaymentSendsTwoToThePayMethod() {
		// Without AnsweringPay, the EgamePay stub answers every payment with payFailed(params,
		// -1), and that case must reach the game as 2.
		activity.Pay("gold", "sms");
		ShadowLooper.idleMainLooper();
		assertEquals("Game.OnPay(2)", lastMessage());
	}

	@Implements(EgamePay.class)
	public static class AnsweringPay {
		static boolean paid;
		static Map<String, String> params;

		@Implementation
		public static void pay(Activity activity, Map<String, String> payParams, EgamePayListener listener) {
			params = payParams;
			if (paid) {
				listener.paySuccess(payParams);
			} else {
				listener.payCancel(payParams);
			}
		}
	}

	/**
	 * Robolectric shadows only the packages it instruments, so the pay package has to be listed
	 * here for AnsweringPay to take effect.
	 */
	@Test
	@Config(shadows = AnsweringPay.class, instrumentedPackages = "cn.egame.terminal.paysdk")
	public void paymentSendsOneOnSuccessAndThreeOnCancel() {
		AnsweringPay.paid = true;
		activity.Pay("gold", "sms");
		ShadowLooper.idleMainLooper();
		assertEquals("Game.OnPay(1)", lastMessage());
		// The two Pay arguments, in order, land under the keys toolsAlias and priority.
		assertEquals("gold", AnsweringPay.params.get("toolsAlias"));
		assertEquals("sms", AnsweringPay.params.get("priority"));
		AnsweringPay.paid = false;
		activity.Pay("gold", "sms");
		ShadowLooper.idleMainLooper();
		assertEquals("Game.OnPay(3)", lastMessage());
	}

	/**
	 * The first idle lets the dialog appear before it is fetched, and the second lets the click's
	 * answer be logged before the caller reads it.
	 */
	private static void answerExit(MainActivity activity, int button) {
		activity.Exit();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void exitConfirmFinishesAndCancelGoesOn() {
		answerExit(activity, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Game.OnExit(1)", lastMessage());
		assertTrue(activity.isFinishing());
		// A fresh activity is needed because the first one is already finishing.
		MainActivity other = started();
		answerExit(other, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Game.OnExit(2)", lastMessage());
		assertFalse(other.isFinishing());
	}

	/**
	 * InitPay must neither start another activity nor finish this one.
	 */
	@Test
	public void initPayWithoutDebuggerStartsNothing() {
		activity.InitPay();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
