// Stand-in for the GDT ad SDK's (com.qq.e) video options; the stand-in ads play no video.
package com.qq.e.ads.cfg

class VideoOption {
    class Builder {
        fun setAutoPlayMuted(muted: Boolean) = this
        fun setAutoPlayPolicy(policy: Int) = this
        fun build() = VideoOption()
    }
}
