/*
 * Shows a shorter About page inside LegalScaffold: a one-paragraph description of the app, then a
 * caption-style medical disclaimer, separated by a 12dp spacer. It keeps no state and only
 * forwards onBack to the scaffold.
 */
package com.tordabex.name.screens.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
fun AboutScreen(onBack: () -> Unit) {
    LegalScaffold(title = "О приложении", onBack = onBack) {
        Text(
            "Фитнес-RPG: записывай тренировки, получай опыт, прокачивай героя, выполняй квесты и открывай достижения.",
            style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextPrimary,
        )
        Spacer(Modifier.height(12.dp))
        // The disclaimer uses the caption style and secondary color to set it apart from the
        // description above.
        Text(
            "Приложение не является медицинским изделием, не ставит диагнозов и не заменяет консультацию врача. Подбирай нагрузку по самочувствию; при хронических заболеваниях, беременности или после травм посоветуйся с врачом перед тренировками.",
            style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary,
        )
    }
}
