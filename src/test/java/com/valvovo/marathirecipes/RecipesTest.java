/*
 * Tests the home category list and the recipe lists against the server: loading, paging through
 * the thirteen Main Course recipes, the offline and failed-request dialogs with their Retry
 * button, and registration of the push token. Server failures are caused by pointing the system
 * property recipes.server at base + "/down"; a lost connection is caused by clearing the active
 * network in ShadowConnectivityManager. home registers the token with the server, stores it in the
 * "GCM" preferences and starts NavigationScreen; open then taps a category and builds the list
 * screen that the tap asked for. retryAfter waits for a new dialog, restores the server address
 * and presses Retry.
 */
package com.valvovo.marathirecipes;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvanor.mylibrary.Notification.Push.PrefKeys;
import com.valvovo.marathirecipes.adapter.RecipeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The token is the key under which the server's tokens map records a registration.
     */
    private final String token = FirebaseInstanceId.getInstance().getToken();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final ShadowConnectivityManager net = shadowOf(cm);
    private NavigationScreen screen;

    /** Starts the home screen holding a token the server knows; returns its category list. */
    private RecyclerView home() throws Exception {
        Host.server().tokens.put(token, new HashMap<String, String>());
        // commit writes synchronously, so the value is stored before the activity below is
        // created.
        app.getSharedPreferences("GCM", 0).edit().putString(PrefKeys.TOKEN, token).commit();
        screen = Robolectric.buildActivity(NavigationScreen.class).setup().get();
        return (RecyclerView) screen.findViewById(R.id.recycleview_HomeScreen);
    }

    /** Taps the category at the position on the home screen and starts the screen it asks for. */
    private RecyclerView open(final int position, String title) throws Exception {
        final RecyclerView home = home();
        Host.until(() -> home.getChildCount() > 0);
        // A holder exists only after its row is laid out, so the list is scrolled there and the
        // test waits for the holder before clicking.
        home.scrollToPosition(position);
        Host.until(() -> home.findViewHolderForAdapterPosition(position) != null);
        home.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relative).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CategoryListItemScreenActivity.class.getName(), intent.getComponent().getClassName());
        CategoryListItemScreenActivity recipes = Robolectric.buildActivity(CategoryListItemScreenActivity.class, intent).setup().get();
        // The list screen's title must match the tapped category.
        assertEquals(title, recipes.getSupportActionBar().getTitle());
        final RecyclerView list = (RecyclerView) recipes.findViewById(R.id.recycleview_ListPropertyActivity);
        Host.until(() -> list.getChildCount() > 0);
        return list;
    }

    /** All thirteen Main Course recipes, each once, in order. */
    private static void assertInOrder(final RecipeAdapter adapter) throws Exception {
        // Waiting for index 12 to hold a recipe, not just for thirteen slots, means the second
        // page has really arrived.
        Host.until(() -> adapter.getItemCount() == 13 && adapter.recipes.get(12) != null);
        // Dish ids run consecutively from 8, so index 0 is 8 and index 12 is 20; a page loaded
        // twice or skipped breaks the sequence.
        for (int i = 0; i < 13; i++) assertEquals(8 + i, adapter.recipes.get(i).getDish_id());
    }

    /** Waits for a dialog other than the one given; taps its Retry once the server answers again. */
    private static Dialog retryAfter(final Dialog old, String base) throws Exception {
        // With old null this waits for any dialog; otherwise it waits for one that differs from
        // old, so an earlier screen's dialog is not tapped again.
        Host.until(() -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The address is restored before Retry, so the retried request reaches the working server.
        System.setProperty("recipes.server", base);
        dialog.getButton(BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCategoriesFromServer() throws Exception {
        final RecyclerView list = home();
        Host.until(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("Breakfast", text(row, R.id.txt_categorylist_up));
        // The first category, Breakfast, reports four recipes.
        assertEquals("4 Recipes", text(row, R.id.txt_categorylist_timer));
        final ImageView image = (ImageView) row.findViewById(R.id.img_categorylist_imgdetail);
        Host.until(() -> image.getDrawable() != null);
    }

    @Test
    public void tappingCategoryOpensItsRecipes() throws Exception {
        RecyclerView list = open(1, "Sweets");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Puran Poli", text(list.getChildAt(0), R.id.txt_categorylist_up));
    }

    @Test
    public void scrollingMainCourseShowsLoadingRowThenAllThirteen() throws Exception {
        final RecyclerView list = open(2, "Main Course");
        final RecyclerView.Adapter adapter = list.getAdapter();
        // The first page holds PrefKeys.LIMIT_VALUE items; the list test above shows this is ten
        // for Main Course.
        assertEquals(PrefKeys.LIMIT_VALUE, adapter.getItemCount());
        list.scrollBy(0, 100000); // near the end: asks for page 2
        list.scrollBy(0, 100000); // lays out the loading row before the answer is handled
        // Position 10, just past the ten first-page rows, is the loading row holding a progress
        // bar.
        assertNotNull(list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.progressBar));
        Host.until(() -> adapter.getItemCount() == 13);
        list.scrollBy(0, 100000);
        assertEquals(13, adapter.getItemCount());
        assertInOrder((RecipeAdapter) adapter);
        // After the last scroll, the bottom visible row is the thirteenth recipe, Batata Bhaji.
        assertEquals("Batata Bhaji", text(list.getChildAt(list.getChildCount() - 1), R.id.txt_categorylist_up));
    }

    @Test
    public void pagingOfflineThenRetryLoadsTheNextPageOnce() throws Exception {
        RecyclerView list = open(2, "Main Course");
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is off only while the scroll asks for page 2, so that request fails; it is
        // back on before Retry, and assertInOrder shows page 2 was added exactly once.
        net.setActiveNetworkInfo(null);
        list.scrollBy(0, 100000);
        net.setActiveNetworkInfo(online);
        retryAfter(null, System.getProperty("recipes.server"));
        assertInOrder((RecipeAdapter) list.getAdapter());
    }

    @Test
    public void failedRequestsHideTheirSpinnersAndRetry() throws Exception {
        Host.server();
        String base = System.getProperty("recipes.server");
        try {
            // Every screen below first loads from the failing address, then retries against base;
            // each failure must also hide that screen's progress bar.
            System.setProperty("recipes.server", base + "/down");
            final RecyclerView home = home();
            Dialog dialog = retryAfter(null, base);
            assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
            Host.until(() -> home.getChildCount() > 0);

            System.setProperty("recipes.server", base + "/down");
            CategoryListItemScreenActivity recipes = Robolectric.buildActivity(CategoryListItemScreenActivity.class,
                    new Intent().putExtra("CategoryId", 3).putExtra("Categoryname", "Main Course")).setup().get();
            // The home screen's dialog is passed, so the helper waits for the list screen's own
            // dialog.
            dialog = retryAfter(dialog, base);
            assertEquals(View.GONE, recipes.findViewById(R.id.progressBar_category_listitem).getVisibility());
            final RecyclerView list = (RecyclerView) recipes.findViewById(R.id.recycleview_ListPropertyActivity);
            Host.until(() -> list.getChildCount() > 0);

            System.setProperty("recipes.server", base + "/down");
            list.scrollBy(0, 100000);
            Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // A failed page request leaves only the first page in the adapter.
            assertEquals(PrefKeys.LIMIT_VALUE, list.getAdapter().getItemCount());
            retryAfter(dialog, base);
            assertInOrder((RecipeAdapter) list.getAdapter());
        } finally {
            // System properties last for the whole JVM, so the address is restored even if an
            // assertion fails.
            System.setProperty("recipes.server", base);
        }
    }

    @Test
    public void offlineDialogRetryAsksAgainAndCancelCloses() throws Exception {
        NetworkInfo online = cm.getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        RecyclerView list = home();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        // Retry while still offline must show a second dialog; Retry after the network returns
        // loads the categories and closes it.
        dialog.getButton(BUTTON_POSITIVE).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() != dialog);
        final AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        net.setActiveNetworkInfo(online);
        again.getButton(BUTTON_POSITIVE).performClick();
        Host.until(() -> list.getChildCount() > 0 && !again.isShowing());

        net.setActiveNetworkInfo(null);
        // The recipe list started offline shows the same dialog, and Cancel closes it.
        Robolectric.buildActivity(CategoryListItemScreenActivity.class,
                new Intent().putExtra("CategoryId", 3).putExtra("Categoryname", "Main Course")).setup();
        final AlertDialog recipes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection", text(recipes.getWindow().getDecorView(), R.id.alertTitle));
        recipes.getButton(BUTTON_NEGATIVE).performClick();
        Host.until(() -> !recipes.isShowing());
    }

    @Test
    public void update1StoresAndRegistersCurrentToken() throws Exception {
        // Connecting: FCMActivity registers nothing, so only CategoryFragment's update-1 branch can.
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        // Runs once with an empty stored token and once with "1234"; the server's entry is removed
        // each time, so only a fresh registration can add it back with the app's package, and the
        // token must also be saved under PrefKeys.KEY_FCM_TOKEN.
        for (String stored : new String[] {"", "1234"}) {
            app.getSharedPreferences("GCM", 0).edit().putString(PrefKeys.TOKEN, stored).commit();
            Host.server().tokens.remove(token);
            Robolectric.buildActivity(NavigationScreen.class).setup();
            Host.until(() -> Host.server().tokens.containsKey(token));
            assertEquals(app.getPackageName(), Host.server().tokens.get(token).get("package"));
            assertEquals(token, app.getSharedPreferences("GCM", 0).getString(PrefKeys.KEY_FCM_TOKEN, ""));
        }
    }
}
