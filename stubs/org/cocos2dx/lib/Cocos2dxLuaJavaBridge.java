// Stand-in for the cocos2d-x Lua bridge (the Lua VM is not rebuilt): it logs each call under "Lua".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        // Runs no Lua and returns 0; the engine's version is native and calls the Lua global.
        Log.i("Lua", luaFunctionName + " " + value);
        return 0;
    }
}
