/*
 * Checks the NavigationScreen home: switching between the category and favourites fragments, the
 * recommended-apps row and the store links it opens, the exit dialog that lists the same apps on
 * back, and the custom font views getting distinct asset fonts. start brings up the server through
 * Host, tears down Glide's singleton and then builds the activity. click and back run the main
 * looper after acting, so fragment transactions and dialogs have settled before the assertions.
 * all collects views of one type from a tree into a caller's list, so several trees can add to the
 * same list.
 */
package com.valvovo.marathirecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvovo.marathirecipes.CustomUIControl.MaterialDesignUi;

import java.lang.reflect.Method;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Each app link is this prefix followed by a suffix for that app, for example "converter" for
     * the second app.
     */
    private static final String LINK = "https://play.example/store/apps/details?id=com.example.";

    private NavigationScreen start() throws Exception {
        Host.server();
        // Glide's singleton outlives tests, holding loads whose answers a looper reset dropped.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        return Robolectric.buildActivity(NavigationScreen.class).setup().get();
    }

    private static View click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static Class<?> shown(NavigationScreen screen) {
        // Returns the class of the fragment currently in the container; if no fragment is there,
        // the call throws NullPointerException.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    private static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        // The root is added before its children, so found follows depth-first layout order; the
        // same list is returned so that calls can be chained.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.key_RecomendedAppsAdapter)).getText().toString();
    }

    @Test
    public void switchesBetweenCategoriesAndFavourites() throws Exception {
        NavigationScreen screen = start();
        assertEquals(CategoryFragment.class, shown(screen));
        click(screen.findViewById(R.id.btn_favourites));
        assertEquals(CategoryListFragment.class, shown(screen));
        assertTrue(screen.findViewById(R.id.relative_noitem).isShown());
        click(screen.findViewById(R.id.btn_categories));
        assertEquals(CategoryFragment.class, shown(screen));
        assertTrue(screen.findViewById(R.id.recycleview_HomeScreen).isShown());
    }

    @Test
    public void showsRecommendedAppsAndOpensTheirLinks() throws Exception {
        NavigationScreen screen = start();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_recommended);
        String[] names = {"Daily Planner", "Unit Converter", "Quiz Time"};
        // Three recommended apps are expected; each icon is waited for because it loads
        // asynchronously.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], name(list.getChildAt(i)));
            final ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.img_RecomendedAppsAdapter);
            Host.until(() -> icon.getDrawable() != null);
        }
        // Tapping the second row's icon, Unit Converter, must open the link that ends in
        // "converter".
        click(list.getChildAt(1).findViewById(R.id.img_RecomendedAppsAdapter));
        assertEquals(LINK + "converter", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    private static AlertDialog back(NavigationScreen screen) {
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The cast assumes the latest dialog is the support AlertDialog that the back press shows.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksToExitListingTheApps() throws Exception {
        NavigationScreen screen = start();
        AlertDialog dialog = back(screen);
        // Takes the first RecyclerView found in the dialog's window.
        RecyclerView list = all(dialog.getWindow().getDecorView(), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            float rating = ((RatingBar) row.findViewById(R.id.ratingBar1)).getRating();
            // Each app's rating must lie between 3.5 and 5 inclusive.
            assertTrue(rating >= 3.5f && rating <= 5f);
            // An alpha of 255 means the install label's background colour is fully opaque.
            assertEquals(255, Color.alpha(((ColorDrawable) row.findViewById(R.id.txtInstall).getBackground()).getColor()));
        }
        // Clicking the whole third row, not just its icon, opens the "quiz" link.
        assertEquals("Quiz Time", name(click(list.getChildAt(2))));
        assertEquals(LINK + "quiz", shadowOf(screen).getNextStartedActivity().getDataString());
        // Negative closes the dialog and keeps the screen; the second back press opens a new
        // dialog, whose positive button finishes the screen.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing() || screen.isFinishing());
        click(back(screen).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fontViewsGetTheirFontsFromAssets() {
        // Collects text views from SignUpScreen and from two list-item layouts inflated without a
        // parent, then keeps only classes from the MaterialDesignUi package.
        Activity screen = Robolectric.buildActivity(SignUpScreen.class).setup().get();
        List<TextView> views = all(screen.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>());
        for (int layout : new int[] {R.layout.recomended_apps_dialog_item, R.layout.category_listitem_recycleview})
            all(LayoutInflater.from(screen).inflate(layout, null), TextView.class, views);
        // Keyed by class, so each class counts once with the font of its last instance; four
        // classes must map to four different families.
        Map<Class<?>, String> fonts = new HashMap<Class<?>, String>();
        for (TextView view : views)
            if (view.getClass().getPackage() == MaterialDesignUi.class.getPackage())
                fonts.put(view.getClass(), shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(4, fonts.size());
        assertEquals(4, new HashSet<String>(fonts.values()).size());
        for (String font : fonts.values()) assertTrue(font, font.startsWith("fonts/"));
    }
}
