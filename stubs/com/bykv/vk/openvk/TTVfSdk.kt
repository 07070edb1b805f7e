// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): start-up, config, slots and the loader.
package com.bykv.vk.openvk

import android.content.Context
import android.os.Handler
import android.os.Looper

internal fun onMain(delayMs: Long = 0, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
}

/**
 * Keeps the config it was started with; it counts as started once an app id is given.
 */
object TTVfSdk {
    var config: TTVfConfig? = null
        private set

    fun init(context: Context, config: TTVfConfig, callback: InitCallback) {
        this.config = config
        onMain { if (isInitSuccess()) callback.onSuccess() else callback.onFailed(4000, "app id is empty") }
    }

    fun isInitSuccess() = config?.appId?.isNotEmpty() == true

    fun getVfManager() = TTVfManager()

    interface InitCallback {
        fun onSuccess()
        fun onFailed(code: Int, msg: String?)
    }
}

class TTVfManager {
    fun createVfNative(context: Context): TTVfNative = VfNative(context)
}

/**
 * Answers each load on the main looper: an empty code id fails, otherwise adCount ads arrive.
 */
internal class VfNative(private val context: Context) : TTVfNative {
    override fun loadBnExpressVb(slot: VfSlot, listener: TTVfNative.NtExpressVfListener) = loadNtExpressVn(slot, listener)

    override fun loadNtExpressVn(slot: VfSlot, listener: TTVfNative.NtExpressVfListener) =
        answer(slot, listener::onError) { listener.onLoaded(List(slot.adCount) { TTNtExpressObject(context, slot.width, slot.height) }) }

    override fun loadFullVideoVs(slot: VfSlot, listener: TTVfNative.FullScreenVideoAdListener) =
        answer(slot, listener::onError) { listener.onLoaded(TTFullVideoObject()) }

    private fun answer(slot: VfSlot, fail: (Int, String) -> Unit, load: () -> Unit) {
        onMain { if (slot.codeId.isEmpty()) fail(40004, "code id is empty") else load() }
    }
}

class TTVfConfig {
    var appId = ""
    var appName = ""
    var debug = false
    var customController: TTCustomController? = null

    class Builder {
        private val config = TTVfConfig()
        fun appId(id: String) = apply { config.appId = id }
        fun appName(name: String) = apply { config.appName = name }
        /**
         * The setters here that return this ignore their argument and leave the config unchanged,
         * while the SDK's builder records these settings.
         */
        fun useTextureView(use: Boolean) = this
        fun needClearTaskReset() = this
        fun themeStatus(status: Int) = this
        fun titleBarTheme(theme: Int) = this
        fun allowShowNotify(allow: Boolean) = this
        fun debug(debug: Boolean) = apply { config.debug = debug }
        fun directDownloadNetworkType() = this
        fun supportMultiProcess(support: Boolean) = this
        fun paid(paid: Boolean) = this
        fun asyncInit(async: Boolean) = this
        fun keywords(keywords: String) = this
        fun data(data: String) = this
        fun customController(controller: TTCustomController) = apply { config.customController = controller }
        fun build() = config
    }
}

class VfSlot {
    var codeId = ""
    var adCount = 1
    var width = 0f
    var height = 0f

    class Builder {
        private val slot = VfSlot()
        fun setCodeId(id: String) = apply { slot.codeId = id }
        /**
         * In this stub, deep-link support, load type, image size and orientation are ignored. Only
         * code id, ad count and express size reach the slot.
         */
        fun setSupportDeepLink(support: Boolean) = this
        fun setAdCount(count: Int) = apply { slot.adCount = count }
        fun setAdLoadType(type: TTAdLoadType) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = apply { slot.width = width; slot.height = height }
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setOrientation(orientation: Int) = this
        fun build() = slot
    }
}

enum class TTAdLoadType { LOAD }

/** Where the SDK's location comes from, and whether it may read the location and the phone state. */
abstract class TTCustomController {
    abstract fun getTTLocation(): LocationProvider?
    abstract fun isCanUseLocation(): Boolean
    abstract fun isCanUsePhoneState(): Boolean
}

interface LocationProvider {
    fun getLatitude(): Double
    fun getLongitude(): Double
}
