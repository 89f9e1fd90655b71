/*
 * Serves game data from the app's bundled assets. Every name is looked up under the data/ folder,
 * so open("a.png") reads assets/data/a.png, and resolvePath returns that same relative path.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource implements DataSource {

    public Context context;
    /**
     * Taken from the context's resources once, in the constructor, and reused by every open call.
     */
    private AssetManager assets;

    public AssetDataSource(Context context) {
        this.context = context;
        this.assets = context.getResources().getAssets();
    }

    @Override
    public final InputStream open(String name) throws IOException {
        return assets.open("data/" + name);
    }

    @Override
    public final String resolvePath(String name) {
        return "data/" + name;
    }
}
