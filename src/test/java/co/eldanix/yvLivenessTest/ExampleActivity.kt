/*
 * Plays the host app in tests: it builds a controller from a config with one passive task and
 * records every success, failure and close callback in fields the tests read back.
 */
package co.eldanix.yvLivenessTest

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import co.eldanix.yvLivenessTest.api.LivenessData

/** The README's example: an app's Activity that opens the liveness test and records its results. */
class ExampleActivity : ComponentActivity() {
    val successes = mutableListOf<LivenessData>()
    val failures = mutableListOf<LivenessData>()
    /**
     * Counts onClose calls; the tests expect it to rise after a success and after a failure as
     * well as after a plain close.
     */
    var closes = 0

    lateinit var controller: YVLivenessSDKController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = YVLivenessSDKController(
            YVLivenessConfig(
                tasks = listOf(PassiveTaskOptions()),
                sessionId = "session-1",
                sessionToken = "token-1",
                onSuccess = { successes += it },
                onFailure = { failures += it },
                onClose = { closes++ }
            )
        )
        setContent { YVLivenessSDK(controller) }
        controller.start()
    }
}
