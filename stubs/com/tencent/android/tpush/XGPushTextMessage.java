// Stand-in for the push client's text message (not served here).
package com.tencent.android.tpush;

/**
 * Empty in this stub; the push client's text message carries its title and content.
 */
public class XGPushTextMessage {
}
