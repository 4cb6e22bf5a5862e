/*
 * Lets the user cash out account points. onCreate closes at once when the app is not active;
 * otherwise it wires the amount, pay password and submit views and starts AccountCashLoadTask.
 * loadAccount fetches the account from Session and fills the balance hints through updateHints.
 * submitCash checks the input against the loaded balances and passes the password and amount to
 * SubmitCashTask.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class AccountCashActivity extends MyActivity {

    EditText cashInput;
    EditText payPasswordInput;
    Account account;
    private TextView submitButton;
    private TextView hintText;
    private TextView depositBalanceHintText;

    /**
     * Does nothing without a service; any failure is printed and leaves account and the hints
     * unchanged.
     */
    static void loadAccount(AccountCashActivity activity) {
        if (activity.service != null) {
            try {
                activity.account = Session.getInstance().getAccount(1);
                activity.updateHints();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks in order: empty amount, no loaded account (nothing shown), amount above balance,
     * amount above depositBalance, empty password. For example, with balance 100, depositBalance
     * 50 and amount 60 the second balance message is shown.
     */
    static void submitCash(AccountCashActivity activity) {
        if (activity.cashInput.getText().length() == 0) {
            GraphUiHelper.showToast(activity, "请输入要提取的金额.", false);
        } else if (activity.account != null) {
            float amount = Float.parseFloat(activity.cashInput.getText().toString());
            if (amount > activity.account.balance) {
                GraphUiHelper.showToast(activity, "兑现的金额不能大于可用积分.", false);
            } else if (amount > activity.account.depositBalance) {
                GraphUiHelper.showToast(activity, "兑现的金额不能大于可用金额.", false);
            } else if (activity.payPasswordInput.getText().length() == 0) {
                GraphUiHelper.showToast(activity, "请输入支付密码.", false);
            } else {
                new SubmitCashTask(activity).execute(activity.payPasswordInput.getText().toString(),
                        Float.valueOf(amount));
            }
        }
    }

    /**
     * Fills both hints from the loaded account; with no cardNo the amount, password and submit
     * views are all disabled.
     */
    final void updateHints() {
        String hintsStr = getResources().getString(R.string.strCashHint,
                Float.valueOf(account.balance));
        hintText.setText(hintsStr);

        String depositBalanceHintStr = getResources().getString(R.string.strCashDepositBalanceHint,
                Float.valueOf(account.depositBalance));
        depositBalanceHintText.setText(depositBalanceHintStr);
        if (account.cardNo == null) {
            cashInput.setEnabled(false);
            payPasswordInput.setEnabled(false);
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Offline, a toast is shown and the activity closes before any layout is set.
        if (!BicycleApplication.getInstance().getActive()) {
            GraphUiHelper.showToast(this, "离线状态无法使用该功能!.", true);
            finish();
            return;
        }
        setContentView(R.layout.settings_account_cash);
        setupIconListener();
        setTitleText("积分兑现");
        cashInput = (EditText) findViewById(R.id.cash_et);
        payPasswordInput = (EditText) findViewById(R.id.etPayPassword);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        hintText = (TextView) findViewById(R.id.hint_tv);
        depositBalanceHintText = (TextView) findViewById(R.id.depositBalanceHint);
        submitButton.setOnClickListener(new AccountCashClickListener(this));
        new AccountCashLoadTask(this).execute();
    }

}
