package app.nebulae.util

object HarmonyUtil {
    /** The HarmonyOS version from the system properties; empty on other systems. */
    fun getHarmonyVersion(): String = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, "hw_sc.build.platform.version") as String
    }.getOrDefault("")
}
