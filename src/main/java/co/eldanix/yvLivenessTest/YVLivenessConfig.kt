package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.api.LivenessData

/**
 * YVLivenessConfig can be used to change the looks and behaviour of the SDK
 * @property tasks A set of tasks or activities for the client to perform during the liveness test. Tasks can only be object of [TaskProperties] sub-classes.
 * @property publicKey The YV liveness API public key.
 * @property user The basic user information to be used for audit and reporting purposes.
 * @property sessionId Session ID used as a parameter of the initialization request of the SDK.
 * @property allowAudio Allow audio prompts for all tasks
 * @property onSuccess Pass in a callback to be called when the liveness test is a success.
 * @property onFailure Pass in a callback to be called when the liveness test fails.
 * @property onClose Pass in a callback to be called when the liveness test is closed.
 */
data class YVLivenessConfig(
    var tasks: List<TaskProperties>? = null,
    val publicKey: String? = null,
    val user: SDKUser? = null,
    val sessionId: String,
    val sessionToken: String,
    val onSuccess: ((LivenessData) -> Unit)? = null,
    val onFailure: ((LivenessData) -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
    val sandboxEnvironment: Boolean = true,
    val metadata: Map<String, Any> = mapOf(),
    val branding: Branding? = null,
    val allowAudio: Boolean = false
)
