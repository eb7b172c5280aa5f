/*
 * Keeps the SDK's close icon as a stored composable lambda, so callers can hand it over as slot
 * content; its "Close" description is what the tests look up to find and click the close button.
 */
package co.eldanix.yvLivenessTest

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SDKPackageIcons {
    // Close icon, 17dp, tinted with the theme's onBackground colour
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            "Close",
            Modifier.size(17.dp),
            MaterialTheme.colorScheme.onBackground
        )
    }
}
