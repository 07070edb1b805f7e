// Stands in for PersistentCookieJar's SetCookieCache (com.franmontiel, served only by JitPack).
package com.franmontiel.persistentcookiejar.cache

import com.franmontiel.persistentcookiejar.key
import okhttp3.Cookie

/** The cookies in memory, one per domain, path and name. */
class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(new: Collection<Cookie>) = new.forEach { cookies[it.key] = it }

    fun all(): List<Cookie> = cookies.values.toList()

    /** Removes and returns the cookies expired at [now]. */
    fun removeExpired(now: Long) = cookies.values.filter { it.expiresAt < now }.onEach { cookies.remove(it.key) }
}
