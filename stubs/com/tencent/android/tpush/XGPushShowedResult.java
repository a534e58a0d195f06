// Stand-in for the push client's shown notification (not served here).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
