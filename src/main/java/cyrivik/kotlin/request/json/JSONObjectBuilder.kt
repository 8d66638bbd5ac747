/*
 * Builds org.json objects with a DSL; a stack holds the innermost open object, so pairs inside a
 * nested json call fill that object before it is returned.
 */
package cyrivik.kotlin.request.json

import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayDeque
import java.util.Deque

class JSONObjectBuilder {
    private val deque: Deque<JSONObject> = ArrayDeque()

    fun json(build: JSONObjectBuilder.() -> Unit): JSONObject {
        deque.push(JSONObject())
        this.apply(build)
        return deque.pop()
    }

    infix fun <T> String.To(value: T) {
        deque.peek().put(this, value)
    }

    fun arr(vararg args: Any) = JSONArray().apply { args.forEach { put(it) } }
}
