package com.tordabex.name.images

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage

/**
 * The URL when it names an image the server hosts (an absolute http or https address), trimmed;
 * null for a null, blank or relative value, so callers fall back to bundled art.
 */
fun hostedOrNull(url: String?): String? {
    val trimmed = url?.trim().orEmpty()
    val scheme = trimmed.substringBefore("://", "").lowercase()
    return if ((scheme == "https" || scheme == "http") && trimmed.length > scheme.length + 3) trimmed else null
}

/**
 * A server-hosted image, with the bundled art of [art] in its place while it loads, when it fails
 * and when there is no hosted URL: the illustrated drawable when [ArtRef.drawableRes] is set,
 * otherwise the glyph of [ArtRef.glyph] tinted with its colour.
 */
@Composable
fun HostedImage(
    url: String?,
    art: ArtRef,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    shape: Shape? = null,
) {
    val clipped = if (shape != null) modifier.clip(shape) else modifier
    val hosted = hostedOrNull(url)
    if (hosted != null) {
        SubcomposeAsyncImage(
            model = hosted,
            contentDescription = contentDescription,
            modifier = clipped,
            contentScale = contentScale,
            loading = { ArtPlaceholder(art, contentDescription, contentScale) },
            error = { ArtPlaceholder(art, contentDescription, contentScale) },
        )
    } else {
        Box(clipped) { ArtPlaceholder(art, contentDescription, contentScale) }
    }
}

@Composable
private fun ArtPlaceholder(art: ArtRef, contentDescription: String?, contentScale: ContentScale) {
    val res = art.drawableRes
    if (res != null) {
        Image(
            painter = painterResource(res),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            contentScale = contentScale,
        )
        return
    }
    val tint = Color(art.tintArgb)
    // The glyph takes 60% of the smaller side, on a faint wash of the same colour.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(tint.copy(alpha = 0.15f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = art.glyph.icon(),
            contentDescription = contentDescription,
            modifier = Modifier.size(minOf(maxWidth, maxHeight).let { if (it == Dp.Infinity) 24.dp else it * 0.6f }),
            tint = tint,
        )
    }
}
