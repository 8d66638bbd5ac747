/*
 * Sends a Volley JSON object request whose successful response does not hand back the body as is:
 * the decoded text is wrapped in a new object beside a status field, and JSON failures become
 * Volley parse errors instead of thrown exceptions.
 */
package cyrivik.kotlin.request.json

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class JSONRequest: JsonObjectRequest {
    constructor(
            method: Int,
            url: String?,
            requestBody: JSONObject?,
            listener: Response.Listener<JSONObject>?,
            errorListener: Response.ErrorListener?
    ) : super(method, url, requestBody, listener, errorListener)

    @Deprecated(message = "Use {@link #JSONRequest(int, String, String, Listener, ErrorListener)}.")
    constructor(
            url: String?,
            requestBody: JSONObject?,
            listener: Response.Listener<JSONObject>?,
            errorListener: Response.ErrorListener?
    ) : super(url, requestBody, listener, errorListener)

    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        return try {
            // The charset is read from the response headers and falls back to PROTOCOL_CHARSET
            // when none is given, so a header like text/plain; charset=ISO-8859-1 decodes the
            // bytes as Latin-1.
            val result = String(response?.data!!, Charset.forName(HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET)))
            // The decoded body is wrapped as the data field beside status 200, so callers read the
            // payload under data; an empty body gives null data.
            Response.success(JSONObject("{'status': 200, 'data': ${if (result.isEmpty()) null else result}}"), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            Response.error<JSONObject>(ParseError(e))
        } catch (je: JSONException) {
            // If the wrapped text cannot be parsed, for instance because the body opens an object
            // without closing it, the request fails with a ParseError.
            Response.error<JSONObject>(ParseError(je))
        }
    }

    /**
     * Reports whether the text parses as a JSON array; any exception during parsing gives false.
     */
    private fun isJSONArray(jsonString: String): Boolean {
        return try {
            JSONArray(jsonString)
            true
        } catch (e: Exception) {
            false
        }
    }
}
