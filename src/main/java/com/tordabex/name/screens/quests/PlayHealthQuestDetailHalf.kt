/*
 * Halves an Int by integer division (7 gives 3), used as a slide-in start offset.
 */
package com.tordabex.name.screens.quests

internal val PlayHealthQuestDetailHalf = { it: Int -> it / 2 }
