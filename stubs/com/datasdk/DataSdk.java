/*
 * Stand-in for the channel SDK's DataSdk, which no registry serves: it keeps the notifiers that the
 * game registers and hands them to the other stand-in classes, which report through them.
 */
package com.datasdk;

import com.datasdk.notifier.ExitNotifier;
import com.datasdk.notifier.InitNotifier;
import com.datasdk.notifier.LoginNotifier;
import com.datasdk.notifier.LogoutNotifier;
import com.datasdk.notifier.PayNotifier;
import com.datasdk.notifier.SwitchAccountNotifier;

public class DataSdk
{
	private static final DataSdk instance = new DataSdk();

	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static DataSdk getInstance()
	{
		return instance;
	}

	// The stand-in shows no screen of its own, so there is nothing to turn.
	public void setIsLandScape(boolean isLandScape)
	{
	}

	public void setInitNotifier(InitNotifier notifier)
	{
		initNotifier = notifier;
	}

	public void setLoginNotifier(LoginNotifier notifier)
	{
		loginNotifier = notifier;
	}

	public void setLogoutNotifier(LogoutNotifier notifier)
	{
		logoutNotifier = notifier;
	}

	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier)
	{
		switchAccountNotifier = notifier;
	}

	public void setPayNotifier(PayNotifier notifier)
	{
		payNotifier = notifier;
	}

	public void setExitNotifier(ExitNotifier notifier)
	{
		exitNotifier = notifier;
	}

	public InitNotifier getInitNotifier()
	{
		return initNotifier;
	}

	public LoginNotifier getLoginNotifier()
	{
		return loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier()
	{
		return logoutNotifier;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier()
	{
		return switchAccountNotifier;
	}

	public PayNotifier getPayNotifier()
	{
		return payNotifier;
	}

	public ExitNotifier getExitNotifier()
	{
		return exitNotifier;
	}
}
