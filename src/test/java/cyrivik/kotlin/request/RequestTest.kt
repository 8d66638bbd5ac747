/*
 * Tests the Request helper and its promise functions against an HttpServer on loopback. The server
 * records each request as its method, raw query and body, and answers with the status the test
 * chose. GET params become a bracketed query and other bodies go out as JSON. A reply resolves as
 * an object holding status and data, while error statuses, refused connections and throwing blocks
 * reject.
 */
package cyrivik.kotlin.request

import amazing.app.karaoke2018.waitFor
import com.sun.net.httpserver.HttpServer
import cyrivik.kotlin.request.json.JSONObjectBuilder
import cyrivik.kotlin.request.promise.async
import cyrivik.kotlin.request.promise.promise
import org.jdeferred.Promise
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class RequestTest {
    private lateinit var server: HttpServer
    private val received = ArrayList<String>()
    private var status = 200

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and url reads it back from the bound address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            received.add("${exchange.requestMethod} ${exchange.requestURI.rawQuery} " + String(exchange.requestBody.readBytes()))
            val answer = (if (status == 204) "" else """{"tracks":[1,2]}""").toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private val url get() = "http://127.0.0.1:${server.address.port}/v1/track"

    private fun <T> settled(promise: Promise<T, Exception, Void>): Promise<T, Exception, Void> {
        // Polls for up to 10 s until the promise resolves or rejects, so that a done callback
        // attached afterwards runs at once.
        waitFor { !promise.isPending }
        return promise
    }

    @Test
    fun getSendsItsParamsInTheQueryAndResolvesWithStatusAndData() {
        var response: JSONObject? = null
        settled(Request.get(url, JSONObjectBuilder().json { "cond" To json { "lang" To "VN" } })).done { response = it }
        // The brackets of cond[lang] arrive percent-encoded in the raw query, and a GET sends an
        // empty body, hence the trailing space.
        assertEquals("GET cond%5Blang%5D=VN ", received.single())
        assertEquals(200, response!!.getInt("status"))
        assertEquals("[1,2]", response!!.getJSONObject("data").getJSONArray("tracks").toString())
    }

    @Test
    fun postSendsTheJsonBody() {
        val body = JSONObjectBuilder().json { "title" To "Lemon"; "tags" To arr("jp", "pop") }
        assertTrue(settled(Request.post(url, body)).isResolved)
        assertEquals("""POST null {"title":"Lemon","tags":["jp","pop"]}""", received.single())
    }

    @Test
    fun aNoContentReplyResolvesWithNullData() {
        status = 204
        var response: JSONObject? = null
        settled(Request.delete(url, JSONObject())).done { response = it }
        assertTrue(response!!.isNull("data"))
    }

    @Test
    fun aServerErrorNoServerOrAThrowingBlockRejects() {
        // A block that throws rejects its promise instead of letting the exception escape.
        assertTrue(settled(promise<Int> { throw IllegalStateException() }).isRejected)
        status = 500
        assertTrue(settled(Request.put(url, JSONObject())).isRejected)
        // Once stopped, the port refuses connections, so the next request fails before any reply.
        server.stop(0)
        assertTrue(settled(Request.delete(url, JSONObject())).isRejected)
    }

    @Test
    fun awaitInsideAsyncReturnsTheResolvedValue() {
        var answer: JSONObject? = null
        async { builder, _ -> with(builder) { answer = Request.get(url, JSONObject()).await() } }
        waitFor { answer != null }
        assertEquals(200, answer!!.getInt("status"))
    }
}
