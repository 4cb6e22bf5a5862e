package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** The points account: its hub, transfer and cash out, checked against the server's balances. */
@RunWith(RobolectricTestRunner.class)
public class AccountMoneyTest {

	/** Logs in as alice with a pay password and opens the account hub as SettingsActivity does. */
	static AccountProfileActivity hub() throws Exception {
		PointsShopTest.login("alice");
		AppStart.account("bob", "secret2");
		assertEquals(0, Session.getInstance().changePassword("", "2468"));
		AccountProfileActivity hub = Robolectric.buildActivity(AccountProfileActivity.class, new Intent()).setup().get();
		AppStart.loaded();
		return hub;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void transferMovesPointsBetweenAccounts() throws Exception {
		AccountProfileActivity hub = hub();
		System.out.println(AppStart.screen(hub));
		hub.flipper.getCurrentView().findViewById(R.id.TransferSettingsButton).performClick();
		Activity transfer = AppStart.next();
		AppStart.until(() -> AppStart.screen(transfer).contains("100"));
		System.out.println(AppStart.screen(transfer));
		assertTrue(AppStart.screen(transfer).contains("100"));
		type(transfer, R.id.etTransferAccountName, "bob");
		type(transfer, R.id.etTransferAmount, "40");
		type(transfer, R.id.etPayPassword, "2468");
		transfer.findViewById(R.id.submit_btn).performClick();
		AppStart.until(() -> transfer.isFinishing());
		assertEquals(60, AppServer.balance("alice"), 0.01);
		assertEquals(140, AppServer.balance("bob"), 0.01);
		assertTrue(transfer.isFinishing());
	}

	@Test
	public void sponsoringATopicPaysItsOwnerItsPrice() throws Exception {
		PointsShopTest.login("bob");
		PublisherTopic publisher = TopicFlowTest.open(PublisherTopic.class, new Intent().putExtra("type", 6));
		type(publisher, R.id.edittext_title, "Ride fund");
		type(publisher, R.id.camera_edittext, "Sunday morning");
		type(publisher, R.id.camera_edittext_price, "30");
		publisher.publishTopic();
		AppStart.until(publisher::isFinishing);
		TopicFeedFlowTest.switchTo("alice");
		assertEquals(0, Session.getInstance().changePassword("", "2468"));
		TopicListActivity list = TopicFlowTest.open(TopicListActivity.class, new Intent().putExtra("type", 6));
		AppStart.until(() -> AppStart.screen(list).contains("Ride fund"));
		Activity detail = TopicFlowTest.click(list.listView.getListView(), 0);
		AppStart.until(() -> "赞助".equals(TopicFeedFlowTest.middle(detail)));
		detail.findViewById(R.id.middle_button).performClick();
		Activity pay = AppStart.next();
		AppStart.until(() -> AppStart.screen(pay).contains("Ride fund"));
		System.out.println(AppStart.screen(pay));
		type(pay, R.id.etPayPassword, "2468");
		pay.findViewById(R.id.submit_btn).performClick();
		AppStart.until(pay::isFinishing);
		assertEquals(70, AppServer.balance("alice"), 0.01);
		assertEquals(130, AppServer.balance("bob"), 0.01);
	}

	@Test
	public void hubOpensTheTopUpPage() throws Exception {
		AccountProfileActivity hub = hub();
		hub.flipper.getCurrentView().findViewById(R.id.InpourSettingsButton).performClick();
		Activity inpour = AppStart.next();
		assertEquals("AccountInpourActivity", inpour.getClass().getSimpleName());
		assertTrue(AppStart.screen(inpour).contains("充值"));
	}

	@Test
	public void wrongPayPasswordIsRefused() throws Exception {
		AccountProfileActivity hub = hub();
		hub.flipper.getCurrentView().findViewById(R.id.TransferSettingsButton).performClick();
		Activity transfer = AppStart.next();
		AppStart.until(() -> AppStart.screen(transfer).contains("100"));
		type(transfer, R.id.etTransferAccountName, "bob");
		type(transfer, R.id.etTransferAmount, "40");
		type(transfer, R.id.etPayPassword, "1111");
		ShadowToast.reset();
		transfer.findViewById(R.id.submit_btn).performClick();
		AppStart.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(transfer.getString(R.string.strSettingsPasswordMismatch), ShadowToast.getTextOfLatestToast());
		assertEquals(100, AppServer.balance("alice"), 0.01);
		assertEquals(100, AppServer.balance("bob"), 0.01);
		assertFalse(transfer.isFinishing());
	}

	@Test
	public void cashOutLowersPoints() throws Exception {
		Account card = new Account();
		card.bankName = "Bank";
		card.cardNo = "6222";
		card.accountName = "Alice";
		AccountProfileActivity hub = hub();
		Session.getInstance().bindCard(card);
		hub = Robolectric.buildActivity(AccountProfileActivity.class, new Intent()).setup().get();
		AppStart.loaded();
		hub.flipper.getCurrentView().findViewById(R.id.CashSettingsButton).performClick();
		Activity cash = AppStart.next();
		AppStart.loaded();
		System.out.println(AppStart.screen(cash));
		type(cash, R.id.cash_et, "25");
		type(cash, R.id.etPayPassword, "2468");
		cash.findViewById(R.id.submit_btn).performClick();
		AppStart.until(() -> cash.isFinishing());
		assertEquals(75, AppServer.balance("alice"), 0.01);
		assertTrue(cash.isFinishing());
	}

	@Test
	public void fundHubSavesTheBankCard() throws Exception {
		PointsShopTest.login("alice");
		FundActivity fund = Robolectric.buildActivity(FundActivity.class, new Intent()).setup().get();
		AppStart.loaded();
		fund.flipper.getCurrentView().findViewById(R.id.AccountSettingsButton).performClick();
		View page = fund.flipper.getCurrentView();
		page.findViewById(R.id.BankNameSettingsButton).performClick();
		View text = fund.flipper.getCurrentView();
		((EditText) text.findViewById(R.id.Text)).setText("Bank");
		text.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		page.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		AppStart.loaded();
		assertEquals("Bank", Session.getInstance().getAccount(1).bankName);
	}
}
