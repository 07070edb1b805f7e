package app.ads.adapter

import app.util.LogUtil

/**
 * Fixed settings of the ad requests: slot sizes in dp, video playing and the splash timeout.
 */
object AdConfig {
    class ExpressConfig(val isSupportDeepLink: Boolean = true, val width: Float = 360f, val height: Float = 0f) {
        companion object {
            val instance = ExpressConfig()
        }
    }

    /**
     * orientation 1 is portrait; a null ritScenes shows the video without a scene.
     */
    class FullVideoConfig(
        val isSupportDeepLink: Boolean = true,
        val width: Float = 500f,
        val height: Float = 500f,
        val orientation: Int = 1,
        val ritScenes: String? = null
    ) {
        companion object {
            val instance = FullVideoConfig()
        }
    }

    class NativeConfig(val isSupportDeepLink: Boolean = true) {
        companion object {
            val instance = NativeConfig()
        }
    }

    /** Interstitial video: muted, playing on Wi-Fi only (policy 0), durations in seconds. */
    object VideoSettings {
        fun autoPlayMuted() = true
        fun autoPlayPolicy() = 0
        fun maxVideoDuration() = 30
        fun maxVideoDurationAlt() = 60
    }

    /** Native video: as the interstitial's, downloads confirmed by the user (policy 0). */
    object NativeVideoConfig {
        fun autoPlayPolicy() = 0
        fun autoPlayMuted() = true
        fun minVideoDuration() = 5
        fun maxVideoDuration() = 60
        fun downAPPConfirmPolicy() = 0
    }

    object RewardVideoConfig {
        /** Rewards are verified by the ad server, which gives each one a transId. */
        fun serverSideVerify() = true

        fun track(transId: Any?) = LogUtil.log("reward transId: $transId")
    }

    object SplashTimeoutConfig {
        fun timeout() = 3_000L
    }
}
