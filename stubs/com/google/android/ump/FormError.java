// Stand-in for UMP's FormError: why a consent step failed.
package com.google.android.ump;

public final class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
