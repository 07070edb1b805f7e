// Stands in for PersistentCookieJar's SharedPrefsCookiePersistor (com.franmontiel, served only by JitPack).
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.key
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Keeps cookies in their Set-Cookie form, under their domain, path and name. */
class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        Cookie.parse("http://${key.substringBefore('|')}/".toHttpUrl(), value as String)
    }

    fun saveAll(cookies: Collection<Cookie>) =
        prefs.edit().apply { cookies.forEach { putString(it.key, it.toString()) } }.apply()

    fun removeAll(cookies: Collection<Cookie>) =
        prefs.edit().apply { cookies.forEach { remove(it.key) } }.apply()
}
