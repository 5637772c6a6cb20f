/*
 * Animates a scroll to the end only while an avatar class is being previewed.
 */
package com.tordabex.name.screens.profilesetup

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

import com.tordabex.name.data.AvatarClass

suspend fun scrollToEndOnPreview(scrollState: ScrollState, previewedClass: MutableState<AvatarClass?>) {
    // A null value means nothing is previewed, so the scroll position is left unchanged.
    if (previewedClass.value != null) {
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}
