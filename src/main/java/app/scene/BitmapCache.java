/*
 * Caches one Sprite per image and scale, keyed by a formatted string, so repeated requests return
 * the same object. Indexed images become ResourceSprites and named images become NamedSprites.
 * releaseAll recycles their bitmaps but keeps the sprites, which reload on their next getBitmap
 * call. BaseSprite synchronizes on listeners.
 */
package app.scene;

import app.geom.Sprite;

import java.util.HashMap;
import java.util.Vector;

public class BitmapCache {
    
    public static final String TAG = BitmapCache.class.getSimpleName();
    
    private static HashMap cache;
    public static Vector listeners;

    static {
        cache = new HashMap();
        listeners = new Vector();
    }

    public static Sprite getBitmap(int index) {
        return loadIndexed(index, 1.0F, 1.0F);
    }

    public static Sprite getScaledBitmap(int index, float scaleX, float scaleY) {
        return loadIndexed(index, scaleX, scaleY);
    }

    public static Sprite getNamedBitmap(String name) {
        return loadNamed(name);
    }

    /**
     * Sprites stay in the map after being recycled. The System.gc call only asks the runtime to
     * collect memory.
     */
    public static void releaseAll() {
        synchronized (cache) {
            String[] keys = (String[]) cache.keySet().toArray(new String[0]);
            for (String key : keys) {
                Sprite sprite = (Sprite) cache.get(key);
                sprite.recycle();
            }
            System.gc();
        }
    }

    private static Sprite loadIndexed(int index, float scaleX, float scaleY) {
        synchronized (cache) {
            // Index 7 at scale 1 gives the key "0007 1.000000 1.000000 ". Scales are formatted to
            // six decimals, so two scales that round to the same text share one entry.
            String key = String.format("%04d %f %f ", 
                Integer.valueOf(index), Float.valueOf(scaleX), Float.valueOf(scaleY));
            Sprite sprite = (Sprite) cache.get(key);
            if (sprite == null) {
                sprite = new ResourceSprite(index, scaleX, scaleY);
                cache.put(key, sprite);
            }
            return sprite;
        }
    }

    private static Sprite loadNamed(String name) {
        synchronized (cache) {
            // The S prefix keeps named keys apart from the index keys, which start with
            // zero-padded digits.
            String key = String.format("S%s %f %f ", 
                name, Float.valueOf(1.0F), Float.valueOf(1.0F));
            Sprite sprite = (Sprite) cache.get(key);
            if (sprite == null) {
                sprite = new NamedSprite(name);
                cache.put(key, sprite);
            }
            return sprite;
        }
    }
}
