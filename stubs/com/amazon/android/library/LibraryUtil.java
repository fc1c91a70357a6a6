// Stand-in for the device's shared-library helper, which is not available here: it gives a
// context for a library package, whose resources, inflater and class loader serve that library.
package com.amazon.android.library;

import android.content.Context;
import android.content.pm.PackageManager;

public final class LibraryUtil {

    private LibraryUtil() {
    }

    /**
     * The host context itself when the library is built into the host's own package, else a
     * context for the installed library package.
     */
    public static Context createLibraryContext(Context hostContext, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        if (packageName.equals(hostContext.getPackageName())) {
            return hostContext;
        }
        return hostContext.createPackageContext(packageName,
                flags | Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
    }
}
