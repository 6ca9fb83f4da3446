/*
 * Handles messaging events: a refreshed token is stored in the saved service auth info with its
 * enabled flag off, then sent to the server, and the flag is turned on only after the server
 * answers "OK"; incoming notification messages open the push message screen with their body text.
 */
package com.teldarel.tdapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teldarel.tdapp.adapter.auth.ServiceAuthInfoItem;
import com.teldarel.tdapp.api.oa.apiPushToken;
import com.teldarel.tdapp.dialog.PushMessageDialog;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static and set only in onNewToken, so the inner request task relies on that method having
     * run first.
     */
    private static Context context;

    private ServiceAuthInfoItem mItem = null;
    private apiPushToken mPushToken;
    private PushMessageDialog mPushDialog;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        context = getApplicationContext();
        if (ObjectUtils.isEmpty(mItem)){
            mItem = new ServiceAuthInfoItem();
            mItem = ObjectUtils.getServiceAuthPref(context);
        }
        mItem.setPushToken(token);
        // Stored as not enabled first, so if the request below fails the saved state still shows
        // the token as unregistered.
        mItem.setIsEnablePushToken(false);
        ObjectUtils.setServiceAuthPref(context,mItem);
        Log.d("NEW_TOKEN", "Push token refreshed");
        // Sends the userHP value, the new token and the code "R" as the request values.
        new OnSetPushToken().execute(mItem.getUserHP(), mItem.getPushToken(), "R");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        remoteMessage.getData();

        Log.d("NEW_TOKEN", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("NEW_TOKEN", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            final String message = remoteMessage.getNotification().getBody();
            // The message callback runs off the main thread, so the activity start is posted to
            // the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                Intent intent = new Intent(getApplicationContext(), PushMessageDialog.class);
                // Starting an activity from a service context requires a new task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pushMessage",message);
                startActivity(intent);
            });
        }
    }

    public class OnSetPushToken extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... values) {
            mPushToken = new apiPushToken(context, values);
            return mPushToken.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                mPushToken.parserJSON();
                // Only a parsed result code of "OK" flips the flag and saves the item again; any
                // other code or a failed request leaves it false.
                if (mPushToken.getResultCode().equals("OK")) {
                    mItem.setIsEnablePushToken(true);
                    ObjectUtils.setServiceAuthPref(context,mItem);
                }
            }

        }
    }

}
