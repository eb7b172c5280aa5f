/*
 * Holds one liveness check result for kotlinx.serialization; a decoded payload may omit metadata
 * and error, which then become null.
 */
package co.eldanix.yvLivenessTest.api

import kotlinx.serialization.Serializable

@Serializable
data class LivenessData(
    val faceImage: String,
    val livenessClip: String?,
    val passed: Boolean,
    val metadata: Map<String, String>? = null,
    val error: LivenessError? = null
)
