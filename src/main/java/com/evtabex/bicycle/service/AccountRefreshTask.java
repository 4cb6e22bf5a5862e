/*
 * Runnable that asks the Session singleton for account 1 and prints any failure; compareTo ranks
 * every task as equal.
 */
package com.evtabex.bicycle.service;

final class AccountRefreshTask implements Comparable, Runnable {
	final ChatManager owner;
	
	AccountRefreshTask(ChatManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final int compareTo(Object obj) {
		return 0;
	}
	
	@Override
	public final void run() {
		try {
			Session.getInstance().getAccount(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
