/*
 * Category chip model with a nullable id and a title.
 */
package com.tordabex.name.screens.achievements

data class CategoryChipUi(val id: String?, val title: String)
