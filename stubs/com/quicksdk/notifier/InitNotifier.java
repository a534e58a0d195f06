// Stand-in for the channel SDK's init callback (not rebuilt).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
