/*
 * Holds optional branding values; every field has a default, so Branding() with no arguments is
 * valid.
 */
package co.eldanix.yvLivenessTest

data class Branding(
    val name: String? = null,
    val logo: String? = null,
    val color: String? = null,
    val hideLogo: Boolean = false,
    val showPoweredBy: Boolean = false,
    val poweredByText: String = "Powered By",
    val poweredByLogo: String? = null,
)
