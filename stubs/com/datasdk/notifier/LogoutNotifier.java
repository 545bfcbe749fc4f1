/*
 * Stand-in for the channel SDK's LogoutNotifier, which no registry serves: the callbacks the game implements.
 */
package com.datasdk.notifier;

public interface LogoutNotifier
{
	void onSuccess();

	void onFailed(String code, String msg);
}
