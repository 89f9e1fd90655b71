/*
 * Checks the shipped data through GameConfig with the real asset source: string lookups and what
 * happens past their end, stored images that decode only through GameConfig.openIndexed, matching
 * bulk and single-byte reads of that stream, and sprite loading that closes every stream it opens.
 * Native graphics mode makes BitmapFactory decode real pixels, so the size checks and the null
 * result mean something.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.geom.Sprite;
import app.scene.BitmapCache;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The string table and the stored images, read from the shipped data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataFilesTest {
    @Before
    public void init() {
        Context context = RuntimeEnvironment.getApplication();
        GameConfig.init(context, new AssetDataSource(context));
    }

    @Test
    public void theStringTableNamesEveryIndexInUseAndThrowsPastItsEnd() {
        assertEquals("tone.wav", GameConfig.stringTable.getString((short) 405));
        assertEquals("a384.bin", GameConfig.stringTable.getString((short) 384));
        // 406 is one past the last index; the table throws instead of returning a value.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> GameConfig.stringTable.getString((short) 406));
    }

    @Test
    public void storedImagesDecodeOnceTheirSignatureAndEndAreRestored() throws IOException {
        Bitmap title = BitmapFactory.decodeStream(GameConfig.openIndexed(59));
        assertEquals(854, title.getWidth());
        assertEquals(480, title.getHeight());
        // Without the restoring stream the stored bytes are no PNG.
        assertEquals(null, BitmapFactory.decodeStream(GameConfig.dataSource.open("i59.png")));
    }

    @Test
    public void bulkReadsGiveTheSameBytesAsSingleReads() throws IOException {
        byte[] single = readAll(GameConfig.openIndexed(4), 1);
        byte[] bulk = readAll(GameConfig.openIndexed(4), 5);
        assertArrayEquals(single, bulk);
        // The restored stream is exactly 20 bytes longer than the stored file, as the file's
        // available() reports it.
        assertEquals(GameConfig.dataSource.open("i4.png").available() + 20, single.length);
    }

    @Test
    public void spritesCloseEveryStreamTheyDecode() {
        int[] open = {0};
        DataSource assets = GameConfig.dataSource;
        // Wraps the asset source so that each open raises the counter and each close lowers it;
        // any count left at the end is a stream never closed.
        GameConfig.dataSource = new DataSource() {
            public InputStream open(String name) throws IOException {
                open[0]++;
                return new FilterInputStream(assets.open(name)) {
                    @Override
                    public void close() throws IOException {
                        open[0]--;
                        super.close();
                    }
                };
            }
            public String resolvePath(String name) { return assets.resolvePath(name); }
        };
        // A scale no other test uses, so the sprite is new: its bounds, pixels and a reload.
        Sprite sprite = BitmapCache.getScaledBitmap(59, 0.5f, 0.5f);
        sprite.getBitmap();
        // recycle frees the pixels, so the second getBitmap has to reload them, and that reload
        // must close its stream as well.
        sprite.recycle();
        sprite.getBitmap();
        assertEquals(0, open[0]);
    }

    private static byte[] readAll(InputStream in, int chunk) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[chunk];
        while (true) {
            // chunk 1 uses the single-byte read; any other size uses the array read and writes
            // only the n bytes it returned, which may be fewer than chunk.
            int n = chunk == 1 ? in.read() : in.read(buf, 0, chunk);
            if (n == -1) break;
            if (chunk == 1) out.write(n); else out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
