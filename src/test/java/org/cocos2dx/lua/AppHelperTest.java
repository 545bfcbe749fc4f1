package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.datasdk.DataSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest
{
	/**
	 * A JSON fragment without braces, spliced into request objects; roleId r1, roleName Hero and
	 * level 12 reappear in the SDK log assertions.
	 */
	private static final String ROLE = "\"serverId\":\"s1\",\"serverName\":\"S\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
			+ "\"level\":12,\"yuanbao\":120,\"jobId\":2,\"job\":\"Mage\",\"sex\":\"f\",\"vip\":3,\"fight\":4500,"
			+ "\"createTime\":\"1\",\"friendlist\":\"\",\"partyId\":7,\"partyName\":\"P\",\"partyRoleId\":1,\"partyRoleName\":\"M\"";
	/**
	 * A complete pay request; price 6 is expected to come out as amount=6, and count=1 is expected
	 * although no count field is sent.
	 */
	private static final String PAY = "{\"function_type\":\"pay\"," + ROLE + ",\"orderId\":\"o1\",\"goodsId\":\"g1\","
			+ "\"goodsName\":\"gold\",\"yuanbaonum\":60,\"price\":6,\"info\":\"x1\"}";

	private ActivityController<AppActivity> controller;

	@Before
	public void startSignedOut()
	{
		// setup() runs create, start and resume, so AppHelper has its notifiers registered before
		// any request is sent.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		// With nobody signed in, a test's first login is reported as login rather than switch,
		// which loginThenSwitch relies on.
		send("logout");
		// Drops the lines that setup and the logout wrote, so each assertion sees only what its
		// own test produced.
		ShadowLog.clear();
	}

	private static void send(String functionType)
	{
		AppHelper.sendMsgToPhone("{\"function_type\":\"" + functionType + "\"}");
	}

	/**
	 * Collects the message texts logged under the tag, in the order they were logged.
	 */
	private static List<String> logs(String tag)
	{
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			msgs.add(item.msg);
		}
		return msgs;
	}

	private static String sdk()
	{
		// Joined into one string so that contains can match any one line or a prefix of it.
		return String.join("\n", logs("DataSdk"));
	}

	// The messages that reached Lua, in order.
	private static List<JSONObject> lua() throws Exception
	{
		List<JSONObject> msgs = new ArrayList<>();
		for (String msg : logs("LuaBridge"))
		{
			msgs.add(new JSONObject(msg.substring(msg.indexOf('{'))));
		}
		return msgs;
	}

	@Test
	public void startSetsUpSdkInFullScreen()
	{
		ShadowLog.clear();
		Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals("org.cocos2dx.lua", activity.getPackageName());
		// The init-success line is expected under the GameLog tag, not under DataSdk.
		assertTrue(logs("GameLog").contains("SDK初始化成功"));
		int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		// Masking compares only these three flags, so any other visibility flag that is also set
		// does not fail the test.
		assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
	}

	@Test
	public void loginThenSwitch() throws Exception
	{
		// The first login, with nobody signed in, reaches Lua as login; the second, made while
		// that account is still signed in, reaches Lua as switch.
		send("login");
		send("login");
		List<JSONObject> msgs = lua();
		assertEquals(2, msgs.size());
		String[] types = { "login", "switch" };
		for (int i = 0; i < 2; i++)
		{
			JSONObject msg = msgs.get(i);
			assertEquals(types[i], msg.getString("msgType"));
			assertTrue(msg.getBoolean("result"));
			assertEquals(0, msg.getInt("channelType"));
			// Matches each Lua message to the SDK line for the same account by its uid and token.
			assertTrue(sdk().contains(types[i] + ": uid=" + msg.getString("uid") + ", token=" + msg.getString("token")));
		}
		// Each login creates a new account, so the two uids must differ.
		assertNotEquals(msgs.get(0).getString("uid"), msgs.get(1).getString("uid"));
	}

	@Test
	public void logoutReachesLuaOnlyWhenSignedIn() throws Exception
	{
		send("logout");
		assertTrue(lua().isEmpty());
		send("login");
		// Drops the login message so that exactly one message, the logout, is counted afterwards.
		ShadowLog.clear();
		send("logout");
		assertEquals(1, lua().size());
		assertEquals("logout", lua().get(0).getString("msgType"));
	}

	@Test
	public void payHandsTheOrderToBillingOnlyWhenComplete() throws Exception
	{
		AppHelper.sendMsgToPhone(PAY);
		assertTrue(sdk().contains("cpOrderID=o1, goodsID=g1, goodsName=gold, count=1, amount=6, extras=x1, roleID=r1"));
		assertTrue(lua().isEmpty());
		ShadowLog.clear();
		JSONObject lacking = new JSONObject(PAY);
		lacking.remove("price");
		AppHelper.sendMsgToPhone(lacking.toString());
		// Without price the request never reaches Payment, so no pay line is logged at all.
		assertFalse(sdk().contains("pay:"));
	}

	@Test
	public void exitAndExitSureShowExit() throws Exception
	{
		send("exit");
		send("exitSure");
		assertEquals(2, lua().size());
		for (JSONObject msg : lua())
		{
			// Each request, exit and exitSure, produces its own exitShow message.
			assertEquals("exitShow", msg.getString("msgType"));
		}
	}

	@Test
	public void roleReportsCarryTheirFlags() throws Exception
	{
		String[] types = { "biCreateRole", "biEnterServer", "biLevelUp" };
		// Only biCreateRole sets isCreateRole and only biLevelUp sets isLevelUp; biEnterServer
		// sets neither.
		String[] flags = { "isCreateRole=true, isLevelUp=false", "isCreateRole=false, isLevelUp=false", "isCreateRole=false, isLevelUp=true" };
		for (int i = 0; i < 3; i++)
		{
			ShadowLog.clear();
			AppHelper.sendMsgToPhone("{\"function_type\":\"" + types[i] + "\"," + ROLE + "}");
			// The whole SDK log is the failure message, so a mismatch shows what was actually
			// logged.
			assertTrue(sdk(), sdk().contains("role: serverID=s1, roleID=r1, roleName=Hero, level=12, " + flags[i]));
		}
		ShadowLog.clear();
		JSONObject lacking = new JSONObject("{\"function_type\":\"biLevelUp\"," + ROLE + "}");
		lacking.remove("level");
		AppHelper.sendMsgToPhone(lacking.toString());
		// Without level the role report is dropped before the SDK is called.
		assertFalse(sdk().contains("role:"));
	}

	@Test
	public void lifecycleReachesSdk()
	{
		controller.newIntent(new Intent("org.cocos2dx.lua.TEST"));
		shadowOf(controller.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
		// setup already resumed, so the chain starts with pause, and it includes restart so that
		// onRestart is logged as well.
		controller.pause().resume().pause().stop().restart().stop().destroy();
		List<String> events = logs("DataSdk");
		for (String event : new String[] { "onPause", "onResume", "onStop", "onRestart", "onDestroy", "onActivityResult: requestCode=7, resultCode=-1" })
		{
			assertTrue(event, events.contains(event));
		}
		// Intent.toString begins with "Intent { act=" followed by the action, so this checks that
		// the intent itself was passed on.
		assertTrue(sdk().contains("onNewIntent: Intent { act=org.cocos2dx.lua.TEST"));
	}

	@Test
	public void deviceInfo()
	{
		// Robolectric's TelephonyManager shadow supplies the device ID that getPhoneIMEI is
		// expected to return.
		shadowOf(controller.get().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", AppHelper.getPhoneIMEI());
		assertEquals(Build.MODEL, AppHelper.getPhoneName());
		assertEquals(Build.SERIAL, AppHelper.getSerialNumber());
	}

	@Test
	public void sdkOnlyBranchesReachLua() throws Exception
	{
		DataSdk.getInstance().getLoginNotifier().onCancel();
		DataSdk.getInstance().getLoginNotifier().onFailed("1", "failed");
		DataSdk.getInstance().getExitNotifier().onSDKExit();
		List<JSONObject> msgs = lua();
		// Cancel and failure each send one login message with result false, and onSDKExit sends
		// one exit message.
		assertEquals(3, msgs.size());
		for (int i = 0; i < 2; i++)
		{
			assertEquals("login", msgs.get(i).getString("msgType"));
			assertFalse(msgs.get(i).getBoolean("result"));
		}
		assertEquals("exit", msgs.get(2).getString("msgType"));
	}

	@Test
	public void requestsWithoutAKnownFunctionTypeAreIgnored() throws Exception
	{
		AppHelper.sendMsgToPhone("{}");
		AppHelper.sendMsgToPhone("{\"serverId\":\"s1\"}");
		AppHelper.sendMsgToPhone("{\"function_type\":\"unknown\"}");
		// An empty string means nothing at all was logged under DataSdk, whether function_type was
		// missing or unknown.
		assertEquals("", sdk());
		assertTrue(lua().isEmpty());
	}
}
