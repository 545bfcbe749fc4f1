/*
 * Stand-in for the channel SDK's Extend, which no registry serves: it names the stand-in's channel.
 */
package com.datasdk;

public class Extend
{
	// The stand-in's own channel number.
	private static final int CHANNEL_TYPE = 0;

	private static final Extend instance = new Extend();

	public static Extend getInstance()
	{
		return instance;
	}

	public int getChannelType()
	{
		return CHANNEL_TYPE;
	}
}
