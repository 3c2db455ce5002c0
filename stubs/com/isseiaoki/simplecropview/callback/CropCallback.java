// Stand-in for simplecropview's CropCallback: told the cropped bitmap, or that cropping failed.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {

    void onSuccess(Bitmap cropped);

    void onError();
}
