/*
 * Stand-in for the channel SDK's PayNotifier, which no registry serves: the callbacks the game implements.
 */
package com.datasdk.notifier;

public interface PayNotifier
{
	void onSuccess(String orderId, String code, String msg);

	void onCancel(String orderId);

	void onFailed(String orderId, String code, String msg);
}
