// Stand-in for Unity's player: logs each message that the game would receive, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	/**
	 * Only logs the call; in Unity, this method delivers the value to the named method on the
	 * named GameObject.
	 */
	public static void UnitySendMessage(String objectName, String methodName, String value) {
		Log.i("Unity", objectName + "." + methodName + "(" + value + ")");
	}
}
