package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import kotlin.jvm.functions.Function1;

/** Compares the app's signing certificate and package with the expected ones. */
public final class SignatureChecker {
    public final Context context;
    public final LaunchScheduler scheduler;
    /** A debuggable build counts as signed by the expected signer. */
    public final boolean allowDebuggable;
    /** The package name must be the expected one too. */
    public final boolean checkPackage;
    public final String expectedFingerprint;
    public final String expectedPackage;
    /** Told each result of matchesExpectedSigner, when given. */
    public final Function1<Boolean, ?> listener;

    public SignatureChecker(Context context, LaunchScheduler scheduler, boolean allowDebuggable, boolean checkPackage,
                            String expectedFingerprint, String expectedPackage, Function1<Boolean, ?> listener) {
        this.context = context;
        this.scheduler = scheduler;
        this.allowDebuggable = allowDebuggable;
        this.checkPackage = checkPackage;
        this.expectedFingerprint = expectedFingerprint;
        this.expectedPackage = expectedPackage;
        this.listener = listener;
    }

    public boolean matchesExpectedSigner() {
        boolean matches = getCertificateHash().equalsIgnoreCase(expectedFingerprint)
                && (!checkPackage || context.getPackageName().equals(expectedPackage));
        if (!matches && allowDebuggable) {
            matches = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        if (listener != null) {
            listener.invoke(matches);
        }
        return matches;
    }

    /** SHA-256 of the first signing certificate in upper-case hex; empty when there is none. */
    public String getCertificateHash() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
