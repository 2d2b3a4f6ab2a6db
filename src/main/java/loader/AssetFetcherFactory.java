package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

/** Makes the Glide fetcher that opens one asset path. */
public interface AssetFetcherFactory {
    DataFetcher<InputStream> createFetcher(AssetManager assetManager, String path);
}
