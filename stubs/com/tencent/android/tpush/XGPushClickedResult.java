// Stand-in for the push client's notification click (not served here).
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
