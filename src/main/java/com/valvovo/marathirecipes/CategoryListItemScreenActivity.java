/*
 * Shows one recipe category as a paged list fetched from a server. onCreate reads the category id
 * and name from the intent, builds the list and banner ad, then checks the network and requests
 * the first page. The first response creates the RecipeAdapter and wires the paging listener, and
 * later responses are appended to items. Each later page is requested through that listener, which
 * adds a null placeholder row that the next response or error removes, and it stops once items
 * reaches the server's total count. A failed request or a missing network shows a dialog whose
 * Retry goes back through these same paths, and an interstitial loaded on create is shown on back
 * press if it is ready.
 */
package com.valvovo.marathirecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valvovo.marathirecipes.Model.CategoryListItem;
import com.valvovo.marathirecipes.adapter.RecipeAdapter;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.lanvanor.mylibrary.Notification.Push.PrefKeys;
import com.lanvanor.mylibrary.Notification.Server.NotificationHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category List Item Screen Activity Class
 */
public class CategoryListItemScreenActivity extends AppCompatActivity {

    /**
     * Tracks creation for the transitions: 1 after a fresh onCreate, 2 after a recreation from
     * saved state or after the first onStart.
     */
    int activityState = 0;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecipeAdapter adapter;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * items is the list the adapter shows, ending in a null placeholder while a page is loading;
     * newItems holds only the last page parsed.
     */
    private ArrayList<CategoryListItem> items, newItems;
    private ProgressBar progressBar;
    /**
     * Total item count
     */
    private int totalCount = 0;
    /**
     * Data loaded flag
     */
    private boolean dataLoaded = false, isLoadingMore = false;
    private String categoryname;
    private AppPreferences preferences;
    /**
     * Overwritten in onCreate from the CategoryId extra and sent as the search parameter;
     * Bundle.getInt yields 0 when that extra is absent.
     */
    private int categoryId = 1;
    private RelativeLayout relativeLayout;
    /**
     * Kept so the dialog's Retry can reach the adapter's paging step; it stays null until the
     * first page has arrived.
     */
    private RetryListener pagingListener;
    /**
     * GCM Registration ID
     */
    private String gcmToken;

    /**
     * Fetch items from the server
     *
     * @param fromIndex index to start from
     * @param searchId  value sent as the search parameter
     */
    private void fetchItems(int fromIndex, int searchId) {


        // Only the first request shows the progress bar, since dataLoaded becomes true on the
        // first response; later pages rely on the placeholder row.
        if (!dataLoaded) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setClickable(false);
        }

        // Each request asks for a fixed page size starting at fromIndex and sends the stored token
        // as a header, which is an empty string when none was saved.
        AndroidNetworking.get(NotificationHelper.getUrl("/getdata"))
                .addQueryParameter(PrefKeys.APP_PARAM, PrefKeys.APP_VALUE + "")
                .addQueryParameter(PrefKeys.CLIENT_PARAM, PrefKeys.CLIENT_VALUE + "")
                .addQueryParameter(PrefKeys.LIMIT_PARAM, PrefKeys.LIMIT_VALUE + "")
                .addQueryParameter(PrefKeys.START_PARAM, fromIndex + "")
                .addQueryParameter("search", searchId + "")
                .addHeaders(PrefKeys.TOKEN_HEADER, gcmToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dataLoaded = true;
                        // On a paging response the last row is the null placeholder added by
                        // onRetry; on the first response items is still null, so nothing is
                        // removed.
                        removeLoadingItem();
                        progressBar.setVisibility(View.GONE);
                        try {

                            JSONObject responseState = response.getJSONObject("responseState");
                            // Count is the server's total for the category, and onRetry compares
                            // it with the rows already held.
                            totalCount = responseState.getInt("Count");

                            // responseData arrives as a string that holds JSON, so it is parsed a
                            // second time into an array.
                            JSONArray responseData = new JSONArray(response.getString("responseData"));
                            newItems = CategoryListItem.fromJson(responseData, categoryname);

                            // Appending keeps the current adapter and its listener; a null or
                            // empty list instead gets a new adapter, and setupPagination runs
                            // again for it.
                            if (items != null && items.size() > 0 && adapter != null) {
                                items.addAll(newItems);
                                adapter.notifyDataSetChanged();
                            } else {
                                items = newItems;
                                adapter = new RecipeAdapter(CategoryListItemScreenActivity.this, newItems, 1, recyclerView);
                                recyclerView.setAdapter(adapter);
                                setupPagination();
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a missing responseState or Count, leaves
                            // the list as it stood after the placeholder was removed and only
                            // shows a toast.
                            Toast.makeText(getApplicationContext(), "No Response", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError networkError) {
                        // A failed request is met as a lost connection: the progress bar and the
                        // placeholder row go, and the dialog's Retry asks for the same page again.
                        // Paging stays paused until then, so no request repeats by itself. A
                        // screen already closing gets no dialog.
                        progressBar.setVisibility(View.GONE);
                        if (items != null && items.size() > 0) {
                            items.remove(items.size() - 1);
                            adapter.notifyItemRemoved(items.size());
                        }
                        if (!isFinishing()) showNoInternetDialog();
                    }

                });
    }

    /**
     * Is Network Available
     *
     * @param caller Caller Context
     * @return Returns whether the network is available or not
     */
    public static boolean isNetworkAvailable(Context caller) {
        ConnectivityManager connectivityManager = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields false, while a connection that is still being set up counts as
        // available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Checks connection and load
     */
    private void checkConnectionAndLoad() {
        if (!isNetworkAvailable(getApplicationContext())) {
            showNoInternetDialog();
        } else {
            loadItems();
        }
    }

    /**
     * Shows an alert dialog letting the user know the lack of Internet
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet Connection");
        // Because the dialog is not cancelable, back presses and outside taps leave it open; only
        // Cancel or Retry close it.
        builder.setCancelable(false);
        builder.setMessage("Please check your internet connection and try again.");
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int id) {
                        // Retry runs the check again, so the dialog reappears while the device
                        // stays offline. Once a page is shown, it asks for the next page as
                        // scrolling does, with its placeholder row.
                        if (pagingListener != null && items.size() > 0) pagingListener.onRetry();
                        else checkConnectionAndLoad();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons are colored after show(), because AlertDialog creates them only when it is
        // shown and getButton returns null before that.
        alertDialog.getButton(
                DialogInterface.BUTTON_NEGATIVE).setTextColor(
                getResources().getColor(
                        R.color.colorPrimary));
        alertDialog.getButton(
                DialogInterface.BUTTON_POSITIVE).setTextColor(
                getResources().getColor(
                        R.color.colorPrimary));
    }

    /**
     * Sets up views
     */
    private void setupViews() {

        getSupportActionBar().setTitle(categoryname);
        preferences = new AppPreferences(this);
        // checkAdKey is set to "1" here, and onPause and onResume switch it later.
        preferences.putString(preferences.checkAdKey, "1");
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview_ListPropertyActivity);
        // With a fixed size, RecyclerView does not have to lay itself out again each time rows are
        // added or removed.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // These one-second animations play as the placeholder row appears and goes.
        itemAnimator.setAddDuration(1000L);
        itemAnimator.setRemoveDuration(1000L);
        recyclerView.setItemAnimator(itemAnimator);

        SharedPreferences settings = getSharedPreferences("GCM",
                Context.MODE_PRIVATE);
        settings.edit();
        // This token is read once here and sent with every fetch; it is the empty string if it was
        // never saved.
        gcmToken = settings.getString(PrefKeys.TOKEN_PREF, "");
        progressBar = (ProgressBar) findViewById(R.id.progressBar_category_listitem);

        // FACEBOOK

        // TEST ADS
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // ADVIEW
        adView = new AdView(getApplicationContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.activityLayout);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
       }

    /**
     * Loads items
     */
    private void loadItems() {


        if (preferences.getString(preferences.authKey, "") != null && preferences.getString(preferences.authKey, "").isEmpty()) {
        }

        // While paging, items ends with the placeholder, so size - 1 is the number of real rows
        // and the next start index: 20 rows plus the placeholder give a size of 21 and a start of
        // 20. Otherwise the first page, from 0, is requested.
        if (isLoadingMore && (items != null && items.size() > 0)) {
            fetchItems(items.size() - 1, categoryId);
        } else {
            fetchItems(0, categoryId);
        }
    }

    /**
     * Sets up pagination
     */
    private void setupPagination() {
        // Assigning pagingListener inside the same call lets the adapter and the dialog's Retry
        // run the same paging step.
        adapter.setListener(pagingListener = new RetryListener() {

            @Override
            public void onRetry() {
                // Paging stops once the list holds the server's total: with a Count of 45, 20 rows
                // lead to another request, while 45 rows do nothing.
                if (totalCount > items.size()) {
                    if (!isNetworkAvailable(getApplicationContext())) {
                        showNoInternetDialog();
                    } else {
                        isLoadingMore = true;
                        // The null entry is the loading placeholder; removeLoadingItem or onError
                        // takes it off when the request ends.
                        items.add(null);
                        adapter.notifyItemInserted(items.size() - 1);

                        loadItems();
                    }
                }
            }
        });

    }

    /**
     * Removes the loading item.
     */
    private void removeLoadingItem() {
        try {
            // Removes whatever row is last, on the basis that it is the placeholder;
            // notifyItemRemoved gets the new size, which is the removed row's index.
            if (items != null && items.size() > 0) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
                adapter.notifyDataSetChanged();
                adapter.resetLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

      public void setupInterstitialAd(){

        // Loaded once during onCreate, so it may be ready by the time the user presses back.
        interstitialAd = new InterstitialAd(getBaseContext(), getString(R.string.fb_Interstitial));
        // Each callback only defers to the base listener, so ad events change nothing on this
        // screen.
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });
        // Load the interstitial ad
        interstitialAd.loadAd();


    }
    @Override
    public void onBackPressed(){
        // The ad is shown only when it has loaded; in both cases super.onBackPressed still runs
        // and the activity finishes.
        if(interstitialAd.isAdLoaded())
            interstitialAd.show();
        super.onBackPressed();
    }
    /**
     * @param savedInstanceState saved Instance state
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_listitem_screen_activity);

        activityState = 1;

        // A fresh start slides in, while a recreation from saved state skips the entry animation
        // and sets state 2.
        if (savedInstanceState == null) overridePendingTransition(R.anim.slide_left,
                R.anim.slide_out_left);
        else
            activityState = 2;

        // The intent must carry extras, because getExtras returns null when there are none and
        // these calls would then fail.
        categoryId = getIntent().getExtras().getInt("CategoryId");
        categoryname = getIntent().getExtras().getString("Categoryname");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters here: setupViews creates the progress bar, token and preferences that the
        // first fetch uses, and setupInterstitialAd must run for onBackPressed and onDestroy to
        // find the ad.
        setupViews();
        checkConnectionAndLoad();
        setupInterstitialAd();
    }

    /**
     * Performs actions when the menu is created
     *
     * @param menu Menu to be created
     * @return Always true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so the options menu stays empty; the up arrow is still handled in
        // onOptionsItemSelected.
        return true;
    }

    // Cleanup
    @Override
    public void onDestroy() {
        // The banner and the interstitial are released before the activity is torn down.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Performs action associated with the Menu item selected
     *
     * @param item Menu Item Selected
     * @return Returns the result of the default handling
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes the screen without the interstitial that onBackPressed may show, and
                // the default handling still runs afterward.
                finish();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pause configuration
     */
    protected void onPause() {
        super.onPause();
        // checkAdKey reads "0" while the screen is paused and "1" while it is in the foreground.
        preferences.putString(preferences.checkAdKey, "0");
    }

    /**
     * Resume configuration
     */
    protected void onResume() {
        super.onResume();
        preferences.putString(preferences.checkAdKey, "1");

    }

    /**
     * Actions to be performed when the activity starts
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Trace: a fresh create sets 1, the first onStart raises it to 2 with no animation, and
        // each later onStart plays the slide-right transition. A recreated activity begins at 2,
        // so its first onStart already slides.
        if (activityState > 1)
            overridePendingTransition(R.anim.slide_right,
                    R.anim.slide_out_right);
        else if (activityState == 1) activityState++;
    }
}
