/*
 * Returns a lambda that reads quest.progressPercentage each time it is called, not once.
 */
package com.tordabex.name.screens.quests

import com.tordabex.name.data.Quest

private fun questProgress(quest: Quest) = { quest.progressPercentage }
