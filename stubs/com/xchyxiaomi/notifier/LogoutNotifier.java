// Stand-in for the channel SDK's answer to logout.
package com.xchyxiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
