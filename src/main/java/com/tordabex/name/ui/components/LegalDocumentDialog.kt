/*
 * Shows a legal document from the view model in an alert dialog. The view model is asked to load
 * the given slug, and its state flow is rendered as a spinner, scrollable text or an error
 * message. The close button and an outside dismissal both call onDismiss.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.viewmodels.LegalDocumentCode
import com.tordabex.name.viewmodels.LegalDocumentViewModel

/** Текст юридического документа [slug] с сервера, в диалоге с кнопкой «Закрыть». */
@Composable
fun LegalDocumentDialog(
    slug: String,
    onDismiss: () -> Unit,
    viewModel: LegalDocumentViewModel = hiltViewModel(),
) {
    // Keyed on slug, so a new load starts only when the slug changes or the dialog re-enters
    // composition.
    LaunchedEffect(slug) { viewModel.load(LegalDocumentCode(slug)) }
    // Collecting as state recomposes the dialog on each state change, switching the title and body
    // slots below.
    val state by viewModel.state.collectAsState()
    // The title slot is null unless the document has loaded, so there is no title while loading or
    // after a failure. In the loaded body, a 420 dp height cap with vertical scroll makes long
    // text scroll inside the dialog instead of growing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Закрыть", color = PlayHealthColors.ElectricBlue) }
        },
        title = (state as? LegalDocumentViewModel.State.Loaded)?.let { loaded ->
            { Text(loaded.document.title, style = PlayHealthTextStyles.H3) }
        },
        text = {
            when (val current = state) {
                // Each of the three shown states maps to its own body. The spinner fills the text
                // slot while loading.
                LegalDocumentViewModel.State.Loading -> PlayHealthLoadingSpinner()
                is LegalDocumentViewModel.State.Loaded -> Text(
                    current.document.body,
                    modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()),
                    style = PlayHealthTextStyles.Body,
                )
                // The failure shows a message only; the close button remains the way out.
                LegalDocumentViewModel.State.Failed -> PlayHealthErrorState(
                    message = "Не удалось загрузить документ. Проверь подключение и попробуй ещё раз.",
                )
            }
        },
        containerColor = PlayHealthColors.SurfaceModal,
        titleContentColor = PlayHealthColors.TextPrimary,
        textContentColor = PlayHealthColors.TextSecondary,
    )
}
