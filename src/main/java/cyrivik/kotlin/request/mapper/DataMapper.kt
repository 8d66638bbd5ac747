/*
 * Converts a response JSON object into a typed value of T.
 */
package cyrivik.kotlin.request.mapper

import org.json.JSONObject

abstract class DataMapper<out T> {
    abstract fun mapping(data: JSONObject): T
}
