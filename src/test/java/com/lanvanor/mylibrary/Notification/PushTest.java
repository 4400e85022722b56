/*
 * Robolectric tests of the push-notification flow. They cover token registration from the home
 * screen, token refresh and topic subscription, and the notification posted for each message type
 * and the screen it opens. They also cover replacing a stored stub token, the device name and
 * memory text, and the postal-code lookup. Host.server().tokens is a map from push token to the
 * fields seen for it; tests put, remove or compare its entries to tell whether the token was sent
 * again.
 */
package com.lanvanor.mylibrary.Notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Resources;
import android.location.*;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvanor.mylibrary.Notification.Database.NewsDatabase;
import com.lanvanor.mylibrary.Notification.Push.*;
import com.lanvanor.mylibrary.Notification.UI.*;
import com.lanvanor.mylibrary.R;
import com.valvovo.marathirecipes.Host;
import com.valvovo.marathirecipes.NavigationScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.text.DecimalFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The instance-id token that the tests expect to be stored and sent.
     */
    private final String token = FirebaseInstanceId.getInstance().getToken();
    /**
     * Mode 0 is private mode; this is where PrefKeys.TOKEN, LATITUDE and LONGITUDE are read and
     * written.
     */
    private final SharedPreferences gcm = app.getSharedPreferences("GCM", 0);

    // Home with this stored token; the server knows the token, so only FCMActivity may send it.
    private Map<String, String> home(String stored) throws Exception {
        Map<String, String> known = new HashMap<>();
        // An empty map is stored as the token's entry, so a different map object under the same
        // key later shows the token was sent again.
        Host.server().tokens.put(token, known);
        gcm.edit().putString(PrefKeys.TOKEN, stored).commit();
        // setup runs create, start and resume, so FCMActivity's startup work begins here.
        Robolectric.buildActivity(NavigationScreen.class).setup();
        return known;
    }

    private Notification message(String type) {
        Intent in = new Intent().putExtra("title", "T" + type).putExtra("msg", "M" + type).putExtra("link1", "http://x/" + type);
        // Without a type the "type" extra is left out. The service is created and handed the
        // intent once, with flags 0 and start id 1.
        Robolectric.buildService(FIRMessagingService.class, type == null ? in : in.putExtra("type", type)).create().startCommand(0, 1);
        // Returns null when nothing is posted under FIRMessagingService.notificationId.
        return notices().getNotification(FIRMessagingService.notificationId);
    }

    private ShadowNotificationManager notices() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @SuppressWarnings("unchecked")
    private Activity open(Notification n) throws Exception {
        // The content PendingIntent's saved intent names the target activity, and building that
        // class with the same intent reproduces a tap.
        Intent in = shadowOf(n.contentIntent).getSavedIntent();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(in.getComponent().getClassName()), in).setup().get();
    }

    @Test
    public void homeRegistersTokenOnlineAndWarnsOffline() throws Exception {
        Map<String, String> known = home("");
        // Continues once the token's entry is no longer the placeholder map from home.
        Host.until(() -> Host.server().tokens.get(token) != known);
        Map<String, String> sent = Host.server().tokens.get(token);
        // An empty stored token is replaced by the instance-id token.
        assertEquals(token, gcm.getString(PrefKeys.TOKEN, null));
        assertEquals(DeviceUtils.getDeviceName(), sent.get("device_name"));
        assertEquals(DeviceUtils.getTotalMemory(app), sent.get("memory"));

        // With no active network, a new home screen must show a dialog titled "Oops!!!".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NavigationScreen.class).setup();
        assertEquals("Oops!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void tokenRefreshSubscribesAndSendsToken() throws Exception {
        // Reads FirebaseMessaging's private topics set and clears it, so only subscriptions made
        // by this refresh are counted.
        Set<?> topics = org.robolectric.util.ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics");
        topics.clear();
        // Removing the entry first means containsKey later proves the refresh sent the token.
        Host.server().tokens.remove(token);
        Robolectric.buildService(FIRInstanceIdService.class).create().startCommand(0, 1);
        // Exactly these two topics, no more and no fewer.
        assertEquals(new HashSet<>(Arrays.asList("global", "ADVANCE_PUSH")), topics);
        Host.until(() -> Host.server().tokens.containsKey(token));
    }

    @Test
    public void messagesPostNotificationsThatOpenTheirScreens() {
        // Index t-1 holds the screen expected for type t; types 1 and 6 both open
        // Notification_MainActivity.
        Class<?>[] screens = {Notification_MainActivity.class, DailogeNotice.class, Dailoge_Text.class,
                Dailoge_Option.class, CustomeWebView.class, Notification_MainActivity.class};
        for (int t = 1; t <= 6; t++) {
            Notification n = message("" + t);
            assertEquals("T" + t, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("M" + t, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(screens[t - 1].getName(), tap.getComponent().getClassName());
            // Only types 2 to 5 are checked for the link1 extra in the tap intent.
            if (t > 1 && t < 6) assertEquals("http://x/" + t, tap.getStringExtra("link1"));
        }
        // After types 1 to 6, the newest saved row is type 6, since getItems orders by id
        // descending.
        assertEquals("T6", new NewsDatabase(app).getItems("News").get(0).getTitle());
        // Posting a message also broadcasts the action that Notification_MainActivity listens for.
        assertEquals(FCMActivity.NEW_NOTIFICATION_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
        int posted = notices().size();
        // No type, or an unknown type "x", finds no notification under the id and leaves the
        // posted count unchanged.
        assertNull(message(null));
        assertNull(message("x"));
        assertEquals(posted, notices().size());
    }

    @Test
    public void screensShowWhatTheyAreGiven() throws Exception {
        Activity notice = open(message("2"));
        assertEquals("T2", ((TextView) notice.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("M2", ((TextView) notice.findViewById(R.id.notice_msg)).getText().toString());
        Activity text = open(message("3"));
        assertEquals("M3", ((TextView) text.findViewById(R.id.notice_msg)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.notice_button).getVisibility());
        Activity option = open(message("4"));
        // The click runs Dailoge_Option's listener, which starts the viewer and finishes.
        option.findViewById(R.id.notice_button).performClick();
        Intent view = shadowOf(option).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://x/4", view.getDataString());
        Activity web = open(message("5"));
        assertEquals("http://x/5", shadowOf((WebView) web.findViewById(R.id.notice_web)).getLastLoadedUrl());

        // Type 6 opens the list screen, whose first row is that message.
        ListView list = (ListView) open(message("6")).findViewById(R.id.notice_list);
        assertEquals("T6\nM6", list.getAdapter().getItem(0));
        // A second type 6 message broadcasts while the list screen is resumed; idling the main
        // looper delivers it, and loadItems runs.
        message("6");
        ShadowLooper.idleMainLooper();
        // Two rows show that the list was reloaded from the database after the broadcast.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void storedStubTokenIsReplacedAndRealTokenKept() throws Exception {
        // AsyncTask work runs at once on the calling thread, so FCMActivity's registration
        // finishes inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Map<String, String> known = home("1234");
        // The stub "1234" is already replaced when setup returns.
        assertEquals(token, gcm.getString(PrefKeys.TOKEN, null));
        Host.until(() -> Host.server().tokens.get(token) != known);
        // A stored token other than the stub is kept as it is.
        home("earlier-token");
        assertEquals("earlier-token", gcm.getString(PrefKeys.TOKEN, null));
    }

    @Test
    public void categoryListReplacesStubTokenWhenServerAsksForUpdate() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(r -> { }); // FCMActivity's registration does not run
        Host.server().tokens.remove(token);
        gcm.edit().putString(PrefKeys.TOKEN, "1234").commit();
        // With the activity's AsyncTask never running, the replacement and the send below must
        // come from another path during this setup.
        Robolectric.buildActivity(NavigationScreen.class).setup();
        Host.until(() -> Host.server().tokens.containsKey(token));
        assertEquals(token, gcm.getString(PrefKeys.TOKEN, null));
    }

    @Test
    public void deviceNameAndMemory() throws Exception {
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        // The manufacturer is capitalised and put in front of the model, so "acme" with "X1" gives
        // "Acme X1".
        assertEquals("Acme X1", DeviceUtils.getDeviceName());
        ShadowBuild.setModel("acme X1");
        // A model that already starts with the manufacturer does not repeat it, so "acme X1" also
        // gives "Acme X1".
        assertEquals("Acme X1", DeviceUtils.getDeviceName());
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is the total in kB. Stripping non-digits leaves that
            // number, and dividing by 1048576 gives GB with at most two decimals, so 8388608 kB
            // becomes "8 GB".
            double kb = Double.parseDouble(r.readLine().replaceAll("\\D", ""));
            assertEquals(new DecimalFormat("#.##").format(kb / 1048576) + " GB", DeviceUtils.getTotalMemory(app));
        }
    }

    @Test
    @Config(shadows = Geo.class)
    public void postalCodeLooksUpLatitudeThenLongitude() {
        gcm.edit().putString(PrefKeys.LATITUDE, "18.5").putString(PrefKeys.LONGITUDE, "73.8").commit();
        final Resources res = app.getResources();
        // Wraps the application so that every boolean resource reads true.
        Context located = new ContextWrapper(app) {
            @Override
            public Resources getResources() { // is_location_enabled on
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) { return true; }
                };
            }
        };
        // The Geo shadow writes its arguments into the postal code in order, so "18.5,73.8" shows
        // latitude was passed before longitude.
        assertEquals("18.5,73.8", DeviceUtils.getPostalCode2(located));
    }

    /**
     * Robolectric shadow that makes Geocoder.getFromLocation return one address whose postal code
     * is "latitude,longitude", ignoring max.
     */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Locale.ROOT keeps the address independent of the device locale.
            Address a = new Address(Locale.ROOT);
            a.setPostalCode(latitude + "," + longitude);
            return Collections.singletonList(a);
        }
    }
}
