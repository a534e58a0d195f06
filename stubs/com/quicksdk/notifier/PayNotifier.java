// Stand-in for the channel SDK's pay callback (not rebuilt).
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String cpOrderId, String extras);
    void onCancel(String orderId);
    void onFailed(String orderId, String msg, String trace);
}
