package modules.common.core.base.utils

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    /** The object [json] describes; null for null or empty text. */
    fun <T> fromJson(json: String?, cls: Class<T>): T? = if (json.isNullOrEmpty()) null else gson.fromJson(json, cls)

    fun toJson(value: Any?): String = gson.toJson(value)
}
