/*
 * Stand-in for the channel SDK's InitNotifier, which no registry serves: the callbacks the game implements.
 */
package com.datasdk.notifier;

public interface InitNotifier
{
	void onSuccess();

	void onFailed(String code, String msg);
}
