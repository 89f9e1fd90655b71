/*
 * Contract for opening named game data and resolving its storage path.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    
    InputStream open(String name) throws IOException;

    String resolvePath(String name);
}
