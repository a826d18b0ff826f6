/*
 * Forwards package info lookups to a PackageManager. It takes the flags before the package name
 * and passes them on in the platform's order, and it lets NameNotFoundException reach the caller.
 */
package app.wrappers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageManagerWrapper {
    private final PackageManager packageManager;

    public PackageManagerWrapper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }
}
