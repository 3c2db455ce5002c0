// Stand-in for simplecropview's SaveCallback: told where the cropped picture was saved, or that
// saving failed.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {

    void onSuccess(Uri uri);

    void onError();
}
