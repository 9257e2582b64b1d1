// Stand-in for the channel SDK's payment: it keeps the order and role and always answers unpaid.
package com.xchyxiaomi;

import android.app.Activity;

import com.xchyxiaomi.entity.GameRoleInfo;
import com.xchyxiaomi.entity.OrderInfo;

public class Payment {

    private static final Payment instance = new Payment();

    public OrderInfo order;
    public GameRoleInfo roleInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        order = orderInfo;
        roleInfo = gameRoleInfo;
        Platform.getInstance().payNotifier.onFailed(orderInfo.cpOrderID, "unpaid", "");
    }
}
