/*
 * Color constants for each theme role, with one Light and one Dark value per role, used by the
 * color schemes in Theme.kt; only the primary pair can be overridden by an AppBranding.
 */
package co.eldanix.yvLivenessTest.ui.theme

import androidx.compose.ui.graphics.Color

// Primary brand colors
// For dark mode, a lighter shade of the brand color is used
val primaryLight = Color(0xFF46B2C8)
val primaryDark = Color(0xFF50D1EB)

// Background colors
val backgroundLight = Color(0xFFFFFFFF)  // White background
/**
 * Background, text and variant values are never replaced by branding, so they are the same for
 * every caller.
 */
val backgroundDark = Color(0xFF000000)   // Pure black background

// Text colors
val onBackgroundLight = Color(0xFF000000)  // Black text on light background
val onBackgroundDark = Color(0xFFFFFFFF)   // White text on dark background

// Variant text colors
val onSurfaceVariantLight = Color(0xFF6A6D6E)  // Medium gray
val onSurfaceVariantDark = Color(0xFF999D9E)   // Light gray
