/*
 * Process-wide store of route metadata for each proxied method, built lazily by
 * RouteInvocationHandler, plus one shared object slot.
 */
package app.router;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class RouteCache {
    public static final Map<Method, RouteMetadata> cache = new LinkedHashMap<>();
    public static Object sharedInstance;
}
