/*
 * Checks that the manifest's launch intent names LoginScreen, and that starting LoginScreen with
 * that intent shows the email field, the password field and the login button.
 */
package com.valvovo.marathirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    @Test
    public void launcherStartsLoginScreenWithItsFields() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginScreen.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginScreen.class, intent).setup().get();
        // isShown is true only if the view and all of its ancestors are visible and it is attached
        // to a window.
        for (int id : new int[] {R.id.email, R.id.password, R.id.btn_login})
            assertTrue(activity.findViewById(id).isShown());
    }
}
