/*
 * Serializable error record pairing a lookup key with a readable message.
 */
package co.eldanix.yvLivenessTest.api

import kotlinx.serialization.Serializable

@Serializable
data class LivenessError(
    val key: String,
    val message: String
)
