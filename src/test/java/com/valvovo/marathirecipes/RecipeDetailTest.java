/*
 * Tests DetailCategoryActivity as reached from a recipe list: paging between recipes, adding and
 * removing favourites kept as CategoryListItem records, the ten-favourite limit, sharing that
 * first asks for a phone login through AccountKitActivity, and the image cache. open starts the
 * server and builds the Breakfast list, and tap waits for a row, clicks it and builds the detail
 * screen from the intent it started. heartTap, heart and page act on a detail screen, and stored
 * inserts a favourite directly. share and result carry the login screen's outcome back to the
 * detail screen by hand through receiveResult.
 */
package com.valvovo.marathirecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.valvovo.marathirecipes.Model.CategoryListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {
    /** Opens the Breakfast recipe list and taps its row i. */
    static DetailCategoryActivity open(int i) throws Exception {
        Host.server();
        // Category 1 is Breakfast; its row 0 is Kanda Poha, row 1 is Upma and row 2 is Thalipeeth,
        // as the tests below show.
        Intent in = new Intent().putExtra("CategoryId", 1).putExtra("Categoryname", "Breakfast");
        Activity list = Robolectric.buildActivity(CategoryListItemScreenActivity.class, in).setup().get();
        return tap((RecyclerView) list.findViewById(R.id.recycleview_ListPropertyActivity), i);
    }

    static DetailCategoryActivity tap(final RecyclerView rv, int i) throws Exception {
        // Waits until at least i + 1 rows are laid out, for example two rows for i = 1.
        Host.until(() -> rv.getChildCount() > i);
        rv.getChildAt(i).findViewById(R.id.relative).performClick();
        // The list's context is the hosting activity, whose next started intent is the request for
        // the detail screen.
        Intent next = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailCategoryActivity.class, next).setup().get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the heart; gives the snackbar's message. */
    static String heartTap(Activity a) {
        a.findViewById(R.id.fab_favorite).performClick();
        // Runs a second of main-looper time so the snackbar is laid out before its text is read
        // from the activity's window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return text(a, R.id.snackbar_text);
    }

    static int heart(Activity a) {
        // Returns the drawable resource id the heart button's image was created from, so it can be
        // compared with heart_favorite or heart_unfavorite.
        return shadowOf(((ImageView) a.findViewById(R.id.fab_favorite)).getDrawable()).getCreatedFromResId();
    }

    static void page(Activity a, int i) {
        ((ViewPager) a.findViewById(R.id.viewpager1)).setCurrentItem(i);
        ShadowLooper.idleMainLooper();
    }

    /** Shares; when asked to log in, says Yes and gives the phone-login screen. */
    static Activity share(DetailCategoryActivity d) {
        d.findViewById(R.id.fab_share).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(d).getNextStartedActivity();
        assertEquals(AccountKitActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(AccountKitActivity.class, login).setup().get();
    }

    static void result(DetailCategoryActivity d, Activity login) {
        // Passes the login screen's starting intent, result code and result data to the detail
        // screen as a finished activity result.
        shadowOf(d).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    static void stored(int dish) {
        CategoryListItem c = new CategoryListItem();
        c.setDish_id(dish);
        c.save();
    }

    @Test
    public void recipeDetailStartsAtTappedRecipeAndPages() throws Exception {
        DetailCategoryActivity d = open(1);
        ViewPager vp = (ViewPager) d.findViewById(R.id.viewpager1);
        // The pager opens at the tapped position, 1.
        assertEquals(1, vp.getCurrentItem());
        assertEquals("Upma", text(d, R.id.title));
        assertEquals("Upma", ((CollapsingToolbarLayout) d.findViewById(R.id.collapsing_toolbar)).getTitle());
        boolean shown = false;
        // The pager keeps neighbouring pages built, so every child is scanned for the one showing
        // Upma's details instead of assuming a child index.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View p = vp.getChildAt(i);
            shown |= text(p, R.id.txt_category_listitem_desc).equals("Semolina, onion, mustard seeds, green chilli")
                    && text(p, R.id.txt_category_listitem_method).startsWith("Roast semolina.")
                    && text(p, R.id.txt_timer).equals("15 min") && text(p, R.id.txt_dishname).equals("Breakfast");
        }
        assertTrue(shown);
        // Paging to 2 changes both the title view and the activity title to Thalipeeth.
        page(d, 2);
        assertEquals("Thalipeeth", text(d, R.id.title));
        assertEquals("Thalipeeth", d.getTitle());
    }

    @Test
    public void favouritesAreAddedListedOpenedAndRemoved() throws Exception {
        DetailCategoryActivity d = open(1);
        assertEquals(R.drawable.heart_unfavorite, heart(d));
        assertEquals("Upma added to favourite", heartTap(d));
        assertEquals(R.drawable.heart_favorite, heart(d));
        page(d, 2);
        assertEquals("Thalipeeth added to favourite", heartTap(d));
        // Favouriting saves the images into the private directory "imageDir" in the background, so
        // the test waits until both files exist and are not empty.
        final File dir = d.getDir("imageDir", 0);
        Host.until(() -> new File(dir, "dish1.png").length() > 0 && new File(dir, "dish2.png").length() > 0);

        // The controller is kept so the screen can be paused and resumed after the removals.
        ActivityController<NavigationScreen> nc = Robolectric.buildActivity(NavigationScreen.class).setup();
        NavigationScreen nav = nc.get();
        nav.findViewById(R.id.btn_favourites).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = (RecyclerView) nav.findViewById(R.id.recycleview_ListPropertyActivity);
        // Both favourites are listed, Upma first and then Thalipeeth, so tapping index 1 opens
        // Thalipeeth.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, nav.findViewById(R.id.relative_noitem).getVisibility());
        DetailCategoryActivity f = tap(rv, 1);
        assertEquals("Thalipeeth", text(f, R.id.title));
        // The image comes from the saved file, which is 32 pixels wide.
        assertEquals(32, ((BitmapDrawable) ((ImageView) f.findViewById(R.id.img_categorylist_imgdetail)).getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.heart_favorite, heart(f));
        assertEquals("Thalipeeth removed from favourite", heartTap(f));
        // Removing the shown favourite moves the screen to the remaining one, and removing the
        // last one finishes the screen.
        assertEquals("Upma", text(f, R.id.title));
        assertFalse(f.isFinishing());
        assertEquals("Upma removed from favourite", heartTap(f));
        assertTrue(f.isFinishing());
        // Resuming the navigation screen makes it read the now-empty favourites and show the
        // no-item view.
        nc.pause().resume();
        assertEquals(0, CategoryListItem.count(CategoryListItem.class));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.relative_noitem).getVisibility());
    }

    @Test
    public void shareAsksForPhoneLoginThenOpensChooser() throws Exception {
        DetailCategoryActivity d = open(1);
        Activity login = share(d);
        // The login form is the first child of the content view; its child 0 takes the phone
        // number and child 1 submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("9876543210");
        form.getChildAt(1).performClick();
        result(d, login);
        assertEquals("Successfully Login", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.fab_share).performClick();
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text begins with the category, duration and ingredient lines, each in the
        // form "Label :- value".
        assertTrue(body, body.startsWith("Category :- Upma\nDuration :- 15 min\nIngredient :- Semolina"));
    }

    @Test
    public void cancelledLoginKeepsSharingLocked() throws Exception {
        DetailCategoryActivity d = open(1);
        Activity login = share(d);
        // Backing out of the login cancels it, so a second share tap shows the prompt again and
        // starts nothing.
        login.onBackPressed();
        result(d, login);
        assertEquals("Login Cancelled", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.fab_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void tenthFavouriteIsTakenEleventhRefused() throws Exception {
        // Nine records with dish ids 101 to 109 plus Kanda Poha make ten; favouriting Upma next
        // must be refused, leaving the heart empty and the count at ten.
        for (int i = 101; i <= 109; i++) stored(i);
        DetailCategoryActivity d = open(0);
        assertEquals("Kanda Poha added to favourite", heartTap(d));
        page(d, 1);
        assertEquals("Oops! Only 10 recipes can added as favourite", heartTap(d));
        assertEquals(R.drawable.heart_unfavorite, heart(d));
        assertEquals(10, CategoryListItem.count(CategoryListItem.class));
    }

    @Test
    public void recipeListFavouriteIsFoundAndRemovedByDishId() throws Exception {
        // With dish ids 1 and 2 stored, Upma opens with a filled heart; removing it leaves only id
        // 1, so Upma's record is the one with id 2.
        stored(1);
        stored(2);
        DetailCategoryActivity d = open(1);
        assertEquals(R.drawable.heart_favorite, heart(d));
        assertEquals("Upma removed from favourite", heartTap(d));
        assertEquals(R.drawable.heart_unfavorite, heart(d));
        assertEquals(1, CategoryListItem.listAll(CategoryListItem.class).get(0).getDish_id());
        assertEquals(1, CategoryListItem.count(CategoryListItem.class));
    }

    @Test
    public void eachRecipeListKeepsItsOwnRecipes() throws Exception {
        // The Main Course list is built before Breakfast is opened; afterwards it must still hold
        // its ten items and its own row 1.
        Host.server();
        Intent in = new Intent().putExtra("CategoryId", 3).putExtra("Categoryname", "Main Course");
        Activity main = Robolectric.buildActivity(CategoryListItemScreenActivity.class, in).setup().get();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.recycleview_ListPropertyActivity);
        Host.until(() -> rv.getChildCount() > 0);
        assertEquals("Upma", text(open(1), R.id.title));
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Misal Pav", text(tap(rv, 1), R.id.title));
    }

    @Test
    public void oneCacheSavesEachDownloadUnderItsOwnName() throws Exception {
        Host.server();
        // Two downloads on one cache must each be readable under their own file name.
        final ImageCache cache = new ImageCache(RuntimeEnvironment.getApplication());
        cache.downloadImage("dish1.png");
        cache.downloadImage("dish2.png");
        Host.until(() -> cache.getCachedImage("dish1.png") != null && cache.getCachedImage("dish2.png") != null);
    }
}
