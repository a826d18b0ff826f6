/*
 * Wraps the context's package manager for callers and yields null instead of a wrapper when the
 * context returns none, so callers must check for null.
 */
package app.packages;

import android.content.Context;
import android.content.pm.PackageManager;

import app.wrappers.PackageManagerWrapper;

public class PackageWrappers {
    /** Null when the context has no package manager. */
    public static PackageManagerWrapper packageManager(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager == null ? null : new PackageManagerWrapper(packageManager);
    }
}
