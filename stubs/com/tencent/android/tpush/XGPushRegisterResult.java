// Stand-in for the push client's registration result (not served here).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
