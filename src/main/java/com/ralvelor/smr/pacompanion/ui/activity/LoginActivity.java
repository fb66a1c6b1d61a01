package com.ralvelor.smr.pacompanion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.api.ServerSettings;
import com.ralvelor.smr.pacompanion.utils.PreferencesUtils;
import com.ralvelor.smr.paserverapi.server.api.NxpPaRsCall;
import com.ralvelor.smr.paserverapi.server.api.ServerConfiguration;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationException;

/**
 * Launcher. A logged-in user goes straight on to the main screen; otherwise the user name and
 * password are checked by the server's token call.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText mUser;
    private EditText mPassword;
    private TextView mMessage;

    public static Intent makeIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferencesUtils.isLoggedIn(this)) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mUser = findViewById(R.id.login_user);
        mPassword = findViewById(R.id.login_password);
        mMessage = findViewById(R.id.login_message);
        findViewById(R.id.login_button).setOnClickListener(v -> login());
    }

    private void login() {
        String user = mUser.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (user.isEmpty() || password.isEmpty()) {
            mMessage.setText(R.string.login_empty);
            return;
        }
        mMessage.setText(R.string.login_progress);
        new Thread(() -> {
            int message;
            try {
                new NxpPaRsCall(new ServerConfiguration(ServerSettings.serverUrl(), user, password)).authenticate();
                message = 0;
            } catch (NetworkCommunicationException e) {
                message = e.getCode() == 401 || e.getCode() == 400 ? R.string.login_refused : R.string.login_network_error;
            }
            final int result = message;
            runOnUiThread(() -> {
                if (result == 0) {
                    PreferencesUtils.setIsLoggedIn(true, this);
                    openMain();
                } else {
                    mMessage.setText(result);
                }
            });
        }).start();
    }

    private void openMain() {
        startActivity(new Intent(this, PaCompanionActivity.class));
        finish();
    }
}
