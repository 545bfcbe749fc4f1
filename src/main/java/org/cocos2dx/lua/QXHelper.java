/*
 * Hands messages from the Java side to Lua: each JSON message becomes the string argument of one
 * global Lua function, called through the engine's Lua bridge.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class QXHelper
{
	// The global Lua function that receives every message from Java.
	private static final String LUA_FUNCTION = "sendMsgToLua";

	public static void sendMsgToLua(String msg)
	{
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_FUNCTION, msg);
	}
}
