// Stand-in for the Tencent MTA analytics event types the project's event classes name.
package com.tencent.stat.event;

public enum EventType
{
	SESSION_ENV(2);

	private final int value;

	EventType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
