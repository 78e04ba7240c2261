/*
 * Records explore analytics as strings of the form event%data in a static in-memory list. The
 * helpers build the data part from module and item ids.
 */
package app.explore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventLogger {
    public static void logContentShow(int moduleId, int itemId, long exploreId, long itemFirebaseId) {
        logEvent("explore_content_show", EventLogger.buildContentKey(moduleId, itemId, exploreId, itemFirebaseId));
    }

    /**
     * Ids 3 and 5 with explore id 7 and list id 0 give 3_5_7; a list id of 9 gives 3_5_list:9 and
     * replaces the explore id.
     */
    public static String buildContentKey(int moduleId, int itemId, long exploreId, long itemFirebaseId) {
        return moduleId + "_" + itemId + "_" + (itemFirebaseId > 0 ? "list:" + itemFirebaseId : exploreId);
    }

    public static void logModuleShow(int moduleId) {
        logEvent("explore_module_show", moduleId+"");
    }

    public static List<String> events = new CopyOnWriteArrayList<String>();

    public static void logEvent(String event, String data) {
        try {
            events.add(event + "%" + data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
