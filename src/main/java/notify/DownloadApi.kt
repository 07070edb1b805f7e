package notify

import l.Q
import o.E
import o.a.a.a_2
import o.b.f_2
import o.b.w
import o.b.y

interface DownloadApi {
    @f_2
    @w
    fun getFile(@y path: String): o.d_2<Q>

    companion object {
        @Volatile
        private var instance: DownloadApi? = null

        // Built once under the class lock on first call. @Volatile lets later callers read the
        // finished instance without locking.
        fun getApi():DownloadApi {
            if(instance == null) {
                synchronized(DownloadApi::class.java) {
                    if(instance == null) {
                        val retrofit = E.a_2().a("https://api.github.com/").a(a_2.a()).a()
                        instance = retrofit.a(DownloadApi::class.java)
                    }
                }
            }
            return instance!!
        }
    }
}
