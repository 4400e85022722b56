// Stand-in for Facebook Account Kit: remembers the last phone login of this process.
package com.facebook.accountkit;

import android.content.Context;

import java.util.UUID;

public class AccountKit {
    private static Account current;

    public static void initialize(Context context) {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (current != null) callback.onSuccess(current);
        else callback.onError(new AccountKitError(AccountKitError.Type.NO_ACCOUNT));
    }

    /** Logs in with this phone number and gives the successful result. */
    public static AccountKitLoginResult logIn(String phoneNumber) {
        String code = UUID.nameUUIDFromBytes(phoneNumber.getBytes()).toString();
        current = new Account(code, phoneNumber);
        return new AccountKitLoginResult(code);
    }
}
