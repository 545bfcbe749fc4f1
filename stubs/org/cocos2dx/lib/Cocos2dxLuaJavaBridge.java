/*
 * Stand-in for the Cocos2d-x engine's Lua bridge, which no registry serves and which needs the
 * engine's native libraries. There is no Lua state to call, so it logs the function name and the
 * message, so that a run shows what reached Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge
{
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value)
	{
		Log.i("LuaBridge", luaFunctionName + ": " + value);
		return 0;
	}
}
