/*
 * Loads the home list of recipe categories from the server and shows it in a RecyclerView.
 * onCreateView inflates the layout, initViews binds the views, adds a banner ad and creates the
 * preferences wrapper, and then checkConnection either opens the offline dialog or reads the saved
 * auth token from the "GCM" preferences and starts the request. The response either fills the list
 * from the parsed categories or, when the server sets its update flag, registers the current push
 * token instead. The Retry button calls checkConnection again, so the check and dialog repeat
 * until a network is found or the user cancels. onDestroy releases the ad view made in initViews.
 */
package com.valvovo.marathirecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valvovo.marathirecipes.Model.Category;
import com.valvovo.marathirecipes.adapter.CategoryAdapter;
import com.lanvanor.mylibrary.Notification.Push.PrefKeys;
import com.lanvanor.mylibrary.Notification.Server.NotificationHelper;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Screen that requests the category list from the server each time its view is created. While
 * offline, or when the request fails, it shows a dialog whose Retry button repeats the check.
 */
public class CategoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;

    private String items[] = {"1", "2", "3", "4"};
    private ArrayList<Category> categories;
    CategoryAdapter adapter;

    int selectedIndex = 0;
    private View rootView;

    private AppPreferences prefs;

    private AdView adView;

    /**
     * Must run before checkConnection, which uses the progress bar and recycler view bound here.
     */
    private void initViews() {
        //Initilize banner Ad
        adView = new AdView(getActivity(), getString(R.string.fb_banner), AdSize.BANNER_320_50);
        ((LinearLayout) rootView.findViewById(R.id.activityLayout)).addView(adView);
        adView.loadAd();

        //Facebook log count load
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AppEventsLogger.deactivateApp(getActivity());
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview_HomeScreen);
        // The recycler's own size does not depend on its items, so changes to the adapter need no
        // full relayout.
        recyclerView.setHasFixedSize(true);


        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        prefs = new AppPreferences(getActivity());
    }

    private void checkConnection() {
        // Only tells whether a network is up, not whether the server answers; a failed request is
        // handled later in onError.
        if(!isNetworkAvailable(getActivity())) {
            showNoInternetDialog();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            String authKey;
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("GCM",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // With no token stored, the key falls back to an empty string and the request is still
            // sent with that header value.
            authKey = sharedPreferences.getString(PrefKeys.KEY_AUTH,"");
            fetchCategories(authKey);
        }
    }

    private void showNoInternetDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("No Internet Connection");
        // Back presses and touches outside cannot close the dialog; only its two buttons can.
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection and try again.");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Retry",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Runs the whole check again; if still offline, a new dialog is opened in place of
                // this one.
                checkConnection();

            }
        });
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

        // getButton only returns the buttons once the dialog is shown, so the colours are set
        // after show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void fetchCategories(String authKey) {
        // The app id, key, package and version go as query parameters, while the auth token goes
        // as a request header.
        AndroidNetworking.get(NotificationHelper.getUrl("/getdata"))
                .addQueryParameter(PrefKeys.HEADER_APP_ID, "" + PrefKeys.APP_ID)
                .addQueryParameter(PrefKeys.HEADER_APP_KEY, "" + PrefKeys.APP_KEY)
                .addQueryParameter(PrefKeys.HEADER_PACKAGE, "" + PrefKeys.PACKAGE_NAME)
                .addQueryParameter(PrefKeys.HEADER_VERSION, "" + PrefKeys.VERSION_CODE)
                .addHeaders(PrefKeys.PARAM_TOKEN, authKey)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Hidden before parsing so the spinner goes away even when parsing throws.
                        progressBar.setVisibility(View.GONE);

                        try {

                            // An update value of 0 means the data is ready; any other value takes
                            // the token branch and leaves the list unchanged.
                            if(jsonObject.getJSONObject("responseState").getInt("update") == 0){
                                String result = jsonObject.getJSONArray("responseData").toString();
                                // The JSON array is re-serialised to text and parsed by a lenient
                                // Gson into Category objects.
                                Category[] receivedCategories = new com.google.gson.GsonBuilder().setLenient().create().fromJson(result, Category[].class);

                                // Copied into an ArrayList, because the list from Arrays.asList is
                                // fixed in size.
                                categories = new ArrayList<Category>(Arrays.asList(receivedCategories));
                                // A new adapter is built for each response and replaces the one
                                // before.
                                adapter = new CategoryAdapter(getActivity(), getActivity(), categories);
                                recyclerView.setAdapter(adapter);
                            } else{
                                // Server asks for a token update: store and register the current FCM token
                                String recent_token = FirebaseInstanceId.getInstance().getToken();
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("GCM",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // With no token yet, "1234" is sent and stored; when a real token
                                // later appears, a stored "1234" or an empty entry is replaced and
                                // the real token sent. A stored real token leads to nothing being
                                // sent.
                                if(recent_token==null) {
                                    NotificationHelper.sendToken(getActivity(), "1234");
                                    editor.putString(PrefKeys.KEY_FCM_TOKEN, "1234");
                                    editor.commit();
                                } else if (sharedPreferences.getString(PrefKeys.KEY_FCM_TOKEN, "").equals("1234") && recent_token!=null){
                                    editor.putString(PrefKeys.KEY_FCM_TOKEN, recent_token);
                                    editor.commit();
                                    NotificationHelper.sendToken(getActivity(), recent_token);
                                } else if (sharedPreferences.getString(PrefKeys.KEY_FCM_TOKEN, "").equals("") && recent_token!=null) {
                                    editor.putString(PrefKeys.KEY_FCM_TOKEN, recent_token);
                                    editor.commit();
                                    NotificationHelper.sendToken(getActivity(), recent_token);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure here, such as a missing key or a malformed array, ends
                            // in this toast, and the list keeps whatever it showed before.
                            Toast.makeText(getActivity(), "No Response", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed request is met as a lost connection, with its Retry, unless
                        // this fragment has already left its screen.
                        progressBar.setVisibility(View.GONE);
                        if (isAdded()) showNoInternetDialog();
                    }
                });
    }

    /**
     * Returns false when there is no active network at all.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.category_fragment, container, false);

        initViews();

        // Runs each time the view is created, so every return to this screen fetches the list
        // again.
        checkConnection();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

}
