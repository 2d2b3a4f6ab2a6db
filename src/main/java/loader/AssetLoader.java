package loader;

import android.content.res.AssetManager;

/** Loads asset paths from assetManager through the fetchers that factory makes. */
public final class AssetLoader implements Loader {
    public final AssetManager assetManager;
    public final AssetFetcherFactory factory;

    public AssetLoader(AssetManager assetManager, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
