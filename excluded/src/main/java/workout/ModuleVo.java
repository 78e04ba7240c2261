/*
 * Base for objects that report a module type and fill themselves in init from an index, JSON,
 * ModuleData and a typed value.
 */
package workout;

import org.json.JSONObject;

import module.ModuleData;

public abstract class ModuleVo<T> {
    public abstract int getModuleType();

    public abstract boolean init(int index, JSONObject json, ModuleData moduleData, T data);
}
