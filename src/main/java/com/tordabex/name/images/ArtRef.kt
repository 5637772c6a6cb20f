package com.tordabex.name.images

/**
 * Links a key to a glyph tinted by a packed ARGB value, plus optional art.
 */
data class ArtRef(
    val key: String,
    val glyph: ArtGlyph,
    val tintArgb: Long,
    /** Optional illustrated artwork for this entry; null when there is none. */
    val drawableRes: Int? = null,
    /** Item name; empty by default. */
    val label: String = "",
    /** Variant/subtitle of the item; empty by default. */
    val variant: String = "",
)
