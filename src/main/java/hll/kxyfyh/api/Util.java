/*
 * Looks up Android resource ids by name and type in the package captured by init. Each lookup
 * returns 0 before init, after destroy, or when no resource matches, since Resources.getIdentifier
 * gives 0 for an unknown name. The string helpers build on these ids and fall back to a "!!name!!"
 * placeholder, so a missing string stays visible on screen. init must run before any lookup, and
 * both fields are static and shared by every caller.
 */
package hll.kxyfyh.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class Util {
    /**
     * Package name passed to getIdentifier; init sets it and destroy clears it.
     */
    private static String defaultPackage;
    /**
     * Null until init and again after destroy; every lookup checks it first and returns 0 or a
     * placeholder.
     */
    private static Resources resources;

    public static int getAnim(String name) {
        return resources != null ? resources.getIdentifier(name, "anim", defaultPackage) : 0;
    }

    public static int getArray(String name) {
        return resources != null ? resources.getIdentifier(name, "array", defaultPackage) : 0;
    }

    public static int getColor(String name) {
        return resources != null ? resources.getIdentifier(name, "color", defaultPackage) : 0;
    }

    /**
     * Resolves the id through getDrawableId and returns null when resources are missing or the
     * name is unknown.
     */
    public static Drawable getDrawable(String name) {
        Drawable drawable = null;
        if (resources != null) {
            int id = getDrawableId(name);
            if (id != 0) {
                drawable = resources.getDrawable(id);
            }
        }
        return drawable;
    }

    public static int getDrawableId(String name) {
        return resources != null ? resources.getIdentifier(name, "drawable", defaultPackage) : 0;
    }

    public static int getDimenId(String name) {
        return resources != null ? resources.getIdentifier(name, "dimen", defaultPackage) : 0;
    }

    public static int getId(String name) {
        return resources != null ? resources.getIdentifier(name, "id", defaultPackage) : 0;
    }

    public static int getLayout(String name) {
        return resources != null ? resources.getIdentifier(name, "layout", defaultPackage) : 0;
    }

    public static int getMenu(String name) {
        return resources != null ? resources.getIdentifier(name, "menu", defaultPackage) : 0;
    }

    /**
     * Looks the name up as a plurals resource and formats it for quantity with formatArgs; returns
     * "!!name!!" when not initialised or not found.
     */
    public static String getQuantityRString(String name, int quantity, Object[] formatArgs) {
        if (resources == null) {
            return "!!" + name + "!!";
        }
        int id = getPluralsId(name);
        return (id != 0 ? resources.getQuantityString(id, quantity, formatArgs) : "!!" + name + "!!");
    }

    /**
     * Unlike getStringOrPlaceholder, an unknown name gives an empty string here; only the
     * uninitialised case gives the "!!name!!" placeholder.
     */
    public static String getRString(String name) {
        if (resources == null) {
            return "!!" + name + "!!";
        }
        int strId = getString(name);
        return strId != 0 ? resources.getString(strId) : "";
    }

    /**
     * Example: getStringOrPlaceholder("title") with no string named title returns "!!title!!".
     */
    public static String getStringOrPlaceholder(String name) {
        if (resources == null) {
            return "!!" + name + "!!";
        }
        int id = getString(name);
        return (id != 0 ? resources.getString(id) : "!!" + name + "!!");
    }

    public static int getString(String name) {
        return resources != null ? resources.getIdentifier(name, "string", defaultPackage) : 0;
    }

    public static int getStyle(String name) {
        return resources != null ? resources.getIdentifier(name, "style", defaultPackage) : 0;
    }

    static int getPluralsId(String name) {
        return resources != null ? resources.getIdentifier(name, "plurals", defaultPackage) : 0;
    }

    public static int getXml(String name) {
        return resources != null ? resources.getIdentifier(name, "xml", defaultPackage) : 0;
    }

    /**
     * Keeps the context's Resources and package name, and every later call resolves names against
     * that package.
     */
    public static void init(Context context) {
        resources = context.getResources();
        defaultPackage = context.getPackageName();
    }

    /**
     * Package-private; after it, every getter behaves as it did before init.
     */
    static void destroy() {
        resources = null;
        defaultPackage = null;
    }
}
