// Stand-in for the channel SDK's answer to init.
package com.xchyxiaomi.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
