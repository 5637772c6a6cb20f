/*
 * Adapts the hour and minute from TimePickerDialog's callback into a SimpleTime passed to the
 * given callback, ignoring the picker view itself.
 */
package com.tordabex.name.ui.settings

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.tordabex.name.data.models.SimpleTime

internal class TimePickerListener(
    private val callback: (SimpleTime) -> Unit
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(picker: TimePicker, hour: Int, minute: Int) {
        callback(SimpleTime(hour, minute))
    }
}
