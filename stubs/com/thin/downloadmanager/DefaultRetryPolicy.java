// Stand-in for ThinDownloadManager's DefaultRetryPolicy: a timeout, how many times a failed
// connection is tried again, and by how much the timeout grows each time.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {

    private int timeoutMillis;
    private final int maxRetries;
    private final float backoffMultiplier;
    private int retries;

    public DefaultRetryPolicy() {
        this(5000, 1, 1f);
    }

    public DefaultRetryPolicy(int initialTimeoutMillis, int maxRetries, float backoffMultiplier) {
        this.timeoutMillis = initialTimeoutMillis;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    int currentTimeout() {
        return timeoutMillis;
    }

    /** Counts one more try and returns whether it is allowed. */
    boolean retry() {
        if (retries >= maxRetries) {
            return false;
        }
        retries++;
        timeoutMillis += Math.round(timeoutMillis * backoffMultiplier);
        return true;
    }
}
