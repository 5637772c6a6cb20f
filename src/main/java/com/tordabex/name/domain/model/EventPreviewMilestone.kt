/*
 * Pairs an integer `at` value with a title as one immutable value.
 */
package com.tordabex.name.domain.model

data class EventPreviewMilestone(val at: Int, val title: String)
