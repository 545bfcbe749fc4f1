/*
 * Stand-in for the channel SDK's Payment, a billing service that no registry serves: it logs the
 * order that it was handed and always answers unpaid.
 */
package com.datasdk;

import android.app.Activity;
import android.util.Log;

import com.datasdk.entity.GameRoleInfo;
import com.datasdk.entity.OrderInfo;

public class Payment
{
	private static final Payment instance = new Payment();

	public static Payment getInstance()
	{
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role)
	{
		Log.i(Sdk.TAG, "pay: cpOrderID=" + order.getCpOrderID() + ", goodsID=" + order.getGoodsID()
				+ ", goodsName=" + order.getGoodsName() + ", count=" + order.getCount()
				+ ", amount=" + order.getAmount() + ", extras=" + order.getExtrasParams()
				+ ", roleID=" + role.getGameRoleID());
		DataSdk.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "-1", "unpaid: billing stand-in");
	}
}
