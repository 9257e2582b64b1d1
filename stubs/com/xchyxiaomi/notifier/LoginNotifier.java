// Stand-in for the channel SDK's answer to sign-in.
package com.xchyxiaomi.notifier;

import com.xchyxiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}
