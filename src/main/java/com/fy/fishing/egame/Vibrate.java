/*
 * Wraps an Android Vibrator and skips every call while no non-null vibrator has been given to
 * Init.
 */
package com.fy.fishing.egame;

import android.os.Vibrator;

public class Vibrate {
	private  Vibrator mVibrator;  
    /**
     * Call this before the other methods, since until then they do nothing.
     */
    protected void  Init(Vibrator v) {
           mVibrator = v;
    }
   
    //按照指定的时间长度震动
    public void Vibrate(long milliseconds) {
           if (null != mVibrator) {
        	   mVibrator.vibrate(milliseconds);
           }    
    }
   
    //第一个参数：long[] pattern指的是自定义震动模式，数组中数字的含义依次是[静止时长，震动时长，静止时长，震动时长。。。。]时长的单位是毫秒
    //第二个参数：repeat指的是从数组中哪个下标开始循环。是否需要不停的循环震动，如打电话的时候那样，repeat设置为0否则如果不循环设置为 -1
    public void VibratePattern(long[] pattern, int repeat) {
           if (null != mVibrator) {
        	   // With repeat 0 the pattern loops until Cancel is called.
        	   mVibrator.vibrate(pattern,repeat);
           }
    }
   
    //停止震动
    public void Cancel() {
           if (null != mVibrator) {
        	   mVibrator.cancel();
           }

    }
}
