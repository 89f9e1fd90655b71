/*
 * Holds static configuration shared across the process: the DataSource and StringTable that init
 * sets, the design size, the scale factors and a shared bitmap draw filter. init must run before
 * any open method. openIndexed maps an integer index to a file name through stringTable, then
 * opens that name through dataSource. openIndexed and openData wrap the stream in
 * PngRestoreStream, while tryOpenIndexed returns the raw stream, or null if opening fails.
 */
package app.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class GameConfig {
    
    public static DataSource dataSource;
    
    public static StringTable stringTable;
    
    public static short designWidth;
    public static short designHeight;
    public static short halfDesignWidth;
    public static short halfDesignHeight;
    
    public static float scaleX;
    public static float scaleY;
    
    public static Context appContext;
    
    private static String deviceId;
    
    public static PaintFlagsDrawFilter drawFilter;
    
    private static Random random;

    static {
        random = new Random();
        // Clears no flags and adds bitmap filtering and anti-aliasing. GameView and BaseSprite set
        // this filter on the canvases they draw into.
        drawFilter = new PaintFlagsDrawFilter(0, 
            Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static float scaleHorizontal(float x) {
        return x * scaleX;
    }

    public static float scaleVertical(float y) {
        return y * scaleY;
    }

    public static final InputStream openIndexed(int index) throws IOException {
        return new PngRestoreStream(openIndexedUnchecked(index));
    }

    public static final InputStream openData(String name) throws IOException {
        return new PngRestoreStream(dataSource.open(name));
    }

    public static final InputStream tryOpenIndexed(int index) {
        InputStream stream = null;
        try {
            stream = openIndexedUnchecked(index);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }

    public static final void setDesignSize() {
        GameConfig.designWidth = 854;
        GameConfig.designHeight = 480;
        // The halves are derived by shifting: 854 >> 1 = 427 and 480 >> 1 = 240.
        GameConfig.halfDesignWidth = (short) (designWidth >> 1);
        GameConfig.halfDesignHeight = (short) (designHeight >> 1);
    }

    public static final void resetScale() {
        scaleY = 1.0F;
        scaleX = 1.0F;
    }

    public static void init(Context context, DataSource dataSource) {
        appContext = context;
        try {
            // Any failure while reading the device id is ignored, and deviceId keeps its previous
            // value.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        GameConfig.dataSource = dataSource;
        try {
            // If the table cannot be read, stringTable keeps its old value. At first start that is
            // null, so later indexed opens throw NullPointerException.
            stringTable = new StringTable(dataSource);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The index is narrowed to short, so values above 32767 wrap to negative and fail the lookup
     * in StringTable.
     */
    private static final InputStream openIndexedUnchecked(int index) throws IOException {
        return dataSource.open(stringTable.getString((short) index));
    }
}
