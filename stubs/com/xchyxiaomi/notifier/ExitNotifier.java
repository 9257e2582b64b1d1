// Stand-in for the channel SDK's answer to exit.
package com.xchyxiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
