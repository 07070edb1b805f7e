/*
 * Ad providers; value is the string stored as an AdProviderEntity type.
 */
package cn.buding.core.config

enum class AdProviderType(val value: String) {
    CSJ("csj"),
    GDT("gdt"),
    Nebula("nebula")
}
