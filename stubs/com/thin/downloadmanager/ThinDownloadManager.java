// Stand-in for ThinDownloadManager's ThinDownloadManager: downloads each added request over HTTP
// (HttpURLConnection) on a background thread, higher priorities first, into the destination file,
// and reports progress, completion or failure to the request's listener on the main thread.
// Error codes: the HTTP status for a non-2xx answer, 0 for a connection or file error.
package com.thin.downloadmanager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;

    public ThinDownloadManager() {
        executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "ThinDownloadManager");
            thread.setDaemon(true);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns its download id. */
    public int add(DownloadRequest request) {
        int id = NEXT_ID.getAndIncrement();
        executor.execute(new Task(request));
        return id;
    }

    /** Stops the worker threads once the queued downloads are done. */
    public void release() {
        executor.shutdown();
    }

    private void run(DownloadRequest request) {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        while (true) {
            try {
                download(request, policy.currentTimeout());
                post(request, listener -> listener.onDownloadComplete(request));
                return;
            } catch (HttpError e) {
                // This stub passes the HTTP status here and 0 for a connection or file error,
                // unlike ThinDownloadManager, which passes one of its own DownloadManager ERROR_
                // constants.
                post(request, listener -> listener.onDownloadFailed(request, e.code, e.getMessage()));
                return;
            } catch (IOException e) {
                if (!policy.retry()) {
                    String message = String.valueOf(e.getMessage());
                    post(request, listener -> listener.onDownloadFailed(request, 0, message));
                    return;
                }
            }
        }
    }

    private void download(DownloadRequest request, int timeout) throws IOException {
        Uri destination = request.getDestinationUri();
        if (destination == null || destination.getPath() == null) {
            throw new HttpError(0, "No destination Uri");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpError(code, "HTTP " + code + " " + connection.getResponseMessage());
            }
            long total = connection.getContentLength();
            File file = new File(destination.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long downloaded = done;
                        post(request, listener -> listener.onProgress(request, total, downloaded, progress));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(DownloadRequest request, Report report) {
        DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener != null) {
            mainHandler.post(() -> report.to(listener));
        }
    }

    private interface Report {
        void to(DownloadStatusListenerV1 listener);
    }

    private static class HttpError extends IOException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private class Task implements Runnable, Comparable<Task> {
        final DownloadRequest request;
        final int sequence = SEQUENCE.getAndIncrement();

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            ThinDownloadManager.this.run(request);
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Integer.compare(sequence, other.sequence);
        }
    }
}
