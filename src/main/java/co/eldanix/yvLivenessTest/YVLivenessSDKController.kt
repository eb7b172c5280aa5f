package co.eldanix.yvLivenessTest

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Controller for Liveness SDK.
 * @property config The configuration object for the liveness SDK. You can specify a new [config] by passing a new [YVLivenessConfig] instance.
 * @property tasks Array of tasks to be performed by the user.
 * @property start This method begins the liveness detection process and opens a dialog to show the views that the liveness SDK provides.
 */
class YVLivenessSDKController(
    var config: YVLivenessConfig,
) {
    private var _tasks: List<TaskProperties> = config.tasks ?: emptyList()

    val tasks: List<TaskProperties> get() = _tasks

    val internalShowDialog: MutableState<Boolean> = mutableStateOf(false)

    fun validate() {
        if (tasks.isEmpty()) {
            throw Error("Tasks cannot be empty!")
        }
    }

    fun start(tasks: List<TaskProperties>? = null) {
        if (tasks != null) {
            this._tasks = tasks
        }
        validate()
        internalShowDialog.value = true
    }

    fun close() {
        internalShowDialog.value = false
    }
}
