// Stand-in for the channel SDK's answer when the player switches account in its menu.
package com.xchyxiaomi.notifier;

import com.xchyxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}
