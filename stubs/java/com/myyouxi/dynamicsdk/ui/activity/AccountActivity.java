/*
 * Stand-in for the platform plugin's account screen (its sign-in service is not rebuilt): a plain
 * screen that shows the logged-in player's uid.
 */
package com.myyouxi.dynamicsdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvora.sylybridge.app.SDKAPP;

public class AccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView account = new TextView(this);
        account.setText(SDKAPP.getBean() == null ? "" : SDKAPP.getBean().getData().getUid());
        setContentView(account);
    }
}
