package app.ad.impl.csj

import ad.express.NativeExpressAdBase

/**
 * The CSJ provider: express, full-screen video and native express ads.
 */
class CsjProvider : NativeExpressAdBase()
