// Stand-in for the Account Kit login result: a code on success, none when cancelled.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitLoginResult implements Parcelable {
    private final String code;

    public AccountKitLoginResult(String code) {
        this.code = code;
    }

    public String getAccessToken() {
        return code;
    }

    /** The stand-in login screen has no failing outcome. */
    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return code == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            return new AccountKitLoginResult(source.readString());
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
