/*
 * Drives the login, sign-up and password-reset screens under Robolectric and checks the toasts
 * they show, the screens they start and the login flags they leave in AppPreferences. Most tests
 * first call signUpAndLogOut, which signs up one fixed email through the login screen's sign-up
 * link and then sets the flags back to logged out, so later steps start from a known account. open
 * follows a link from a fresh login screen and builds the screen that the click asked for. send
 * fills the fields, clicks a button and returns the latest toast after the main looper has run.
 */
package com.valvovo.marathirecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static final String EMAIL = "cook@example.com";
    /**
     * Reads the flags through the same key fields the screens' code names, so each assertion
     * checks what a screen wrote.
     */
    private final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    /**
     * Each call builds a new LoginScreen through create, start and resume, so no view state
     * carries over between calls.
     */
    private static LoginScreen login() {
        return Robolectric.buildActivity(LoginScreen.class).setup().get();
    }

    /**
     * Builds the target from the intent the click started, so the target sees any extras the login
     * screen added, and the test fails early if the link leads to another class.
     */
    private static Activity open(int link, Class<? extends Activity> screen) {
        LoginScreen login = login();
        login.findViewById(link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Fills the fields, clicks the button, returns the toast shown. */
    private static String send(Activity screen, int button, String... fields) {
        // Fields map to ids by position, the first to email and the second to password, so a reset
        // call with one field sets only the email; a third field would run past the array.
        int[] ids = {R.id.email, R.id.password};
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(ids[i])).setText(fields[i]);
        // Clearing earlier toasts lets a click that shows none return null, which is what the
        // success paths assert.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Runs work posted to the main thread, such as completion callbacks, before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void assertLoggedIn(Activity screen) {
        // Success means NavigationScreen was started and the current screen is finishing; the
        // defaults passed below are the opposite of the expected values, so a missing key also
        // fails.
        assertEquals(NavigationScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getBoolean(prefs.userLoggedInKey, false));
        assertFalse(prefs.getBoolean(prefs.userSkipKey, true));
    }

    private void signUpAndLogOut() {
        Activity screen = open(R.id.btn_signup, SignUpScreen.class);
        assertNull(send(screen, R.id.btn_signup, EMAIL, "secret1"));
        assertLoggedIn(screen);
        // Puts the flags back to logged out with skip set; the account itself stays, which the
        // login and reset tests rely on.
        prefs.putBoolean(prefs.userLoggedInKey, false);
        prefs.putBoolean(prefs.userSkipKey, true);
    }

    @Test
    public void signUpMakesTheAccountAndLogsIn() {
        signUpAndLogOut();
    }

    @Test
    public void logInWithTheRightPassword() {
        signUpAndLogOut();
        LoginScreen screen = login();
        assertNull(send(screen, R.id.btn_login, EMAIL, "secret1"));
        assertLoggedIn(screen);
    }

    @Test
    public void resetSendsMailForAKnownEmail() {
        signUpAndLogOut();
        assertEquals("We have sent you instructions to reset your password!",
                send(open(R.id.btn_reset_password, ResetPasswordScreen.class), R.id.btn_reset_password, EMAIL));
    }

    @Test
    public void logInRefusesBlankFieldsAndWrongPasswords() {
        signUpAndLogOut();
        LoginScreen screen = login();
        // Blank email is reported before blank password, and a seven-character wrong password
        // reaches the auth_failed toast.
        assertEquals("Enter email address!", send(screen, R.id.btn_login, "", "wrong12"));
        assertEquals("Enter password!", send(screen, R.id.btn_login, EMAIL, ""));
        assertEquals(screen.getString(R.string.auth_failed), send(screen, R.id.btn_login, EMAIL, "wrong12"));
        EditText password = (EditText) screen.findViewById(R.id.password);
        // A five-character password shows no toast; it sets an error on the password field
        // instead.
        assertNull(send(screen, R.id.btn_login, EMAIL, "wrong"));
        assertEquals(screen.getString(R.string.minimum_password), password.getError().toString());
        // None of the four attempts may have started a screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs.getBoolean(prefs.userLoggedInKey, false));
    }

    @Test
    public void signUpRefusesATakenEmailOrAShortPassword() {
        signUpAndLogOut();
        Activity screen = open(R.id.btn_signup, SignUpScreen.class);
        // The email is already taken after signUpAndLogOut; "short" has five characters, under the
        // six-character minimum in the message.
        assertTrue(send(screen, R.id.btn_signup, EMAIL, "other12").contains("already in use"));
        assertTrue(send(screen, R.id.btn_signup, "new@example.com", "short").contains("at least 6"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs.getBoolean(prefs.userLoggedInKey, false));
    }

    @Test
    public void resetRefusesUnknownAndBlankEmails() {
        // No sign-up happens here, so this address is unknown.
        Activity screen = open(R.id.btn_reset_password, ResetPasswordScreen.class);
        assertEquals("Failed to send reset email!", send(screen, R.id.btn_reset_password, "nobody@example.com"));
        assertEquals("Enter email address!", send(screen, R.id.btn_reset_password, ""));
    }
}
