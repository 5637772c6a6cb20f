/*
 * Shared Jetpack Compose pieces for the social screens: loading, info and retry states, headers,
 * bordered cards, player avatar and name rows, rank colours, dialogs and an offline note, all
 * drawn with PlayHealthColors and PlayHealthTextStyles. The friends-consent flow appears in two
 * forms, a dialog and an inline card, and both are built from ConsentLists and ConsentCheckbox.
 * Each form keeps its own agreed flag and document-open flag. The confirm action is enabled only
 * after the box is ticked. Every composable here holds no data of its own beyond those flags;
 * results go back to callers through the lambdas they pass in.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.components.ProfileHeroTile
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Background colour for social screens; it has the same value as PlayHealthColors.DarkBackground.
 */
val SocialBackground = PlayHealthColors.DarkBackground

val CardLinksBottomPadding = 6.dp

/** Отступы текстовой ссылки внутри карточки. */
val InlineLinkPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)

/**
 * Loading placeholder that takes the full width, with 48dp padding on every side, so the spinner
 * sits centred in a block about 96dp taller than the indicator itself.
 */
@Composable
fun CenterSpinner(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().padding(48.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = PlayHealthColors.NeonGreen)
    }
}

/**
 * Centred, full-width secondary text with 32dp side padding, for empty or informational states.
 */
@Composable
fun InfoLine(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp),
        color = PlayHealthColors.TextSecondary,
        style = PlayHealthTextStyles.Body,
        textAlign = TextAlign.Center,
    )
}

/**
 * Error state: the message is shown above a "Повторить" button, and the button calls onRetry
 * exactly as given, so starting the reload is left to the caller.
 */
@Composable
fun RetryBlock(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            message,
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Body,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(12.dp))
        TextButton(onClick = onRetry) {
            Text("Повторить", color = PlayHealthColors.NeonGreen)
        }
    }
}

/**
 * Заголовок секции списков: слева текст H4, справа [trailing].
 */
@Composable
fun SectionTitle(
    text: String,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
) {
    // The title text has weight(1f), so it takes all space not used by trailing and pushes that
    // content to the right edge; trailing is measured first at its natural width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.H4,
            modifier = Modifier.weight(1f),
        )
        trailing()
    }
}

/** Шапка соцэкрана: кнопка «назад» (если задан [onBack]), заголовок и [actions] справа. */
@Composable
fun SocialHeader(
    title: String,
    onBack: (() -> Unit)?,
    actions: @Composable () -> Unit = {},
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no onBack, an 8dp spacer replaces the icon button, so the title still starts 16dp
        // from the edge (8dp row padding plus 8dp spacer) instead of touching it.
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.ArrowBack, null, tint = PlayHealthColors.TextPrimary)
            }
        } else {
            Spacer(Modifier.width(8.dp))
        }
        // The title may wrap to two lines and is then ellipsized; weight(1f) keeps room for
        // actions however long the title is.
        Text(
            title,
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.H2,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        actions()
    }
}

/**
 * Карточка списка: скруглённый фон карточки с рамкой [borderColor] и внутренними отступами [contentPadding].
 */
@Composable
fun SocialCard(
    modifier: Modifier = Modifier,
    borderColor: androidx.compose.ui.graphics.Color = PlayHealthColors.Border,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable () -> Unit,
) {
    // Modifier order matters here. The first padding acts as an outer margin, clip and background
    // fill only the rounded shape, and the border is drawn on that shape. The last
    // padding(contentPadding) then insets the content inside the border. With the defaults, the
    // card sits 16dp in from the parent's sides and the content sits 16dp in from the border.
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(shape)
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, borderColor, shape)
            .padding(contentPadding),
    ) { content() }
}

/**
 * Аватар игрока в строках/шапке соревнования: плитка героя с классом и уровнем (по умолчанию 1).
 */
@Composable
fun PlayerAvatar(
    avatarClass: AvatarClass,
    level: Int?,
    loadout: Loadout,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // A null level is shown as level 1; a new Avatar value is built on every recomposition from
    // the class and level.
    ProfileHeroTile(
        avatar = Avatar(
            `class` = avatarClass,
            level = level ?: 1,
        ),
        loadout = loadout,
        size = size,
        modifier = modifier,
    )
}

/** «Имя (ты)» одной строкой: имя — ellipsize, а «(ты)» приклеено и НЕ переносится. */
@Composable
fun PlayerName(
    username: String,
    showYou: Boolean,
    style: androidx.compose.ui.text.TextStyle,
    color: androidx.compose.ui.graphics.Color,
    modifier: Modifier = Modifier,
) {
    // weight(1f, fill = false) lets the name take only its natural width and shrink only when
    // space runs out. As a result "(ты)" stays right after the name instead of being pushed to the
    // row's end, and a long name is ellipsized rather than the suffix being dropped.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            username,
            style = style,
            color = color,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false),
        )
        // The suffix starts with a non-breaking space and has softWrap off, so it never splits
        // from the name or wraps onto its own line.
        if (showYou) {
            Text(
                "\u00A0(ты)",
                style = style,
                color = color,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/** Цвет места на лидерборде: 1 — золото, 2 — серебро, 3 — бронза, далее приглушённый. */
fun rankColor(place: Int) = when (place) {
    // Only places 1, 2 and 3 get medal colours; any other value, including 0 or a negative number,
    // falls to TextMuted.
    1 -> PlayHealthColors.XpGold
    2 -> PlayHealthColors.XpSilver
    3 -> PlayHealthColors.XpBronze
    else -> PlayHealthColors.TextMuted
}

@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmText: String,
    destructive: Boolean = true,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both the Отмена button and a tap outside the dialog call onDismiss. onConfirm does not close
    // the dialog by itself; it stays visible for as long as the caller keeps composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // destructive defaults to true, so the confirm label is red unless the caller
                // passes false, which makes it NeonGreen.
                Text(confirmText, color = if (destructive) Color.Red else PlayHealthColors.NeonGreen)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Отмена", color = PlayHealthColors.TextSecondary) }
        },
        containerColor = PlayHealthColors.CardBackground,
    )
}

/**
 * Диалог согласия на показ профиля друзьям: списки того, что увидят и не увидят друзья,
 * и изначально неотмеченный чекбокс; «Принять» доступно только после отметки.
 */
@Composable
fun ConsentDialog(title: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // agreed uses rememberSaveable, so a tick survives configuration changes. docOpen uses plain
    // remember, so after recreation the document dialog starts closed. Both reset to false
    // whenever the dialog leaves and re-enters composition.
    var agreed by rememberSaveable { mutableStateOf(false) }
    var docOpen by remember { mutableStateOf(false) }
    // The Принять button stays disabled until agreed is true. onConfirm receives no value, so
    // callers learn of consent only through the click itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm, enabled = agreed) { Text("Принять") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Отмена", color = PlayHealthColors.TextSecondary) }
        },
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    "Чтобы дружить в игре, нужно согласие на показ профиля друзьям.",
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.Body,
                )
                ConsentLists()
                ConsentCheckbox(
                    checked = agreed,
                    onCheckedChange = { agreed = it },
                    onReadDocument = { docOpen = true },
                )
            }
        },
        containerColor = PlayHealthColors.CardBackground,
    )
    // The legal document dialog is composed next to the consent dialog while docOpen is true.
    // Closing it resets only docOpen, so the checkbox state is kept.
    if (docOpen) LegalDocumentDialog("friends_consent", onDismiss = { docOpen = false })
}

/**
 * Inline version of the consent flow, with the same agreed/docOpen state handling as ConsentDialog
 * but no intro text. Включить becomes tappable only when agreed is true and loading is false,
 * because SocialPrimaryButton combines the two.
 */
@Composable
fun FriendsConsentCard(loading: Boolean, onEnable: () -> Unit) {
    var agreed by rememberSaveable { mutableStateOf(false) }
    var docOpen by remember { mutableStateOf(false) }
    SocialCard(borderColor = PlayHealthColors.NeonGreen.copy(alpha = 0.4f)) {
        Column {
            ConsentLists()
            ConsentCheckbox(
                checked = agreed,
                onCheckedChange = { agreed = it },
                onReadDocument = { docOpen = true },
            )
            SocialPrimaryButton(
                text = "Включить",
                enabled = agreed,
                onClick = onEnable,
                loading = loading,
            )
        }
    }
    if (docOpen) LegalDocumentDialog("friends_consent", onDismiss = { docOpen = false })
}

/** Чекбокс согласия + ссылка, открывающая документ согласия. */
@Composable
fun ConsentCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit, onReadDocument: () -> Unit) {
    Column {
        // toggleable on the whole row, with Role.Checkbox, turns the checkbox and its label into a
        // single touch target at least 48dp tall. onValueChange receives the inverted value, for
        // example false → true on tap.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .toggleable(
                    value = checked,
                    enabled = true,
                    role = Role.Checkbox,
                    onValueChange = onCheckedChange,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange = null leaves click handling to the row. Without it, a tap on the
            // box itself would be handled twice, and the box would be announced as a separate
            // control.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = PlayHealthColors.NeonGreen,
                    checkmarkColor = PlayHealthColors.DarkBackground,
                ),
            )
            Spacer(Modifier.width(10.dp))
            Text(
                "Даю согласие на показ профиля друзьям",
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.BodySmall,
            )
        }
        // The link sits outside the toggleable row, so tapping it opens the document without
        // flipping the checkbox. InlineLinkPadding has start 0, which lines the link text up with
        // the row's left edge.
        TextButton(onClick = onReadDocument, contentPadding = InlineLinkPadding) {
            Text("Прочитать документ", color = PlayHealthColors.NeonGreen, style = PlayHealthTextStyles.BodySmall)
        }
    }
}

/**
 * Что увидят друзья и что не увидят никогда: строки из
 * [SocialLabels.CONSENT_VISIBLE]/[SocialLabels.CONSENT_HIDDEN].
 */
@Composable
fun ConsentLists() {
    // Each heading is followed by one icon-and-text row per entry of its SocialLabels list, in
    // list order. An empty list leaves only its heading.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        Text("Друзья увидят:", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodyBold)
        SocialLabels.CONSENT_VISIBLE.forEach { line ->
            Row(verticalAlignment = Alignment.Top) {
                // Row aligns to Top so long lines wrap beside the icon. The 2dp top padding inside
                // the 16dp box moves the icon down toward the first text line.
                Icon(Icons.Filled.CheckCircle, null, Modifier.size(16.dp).padding(top = 2.dp), tint = PlayHealthColors.NeonGreen)
                Spacer(Modifier.width(8.dp))
                Text(line, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodySmall)
            }
        }
        Spacer(Modifier.height(6.dp))
        Text("Никогда не увидят:", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodyBold)
        SocialLabels.CONSENT_HIDDEN.forEach { line ->
            Row(verticalAlignment = Alignment.Top) {
                Icon(Icons.Filled.RemoveCircleOutline, null, Modifier.size(16.dp).padding(top = 2.dp), tint = PlayHealthColors.TextMuted)
                Spacer(Modifier.width(8.dp))
                Text(line, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodySmall)
            }
        }
    }
}

/**
 * Muted one-line note with a cloud-off icon; the default text says cached data is shown because
 * there is no network.
 */
@Composable
fun OfflineNote(text: String = "Нет сети — показаны сохранённые данные") {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.CloudOff, null, tint = PlayHealthColors.TextMuted,
            modifier = Modifier.size(16.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text,
            color = PlayHealthColors.TextMuted,
            style = PlayHealthTextStyles.Caption,
        )
    }
}

/**
 * Основная кнопка соцэкрана: neonGreen на тёмном фоне. Нажатие недоступно при [loading] или
 * если не [enabled]; у неактивной кнопки под ней показывается [disabledHint].
 */
@Composable
fun SocialPrimaryButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    disabledHint: String? = null,
) {
    // The button accepts taps only when enabled and not loading. Examples: enabled=true with
    // loading=true gives no tap; enabled=false with loading=false also gives no tap.
    val canTap = enabled && !loading
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The two disabled states look different. While loading, the button keeps a green look
        // (NeonGreenDisabled with dark text). When disabled for another reason, it turns Border
        // with muted text. Loading changes only colour and tappability; the label stays the same
        // and no spinner is drawn.
        TextButton(
            onClick = onClick,
            enabled = canTap,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.textButtonColors(
                containerColor = PlayHealthColors.NeonGreen,
                contentColor = PlayHealthColors.DarkBackground,
                disabledContainerColor = if (loading) PlayHealthColors.NeonGreenDisabled else PlayHealthColors.Border,
                disabledContentColor = if (loading) PlayHealthColors.DarkBackground else PlayHealthColors.TextMuted,
            ),
        ) { Text(text) }
        // The hint appears only for a button disabled by enabled=false. While loading it is
        // hidden, even if enabled is also false, and nothing is shown when disabledHint is null.
        if (!enabled && !loading && disabledHint != null) {
            Text(
                disabledHint,
                modifier = Modifier.padding(top = 6.dp),
                color = PlayHealthColors.TextMuted,
                style = PlayHealthTextStyles.Caption,
                textAlign = TextAlign.Center,
            )
        }
    }
}
