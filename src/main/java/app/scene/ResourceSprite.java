/*
 * Sprite for an image identified by an integer index and opened through GameConfig.openIndexed at
 * the given scale. A static initializer tries to load the class game.data.GD and builds nameTable,
 * which maps each public field's int value to that field's name, so toString can show a readable
 * name for the index. When that class is missing, tableLoaded stays false and toString falls back
 * to the default.
 */
package app.scene;

import app.core.GameConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

final class ResourceSprite extends BaseSprite {
    private static HashMap nameTable;
    
    /**
     * Guards every use of nameTable, which stays null when the class cannot be loaded.
     */
    private static boolean tableLoaded = false;
    
    private int index;

    static {
        try {
            Class gdClass = Thread.currentThread().getContextClassLoader().loadClass("game.data.GD");
            Field[] fields = gdClass.getFields();
            nameTable = new HashMap();
            
            for (Field field : fields) {
                String fieldName = field.getName();
                int modifiers = field.getModifiers();
                
                if ((modifiers & (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)) != 0) {
                    String existingName = (String) nameTable.get(fieldName);
                    if (existingName == null) {
                        existingName = fieldName;
                    } else {
                        existingName = new StringBuilder(String.valueOf(existingName))
                            .append("|")
                            .append(fieldName)
                            .toString();
                    }
                    try {
                        // Fields whose values cannot be read as int throw IllegalArgumentException
                        // and are skipped. When two fields hold the same value, the later put
                        // replaces the earlier entry.
                        nameTable.put(Integer.valueOf(field.getInt(null)), existingName);
                    } catch (IllegalArgumentException e) {
                    } catch (IllegalAccessException e) {
                    }
                }
            }
            tableLoaded = true;
        } catch (ClassNotFoundException e) {
            tableLoaded = false;
        }
    }

    ResourceSprite(int index, float scaleX, float scaleY) {
        super();
        this.index = index;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.sourceRect = null;
        // Reads the bounds now so that getBitmap can size the scaled copy.
        this.loadBounds();
    }

    final InputStream openStream() throws IOException {
        return GameConfig.openIndexed(index);
    }

    public final String toString() {
        // For example, if a GD field named LOGO holds 7, then index 7 prints as "LOGO".
        return tableLoaded && nameTable.containsKey(Integer.valueOf(index)) ? (String) nameTable.get(Integer.valueOf(index)) : super.toString();
    }
}
