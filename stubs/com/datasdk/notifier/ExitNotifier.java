/*
 * Stand-in for the channel SDK's ExitNotifier, which no registry serves: the callbacks the game implements.
 */
package com.datasdk.notifier;

public interface ExitNotifier
{
	// The SDK has no exit dialog of its own: the game shows its own.
	void onNoExiterProvide();

	// The SDK's own exit flow has finished.
	void onSDKExit();
}
