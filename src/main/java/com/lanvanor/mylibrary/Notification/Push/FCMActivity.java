/*
 * When a network connection is active, fetches the Firebase messaging token on a background
 * AsyncTask, reports it through NotificationHelper.sendToken and records it under PrefKeys.TOKEN
 * in the "GCM" preferences; without a connection it only shows an alert. The stored value decides
 * whether a token is reported again, so a real token is sent only when nothing or "1234" was
 * stored before. A permission result with request code 8889 sends the current token again without
 * storing it.
 */
package com.lanvanor.mylibrary.Notification.Push;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvanor.mylibrary.Notification.Server.NotificationHelper;

public class FCMActivity extends AppCompatActivity {

    public static String USER_EMAIL_KEY = "user_email";
    public static String NEW_NOTIFICATION_ACTION= "NEW_NOTIFICATION";
    /**
     * True only when there is an active network and it reports being connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNetworkAvailable(getApplicationContext())) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... param) {
                    String token = FirebaseInstanceId.getInstance().getToken();
                    SharedPreferences gcmPref = getSharedPreferences("GCM",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = gcmPref.edit();
                    // With no token yet, the fixed string "1234" is sent and stored on every
                    // launch; a later launch that gets a real token finds "1234" in the branch
                    // below and replaces it.
                    if(token == null){
                        NotificationHelper.sendToken(FCMActivity.this, "1234");
                        editor.putString(PrefKeys.TOKEN, "1234");
                        editor.commit();
                    } else {
                        if(gcmPref.getString(PrefKeys.TOKEN, "").equals("1234") && token != null){
                            editor.putString(PrefKeys.TOKEN, token);
                            editor.commit();
                            NotificationHelper.sendToken(FCMActivity.this, token);
                        } else {
                            // First token ever seen; once any real token is stored, neither branch
                            // runs and later launches send nothing from here.
                            if(gcmPref.getString(PrefKeys.TOKEN, "").equals("") && token != null){
                                editor.putString(PrefKeys.TOKEN, token);
                                editor.commit();
                                NotificationHelper.sendToken(FCMActivity.this, token);
                            }
                        }
                    }
                    return null;
                }
            }.execute();
        } else {
            // Internet Connection is not present
            AlertDialog.Builder builder = new AlertDialog.Builder(FCMActivity.this);
            // The dialog has no action: both cancelling and the empty button listener just dismiss
            // it.
            builder.setCancelable(true);
            builder.setTitle("Oops!!!");
            builder.setNeutralButton("Okay!",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            });

            builder.setMessage("You are not connected to Internet right now! Please check your internet connection");
            builder.show();
        }

    }

    /**
     * Only permissionRequestCode's value 8889 is handled in onRequestPermissionsResult, which
     * matches it as a literal.
     */
    int requestCode = 8888;
    int permissionRequestCode = 8889;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The token is sent whatever grantResults holds, and it is not written to preferences.
        switch (requestCode) {
            case 8889:
                // execute AsyncTask
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... param) {
                        String token = FirebaseInstanceId.getInstance().getToken();
                        NotificationHelper.sendToken(FCMActivity.this, token);
                        return null;
                    }
                }.execute();
                break;
        }
    }
}
