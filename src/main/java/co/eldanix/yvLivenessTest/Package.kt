/*
 * Shows a full-screen dialog that hosts a TaskWebView while showDialog is true, and passes the web
 * view's outcome to the caller's callbacks. On success or failure the matching handler runs first,
 * then onClose, then showDialog is set to false, which removes the dialog on the next
 * recomposition. A small round close button over the web view's top-left corner ends the flow
 * through onClose alone. The caller owns showDialog and opens the dialog again by setting it to
 * true.
 */
package co.eldanix.yvLivenessTest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import co.eldanix.yvLivenessTest.api.LivenessData
import co.eldanix.yvLivenessTest.ui.components.TaskWebView

@Composable
fun SDKPackage(
    showDialog: MutableState<Boolean> = mutableStateOf(false),
    tasks: List<TaskProperties> = listOf(),
    publicKey: String?,
    user: SDKUser?,
    sessionId: String,
    sessionToken: String,
    sandboxEnvironment: Boolean,
    onSuccess: ((LivenessData) -> Unit)?,
    onFailure: ((LivenessData) -> Unit)?,
    branding: Branding?,
    onClose: (() -> Unit)?,
    metadata: Map<String, Any>?,
) {
    // The test is passive only when there is exactly one task and it is PassiveTaskOptions; an
    // empty list or two passive tasks gives "active".
    val isPassive = tasks.size == 1 && tasks[0] is PassiveTaskOptions

    // onClose runs before the dialog is hidden, so the caller's handler still sees showDialog as
    // true.
    fun closeDialog() {
        onClose?.invoke()
        showDialog.value = false
    }

    fun tasksSucceeded(data: LivenessData) {
        onSuccess?.invoke(data)
        closeDialog()
    }

    fun tasksFailed(data: LivenessData) {
        onFailure?.invoke(data)
        closeDialog()
    }

    if (showDialog.value) {
        // The empty onDismissRequest means back presses and outside taps do nothing. With
        // usePlatformDefaultWidth off, the card can fill the whole screen.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(20.dp)),
                shape = RoundedCornerShape(20.dp)
            ) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    val livenessTestType: String = if (isPassive) "passive" else "active"

                    // A new lambda is built only when one of these keys changes, so TaskWebView
                    // gets the same callback object on each recomposition.
                    val tasksSucceeded = remember(onSuccess, onClose, showDialog) {
                        { data: LivenessData -> tasksSucceeded(data) }
                    }

                    val tasksFailed = remember(onFailure, onClose, showDialog) {
                        { data: LivenessData -> tasksFailed(data) }
                    }

                    val closeDialog = remember(onClose, showDialog) { { closeDialog() } }

                    // The named sandboxEnvironment argument stays in its own position, which
                    // Kotlin requires so that the positional callbacks after it still match in
                    // order.
                    TaskWebView(
                        livenessTestType,
                        tasks,
                        publicKey,
                        user,
                        sessionId,
                        sessionToken,
                        sandboxEnvironment = sandboxEnvironment,
                        branding,
                        tasksSucceeded,
                        tasksFailed,
                        closeDialog
                    )

                    // The Surface is declared after the web view inside the Box, so it draws on
                    // top: a 21dp circle inset 10dp from the top-left corner.
                    Surface(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 10.dp)
                            .size(21.dp),
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.background
                    ) {
                        // Closing here skips onSuccess and onFailure, so the caller learns only
                        // through onClose.
                        IconButton(
                            onClick = {
                                closeDialog()
                            },
                            modifier = Modifier.size(21.dp),
                        ) {
                            SDKPackageIcons.closeIcon()
                        }
                    }
                }
            }
        }
    }
}
