// Stand-in for an Account Kit error.
package com.facebook.accountkit;

public class AccountKitError {
    public enum Type {
        NO_ACCOUNT("No account is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type type;

    AccountKitError(Type type) {
        this.type = type;
    }

    public Type getErrorType() {
        return type;
    }
}
