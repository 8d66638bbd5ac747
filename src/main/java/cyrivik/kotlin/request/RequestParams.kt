/*
 * Fluent parameter builder: setParam chains and overwrites a duplicate key, and toJSON wraps the
 * map in a JSONObject.
 */
package cyrivik.kotlin.request

import org.json.JSONObject

class RequestParams {
    private var mParams = HashMap<String, Any>()

    fun setParam(key: String, value: Any): RequestParams {
        mParams[key] = value
        return this
    }

    fun getKeys() =
            mParams.keys

    fun getValue(key: String) =
            mParams[key]

    /**
     * Returns the live map, so edits made through it change this builder.
     */
    fun getParams() =
            mParams

    fun toJSON(): JSONObject {
        return JSONObject(mParams as Map<*, *>)
    }
}
