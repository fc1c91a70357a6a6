/*
 * Handles a broadcast by logging its action and then calling clearHasShownDismissInfo on a
 * SharedPreferenceManager built from the application Context.
 */
package com.amazon.pinochle.clientlibrary.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.pinochle.clientlibrary.utils.LogUtils;
import com.amazon.pinochle.clientlibrary.utils.SharedPreferenceManager;

public class AccountChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null Intent is logged as the text null rather than throwing.
        LogUtils.info(this, "Received account changed notification. Action=" + (intent == null ? "null" : intent.getAction()));

        SharedPreferenceManager preferences = 
                new SharedPreferenceManager(context.getApplicationContext());
        preferences.clearHasShownDismissInfo();
    }

}
