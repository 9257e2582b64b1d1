// Stand-in for the channel SDK's platform settings: it keeps the notifiers and switches it is handed.
package com.xchyxiaomi;

import com.xchyxiaomi.notifier.ExitNotifier;
import com.xchyxiaomi.notifier.InitNotifier;
import com.xchyxiaomi.notifier.LoginNotifier;
import com.xchyxiaomi.notifier.LogoutNotifier;
import com.xchyxiaomi.notifier.PayNotifier;
import com.xchyxiaomi.notifier.SwitchAccountNotifier;

public class Platform {

    private static final Platform instance = new Platform();

    public boolean isLandScape;
    /** Whether the channel shows its own exit dialog; the SDK's configuration would set it. */
    public boolean showExitDialog;
    public InitNotifier initNotifier;
    public LoginNotifier loginNotifier;
    public SwitchAccountNotifier switchAccountNotifier;
    public LogoutNotifier logoutNotifier;
    public ExitNotifier exitNotifier;
    public PayNotifier payNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }
}
