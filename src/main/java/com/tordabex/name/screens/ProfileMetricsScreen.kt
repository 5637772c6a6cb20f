/*
 * Collects the user's birth year, sex, weight and height in a form, prefills it from the stored
 * profile, checks it and saves it through MainViewModel. ProfileMetricsScreen owns every form
 * value as a MutableState holder and passes these holders down to ProfileMetricsContent, which
 * draws the fields and edits them in place. onSubmit wraps ProfileMetricsSaveAction, and the
 * screen's onCompleted lambda launches completeProfileSave in the screen's coroutine scope. Typed
 * input survives recreation through rememberSaveable, while the saving and validation-error flags
 * start over as false. The remaining composables are building blocks for the content: an intro
 * card, a summary row, a titled field card and a read-only dropdown.
 */
package com.tordabex.name.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.screens.profilesetup.birthYearRange
import com.tordabex.name.ui.theme.PlayHealthColors
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Параметры тела: год рождения, пол, вес и рост. Поля заполняются из сохранённого профиля;
 * «Сохранить» пишет их через [MainViewModel] и синхронизирует. Без [onSaveComplete] после
 * сохранения открывается главный экран.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileMetricsScreen(
    navController: NavHostController,
    onSaveComplete: (() -> Unit)? = null,
    onSkip: () -> Unit = { navController.popBackStack() },
    viewModel: MainViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on every new user value. It also restarts the prefill
    // effect below, which is keyed on that value.
    val user = viewModel.user.collectAsState()
    // The current year is read from the device clock on each composition. It is passed down for
    // the save step.
    val currentYear = LocalDate.now().year
    val birthYearInput = rememberSaveable { mutableStateOf("") }
    val weightInput = rememberSaveable { mutableStateOf("") }
    val heightInput = rememberSaveable { mutableStateOf("") }
    val selectedSex = rememberSaveable { mutableStateOf<ProfileSex?>(null) }
    // isSaving and showValidationError use plain remember, not rememberSaveable. Unlike the typed
    // inputs, they reset to false when the activity is recreated.
    val isSaving = remember { mutableStateOf(false) }
    val showValidationError = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // The allowed birth years come from birthYearRange(). The same range drives the validity check
    // below and is passed to the content.
    val range = birthYearRange()

    // Keyed on user.value, so the prefill runs on first composition and again for each new user
    // the view model emits.
    LaunchedEffect(user.value) {
        ProfileMetricsFormDefaults(user, birthYearInput, currentYear, weightInput, heightInput, selectedSex).applyDefaults()
    }

    // Birth year in range, weight 30–300 kg and height 120–230 cm, and a sex chosen (UNSPECIFIED
    // counts as chosen).
    val weight = weightInput.value.replace(',', '.').toDoubleOrNull()
    // Commas become dots so a decimal comma parses: "72,5" gives 72.5. A value like "72,5,1"
    // becomes "72.5.1", which gives null, so the form is invalid.
    val height = heightInput.value.replace(',', '.').toDoubleOrNull()
    // The ranges are inclusive, so 30 kg and 230 cm pass. Example: weight "29,9" parses to 29.9,
    // which is below 30.0, so isFormValid is false even with every other field valid.
    val isFormValid = selectedSex.value != null &&
        birthYearInput.value.toIntOrNull()?.let { it in range } == true &&
        weight != null && weight in 30.0..300.0 &&
        height != null && height in 120.0..230.0
    // previousBackStackEntry is null when this screen is the first destination on the back stack.
    // In that case no back arrow is drawn and only the close action remains.
    val canGoBack = navController.previousBackStackEntry != null
    val gradient = Brush.verticalGradient(
        listOf(
            PlayHealthColors.DarkTech,
            PlayHealthColors.DarkTech.copy(alpha = 0.95f),
            PlayHealthColors.ElectricBlue.copy(alpha = 0.05f),
        )
    )
    // The lambda only launches the save completion. Because the scope comes from
    // rememberCoroutineScope, the coroutine is cancelled if the screen leaves composition.
    val onCompleted: () -> Unit = {
        scope.launch { completeProfileSave(viewModel, onSaveComplete, navController, isSaving) }
    }

    // ProfileMetricsContent returns a lambda that takes the Scaffold padding, and the call below
    // invokes it at once. Its many arguments are positional and must stay in the order its
    // declaration expects.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    if (canGoBack) {
                        // The back arrow is disabled while a save runs, so the screen cannot be
                        // popped halfway through a save.
                        IconButton(
                            onClick = { navController.popBackStack() },
                            enabled = !isSaving.value,
                        ) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                },
                actions = {
                    IconButton(onClick = onSkip, enabled = !isSaving.value) {
                        // The close action is disabled during a save, like the back arrow. It
                        // calls onSkip, which pops the back stack unless the caller overrides it.
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                    ),
            )
        },
    ) { padding ->
        ProfileMetricsContent(
            gradient, scrollState, isFormValid, range, viewModel, scope, onCompleted, navController,
            birthYearInput, selectedSex, weightInput, heightInput, isSaving, ProfileSex.entries,
            showValidationError, currentYear,
        ).invoke(padding)
    }
}

/** Отправка формы параметров (см. [ProfileMetricsSaveAction]). */
internal fun onSubmit(
    isFormValid: Boolean,
    model: MainViewModel,
    scope: kotlinx.coroutines.CoroutineScope,
    selectedSex: androidx.compose.runtime.MutableState<ProfileSex?>,
    showValidationError: androidx.compose.runtime.MutableState<Boolean>,
    isSaving: androidx.compose.runtime.MutableState<Boolean>,
    birthYearInput: androidx.compose.runtime.MutableState<String>,
    currentYear: Int,
    weightInput: androidx.compose.runtime.MutableState<String>,
    heightInput: androidx.compose.runtime.MutableState<String>,
    onCompleted: () -> Unit,
    navController: NavHostController,
) = ProfileMetricsSaveAction(
    isFormValid, model, scope, selectedSex, showValidationError, isSaving, birthYearInput, currentYear,
    weightInput, heightInput, onCompleted, navController,
).invoke()

/** Подпись пола для выбора в форме. */
fun ProfileSex.getDisplayLabel(context: Context): String = displayName

/** Вступление к форме: зачем нужны параметры. */
@Composable
fun IntroCard() {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Параметры тела", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
            Text(
                "По ним считаются нагрузка, энергия и опыт за тренировки. Их видишь только ты.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/** Сводка введённого: год, пол, вес и рост; пустое поле — прочерк. */
@Composable
fun MetricHighlightsRow(birthYear: String, sex: ProfileSex?, weight: String, height: String) {
    // Values are shown as typed, without parsing or units, so an entry that fails validation, such
    // as "abc", still appears in the summary.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        MetricHighlight("Год", birthYear.ifBlank { "—" })
        // The sex label uses displayName directly, which is the same text getDisplayLabel returns.
        MetricHighlight("Пол", sex?.displayName ?: "—")
        MetricHighlight("Вес", weight.ifBlank { "—" })
        MetricHighlight("Рост", height.ifBlank { "—" })
    }
}

@Composable
private fun MetricHighlight(label: String, value: String) {
    Column {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        Text(value, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Карточка поля: значок и заголовок с подсказкой, под ними — само поле. */
@Composable
fun MetricCard(title: String, helper: String, icon: ImageVector, content: @Composable ColumnScope.() -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        // One value sets both the vertical gap between column children and the width of the
        // spacer between icon and text.
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge uses the theme primary color at 10% alpha, so it follows theme changes.
                Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)) {
                    Icon(icon, contentDescription = null, modifier = Modifier.padding(10.dp), tint = MaterialTheme.colorScheme.primary)
                }
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                    Text(helper, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
            // content is called as a ColumnScope extension, so the field's children join the
            // header row in the spaced column.
            content()
        }
    }
}

/** Выпадающий список вариантов-подписей; [selected] — подпись выбранного или null. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileDropdownMenu(
    label: String,
    isError: Boolean,
    selected: String?,
    options: List<String>,
    enabled: Boolean,
    onSelected: (String) -> Unit,
) {
    // expanded is plain remembered UI state and is not saveable, so an open menu is closed after
    // recreation.
    val expanded = remember { mutableStateOf(false) }
    // Requests to expand are dropped while enabled is false, so the menu stays shut.
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { if (enabled) expanded.value = it }) {
        // With readOnly and a no-op onValueChange, the field only displays the chosen label, and a
        // null selection shows an empty field. menuAnchor ties the menu's placement to this field.
        OutlinedTextField(
            value = selected.orEmpty(),
            onValueChange = {},
            modifier = Modifier.menuAnchor().fillMaxWidth(),
            enabled = enabled,
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
            isError = isError,
            singleLine = true,
        )
        // Options are plain strings, so the caller has to map the chosen label back to its value.
        // If two options share a label, onSelected cannot tell them apart.
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = {
                        expanded.value = false
                        onSelected(option)
                    },
                )
            }
        }
    }
}
