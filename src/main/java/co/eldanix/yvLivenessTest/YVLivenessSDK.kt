/*
 * Composable entry point that draws nothing until the controller's dialog flag is true. Once it
 * is, it builds light and dark themes from the optional branding color, falling back to the
 * default primaries, and passes the config values to SDKPackage.
 */
package co.eldanix.yvLivenessTest

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import co.eldanix.yvLivenessTest.ui.theme.AppBranding
import co.eldanix.yvLivenessTest.ui.theme.YVLivenessSDKTheme
import co.eldanix.yvLivenessTest.ui.theme.primaryDark
import co.eldanix.yvLivenessTest.ui.theme.primaryLight

internal const val TIMEOUT = 20000L

/**
 * The start point of the YVLiveness SDK
 * @param controller Controller for Liveness SDK.
 */
@Composable
fun YVLivenessSDK(
    controller: YVLivenessSDKController,
    modifier: Modifier = Modifier
) {
    val config = controller.config
    val showDialog = controller.internalShowDialog
    // Reading this MutableState during composition subscribes the composable to it, so start() or
    // close() on the controller recomposes it to show or hide the dialog.
    if (!showDialog.value) return

    val primaryColorString = config.branding?.color
    val primaryBrandColor = primaryColorString?.let {
        // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for any string it cannot parse, which fails composition.
        val colorInt = android.graphics.Color.parseColor(it)
        Color(colorInt)
    }

    YVLivenessSDKTheme(
        lightBranding = AppBranding(primary = primaryBrandColor ?: primaryLight),
        darkBranding = AppBranding(primary = primaryBrandColor ?: primaryDark),
    ) {
        // The tasks come from the controller rather than from config, so a list passed to start()
        // takes precedence over config.tasks.
        SDKPackage(
            showDialog = showDialog,
            tasks = controller.tasks,
            publicKey = config.publicKey,
            user = config.user,
            sessionId = config.sessionId,
            sessionToken = config.sessionToken,
            sandboxEnvironment = config.sandboxEnvironment,
            onSuccess = config.onSuccess,
            onFailure = config.onFailure,
            onClose = config.onClose,
            metadata = config.metadata,
            branding = config.branding
        )
    }
}
