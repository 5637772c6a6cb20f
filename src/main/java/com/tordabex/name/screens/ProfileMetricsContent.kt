package com.tordabex.name.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.utils.FormatUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own: the MutableState fields belong to the caller, and invoke reads them
 * so that edits recompose it. isFormValid and currentYear are plain values fixed at construction,
 * so the instance must be rebuilt when they change.
 */
class ProfileMetricsContent(
    private val gradientBackground: Brush,
    private val scrollState: ScrollState,
    private val isFormValid: Boolean,
    private val birthYearRange: IntRange,
    private val mainViewModel: MainViewModel,
    private val scope: CoroutineScope,
    private val onCompleted: () -> Unit,
    private val navController: NavHostController,
    private val birthYearInput: MutableState<String>,
    private val selectedSex: MutableState<ProfileSex?>,
    private val weightInput: MutableState<String>,
    private val heightInput: MutableState<String>,
    private val isSaving: MutableState<Boolean>,
    private val sexOptions: List<ProfileSex>,
    private val showValidationError: MutableState<Boolean>,
    private val currentYear: Int
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The background comes before the padding so the gradient also fills the inset area. The
        // scroll comes after it, so the content scrolls inside a fixed margin.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(gradientBackground)
                .padding(paddingValues)
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            IntroCard()
            // Receives the raw input strings, which may be partial or out of range.
            MetricHighlightsRow(
                birthYear = birthYearInput.value,
                sex = selectedSex.value,
                weight = weightInput.value,
                height = heightInput.value
            )
            MetricCard(
                title = "Год рождения",
                helper = "Пол и год рождения потом можно изменить только один раз",
                icon = Icons.Filled.Cake,
                content = {
                    OutlinedTextField(
                        value = birthYearInput.value,
                        onValueChange = { value ->
                            if (value.length <= 4) {
                                // The length check runs on the raw text before filtering. Any edit
                                // longer than four characters is dropped whole and the old value
                                // kept, so pasting "1990." changes nothing. A shorter one keeps
                                // only its digits, so "19a9" becomes "199".
                                birthYearInput.value = value.filter { it.isDigit() }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSaving.value,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                }
            )
            // Labels are mapped back to options by the first matching label, so if two options
            // share a label, the one earlier in sexOptions wins. A null selection looks up no
            // label, so the menu shows nothing selected.
            MetricCard(
                title = "Пол",
                helper = "Нужен для расчёта нагрузки. Можно не указывать",
                icon = Icons.Filled.People,
                content = {
                    val context = LocalContext.current
                    val sexLabels = sexOptions.associateWith { option -> option.getDisplayLabel(context) }
                    ProfileDropdownMenu(
                        label = "Пол",
                        isError = false,
                        selected = sexLabels[selectedSex.value],
                        options = sexLabels.values.toList(),
                        enabled = !isSaving.value,
                        onSelected = { selectedLabel ->
                            selectedSex.value = sexLabels.entries.firstOrNull { it.value == selectedLabel }?.key
                        }
                    )
                }
            )
            // Both '.' and ',' are kept as decimal separators. There is no length cap, and
            // repeated separators such as "7.0.5" pass this filter, so parsing and range checks
            // must reject them later.
            MetricCard(
                title = "Вес",
                helper = "Нужен для расчёта нагрузки",
                icon = Icons.Filled.FitnessCenter,
                content = {
                    OutlinedTextField(
                        value = weightInput.value,
                        onValueChange = { value ->
                            weightInput.value = value.filter { it.isDigit() || it == '.' || it == ',' }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSaving.value,
                        suffix = { Text(text = "кг") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true
                    )
                }
            )
            // Only digits are kept and there is no length cap, so ranges are enforced only by the
            // form validity check.
            MetricCard(
                title = "Рост",
                helper = "Нужен для расчёта нагрузки",
                icon = Icons.Filled.Straighten,
                content = {
                    OutlinedTextField(
                        value = heightInput.value,
                        onValueChange = { value ->
                            heightInput.value = value.filter { it.isDigit() }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSaving.value,
                        suffix = { Text(text = "см") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                }
            )
            // The message needs both flags: an invalid form stays quiet until showValidationError
            // is set.
            if (showValidationError.value && !isFormValid) {
                // Lists the accepted ranges: birth year, weight 30–300 kg, height 120–230 cm
                val minWeight = FormatUtils.decimal(30.0, 0)
                val maxWeight = FormatUtils.decimal(300.0, 0)
                val minHeight = FormatUtils.decimal(120.0, 0)
                val maxHeight = FormatUtils.decimal(230.0, 0)
                Text(
                    text = "Выбери пол (можно «Не указан») и проверь значения: год рождения " +
                        "${birthYearRange.first}\u2013${birthYearRange.last}, вес $minWeight\u2013" +
                        "$maxWeight\u00a0кг, рост $minHeight\u2013$maxHeight\u00a0см.",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Disabled while isSaving is true, like the fields, so a second save cannot start
            // while one is running.
            Button(
                onClick = {
                    onSubmit(isFormValid, mainViewModel, scope, selectedSex, showValidationError, isSaving, birthYearInput, currentYear, weightInput, heightInput, onCompleted, navController)
                },
                modifier = Modifier.fillMaxWidth().height(52.dp).pressAnimation(),
                enabled = isFormValid && !isSaving.value,
                content = {
                    Text(
                        text = if (isSaving.value) "Сохраняем…" else "Сохранить",
                        fontWeight = FontWeight.SemiBold
                    )
                }
            )
        }
    }
}
