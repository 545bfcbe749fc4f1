/*
 * Stand-in for the channel SDK's Sdk, which no registry serves: init reports success, exit has no
 * exit dialog of its own, and each Activity event is logged.
 */
package com.datasdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk
{
	static final String TAG = "DataSdk";

	private static final Sdk instance = new Sdk();

	public static Sdk getInstance()
	{
		return instance;
	}

	public void init(Activity activity, String appId, String appKey)
	{
		Log.i(TAG, "init: " + appId);
		DataSdk.getInstance().getInitNotifier().onSuccess();
	}

	public void onCreate(Activity activity)
	{
		Log.i(TAG, "onCreate");
	}

	public void onStart(Activity activity)
	{
		Log.i(TAG, "onStart");
	}

	public void onRestart(Activity activity)
	{
		Log.i(TAG, "onRestart");
	}

	public void onResume(Activity activity)
	{
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity activity)
	{
		Log.i(TAG, "onPause");
	}

	public void onStop(Activity activity)
	{
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity)
	{
		Log.i(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent)
	{
		Log.i(TAG, "onNewIntent: " + intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		Log.i(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
	}

	public void exit(Activity activity)
	{
		Log.i(TAG, "exit");
		DataSdk.getInstance().getExitNotifier().onNoExiterProvide();
	}
}
