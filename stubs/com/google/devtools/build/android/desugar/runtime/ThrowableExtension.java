// Stand-in for desugar's ThrowableExtension: printStackTrace of a throwable (with its suppressed
// ones, which the JVM here prints itself).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
