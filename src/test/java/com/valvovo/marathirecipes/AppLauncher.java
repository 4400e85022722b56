/*
 * Starts the app the way a device would: it starts the recipe server through Host, launches the
 * activity that the manifest marks as launcher, and prints each visible view that has an id.
 * Host.server runs first, so the server address is set and printed before any screen code runs.
 * print walks the view tree depth first.
 */
package com.valvovo.marathirecipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the recipe server stand-in, then the manifest's launcher
 * activity in Robolectric, and prints what the screen shows. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Host.server();
        System.out.println("Recipe server: " + System.getProperty("recipes.server"));
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest rather than named, so the output follows
        // whichever activity is declared there.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without a positive id, such as View.NO_ID (-1), get an empty name and are not
        // printed, but their children are still walked.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Views from the support action bar classes are left out; text views also print their
        // current text in quotes.
        if (!id.isEmpty() && !view.getClass().getName().startsWith("android.support.v7.widget.ActionBar"))
            System.out.println(indent + view.getClass().getSimpleName() + " " + id
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // Children are printed with the same indent, so the listing is flat rather than nested.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
