/*
 * Creates a Picasso instance whose downloads go through a separate OkHttpClient with its own disk
 * cache, independent of the API client and its interceptors.
 */
package lanberio.kaarix.di2;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@Module
public class PicassoModule {


    @Provides @Singleton
    public static Picasso providePicasso(Context context) {
        File cacheDir = new File(context.getCacheDir(), "picasso-cache");
        // 15 * 1024 * 1024 = 15,728,640 bytes, stored in the picasso-cache subdirectory of the app
        // cache directory.
        Cache cache = new Cache(cacheDir, 15 * 1024 * 1024); // 15 MB

        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);

        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(builder.build()))
                .build();
    }
}
