package com.tordabex.name.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * PlayHealth Button Components
 * 
 * Implements 4 button variants:
 * 1. Ghost Button (Background) - Text-only for background actions
 * 2. Primary Button (Main Actions) - Neon green with dark text and glow effect
 * 3. Secondary Button (Important Actions) - Electric blue background with light text
 * 4. Tertiary Button (Secondary Actions) - Outline button
 * 
 * All buttons support:
 * - Optional icons with configurable positioning
 * - Press animations (scale: 0.98f, 120ms)
 * - Loading states with spinners and text updates
 * - Size options (Default, Compact, Expanded full-width)
 * - Disabled states with reduced opacity
 * - Optional glow effects (Primary button)
 */

/**
 * Button variant types
 */
enum class PlayHealthButtonVariant {
    Ghost,      // Text-only for background actions
    Primary,    // Neon green main actions with glow
    Secondary,  // Electric blue important actions
    Tertiary    // Outline secondary actions
}

/**
 * Button size options
 */
enum class PlayHealthButtonSize {
    Default,    // 52dp height, auto-fit width
    Compact,    // 44dp height, auto-fit width
    /**
     * Only this size adds fillMaxWidth. The other two wrap their content.
     */
    Expanded    // 52dp height, full container width
}

/**
 * Icon position relative to text
 */
enum class IconPosition {
    None,       // No icon
    Left,       // Icon before text
    Right       // Icon after text
}

/**
 * Universal button component that unifies all variants
 */
@Composable
fun PlayHealthButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: PlayHealthButtonVariant,
    size: PlayHealthButtonSize = PlayHealthButtonSize.Default,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPainter: androidx.compose.ui.graphics.painter.Painter? = null,
    iconPosition: IconPosition = IconPosition.None,
    iconContentDescription: String? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    showGlow: Boolean = true, // Only for Primary variant
    loadingText: String? = null
) {
    // One source is shared by the press-scale animation here and by the inner Material button,
    // which receives it as interactionSource. If the inner button got its own source, isPressed
    // would never turn true and neither the scale nor the Primary pressed color would react.
    val interactionSource = remember { MutableInteractionSource() }
    
    // Determine final text based on loading state
    val finalText = when {
        isLoading && loadingText != null -> loadingText
        // Fixed fallback label, used only while loading when no loadingText was passed. Outside
        // loading, text is always shown unchanged.
        isLoading -> "Загрузка..."
        else -> text
    }
    
    // Press animation state
    val isPressed by interactionSource.collectIsPressedAsState()
    // The button shrinks only while it is pressed, enabled and not loading, and it eases back to
    // 1.0 over the same 120 ms on release. Modifier.scale works at draw time, so the measured size
    // and the neighbouring layout never change.
    val scale by animateFloatAsState(
        targetValue = if (isPressed && enabled && !isLoading) 0.98f else 1.0f,
        animationSpec = tween(120),
        label = "buttonScale"
    )
    
    // Determine button height based on size
    val buttonHeight = when (size) {
        // Default and Expanded share the same height. Expanded differs only in filling the width.
        PlayHealthButtonSize.Default -> 52.dp
        PlayHealthButtonSize.Compact -> 44.dp
        PlayHealthButtonSize.Expanded -> 52.dp
    }
    
    // Apply size-specific modifiers
    val sizeModifier = if (size == PlayHealthButtonSize.Expanded) {
        // Non-Expanded sizes add no width rule, so the button wraps its content unless the
        // caller's modifier sets a width. The caller's modifier is applied first, then width,
        // height and scale.
        Modifier.fillMaxWidth()
    } else {
        Modifier
    }
    
    // Apply animations and size constraints
    val finalModifier = modifier
        .then(sizeModifier)
        .height(buttonHeight)
        .scale(scale) // Press animation
    
    // Route to appropriate variant implementation
    when (variant) {
        PlayHealthButtonVariant.Ghost -> {
            GhostButton(
                text = finalText,
                onClick = onClick,
                modifier = finalModifier,
                icon = icon,
                iconPainter = iconPainter,
                iconPosition = iconPosition,
                iconContentDescription = iconContentDescription,
                isLoading = isLoading,
                enabled = enabled,
                interactionSource = interactionSource
            )
        }
        
        // showGlow reaches only the Primary variant. The other variants ignore it.
        PlayHealthButtonVariant.Primary -> {
            PrimaryButton(
                text = finalText,
                onClick = onClick,
                modifier = finalModifier,
                icon = icon,
                iconPainter = iconPainter,
                iconPosition = iconPosition,
                iconContentDescription = iconContentDescription,
                isLoading = isLoading,
                enabled = enabled,
                showGlow = showGlow, // Pass glow parameter
                interactionSource = interactionSource
            )
        }
        
        PlayHealthButtonVariant.Secondary -> {
            SecondaryButton(
                text = finalText,
                onClick = onClick,
                modifier = finalModifier,
                icon = icon,
                iconPainter = iconPainter,
                iconPosition = iconPosition,
                iconContentDescription = iconContentDescription,
                isLoading = isLoading,
                enabled = enabled,
                interactionSource = interactionSource
            )
        }
        
        PlayHealthButtonVariant.Tertiary -> {
            TertiaryButton(
                text = finalText,
                onClick = onClick,
                modifier = finalModifier,
                icon = icon,
                iconPainter = iconPainter,
                iconPosition = iconPosition,
                iconContentDescription = iconContentDescription,
                isLoading = isLoading,
                enabled = enabled,
                interactionSource = interactionSource
            )
        }
    }
}

// ===== Wrapper Functions for Convenience =====

/**
 * PlayHealth Primary Button - Convenience wrapper
 * Uses Expanded size by default for full-width main actions
 */
@Composable
fun PlayHealthPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPosition: IconPosition = IconPosition.None,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    loadingText: String? = null
) {
    // Size is fixed to Expanded here and cannot be overridden through this wrapper. iconPainter
    // and iconContentDescription are not exposed, so icons shown through it have no content
    // description.
    PlayHealthButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        variant = PlayHealthButtonVariant.Primary,
        size = PlayHealthButtonSize.Expanded,
        icon = icon,
        iconPosition = iconPosition,
        isLoading = isLoading,
        enabled = enabled,
        loadingText = loadingText
    )
}

/**
 * PlayHealth Ghost Button - Convenience wrapper
 * Uses Default size by default for background actions
 */
@Composable
fun PlayHealthGhostButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPosition: IconPosition = IconPosition.None,
    isLoading: Boolean = false,
    enabled: Boolean = true
) {
    // Size is fixed to Default, and loadingText is not exposed, so loading shows the fallback
    // label.
    PlayHealthButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        variant = PlayHealthButtonVariant.Ghost,
        size = PlayHealthButtonSize.Default,
        icon = icon,
        iconPosition = iconPosition,
        isLoading = isLoading,
        enabled = enabled
    )
}

/**
 * PlayHealth Secondary Button - Convenience wrapper
 * Uses Expanded size by default for important actions
 */
@Composable
fun PlayHealthSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPosition: IconPosition = IconPosition.None,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    loadingText: String? = null
) {
    PlayHealthButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        variant = PlayHealthButtonVariant.Secondary,
        size = PlayHealthButtonSize.Expanded,
        icon = icon,
        iconPosition = iconPosition,
        isLoading = isLoading,
        enabled = enabled,
        loadingText = loadingText
    )
}

/**
 * PlayHealth Tertiary Button - Convenience wrapper
 * Uses Default size by default for secondary actions
 */
@Composable
fun PlayHealthTertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPosition: IconPosition = IconPosition.None,
    isLoading: Boolean = false,
    enabled: Boolean = true
) {
    // Size is fixed to Default, and loadingText is not exposed, so loading shows the fallback
    // label.
    PlayHealthButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        variant = PlayHealthButtonVariant.Tertiary,
        size = PlayHealthButtonSize.Default,
        icon = icon,
        iconPosition = iconPosition,
        isLoading = isLoading,
        enabled = enabled
    )
}

// ===== Individual Button Implementations =====

/**
 * PlayHealth Primary Button - Main positive actions with neon green styling
 * 
 * Features:
 * - Neon green background
 * - Dark background-colored text for maximum contrast
 * - Optional outer glow effect around component perimeter
 * - Glow color: neon green at 0.4 alpha, spread: 4dp
 * - Pressed color while the button is held
 * - Loading state with spinner
 * - Disabled state with the disabled neon green color
 */
@Composable
private fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPainter: androidx.compose.ui.graphics.painter.Painter? = null,
    iconPosition: IconPosition = IconPosition.None,
    iconContentDescription: String? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    showGlow: Boolean = true, // Default to true for Primary button
    interactionSource: MutableInteractionSource
) {
    // Pressed state for the container color
    val isPressed by interactionSource.collectIsPressedAsState()
    
    // Color states
    val containerColor = when {
        // Disabled takes priority over pressed. While loading, the button is disabled anyway and
        // shows disabledContainerColor, which is the same NeonGreenDisabled.
        !enabled -> PlayHealthColors.NeonGreenDisabled  // Disabled
        isPressed -> PlayHealthColors.NeonGreenPressed  // Pressed
        else -> PlayHealthColors.NeonGreen              // Default
    }
    
    // Glow color: neon green with 0.4 alpha
    val glowColor = PlayHealthColors.NeonGreen.copy(alpha = 0.4f)
    // The same shape is used for the button and for every glow outline, so the glow follows the
    // button's corners.
    val shape = RoundedCornerShape(12.dp)
    
    // Simulate outer glow by drawing multiple expanded shapes behind the button
    val glowEnabled = showGlow && enabled && !isLoading
    
    // Apply glow effect around component perimeter
    val glowModifier = if (glowEnabled) {
        Modifier.drawBehind {
            // A zero or negative spread, or a button with no size yet, draws nothing instead of
            // degenerate outlines.
            val spread = GLOW_SPREAD.toPx()
            
            // Skip glow if spread is invalid
            if (spread <= 0f || size.width <= 0f || size.height <= 0f) return@drawBehind
            
            // Draw glow by creating multiple expanded outlines with low opacity each
            val glowSteps = 4
            // Glow alpha budget: 0.4 * 0.6 = 0.24, split over 4 steps gives 0.06 per layer. The
            // layers overlap, so the ring next to the button edge is covered four times, about 1 -
            // 0.94^4 ≈ 0.22. The outermost 1 dp ring is covered once, at 0.06, which fades the
            // glow outward.
            val baseAlpha = glowColor.alpha * 0.6f // 60% of the glow alpha for a subtle effect
            
            // Runs from the widest ring to the narrowest. With a 4 dp spread the steps are 4, 3, 2
            // and 1 dp.
            for (i in glowSteps downTo 1) {
                val currentSpread = spread * i / glowSteps
                val currentAlpha = baseAlpha / glowSteps
                
                val expandedSize = Size(
                    size.width + 2 * currentSpread,  // Add spread to both sides
                    size.height + 2 * currentSpread
                )
                
                // RoundedCornerShape keeps a fixed 12 dp radius, so the enlarged outline has the
                // same corner radius as the button rather than a scaled one.
                val glowOutline = shape.createOutline(expandedSize, layoutDirection, this)
                
                // Position the glow centered on the button
                drawContext.canvas.translate(-currentSpread, -currentSpread)
                // The outline is built at the origin with the enlarged size, so the canvas is
                // shifted by -currentSpread first. Example: with a 4 dp spread, a 100x52 dp button
                // gets a 108x60 dp outline starting at (-4, -4), centered on the button.
                drawOutline(
                    outline = glowOutline,
                    color = glowColor.copy(alpha = currentAlpha)
                )
                // Undoes the shift above. Every translate must be paired like this, or later steps
                // and the button itself would draw offset.
                drawContext.canvas.translate(currentSpread, currentSpread)
            }
        }
    } else {
        Modifier
    }
    
    // The glow goes after the caller's chain, which already ends with the press scale, so the glow
    // shrinks together with the button.
    val finalModifier = modifier.then(glowModifier)
    
    // Button is disabled while loading
    val buttonEnabled = enabled && !isLoading

    // The isLoading check in onClick is a second guard. buttonEnabled is already false while
    // loading, so clicks should not reach it.
    Button(
        onClick = {
            if (isLoading) return@Button
            onClick()
        },
        modifier = finalModifier,
        enabled = buttonEnabled,
        shape = shape,  // 12dp corner radius
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = PlayHealthColors.DarkBackground,  // Dark text on neon green
            disabledContainerColor = PlayHealthColors.NeonGreenDisabled,
            disabledContentColor = PlayHealthColors.DarkBackground.copy(alpha = 0.6f)
        ),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 0.dp),
        interactionSource = interactionSource
    ) {
        ButtonContent(
            text = text,
            icon = icon,
            iconPainter = iconPainter,
            iconPosition = iconPosition,
            iconContentDescription = iconContentDescription,
            isLoading = isLoading,
            contentColor = PlayHealthColors.DarkBackground,  // Dark text
            indicatorColor = PlayHealthColors.DarkBackground
        )
    }
}

/**
 * PlayHealth Secondary Button - Primary navigation and important actions
 * 
 * Features:
 * - Electric blue background
 * - Primary text color for high contrast
 * - No glow effect
 * - Loading state with spinner
 * - Disabled state with reduced opacity
 */
@Composable
private fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPainter: androidx.compose.ui.graphics.painter.Painter? = null,
    iconPosition: IconPosition = IconPosition.None,
    iconContentDescription: String? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource
) {
    // Button is disabled while loading
    val buttonEnabled = enabled && !isLoading
    val shape = RoundedCornerShape(12.dp)  // 12dp corner radius

    Button(
        onClick = {
            if (isLoading) return@Button
            onClick()
        },
        modifier = modifier,
        enabled = buttonEnabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = PlayHealthColors.ElectricBlue,  // Electric blue background
            contentColor = PlayHealthColors.TextPrimary,     // Primary text color
            disabledContainerColor = PlayHealthColors.ElectricBlue.copy(alpha = 0.4f),
            disabledContentColor = PlayHealthColors.TextPrimary.copy(alpha = 0.6f)
        ),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 0.dp),
        interactionSource = interactionSource
    ) {
        ButtonContent(
            text = text,
            icon = icon,
            iconPainter = iconPainter,
            iconPosition = iconPosition,
            iconContentDescription = iconContentDescription,
            isLoading = isLoading,
            contentColor = PlayHealthColors.TextPrimary,
            indicatorColor = PlayHealthColors.TextPrimary
        )
    }
}

/**
 * PlayHealth Tertiary Button - Secondary actions and "More information" buttons
 * 
 * Features:
 * - Outlined button with a secondary-text-colored border
 * - Primary text color
 * - Loading state with spinner
 * - Disabled state with reduced opacity
 */
@Composable
private fun TertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPainter: androidx.compose.ui.graphics.painter.Painter? = null,
    iconPosition: IconPosition = IconPosition.None,
    iconContentDescription: String? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource
) {
    // Button is disabled while loading
    val buttonEnabled = enabled && !isLoading
    val shape = RoundedCornerShape(12.dp)  // 12dp corner radius
    
    // Border color for outline button
    val borderColor = if (enabled) {
        // The border dims only when enabled is false. While loading, the border keeps its full
        // color even though the button is disabled and its content uses the dimmed color.
        PlayHealthColors.TextSecondary
    } else {
        PlayHealthColors.TextSecondary.copy(alpha = 0.4f)
    }
    val borderStroke = BorderStroke(
        width = 1.5.dp, // 1.5dp border
        color = borderColor
    )

    // The outlined colors start from the Material defaults, so the container stays as those
    // defaults define it. Only the content colors are replaced.
    OutlinedButton(
        onClick = {
            if (isLoading) return@OutlinedButton
            onClick()
        },
        modifier = modifier,
        enabled = buttonEnabled,
        shape = shape,
        colors = ButtonDefaults.outlinedButtonColors().copy(
            contentColor = PlayHealthColors.TextPrimary,  // Primary text color
            disabledContentColor = PlayHealthColors.TextPrimary.copy(alpha = 0.6f)
        ),
        border = borderStroke,  // 1.5dp solid border
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 0.dp),
        interactionSource = interactionSource
    ) {
        ButtonContent(
            text = text,
            icon = icon,
            iconPainter = iconPainter,
            iconPosition = iconPosition,
            iconContentDescription = iconContentDescription,
            isLoading = isLoading,
            contentColor = PlayHealthColors.TextPrimary,
            indicatorColor = PlayHealthColors.TextPrimary
        )
    }
}

/**
 * PlayHealth Ghost Button - Background actions and text-only interactions
 * 
 * Features:
 * - Text-only button with no background or border
 * - Electric blue text
 * - Loading state with spinner
 * - Disabled state with reduced opacity
 */
@Composable
private fun GhostButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: androidx.compose.ui.graphics.vector.ImageVector? = null,
    iconPainter: androidx.compose.ui.graphics.painter.Painter? = null,
    iconPosition: IconPosition = IconPosition.None,
    iconContentDescription: String? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource
) {
    // Button is disabled while loading
    val buttonEnabled = enabled && !isLoading
    val shape = RoundedCornerShape(12.dp)  // 12dp corner radius

    // Ghost uses 16 dp horizontal padding instead of the 24 dp used by the other variants.
    TextButton(
        onClick = {
            if (isLoading) return@TextButton
            onClick()
        },
        modifier = modifier,
        enabled = buttonEnabled,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            contentColor = PlayHealthColors.ElectricBlue,  // Electric blue text
            disabledContentColor = PlayHealthColors.ElectricBlue.copy(alpha = 0.4f)
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
        interactionSource = interactionSource
    ) {
        ButtonContent(
            text = text,
            icon = icon,
            iconPainter = iconPainter,
            iconPosition = iconPosition,
            iconContentDescription = iconContentDescription,
            isLoading = isLoading,
            contentColor = PlayHealthColors.ElectricBlue,  // Electric blue text
            indicatorColor = PlayHealthColors.ElectricBlue
        )
    }
}

/**
 * Helper function to render button content with icon positioning and loading state
 * 
 * - Supports icon positioning (left/none/right)
 * - Supports loading state with a spinner before the text
 * - Centered alignment with 8dp icon-text spacing
 */
@Composable
private fun ButtonContent(
    text: String,
    icon: androidx.compose.ui.graphics.vector.ImageVector?,
    iconPainter: androidx.compose.ui.graphics.painter.Painter?,
    iconPosition: IconPosition,
    iconContentDescription: String?,
    isLoading: Boolean,
    contentColor: androidx.compose.ui.graphics.Color,
    indicatorColor: androidx.compose.ui.graphics.Color
) {
    // Arrangement.Center matters for Expanded, where the row is wider than its content.
    androidx.compose.foundation.layout.Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        modifier = Modifier
    ) {
        when {
            // While loading, any icon and iconPosition are ignored. Only a 16 dp spinner and the
            // text are shown.
            isLoading -> {
                // Loading state: show spinner + text
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = indicatorColor,
                    strokeWidth = 2.dp
                )
                
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = text,  // Already contains final text logic from PlayHealthButton
                    color = contentColor,
                    style = PlayHealthTextStyles.ButtonText
                )
            }
            
            else -> {
                // Normal state: icon + text with proper spacing
                
                // Left icon
                if (iconPosition == IconPosition.Left && (icon != null || iconPainter != null)) {
                    // If both a vector and a painter are given, the vector wins and the painter is
                    // ignored.
                    if (icon != null) {
                        Icon(
                            imageVector = icon,
                            contentDescription = iconContentDescription,
                            modifier = Modifier.size(24.dp),
                            tint = contentColor
                        )
                    } else if (iconPainter != null) {
                        Icon(
                            painter = iconPainter,
                            contentDescription = iconContentDescription,
                            modifier = Modifier.size(24.dp),
                            tint = contentColor
                        )
                    }
                    // The gap is added only when an icon is actually drawn. Left or Right with no
                    // icon yields text alone, with no stray spacing.
                    Spacer(modifier = Modifier.width(8.dp))
                }
                
                // Text (always present in normal state)
                Text(
                    text = text,
                    color = contentColor,
                    style = PlayHealthTextStyles.ButtonText
                )
                
                // Right icon
                if (iconPosition == IconPosition.Right && (icon != null || iconPainter != null)) {
                    // The spacer comes before the icon here, so the 8 dp gap always sits between
                    // text and icon.
                    Spacer(modifier = Modifier.width(8.dp))
                    if (icon != null) {
                        Icon(
                            imageVector = icon,
                            contentDescription = iconContentDescription,
                            modifier = Modifier.size(24.dp),
                            tint = contentColor
                        )
                    } else if (iconPainter != null) {
                        Icon(
                            painter = iconPainter,
                            contentDescription = iconContentDescription,
                            modifier = Modifier.size(24.dp),
                            tint = contentColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Outer spread of the Primary button glow.
 * The glow is drawn as several expanded, semi-transparent outlines behind the button.
 */
private val GLOW_SPREAD = 4.dp
