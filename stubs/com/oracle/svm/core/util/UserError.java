/* Stand-in for a type of the host program: an error in what the user asked of the build. */
package com.oracle.svm.core.util;

public final class UserError {
    private UserError() {
    }

    public static final class UserException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        UserException(String message) {
            super(message);
        }
    }

    public static UserException abort(String format, Object... args) {
        throw new UserException(String.format(format, args));
    }
}
