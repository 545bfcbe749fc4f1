/*
 * Connects the Lua side of a Cocos2d-x game to the DataSdk channel SDK. JSON requests from Lua
 * arrive in sendMsgToPhone and are routed to the SDK's login, logout, payment, exit and
 * role-reporting calls, most of them posted to the UI thread. SDK results come back through
 * notifiers that sdkInit registers, and these are turned into JSON messages for
 * QXHelper.sendMsgToLua. All methods share the static Activity set by onCreate, so onCreate must
 * run before any other call.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.datasdk.DataSdk;
import com.datasdk.Extend;
import com.datasdk.Payment;
import com.datasdk.Sdk;
import com.datasdk.User;
import com.datasdk.entity.GameRoleInfo;
import com.datasdk.entity.OrderInfo;
import com.datasdk.entity.UserInfo;
import com.datasdk.notifier.ExitNotifier;
import com.datasdk.notifier.InitNotifier;
import com.datasdk.notifier.LoginNotifier;
import com.datasdk.notifier.LogoutNotifier;
import com.datasdk.notifier.PayNotifier;
import com.datasdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper 
{
	/**
	 * Activity used by every SDK call and UI-thread post; it stays null until onCreate, and most
	 * methods would then throw NullPointerException.
	 */
	private static Activity mContext = null;
	/**
	 * Telephony service fetched once in onCreate; only getPhoneIMEI reads it.
	 */
	private static TelephonyManager mTelMgr;

	/**
	 * Stores the Activity before calling sdkInit, because sdkInit passes mContext to Sdk.init and
	 * Sdk.onCreate.
	 */
	public static void onCreate(Activity activity)
	{
		mContext = activity;
		mTelMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		sdkInit();
	}

	// Dispatches a request from Lua by its "function_type" field.
	public static void sendMsgToPhone(String msg)
	{
		try {
			JSONObject obj = new JSONObject(msg);
			// After a successful parse obj is never null, so only the length test matters: an
			// empty object "{}" is logged nowhere and ignored.
			if (obj != null && obj.length() > 0)
			{
				Log.i("GameLog","sendMsgToPhone:" + obj.toString());

				// getString throws JSONException when "function_type" is absent; the outer catch
				// prints it and no action is taken. An unknown value matches no branch and is also
				// ignored.
				String functionType = obj.getString("function_type");
				if (functionType.equals("login")) 
				{
					login();
				} 
				else if (functionType.equals("logout"))
				{
					logout();
				} 
				else if (functionType.equals("pay"))
				{
					pay(obj);
				} 
				else if (functionType.equals("exit"))
				{
					exitGame();
				} 
				else if (functionType.equals("exitSure"))
				{
					exitGameSure();
				} 
				else if (functionType.equals("biCreateRole"))
				{
					biCreateRole(obj);
				} 
				else if (functionType.equals("biEnterServer"))
				{
					biEnterServer(obj);
				} 
				else if (functionType.equals("biLevelUp"))
				{
					biLevelUp(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The lifecycle methods from here to onActivityResult forward each Activity event to the SDK
	 * together with the stored Activity.
	 */
	public static void onDestroy() 
	{
		Sdk.getInstance().onDestroy(mContext);
	}

	public static void onNewIntent(Intent intent)
	{
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onRestart() 
	{
		Sdk.getInstance().onRestart(mContext);
	}

	public static void onStart() 
	{
		Sdk.getInstance().onStart(mContext);
	}

	public static void onPause() 
	{
		Sdk.getInstance().onPause(mContext);
	}

	public static void onStop() 
	{
		Sdk.getInstance().onStop(mContext);
	}

	public static void onResume() 
	{
		Sdk.getInstance().onResume(mContext);
	}

	/**
	 * The request and result codes are passed through unchanged.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Sdk.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
	}

	/**
	 * Sets landscape mode and every notifier first, then calls Sdk.init and Sdk.onCreate, so that
	 * the handlers exist before the SDK can report results. One catch covers the whole setup: if
	 * any step throws, the later registrations and init are skipped.
	 */
	public static void sdkInit()
	{
		try 
		{
			DataSdk.getInstance().setIsLandScape(true);
			// Init results are only logged; Lua receives no message for them.
			DataSdk.getInstance().setInitNotifier(new InitNotifier() 
			{
				public void onFailed(String code, String msg) 
				{
					// Each SDK callback calls hideNavigation to restore full-screen mode after the
					// SDK's own UI has been shown.
					hideNavigation();
					Log.i("GameLog","SDK初始化失败:" + code + "," + msg);
				}

				public void onSuccess() 
				{
					hideNavigation();
					Log.i("GameLog","SDK初始化成功");
				}
			});

			// Cancel and failure both send {"msgType":"login","result":false} to Lua; success adds
			// uid, token and channelType.
			DataSdk.getInstance().setLoginNotifier(new LoginNotifier() 
			{
				public void onCancel() 
				{
					hideNavigation();
					try {
						Log.i("GameLog","SDK登录取消");

						JSONObject obj = new JSONObject();
						obj.put("msgType", "login");
						obj.put("result", false);

						Log.i("GameLog", obj.toString());
						QXHelper.sendMsgToLua(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				public void onFailed(String code, String msg) 
				{
					hideNavigation();
					try {
						Log.i("GameLog","SDK登录失败:" + code + "," + msg);

						JSONObject obj = new JSONObject();
						obj.put("msgType", "login");
						obj.put("result", false);

						Log.i("GameLog", obj.toString());
						QXHelper.sendMsgToLua(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				public void onSuccess(UserInfo userInfo) 
				{
					hideNavigation();
					try {
						Log.i("GameLog","SDK登录成功:" + userInfo.getUID() + "," + Extend.getInstance().getChannelType());

						JSONObject obj = new JSONObject();
						obj.put("msgType", "login");
						obj.put("result", true);
						obj.put("uid", userInfo.getUID());
						obj.put("token", userInfo.getToken());
						obj.put("channelType", Extend.getInstance().getChannelType());

						QXHelper.sendMsgToLua(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			// Only a successful logout reaches Lua, as msgType "logout"; a failed logout is only
			// logged.
			DataSdk.getInstance().setLogoutNotifier(new LogoutNotifier() 
			{
				public void onFailed(String code, String msg) {
					hideNavigation();
					Log.i("GameLog","SDK注销失败:" + code + "," + msg);
				}

				public void onSuccess() 
				{
					hideNavigation();
					try {
						Log.i("GameLog","SDK注销成功");

						JSONObject obj = new JSONObject();
						obj.put("msgType", "logout");
						obj.put("result", true);

						Log.i("GameLog", obj.toString());
						QXHelper.sendMsgToLua(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			// Only success reaches Lua. It uses msgType "switch" with the same fields as a login
			// success, so Lua can tell a switch from a login.
			DataSdk.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() 
			{
				public void onCancel() 
				{
					hideNavigation();
					Log.i("GameLog","SDK切换账号取消");
				}

				public void onFailed(String code, String msg) 
				{
					hideNavigation();
					Log.i("GameLog","SDK切换账号失败:" + code + "," + msg);
				}

				public void onSuccess(UserInfo userInfo) 
				{
					hideNavigation();
					try {
						Log.i("GameLog","SDK切换账号成功:" + userInfo.getUID() + "," + Extend.getInstance().getChannelType());

						JSONObject obj = new JSONObject();
						obj.put("msgType", "switch");
						obj.put("result", true);
						obj.put("uid", userInfo.getUID());
						obj.put("token", userInfo.getToken());
						obj.put("channelType", Extend.getInstance().getChannelType());

						QXHelper.sendMsgToLua(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			// Payment outcomes are only logged. Lua gets no result message for cancel, failure or
			// success.
			DataSdk.getInstance().setPayNotifier(new PayNotifier() 
			{
				public void onCancel(String orderId)
				{
					hideNavigation();
					Log.i("GameLog","SDK支付取消:" + orderId);
				}

				public void onFailed(String orderId, String code, String msg) 
				{
					hideNavigation();
					Log.i("GameLog","SDK支付失败:" + orderId + "," + code + "," + msg);
				}

				public void onSuccess(String orderId, String code, String msg) 
				{
					hideNavigation();
					Log.i("GameLog","SDK支付成功:" + orderId + "," + code + "," + msg);
				}
			});

			DataSdk.getInstance().setExitNotifier(new ExitNotifier() 
			{
				// Sends msgType "exitShow" to Lua, which lets the game show its own exit prompt.
				public void onNoExiterProvide() 
				{
					hideNavigation();
					try 
					{
						JSONObject obj = new JSONObject();
						obj.put("msgType", "exitShow");
						obj.put("result", true);
						Log.i("GameLog", obj.toString());

						QXHelper.sendMsgToLua(obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Sends msgType "exit" to Lua after the SDK's own exit flow has finished.
				public void onSDKExit() 
				{
					hideNavigation();
					try {
						Log.i("GameLog","SDK退出成功");

						JSONObject obj = new JSONObject();
						obj.put("msgType", "exit");
						obj.put("result", true);
								
						Log.i("GameLog", obj.toString());
						QXHelper.sendMsgToLua(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			Sdk.getInstance().init(mContext, "YOUR_APP_ID", "YOUR_APP_KEY");
			Sdk.getInstance().onCreate(mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SDK UI calls are posted with runOnUiThread because sendMsgToPhone may be called from a
	 * thread other than the UI thread.
	 */
	public static void login()
	{
		mContext.runOnUiThread(new Runnable() 
        {  
			public void run() {  
				try { 
					User.getInstance().login(mContext);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void logout() 
	{
		mContext.runOnUiThread(new Runnable() 
        {  
			public void run() {  
				try { 
					User.getInstance().logout(mContext);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Every key read below is required. One missing key throws JSONException inside the runnable,
	 * and then no payment starts and no message reaches Lua.
	 */
	public static void pay(final JSONObject obj) 
	{
		mContext.runOnUiThread(new Runnable() 
        {  
			public void run() {  
				try 
				{
					Log.i("GameLog","pay:" + obj.toString());
					String serverId = obj.getString("serverId");
					String serverName = obj.getString("serverName");
					String roleId = obj.getString("roleId");
					String roleName = obj.getString("roleName");
					// getInt also accepts numeric strings and truncates decimals, so "level":"12"
					// or 12.9 both give 12.
					int level = obj.getInt("level");
					int yuanbao = obj.getInt("yuanbao");
					int jobId = obj.getInt("jobId");
					String job = obj.getString("job");
					String sex = obj.getString("sex");
					int vip = obj.getInt("vip");
					int fight = obj.getInt("fight");
					String createTime = obj.getString("createTime");
					String friendList = obj.getString("friendlist");
					int partyId = obj.getInt("partyId");
					String partyName = obj.getString("partyName");
					int partyRoleId = obj.getInt("partyRoleId");
					String partyRoleName = obj.getString("partyRoleName");

					GameRoleInfo gameRole = new GameRoleInfo();
					gameRole.setServerID(serverId);
					gameRole.setServerName(serverName);
					gameRole.setGameRoleName(roleName);
					gameRole.setGameRoleID(roleId);
					// The SDK takes these values as strings, so each int is converted. For
					// example, yuanbao 120 becomes "120".
					gameRole.setGameBalance(String.valueOf(yuanbao));
					gameRole.setVipLevel(String.valueOf(vip));
					gameRole.setGameRoleLevel(String.valueOf(level));
					gameRole.setPartyName(partyName);
					gameRole.setRoleCreateTime(createTime);
					gameRole.setPartyId(String.valueOf(partyId));
					gameRole.setGameRoleGender(sex);
					gameRole.setGameRolePower(String.valueOf(fight));
					gameRole.setPartyRoleId(String.valueOf(partyRoleId)); 
					gameRole.setPartyRoleName(partyRoleName);
					gameRole.setProfessionId(String.valueOf(jobId));
					gameRole.setProfession(job);
					gameRole.setFriendlist(friendList);

					// The order fields are read only after all role fields have been parsed
					// successfully.
					String orderId = obj.getString("orderId");
					String goodsId = obj.getString("goodsId");
					String goodsName = obj.getString("goodsName");
					int count = obj.getInt("yuanbaonum");
					int amount = obj.getInt("price");
					String info = obj.getString("info");

					OrderInfo order = new OrderInfo();
					order.setCpOrderID(orderId);
					order.setGoodsID(goodsId);
					order.setGoodsName(goodsName);
					order.setCount(1);
					// amount is the integer "price" value, passed on unchanged with no unit
					// conversion.
					order.setAmount(amount);
					// "info" travels with the order as its extra parameters.
					order.setExtrasParams(info);

					Payment.getInstance().pay(mContext, order, gameRole);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts exitGameSure to the UI thread. exitGameSure, which Lua reaches through "exitSure",
	 * calls the SDK directly on whatever thread invoked it.
	 */
	public static void exitGame()
	{
		mContext.runOnUiThread(new Runnable() 
        {  
			public void run() 
			{  
				try 
				{
					exitGameSure();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void exitGameSure()
	{
		// The result arrives later through the ExitNotifier registered in sdkInit, as either
		// "exitShow" or "exit".
		Sdk.getInstance().exit(mContext);
	}

	/**
	 * The three bi methods differ only in the flags they pass: create role (true,false), enter
	 * server (false,false) and level up (false,true).
	 */
	public static void biCreateRole(final JSONObject obj)
	{
		mContext.runOnUiThread(new Runnable() 
        {  
			public void run() {  
				try 
				{
					sendExtraData(obj, true, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void biEnterServer(final JSONObject obj)
	{
		mContext.runOnUiThread(new Runnable() 
        {  
			public void run() {  
				try 
				{
					sendExtraData(obj, false, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void biLevelUp(final JSONObject obj)
	{
		mContext.runOnUiThread(new Runnable() 
        {  
			public void run() {  
				try 
				{
					sendExtraData(obj, false, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds the same GameRoleInfo that pay builds, from the same required keys, and reports it to
	 * the SDK with the event flags. A missing key stops the report and is only printed.
	 */
	public static void sendExtraData(final JSONObject obj, final boolean isCreateRole, final boolean isLevelUp) 
	{
		try {
			Log.i("GameLog","sendExtraData:" + obj.toString());
			String serverId = obj.getString("serverId");
			String serverName = obj.getString("serverName");
			String roleId = obj.getString("roleId");
			String roleName = obj.getString("roleName");
			int level = obj.getInt("level");
			int yuanbao = obj.getInt("yuanbao");
			int jobId = obj.getInt("jobId");
			String job = obj.getString("job");
			String sex = obj.getString("sex");
			int vip = obj.getInt("vip");
			int fight = obj.getInt("fight");
			String createTime = obj.getString("createTime");
			String friendList = obj.getString("friendlist");
			int partyId = obj.getInt("partyId");
			String partyName = obj.getString("partyName");
			int partyRoleId = obj.getInt("partyRoleId");
			String partyRoleName = obj.getString("partyRoleName");

			GameRoleInfo gameRole = new GameRoleInfo();
			gameRole.setServerID(serverId);
			gameRole.setServerName(serverName);
			gameRole.setGameRoleName(roleName);
			gameRole.setGameRoleID(roleId);
			gameRole.setGameBalance(String.valueOf(yuanbao));
			gameRole.setVipLevel(String.valueOf(vip));
			gameRole.setGameRoleLevel(String.valueOf(level));
			gameRole.setPartyName(partyName);
			gameRole.setRoleCreateTime(createTime);
			gameRole.setPartyId(String.valueOf(partyId));
			gameRole.setGameRoleGender(sex);
			gameRole.setGameRolePower(String.valueOf(fight));
			gameRole.setPartyRoleId(String.valueOf(partyRoleId));
			gameRole.setPartyRoleName(partyRoleName);
			gameRole.setProfessionId(String.valueOf(jobId));
			gameRole.setProfession(job);
			gameRole.setFriendlist(friendList);

			// The two flags tell the SDK which event this role data belongs to. When both are
			// false, the report is for entering a server.
			User.getInstance().setGameRoleInfo(mContext, gameRole, isCreateRole, isLevelUp);  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns whatever TelephonyManager reports; onCreate must have run first, or mTelMgr is null.
	 */
	public static String getPhoneIMEI()
	{
		return mTelMgr.getDeviceId();
	}

	public static String getSerialNumber()
	{
		String serial = "";
		// Build.SERIAL exists only from API level 9, so older devices return the empty string.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD)
			serial = Build.SERIAL;
		return serial;
	}

	public static String getPhoneName()
	{
		return Build.MODEL;
	}

	/**
	 * Puts the window into sticky immersive full-screen mode, hiding the status and navigation
	 * bars. Any exception is printed instead of passed on, so a callback that calls this still
	 * goes on to notify Lua.
	 */
	public static void hideNavigation()
	{
		try 
		{
			View decorView = mContext.getWindow().getDecorView();
			if(decorView != null) {
				// With IMMERSIVE_STICKY, a swipe shows the bars only for a moment, and they hide
				// again without the app doing anything. The LAYOUT flags keep the content laid out
				// at full size, so it does not resize when the bars appear.
				int uiOptions  = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		        decorView.setSystemUiVisibility(uiOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
