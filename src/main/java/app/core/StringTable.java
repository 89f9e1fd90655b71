/*
 * Loads a gzip-compressed table of strings from kd.bin through a DataSource and serves them by
 * index. The file starts with an unsigned 16-bit string count, followed by that many strings, each
 * prefixed with its length. Next comes a 16-bit group count; each group is a length-prefixed name,
 * a 16-bit entry count, and entries made of a length-prefixed value followed by a 16-bit key.
 * GameConfig uses getString to turn indexes into file names.
 */
package app.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public final class StringTable {

    private HashMap groups;
    private HashMap overrides;
    private String[] strings;

    public StringTable(DataSource dataSource) throws IOException {
        this.groups = new HashMap();
        
        InputStream inputStream = dataSource.open("kd.bin");
        GZIPInputStream gzipStream = new GZIPInputStream(inputStream);
        DataInputStream dataStream = new DataInputStream(gzipStream);
        
        int stringCount = dataStream.readUnsignedShort();
        // Every length read from the file must be at most 512, the size of this buffer, or
        // readFully throws IndexOutOfBoundsException.
        byte[] buffer = new byte[512];
        strings = new String[stringCount];
        
        for (short i = 0; i < stringCount; i++) {
            short length = dataStream.readShort();
            dataStream.readFully(buffer, 0, length);
            // The bytes are decoded with the platform's default charset.
            strings[i] = new String(buffer, 0, length);
        }
        
        short groupCount = dataStream.readShort();
        for (int i = 0; i < groupCount; i++) {
            HashMap group = new HashMap();
            short nameLength = dataStream.readShort();
            dataStream.readFully(buffer, 0, nameLength);
            groups.put(new String(buffer, 0, nameLength), group);
            
            short entryCount = dataStream.readShort();
            for (short j = 0; j < entryCount; j++) {
                short valueLength = dataStream.readShort();
                dataStream.readFully(buffer, 0, valueLength);
                short key = dataStream.readShort();
                // Keys are boxed as Short objects.
                group.put(key, new String(buffer, 0, valueLength));
            }
        }
        
        inputStream.close();
    }

    public final String getString(short index) {
        if (overrides != null && overrides.containsKey(index)) {
            return (String) overrides.get(index);
        }
        // Indexes outside 0 to stringCount - 1 throw ArrayIndexOutOfBoundsException.
        return strings[index];
    }
}
