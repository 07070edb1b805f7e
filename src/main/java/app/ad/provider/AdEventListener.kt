package app.ad.provider

/**
 * Events every kind of ad reports, with the type of the provider that reported them; each one
 * defaults to doing nothing.
 */
interface AdEventListener {
    fun onStartRequest(providerType: String) {}
    fun onLoaded(providerType: String) {}

    /** A failed load; SDK failures give "code: message". */
    fun onError(providerType: String, message: String?) {}
    fun onExposed(providerType: String) {}
    fun onClicked(providerType: String) {}
    fun onDismissed(providerType: String) {}
    fun onCompleted(providerType: String) {}
    fun onDownloadStarted(providerType: String) {}
    fun onDownloadProgress(providerType: String) {}
    fun onDownloadFinished(providerType: String) {}
}
