package cn.buding.gumpert.advertisment.model.bean

enum class DataType { DATA, SATELLINK }

/** A feed row: the app's own [data] or a [satelLinkAd]. */
class SatelLinkDataWrapper<T>(val type: DataType, val data: T?, val satelLinkAd: SatelLinkAd?)
