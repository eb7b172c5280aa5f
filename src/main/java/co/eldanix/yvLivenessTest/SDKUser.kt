package co.eldanix.yvLivenessTest

/**
 * Basic user information for audit and reporting.
 * [lastName] and [email] are optional
 */
class SDKUser(
    val firstName: String,
    val lastName: String? = null,
    val email: String? = null
)
