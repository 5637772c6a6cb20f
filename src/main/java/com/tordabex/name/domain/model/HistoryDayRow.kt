/*
 * Totals of activities, minutes, repetitions and XP for one date.
 */
package com.tordabex.name.domain.model

import java.time.LocalDate

data class HistoryDayRow(
  val date: LocalDate,
  val activities: Int,
  val minutes: Int,
  val repetitions: Int,
  val xp: Int
)
