/*
 * Hands a call of the named Lua global to runOnGLThread, with all string arguments as one JSON
 * array text; no arguments give [], as in the tests' sdk_logout [].
 */
package com.garvadex;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;

/**
 * Calls global Lua functions through the engine's bridge, on the GL thread that runs the Lua VM.
 */
public class ReflectionHelper {
    public static void callLua(final String funcName, String... args) {
        // Lua receives all the arguments as one JSON array text, such as ["u1","t1"].
        final String value = new JSONArray(Arrays.asList(args)).toString();
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bridge is found by name on each call; a missing class or method, or an
                    // exception thrown inside, is only printed and the call is dropped.
                    Class.forName("org.cocos2dx.lib.Cocos2dxLuaJavaBridge")
                            .getMethod("callLuaGlobalFunctionWithString", String.class, String.class)
                            .invoke(null, funcName, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
