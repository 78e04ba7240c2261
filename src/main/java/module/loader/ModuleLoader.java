/*
 * Loader contract with a nested factory that builds loaders from a string, possibly throwing
 * IOException, and an empty Marker interface.
 */
package module.loader;

import java.io.IOException;

public interface ModuleLoader {
    interface LoaderFactory {
        ModuleLoader create(String str) throws IOException;
    }

    interface Marker {
    }
}
