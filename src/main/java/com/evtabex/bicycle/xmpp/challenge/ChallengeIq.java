/*
 * IQ for the challenge namespace that holds parsed challenges in items and team entries in teams,
 * beside ParamIQ's string parameters.
 */
package com.evtabex.bicycle.xmpp.challenge;

import com.evtabex.bicycle.protocol.order.ParamIQ;

import java.util.ArrayList;
import java.util.List;

public final class ChallengeIq extends ParamIQ
{
	public List items = new ArrayList();
	public List teams = new ArrayList();

	public ChallengeIq()
	{
		super("challenge", "urn:xmpp:challenge");
	}

}
