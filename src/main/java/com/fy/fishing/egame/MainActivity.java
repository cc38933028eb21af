/*
 * Bridges a Unity game to the Egame payment SDK and to the device vibrator. Unity first calls
 * SetUnityCallBackParam to name the receiving object and its callback methods, then InitPay. Pay
 * and Exit run SDK calls on the main thread and report results back through UnitySendMessage as
 * the strings "1", "2" or "3". Vibration calls are passed to a Vibrate helper created in onCreate.
 */
package com.fy.fishing.egame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {
	private Vibrate m_objClassVibrate;
	private String m_strObj;
	private String m_strInitFunc;
	private String m_strPayFunc;
	private String m_strExitFunc;
	Activity thisActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		thisActivity = this;
		if (null == m_objClassVibrate) {
			m_objClassVibrate = new Vibrate();
			// If this service returns null, the helper checks for it itself, so vibration is just
			// turned off.
			Vibrator objVibrator = (Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
			m_objClassVibrate.Init(objVibrator);
		}
   	}
	/**
	 * Must be called before Pay or Exit, since their callbacks send to these names, which are null
	 * until set.
	 */
	public void SetUnityCallBackParam(String strName, String strFunc, String strFuncPay, String strFuncExit) {
		m_strObj = strName;
		m_strInitFunc = strFunc;
		m_strPayFunc = strFuncPay;
		m_strExitFunc = strFuncExit;
	}
	public void InitPay() {
		//初始化
		EgamePay.init(this);
		
		//当前应用跑在调试状态（debug）时，退出游戏避免被破解
		boolean bDebug = android.os.Debug.isDebuggerConnected();
		// With a debugger attached, the user is sent to the home screen and the process is killed,
		// so nothing after this runs.
		if(bDebug) {
			Intent intent = new Intent(Intent.ACTION_MAIN);  
			intent.addCategory(Intent.CATEGORY_HOME);  
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(intent); 
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	public void Vibrate(long milliseconds) {
		if (m_objClassVibrate != null) {
			m_objClassVibrate.Vibrate(milliseconds);
		}
	}
	
	public void VibratePattern(long[] pattern, int repeat) {
		if (null != m_objClassVibrate) {
			m_objClassVibrate.VibratePattern(pattern, repeat);
		}
	}
	 
	public void Cancel() {
		if (null != m_objClassVibrate) {
			m_objClassVibrate.Cancel();
		}
	}	
	 
	/**
	 * Pay reports 1 for success, 2 for failure and 3 for cancel to the pay callback.
	 */
	public void Pay(String nToolsID, String strPay){
		final HashMap<String, String> payParams = new HashMap<String, String>();

		payParams.put("toolsAlias", nToolsID);//道具别名由游戏制定，而非道具名称  
		payParams.put("priority", strPay);

		try {
			Handler uiHandler = new Handler(Looper.getMainLooper());
			// The SDK call runs later on the main looper, so Pay returns before any result
			// arrives.
			uiHandler.post(new Runnable() {
		
				@Override
				public void run() {
					EgamePay.pay(thisActivity, payParams, new EgamePayListener() {      
						@Override
						public void paySuccess(Map<String, String> arg0) {
							UnityPlayer.UnitySendMessage(m_strObj, m_strPayFunc, String.valueOf(1));
						}
						
						@Override
						public void payFailed(Map<String, String> arg0, int arg1) {
							UnityPlayer.UnitySendMessage(m_strObj, m_strPayFunc, String.valueOf(2));
						}
						
						@Override
						public void payCancel(Map<String, String> arg0) {
							UnityPlayer.UnitySendMessage(m_strObj, m_strPayFunc, String.valueOf(3));
						}	
					});
				}
			});
		} catch (Exception e) {
			// Only errors thrown while building or posting the task land here, and the exception
			// text is sent in place of a result code.
			UnityPlayer.UnitySendMessage(m_strObj, m_strPayFunc, e.toString());
		}
	}
	/**
	 * Opens the SDK's more-games screen for this activity.
	 */
	private void MoreGame() {
		//更多游戏
		EgamePay.moreGame(thisActivity);
	}
	
	public void Exit() {
		
		// Runs on the UI thread, so Exit can be called from Unity's thread.
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//退出
				EgamePay.exit(thisActivity,new EgameExitListener() {
					@Override
					@SuppressLint("NewApi")
					public void exit() {//确认退出
						// The activity is finished before Unity gets "1"; on cancel the game keeps
						// running and gets "2".
						finish();    
						UnityPlayer.UnitySendMessage(m_strObj, m_strExitFunc, String.valueOf(1));
					} 
							    
					@Override
					public void cancel() {//游戏继续
						UnityPlayer.UnitySendMessage(m_strObj, m_strExitFunc, String.valueOf(2));
					}
				});
			}
		});
	}
}
