/*
 * Sends JSON HTTP requests through one uncached Volley queue and exposes each request as a
 * jdeferred Promise. get flattens its parameters into a query string, while post, put and delete
 * send them as the JSON body. All four go through sendRequest. Inside the promise block, the call
 * waits up to 10 seconds on a RequestFuture, then resolves with the response or rejects with the
 * caught exception.
 */
package cyrivik.kotlin.request

import cyrivik.kotlin.request.json.JSONRequest
import cyrivik.kotlin.request.promise.promise

import com.android.volley.Request.Method
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.android.volley.toolbox.RequestFuture

import java.net.URLEncoder
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.jdeferred.Promise
import org.json.JSONArray
import org.json.JSONObject

object Request {
    /**
     * The queue is built and started once, when the object is first accessed.
     */
    private var mRequestQueue: RequestQueue = init()

    private fun init(): RequestQueue {
        mRequestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack()))
        mRequestQueue.start()
        return mRequestQueue
    }

    fun get(uri: String, params: JSONObject): Promise<JSONObject, Exception, Void> {
        // GET sends an empty body; with no params the uri ends in a bare "?".
        return sendRequest(uri + "?" + encodeParams(params), Method.GET, JSONObject())
    }

    fun post(uri: String, params: JSONObject): Promise<JSONObject, Exception, Void> {
        return sendRequest(uri, Method.POST, params)
    }

    fun put(uri: String, params: JSONObject): Promise<JSONObject, Exception, Void> {
        return sendRequest(uri, Method.PUT, params)
    }

    fun delete(uri: String, params: JSONObject): Promise<JSONObject, Exception, Void> {
        return sendRequest(uri, Method.DELETE, params)
    }

    fun sendRequest(uri: String, method: Int, params: JSONObject): Promise<JSONObject, Exception, Void> {
        return promise {
            val future: RequestFuture<JSONObject> = RequestFuture.newFuture()
            val request: JSONRequest = JSONRequest(method, uri, params, future, future)
            mRequestQueue.add(request)
            try {
                // Blocks the thread running the promise body; a reply slower than 10 seconds
                // rejects with TimeoutException.
                val response: JSONObject = future.get(10, TimeUnit.SECONDS)
                resolve(response)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                reject(e)
            } catch (e: ExecutionException) {
                e.printStackTrace()
                reject(e)
            } catch (e: TimeoutException) {
                e.printStackTrace()
                reject(e)
            } catch (e: Exception) {
                e.printStackTrace()
                reject(e)
            }
        }
    }

    private fun encodeParams(params: JSONObject?): String {
        var result = ""

        if (params != null) {
            // Example: {"a":1,"b":{"c":2}} yields the pairs a=1 and b%5Bc%5D=2 joined by &. Null
            // or empty params give an empty string, because dropLast on "" returns "".
            val keys: Iterator<String> = params.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                val value: Any = params.get(key)
                result += encodeParams(value, key)
            }
        }
        // Drop the trailing '&'
        return result.dropLast(1)
    }

    // Nested keys are encoded in bracket form, e.g. root[child]=value&
    private fun encodeParams(params: Any, key: String, isRootKey: Boolean = true): String {
        var result = ""
        // Brackets are percent-encoded along with the key, so a child key c becomes %5Bc%5D. The
        // parent's encoded key is prefixed once per leaf.
        val newKey: String = URLEncoder.encode(if (isRootKey) key else "[$key]", "UTF-8")

        when (params) {
            is JSONObject -> {
                val keys: Iterator<String> = params.keys()
                while (keys.hasNext()) {
                    val subKey: String = keys.next()
                    val subValue: Any = params.get(subKey)
                    result += newKey + encodeParams(subValue, subKey, false)
                }
            }
            is JSONArray -> {
                // Arrays use each element's index as the sub-key: list [x, y] gives
                // list%5B0%5D=x&list%5B1%5D=y&. An empty array or object adds nothing, so its key
                // vanishes from the query.
                var index = 0
                while (index <= params.length() - 1) {
                    result += newKey + encodeParams(params.get(index), index.toString(), false)
                    index++
                }
            }
            else -> {
                // A leaf value is stringified and then encoded; JSONObject.NULL becomes the text
                // null.
                result = newKey + "=" + URLEncoder.encode(params.toString(), "UTF-8") + "&"
            }
        }
        return result
    }

    private fun emptyResponse(exception: Exception): JSONObject {
        return JSONObject("{'status': 400, 'error': ${exception.message}}")
    }

}
