/*
 * Renders one item of a lazy list or lazy grid, chosen by classId. Branch 0 draws a calendar day
 * cell for the date at the given index, and any other value draws an avatar class card. In both
 * branches invoke receives the item scope, the index, the Composer and a changed mask. It folds
 * the scope and index change checks into a dirty mask and skips the item when that mask and the
 * composer allow it. The constructor arguments are loosely typed: branch 1 reuses selectedDate,
 * daySummaries and onSelectDate as MutableState holders for style, gender and the selected class.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.screens.profilesetup.ClassCard
import java.time.LocalDate
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// Item content of lazy `items(...)` lists: calendar day cells (0) and avatar class cards in a grid (1)
class CalendarStripItemLambda(
    private val items: List<*>,
    private val selectedDate: Any?,
    private val daySummaries: Any?,
    private val onSelectDate: Any?,
    private val classId: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (classId) {
        // 0: calendar day cell, selected when items[index] == selectedDate
        0 -> {
            val scope = p1 as LazyItemScope
            val index = (p2 as Number).toInt()
            val composer = p3 as Composer
            val changed = (p4 as Number).toInt()
            var dirty = changed
            // When changed has no bits in 0xE, composer.changed(scope) is consulted, and dirty
            // gains 4 if it reports a change, otherwise 2.
            if (changed and 0xE == 0) {
                val scopeFlag = if (composer.changed(scope)) 4 else 2
                dirty = dirty or scopeFlag
            }
            // The index check works the same way in bits 0x70, adding 32 or 16. So changed = 0
            // with neither value changed gives dirty = 0x12.
            if (changed and 0x70 == 0) {
                val indexFlag = if (composer.changed(index)) 32 else 16
                dirty = dirty or indexFlag
            }
            // Skipping needs dirty masked with 0x2DB to equal 0x92 exactly. With changed = 0,
            // dirty = 0x12 fails and the cell redraws; with changed = 0x80 and nothing changed,
            // dirty = 0x92 and the cell skips if the composer allows.
            if (dirty and 0x2DB == 0x92 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // index must lie within items and the entry must be a LocalDate; otherwise the
                // cast or lookup throws.
                val date = items[index] as LocalDate
                composer.startReplaceableGroup(1693880130)
                // A cell is selected only when its date equals selectedDate, so a null
                // selectedDate selects none. A date missing from daySummaries passes a null
                // summary.
                CalendarDayCell(
                    date,
                    date == selectedDate as LocalDate?,
                    (daySummaries as Map<*, *>)[date] as DaySummary?,
                    onSelectDate as (LocalDate) -> Unit
                )
                composer.endReplaceableGroup()
            }
            Unit
        }
        // 1: avatar class card in the class selection grid
        else -> {
            val scope = p1 as LazyGridItemScope
            val index = (p2 as Number).toInt()
            val composer = p3 as Composer
            val changed = (p4 as Number).toInt()
            var dirty = changed
            if (changed and 0xE == 0) {
                val scopeFlag = if (composer.changed(scope)) 4 else 2
                dirty = dirty or scopeFlag
            }
            if (changed and 0x70 == 0) {
                val indexFlag = if (composer.changed(index)) 32 else 16
                dirty = dirty or indexFlag
            }
            if (dirty and 0x2DB == 0x92 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val avatarClass = items[index] as AvatarClass
                composer.startReplaceableGroup(-2112109912)
                // In this branch selectedDate and daySummaries are MutableState holders, read here
                // for the current style and gender. Reading them during composition makes the card
                // follow their changes.
                val style = (selectedDate as MutableState<*>).value as AvatarStyle
                val gender = (daySummaries as MutableState<*>).value as AvatarGender
                val selectedClass = onSelectDate as MutableState<AvatarClass?>
                // Selection compares the grid entry by equality with the class stored in the
                // shared state.
                val isSelected = selectedClass.value == avatarClass
                composer.startReplaceableGroup(901707370)
                val classChanged = composer.changed(avatarClass)
                var onClick = composer.rememberedValue()
                // The click handler is rebuilt only when avatarClass changed or nothing is
                // remembered yet. Otherwise ClassCard keeps receiving the same lambda instance
                // across recompositions. Clicking writes avatarClass into the shared
                // selected-class state.
                if (classChanged || onClick === Composer.Empty) {
                    onClick = { selectedClass.value = avatarClass }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                ClassCard(avatarClass, style, gender, isSelected, onClick as () -> Unit)
                composer.endReplaceableGroup()
            }
            Unit
        }
    }
}
