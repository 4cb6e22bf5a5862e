package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;

/**
 * 登录界面：输入账号和密码，保存后由 LoginAnim 连接服务器登录。
 */
public class Login extends Activity {

	BicycleApplication app;
	EditText accountInput;
	EditText passwordInput;
	Button loginButton;
	boolean hasAccount;
	boolean hasPassword;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		app = (BicycleApplication) getApplication();
		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_button);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		accountInput.setText(prefs.getString("account_username", ""));
		isAccountFilled(accountInput.getText().toString());
		isPasswordFilled(passwordInput.getText().toString());
		loginButton.setEnabled(hasAccount && hasPassword);

		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.login_forgot_password).setOnClickListener(new ForgotPasswordListener(this));
		findViewById(R.id.login_register).setOnClickListener(new RegisterListener(this));
		findViewById(R.id.login_qq).setOnClickListener(new QqRegisterListener(this));
		findViewById(R.id.login_register_tel).setOnClickListener(new RegisterTelListener(this));

		String message = getIntent().getStringExtra("message");
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	final boolean isAccountFilled(String account) {
		hasAccount = account.trim().length() > 0;
		return hasAccount;
	}

	final boolean isPasswordFilled(String password) {
		hasPassword = password.length() > 0;
		return hasPassword;
	}

	final void showForgotPasswordDialog() {
		new AlertDialog.Builder(this)
				.setTitle("忘记密码")
				.setMessage("请使用注册时的手机号或邮箱联系客服重置密码。")
				.setPositiveButton(android.R.string.ok, new AboutDialogListener(this))
				.show();
	}

	/** Saves the typed account; the preference listeners mark the app logged in and hand the credentials to the service. */
	static void persistAccount(Login login) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(login).edit();
		editor.putString("account_username", login.accountInput.getText().toString().trim());
		editor.putString("account_password", login.passwordInput.getText().toString());
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(this, Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if (data != null && data.getStringExtra("message") != null) {
			Toast.makeText(this, data.getStringExtra("message"), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		handler.postDelayed(new DelayedExitRunnable(this), 1000);
	}
}
