/*
 * Stand-in for the channel SDK's User, which no registry serves: login signs in a new local
 * account (or switches to one when an account is signed in), logout signs it out, and role reports
 * are logged.
 */
package com.datasdk;

import android.app.Activity;
import android.util.Log;

import com.datasdk.entity.GameRoleInfo;
import com.datasdk.entity.UserInfo;

import java.util.UUID;

public class User
{
	private static final User instance = new User();

	private int accounts = 0;
	private UserInfo current = null;

	public static User getInstance()
	{
		return instance;
	}

	public void login(Activity activity)
	{
		boolean switching = current != null;
		accounts++;
		current = new UserInfo("local" + accounts, UUID.randomUUID().toString());
		Log.i(Sdk.TAG, (switching ? "switch" : "login") + ": uid=" + current.getUID() + ", token=" + current.getToken());
		if (switching)
		{
			DataSdk.getInstance().getSwitchAccountNotifier().onSuccess(current);
		}
		else
		{
			DataSdk.getInstance().getLoginNotifier().onSuccess(current);
		}
	}

	public void logout(Activity activity)
	{
		if (current == null)
		{
			Log.i(Sdk.TAG, "logout: no account signed in");
			DataSdk.getInstance().getLogoutNotifier().onFailed("-1", "no account signed in");
			return;
		}
		Log.i(Sdk.TAG, "logout: uid=" + current.getUID());
		current = null;
		DataSdk.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole, boolean isLevelUp)
	{
		Log.i(Sdk.TAG, "role: serverID=" + role.getServerID() + ", roleID=" + role.getGameRoleID()
				+ ", roleName=" + role.getGameRoleName() + ", level=" + role.getGameRoleLevel()
				+ ", isCreateRole=" + isCreateRole + ", isLevelUp=" + isLevelUp);
	}
}
