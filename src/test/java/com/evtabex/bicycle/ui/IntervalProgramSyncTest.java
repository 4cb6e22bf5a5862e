package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.protocol.iq.IntervalIQ;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Interval programs (urn:xmpp:interval): the goal chooser pulls the user's programs and pushes a new one. */
@RunWith(RobolectricTestRunner.class)
public class IntervalProgramSyncTest {

	/** Sends one interval IQ from another phone of the same user and returns its reply. */
	private static IntervalIQ send(XMPPTCPConnection phone, IQ.Type type, String op, List programs) throws Exception {
		IntervalIQ iq = new IntervalIQ();
		iq.setType(type);
		iq.setOp(op);
		iq.items = programs;
		PacketCollector collector = phone.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		phone.sendPacket(iq);
		IntervalIQ reply = (IntervalIQ) collector.nextResult(5000);
		collector.cancel();
		return reply;
	}

	@Test
	public void programsOfAnotherPhoneAreListedAndChangesReachTheServer() throws Exception {
		MainTest.loggedIn();
		XMPPTCPConnection phone = MainTest.other("alice", "secret");
		List intervals = new ArrayList();
		intervals.add(new IntervalSample(2, 120, 0f));
		intervals.add(new IntervalSample(0, 0, 400f));
		List programs = new ArrayList();
		programs.add(new IntervalProgram("Tempo", "two parts", 1, intervals));
		programs.add(new IntervalProgram("Sprints", "", 1, intervals));
		send(phone, IQ.Type.SET, "save", programs);

		MotivationActivity activity = Robolectric.buildActivity(MotivationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MotivationActivity.class)).setup().get();
		activity.findViewById(R.id.MotivationIntervals).performClick();
		AppStart.until(() -> {
			shadowOf(activity.intervalList).populateItems();
			return AppStart.screen(activity).contains("Tempo");
		});
		System.out.println(AppStart.screen(activity));
		assertTrue(AppStart.screen(activity).contains("Tempo"));

		// a program synced with an empty description opens in the editor
		open(activity, "Sprints");
		AppStart.until(() -> AppStart.screen(activity).contains("Sprints"));
		activity.goBack();

		// deleting a program sends its id in dels, and the server drops it
		open(activity, "Tempo");
		activity.flipper.getCurrentView().findViewById(R.id.DeleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> java.util.stream.IntStream.range(0, activity.intervalList.getCount())
				.noneMatch(i -> "Tempo".equals(((IntervalProgram) activity.intervalList.getItemAtPosition(i)).title)));

		activity.flipper.getCurrentView().findViewById(R.id.ButtonContainer).performClick();
		View editor = activity.flipper.getCurrentView();
		((EditText) editor.findViewById(R.id.editIntervalTitle)).setText("Hill repeats");
		editor.findViewById(R.id.ButtonContainer).performClick();
		AppStart.until(() -> "[Sprints/2, Hill repeats/1]".equals(titles(phone)));

		String titles = titles(phone);
		phone.disconnect();
		assertEquals("[Sprints/2, Hill repeats/1]", titles);
	}

	/** Taps the listed program with this title. */
	private static void open(MotivationActivity activity, String title) {
		for (int i = 0; i < activity.intervalList.getCount(); i++) {
			if (title.equals(((IntervalProgram) activity.intervalList.getItemAtPosition(i)).title)) {
				activity.intervalList.performItemClick(null, i, i);
			}
		}
	}

	/** The server's programs of the user as title/parts, asked from his other phone. */
	private static String titles(XMPPTCPConnection phone) {
		List<String> titles = new ArrayList<String>();
		try {
			for (Object o : send(phone, IQ.Type.GET, "list", new ArrayList()).items) {
				IntervalProgram p = (IntervalProgram) o;
				titles.add(p.title + "/" + p.intervals.size());
			}
		} catch (Exception e) {
			return e.toString();
		}
		return titles.toString();
	}
}
