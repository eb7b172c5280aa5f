package co.eldanix.yvLivenessTest.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Semantic brand roles for theme customization. currently only [primary] is included.
 * Add more
 * roles here (e.g. backgroundColor, textColor) when needed.
 */
data class AppBranding(
    val primary: Color
)
