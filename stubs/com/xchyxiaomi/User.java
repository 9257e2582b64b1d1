// Stand-in for the channel SDK's account service: no sign-in screen, the account it would sign in is a field.
package com.xchyxiaomi;

import android.app.Activity;

import com.xchyxiaomi.entity.GameRoleInfo;
import com.xchyxiaomi.entity.UserInfo;

public class User {

    private static final User instance = new User();

    /** The account the SDK's sign-in screen would hand back; null when the player signs in to nothing. */
    public UserInfo account;
    public GameRoleInfo roleInfo;
    public boolean isCreateRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (account != null) {
            Platform.getInstance().loginNotifier.onSuccess(account);
        } else {
            Platform.getInstance().loginNotifier.onFailed("-1", "no account");
        }
    }

    public void logout(Activity activity) {
        if (account != null) {
            account = null;
            Platform.getInstance().logoutNotifier.onSuccess();
        } else {
            Platform.getInstance().logoutNotifier.onFailed("-1", "not signed in");
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        roleInfo = info;
        isCreateRole = isCreate;
    }
}
