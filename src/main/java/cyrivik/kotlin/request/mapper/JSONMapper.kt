/*
 * Identity mapper that returns the received JSON object unchanged.
 */
package cyrivik.kotlin.request.mapper

import org.json.JSONObject

class JSONMapper: DataMapper<JSONObject>() {
    override fun mapping(data: JSONObject) = data
}
