// Stands in for the app's backend (ApiConfig.baseUrl): answers network.client.service's calls from
// stubs/server-data.json and keeps users, SMS codes, captchas and tokens in memory.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder
import java.util.UUID
import kotlin.random.Random

/** How long an SMS code stays valid, in ms. */
private const val CODE_TTL = 5 * 60_000L

internal class Backend(private val base: String, text: String) : HttpHandler {
    private class Code(val code: String, val expiresAt: Long)
    private class User(val id: Int, val nickname: String, val head_img: String, val phone: String)

    private val data = JsonParser().parse(text).asJsonObject
    private val gson = Gson()
    private val codes = HashMap<String, Code>()
    private val sent = HashMap<String, Int>()
    private val captchas = HashMap<String, String>()
    private val users = HashMap<String, User>()
    private val tokens = HashMap<String, String>()
    private val needBind = data["need_bind"].asJsonArray.map { it.asString }.toMutableSet()

    fun smsCode(phone: String) = synchronized(this) { codes[phone]?.code }

    fun captchaCode(id: String) = synchronized(this) { captchas[id] }

    @Synchronized
    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        if (path.startsWith("captcha/")) {
            // The image is plain; the code is printed, as the stub's only way to show it.
            val code = "%04d".format(Random.nextInt(10_000))
            captchas[path.removePrefix("captcha/")] = code
            println("Stub captcha $path: $code")
            return StubServer.send(exchange, "image/png", StubServer.png(0xE0E0E0))
        }
        val headers = exchange.requestHeaders
        StubServer.lastHeaders = headers
        val p = form(exchange.requestURI.rawQuery) + form(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val token = headers.getFirst("X-Buding-Access-Token").orEmpty()
        val phone = tokens[token]
        val city = p["city_id"] ?: headers.getFirst("X-Buding-City-Id") ?: "1"
        val answer = if (token.isNotEmpty() && phone == null) fail(1004, "登录已失效，请重新登录") else when (path) {
            "cities" -> ok(data["cities"])
            "mine/config" -> ok(data["mine"].deepCopy().asJsonObject.apply {
                add("limit_num", limits(city))
                phone?.let { add("user_info", gson.toJsonTree(users[it])) }
            })
            "home/info" -> ok(data["home"].deepCopy().asJsonObject.apply {
                add("limit_number", JsonObject().apply { addProperty("display_num", limits(city).joinToString("/") { it.asString }) })
            })
            "home/articles" -> ok(JsonObject().apply { add("articles", page("articles", p)) })
            "user/messages" -> ok(JsonObject().apply { addProperty("unreadNo", 0); add("messages", page("messages", p)) })
            "main/token" -> ok(JsonObject().apply { add("popup_info", data["token_popups"].asJsonObject[p["token"].orEmpty()]) })
            "main/search" -> ok(data["keywords"].asJsonObject[p["keyword"].orEmpty()])
            "account/sms" -> sendSms(p)
            "account/login/sms" -> checkCode(p) ?: p["phone"]!!.let {
                if (it in needBind) fail(1917, "请绑定手机号") else login(it)
            }
            "account/bind" -> checkCode(p) ?: p["phone"]!!.let {
                if (data["bound_elsewhere"].asJsonArray.any { b -> b.asString == it }) fail(1918, "手机号已绑定其他账号")
                else login(it).also { _ -> needBind.remove(it) }
            }
            "account/login/onekey" -> data["onekey_tokens"].asJsonObject[p["token"].orEmpty()]?.let { login(it.asString) }
                ?: fail(1744, "一键登录失败，请使用短信验证码登录")
            "account/logout" -> ok(null).also { tokens.remove(token) }
            "account/unregister" -> phone?.let {
                users.remove(it)
                tokens.values.removeAll { t -> t == it }
                ok(null)
            } ?: fail(1004, "请先登录")
            else -> null
        }
        if (headers.getFirst("Cookie")?.contains("martin_sid=") != true) {
            exchange.responseHeaders.add("Set-Cookie", "martin_sid=${UUID.randomUUID()}; Path=/; Max-Age=2592000")
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        } else {
            StubServer.send(exchange, "application/json; charset=utf-8", answer.toString().toByteArray())
        }
    }

    /** From the third request on, a phone's code needs the captcha last served. */
    private fun sendSms(p: Map<String, String>): JsonObject {
        val phone = p["phone"].orEmpty()
        if (!phone.matches(Regex("1[3-9]\\d{9}"))) return fail(1912, "手机号格式错误")
        val count = sent[phone] ?: 0
        if (count >= 2) {
            val id = p["captcha_id"].orEmpty()
            if (id.isEmpty()) return fail(1913, "请输入图形验证码")
            if (captchas.remove(id) != p["captcha_code"]) return fail(1914, "图形验证码错误")
        }
        sent[phone] = count + 1
        val code = "%06d".format(Random.nextInt(1_000_000))
        codes[phone] = Code(code, System.currentTimeMillis() + CODE_TTL)
        // The code is only printed to standard output, whereas the app's backend sends it to the
        // phone by SMS.
        println("Stub SMS to $phone: $code")
        return ok(null)
    }

    /** Null when the phone's code is right and still valid. */
    private fun checkCode(p: Map<String, String>): JsonObject? {
        val code = codes[p["phone"].orEmpty()]
        return when {
            code == null || code.code != p["code"] -> fail(1915, "验证码错误")
            code.expiresAt < System.currentTimeMillis() -> fail(1911, "验证码已过期")
            else -> null
        }
    }

    /** Uses up the phone's code, creates its user on first login and issues a token. */
    private fun login(phone: String): JsonObject {
        codes.remove(phone)
        val user = users.getOrPut(phone) { User(1000 + users.size, "用户" + phone.takeLast(4), "$base/page/avatar.png", phone) }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = phone
        return ok(JsonObject().apply {
            addProperty("token", token)
            addProperty("expires_in", 2592000)
            add("user_info", gson.toJsonTree(user))
        })
    }

    private fun limits(city: String) = data["limits"].asJsonObject[city]?.asJsonArray ?: JsonArray()

    /** Ten items a page; a page past the end is empty. */
    private fun page(name: String, p: Map<String, String>) = JsonArray().apply {
        val page = p["page"]?.toIntOrNull() ?: 1
        data[name].asJsonArray.drop(((page - 1) * 10).coerceAtLeast(0)).take(10).forEach(::add)
    }

    private fun form(text: String?) = text.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun ok(data: JsonElement?) = fail(0, "").apply { add("data", data) }

    private fun fail(status: Int, msg: String) = JsonObject().apply {
        addProperty("status", status)
        addProperty("msg", msg)
    }
}
