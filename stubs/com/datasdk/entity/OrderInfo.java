/*
 * Stand-in for the channel SDK's OrderInfo, which no registry serves: one order handed to payment.
 */
package com.datasdk.entity;

public class OrderInfo
{
	private String cpOrderID;
	private String goodsID;
	private String goodsName;
	private int count;
	private int amount;
	private String extrasParams;

	public void setCpOrderID(String cpOrderID)
	{
		this.cpOrderID = cpOrderID;
	}

	public void setGoodsID(String goodsID)
	{
		this.goodsID = goodsID;
	}

	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public void setExtrasParams(String extrasParams)
	{
		this.extrasParams = extrasParams;
	}

	public String getCpOrderID()
	{
		return cpOrderID;
	}

	public String getGoodsID()
	{
		return goodsID;
	}

	public String getGoodsName()
	{
		return goodsName;
	}

	public int getCount()
	{
		return count;
	}

	public int getAmount()
	{
		return amount;
	}

	public String getExtrasParams()
	{
		return extrasParams;
	}
}
