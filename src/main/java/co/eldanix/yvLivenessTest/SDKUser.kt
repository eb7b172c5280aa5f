package co.eldanix.yvLivenessTest

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Basic user information for audit and reporting.
 * [lastName] and [email] are optional
 */
@StabilityInferred(parameters = 1)
class SDKUser(
    val firstName: String,
    val lastName: String? = null,
    val email: String? = null
)
