/*
 * Sends ad statistic records to the server as XMPP IQ commands and keeps a Timer that runs a
 * PendingFlushTask once a minute. start and cancel manage that timer through the shared static
 * field. getStore and executor give other classes in the package a lazily created statistics
 * database helper and a single-thread executor. sendAdStat blocks until the matching reply arrives
 * or the default Smack reply timeout passes.
 */
package com.evtabex.bicycle.service;

import android.os.RemoteException;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.protocol.command.CommandIQ;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public final class AdStatReporter {

	public AdStatReporter() {
	}

	/**
	 * The first run comes 60 s after scheduling and then every 60 s. While the timer field is
	 * non-null, repeat calls schedule nothing, so the flush task never runs twice per minute.
	 */
	public static void start() {
		try {
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new PendingFlushTask(), 60000L, 60000L);
			}
		} catch (IllegalArgumentException illegalargumentexception) {
			illegalargumentexception.toString();
		}
	}

	// Sends one ad statistic record to the server and waits for its reply.
	static void sendAdStat(Article record) throws RemoteException {
		// The request carries op "adstat", the record's tag and action, and its id under the key
		// "time". Extras are added only when present, as Base64 of their UTF-8 bytes. If that
		// encoding fails, the request is still sent without extras.
		CommandIQ request = new CommandIQ();
		request.setType(IQ.Type.SET);
		request.put("op", "adstat");
		request.put("tag", record.tag);
		request.put("time", Long.valueOf(record.id));
		request.put("action", record.action);
		if (record.extras != null) {
			try {
				request.put("extras", StringUtils.encodeBase64(record.extras.getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The collector is created before sending, so a reply with the same packet ID that arrives
		// at once is still caught. The finally block cancels it even if send throws.
		PacketCollector collector = Session.getInstance().getConnection()
				.createPacketCollector(new PacketIDFilter(request.getPacketID()));
		CommandIQ response;
		try {
			Session.send(Session.getInstance().getConnection(), request);
			response = (CommandIQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		} finally {
			collector.cancel();
		}
		// A null result means no reply arrived within the timeout. Both that case and an ERROR
		// reply reach the caller as a bare RemoteException, so callers cannot tell them apart.
		if (response == null) {
			throw new RemoteException();
		}
		if (response.getType() == IQ.Type.ERROR) {
			String message = "Response Error from the server. Error:" + response.getError();
			throw new RemoteException();
		}
	}

	static final Executor executor = Executors.newSingleThreadScheduledExecutor();
	/**
	 * getStore creates this on its first call, using the application context, and returns the same
	 * helper afterwards.
	 */
	static com.evtabex.bicycle.database.StatDatabaseHelper store;
	private static Timer timer;

	/**
	 * A cancelled java.util.Timer cannot schedule again. Clearing the field is what lets a later
	 * start build a fresh timer. purge drops the cancelled tasks from its queue.
	 */
	public static void cancel() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	static com.evtabex.bicycle.database.StatDatabaseHelper getStore() {
		if (store == null) {
			store = new com.evtabex.bicycle.database.StatDatabaseHelper(BicycleApplication.getInstance());
		}
		return store;
	}
}
