package com.tordabex.name.ui.components

import androidx.compose.ui.graphics.GraphicsLayerScope

private class IconToggleGraphicsLambda(
  private val `$scale`: Float,
  private val `$alpha`: Float,
) : Function1<GraphicsLayerScope, Unit> {
  override operator fun invoke(graphicsLayerScope: GraphicsLayerScope) {
    // The same factor on both axes keeps the icon's proportions while it scales and fades.
    with(graphicsLayerScope) {
      scaleX = `$scale`
      scaleY = `$scale`
      alpha = `$alpha`
    }
  }
}
