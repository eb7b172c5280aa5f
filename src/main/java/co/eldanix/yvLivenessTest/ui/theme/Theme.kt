/*
 * Picks the Material 3 color scheme for the SDK screens and wraps content in MaterialTheme with
 * it. The system dark-mode setting chooses light or dark first; inside that mode, a
 * caller-supplied AppBranding supplies only the primary color, while background, text and variant
 * colors stay fixed. With no branding for the current mode, a prebuilt default scheme is used.
 * Roles not passed here keep the defaults of lightColorScheme and darkColorScheme.
 */
package co.eldanix.yvLivenessTest.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Default schemes, built once, used when the matching branding argument is null.
 */
private val lightScheme = lightColorScheme(
    primary = primaryLight,
    background = backgroundLight,
    onBackground = onBackgroundLight,
    onSurfaceVariant = onSurfaceVariantLight
)

private val darkScheme = darkColorScheme(
    primary = primaryDark,
    background = backgroundDark,
    onBackground = onBackgroundDark,
    onSurfaceVariant = onSurfaceVariantDark
)

/**
 * All four roles are Color.Unspecified, so this family sets no color.
 */
val unspecified_scheme = ColorFamily(
    Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified
)

/**
 * Builds a light [ColorScheme] from [AppBranding]. The [AppBranding.primary] color is mapped to
 * `primary`.
 * Structure (background, onBackground, onSurfaceVariant) stays fixed.
 */
fun AppBranding.toLightScheme(): ColorScheme = lightColorScheme(
    primary = primary,
    background = backgroundLight,
    onBackground = onBackgroundLight,
    onSurfaceVariant = onSurfaceVariantLight
)

/**
 * Builds a dark [ColorScheme] from [AppBranding]. The [AppBranding.primary] color is used as-is
 * for
 * `primary`; other roles (background, onBackground, onSurfaceVariant) stay fixed.
 */
fun AppBranding.toDarkScheme(): ColorScheme = darkColorScheme(
    primary = primary,
    background = backgroundDark,
    onBackground = onBackgroundDark,
    onSurfaceVariant = onSurfaceVariantDark
)

/**
 * Application theme for the YV Liveness SDK. Provides a Material 3 color scheme based on the YV
 * brand.
 * Use [lightBranding] and [darkBranding] to customize the primary color from your app
 * with [AppBranding]; when null, the default YV palette is used.
 *
 * @param lightBranding optional light-mode brand colors
 * @param darkBranding optional dark-mode brand colors
 * @param content the content to wrap with the theme
 */
@Composable
fun YVLivenessSDKTheme(
    lightBranding: AppBranding? = null,
    darkBranding: AppBranding? = null,
    content: @Composable () -> Unit
) {
    // Read during composition, so a change of the system dark mode recomposes this and selects the
    // scheme again.
    val darkTheme = isSystemInDarkTheme()
    val scheme = when {
        // Branding applies only to its own mode. For example, in system dark mode with only
        // lightBranding set, darkBranding is null and the default darkScheme is used, with primary
        // 0xFF50D1EB.
        darkTheme -> darkBranding?.toDarkScheme() ?: darkScheme
        else -> lightBranding?.toLightScheme() ?: lightScheme
    }
    // Only colors and typography are set here; shapes keep the Material defaults.
    MaterialTheme(
        colorScheme = scheme,
        typography = Typography,
        content = content
    )
}
