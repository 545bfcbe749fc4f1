/*
 * Plays Lua's part, since the engine isn't here: starts AppActivity as Android would, passes each
 * line of a requests file (one JSON request a line) to AppHelper.sendMsgToPhone, prints the
 * device answers, then pauses, stops and destroys the Activity. Every log line is printed.
 * Run: mvn test -Dtest=LuaExample -Drequests=examples/requests.txt
 */
package org.cocos2dx.lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LuaExample
{
	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")), StandardCharsets.UTF_8))
		{
			if (!line.trim().isEmpty())
			{
				AppHelper.sendMsgToPhone(line);
			}
		}
		System.out.println("getPhoneIMEI: " + AppHelper.getPhoneIMEI());
		System.out.println("getSerialNumber: " + AppHelper.getSerialNumber());
		System.out.println("getPhoneName: " + AppHelper.getPhoneName());
		activity.pause().stop().destroy();
	}
}
