/*
 * Holds display data for one record type, including its measure and quest flag.
 */
package com.tordabex.name.screens.activity

import com.tordabex.name.activity.Measure

data class RecordTypeUi(
    val api: String,
    val title: String,
    val iconKey: String,
    val measure: Measure,
    val forQuest: Boolean
)
