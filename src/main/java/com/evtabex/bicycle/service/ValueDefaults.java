/*
 * Boxed value holder whose constructor sets the id, rate, ratio and balance fields to -1 and both
 * times to 0, so none start null.
 */
package com.evtabex.bicycle.service;

public final class ValueDefaults {

	public Integer startId;
	public Integer endId;
	public Long createTime;
	public Long updateTime;
	public Float rate;
	public Float ratio;
	public Float balance;
	
	public ValueDefaults() {
		startId = Integer.valueOf(-1);
		endId = Integer.valueOf(-1);
		createTime = Long.valueOf(0L);
		updateTime = Long.valueOf(0L);
		rate = Float.valueOf(-1F);
		ratio = Float.valueOf(-1F);
		balance = Float.valueOf(-1F);
	}
}
