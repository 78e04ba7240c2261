package torbevik

import com.google.gson.Gson

/**
 * Holder for instance of Gson that is used to serialize/deserialize objects
 * into preferences via [KotprefGsonPreference].
 */
object GsonHolder {
    /**
     * Gson instance to use
     */
    var gson: Gson? = Gson()
}
