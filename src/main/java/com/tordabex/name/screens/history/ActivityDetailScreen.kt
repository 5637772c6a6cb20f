package com.tordabex.name.screens.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.screens.classes.ClassLabels
import com.tordabex.name.screens.profile.ProfileCard
import com.tordabex.name.screens.profile.ProfileTopBar
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import java.time.LocalDate

@Composable
fun DetailContent(
    detail: ActivityDetail,
    offline: Boolean,
    today: LocalDate?,
) {
    val item = detail.item
    // `rememberSaveable` keeps the expanded state of the calculation across configuration
    // changes.
    val expanded = rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (offline) {
            Text(
                "Нет связи — показаны сохранённые данные",
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.Warning,
            )
        }

        // ── Шапка ────────────────────────────────────────────────────────────
        ProfileCard {
            Text(
                item.typeName,
                color = PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.BodyLarge,
            )
            item.localDate?.let { date ->
                Text(
                    HistoryFormat.day(date, today),
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.Caption,
                )
            }
        }

        // ── Штраф ────────────────────────────────────────────────────────────
        if (detail.penaltyMessage.isNotBlank()) {
            ProfileCard {
                Text(
                    "Штраф",
                    color = PlayHealthColors.Warning,
                    style = PlayHealthTextStyles.BodyLarge,
                )
                Text(
                    detail.penaltyMessage,
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.Caption,
                )
            }
        }

        // ── Полученные XP ────────────────────────────────────────────────────
        // Дельты, которые после форматирования дают "0", не показываются.
        val xpFractions = detail.statsDelta
            .filter {
                (it.value.replace(',', '.').toDoubleOrNull()
                    ?.let { v -> FormatUtils.decimal(v, 2) != "0" }) ?: true
            }
        // The points card appears when energy was spent or at least one nonzero delta
        // remains.
        val showPts = detail.energySpent != null || xpFractions.isNotEmpty()
        if (showPts) {
            ProfileCard {
                Text(
                    "Очки / XP",
                    color = PlayHealthColors.XpGold,
                    style = PlayHealthTextStyles.BodyLarge,
                )
                detail.energySpent?.let { energy ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "Энергия",
                            modifier = Modifier.weight(1f),
                            color = PlayHealthColors.TextPrimary,
                            style = PlayHealthTextStyles.Body,
                        )
                        Text(
                            FormatUtils.decimal(energy.toDouble(), 2),
                            color = PlayHealthColors.NeonGreen,
                            style = PlayHealthTextStyles.Body,
                        )
                    }
                }
                xpFractions.forEach { s ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            ClassLabels.statName(s.stat),
                            modifier = Modifier.weight(1f),
                            color = PlayHealthColors.TextPrimary,
                            style = PlayHealthTextStyles.Body,
                        )
                        Text(
                            s.value,
                            color = PlayHealthColors.XpGold,
                            style = PlayHealthTextStyles.Body,
                        )
                    }
                }
            }
        }

        // ── Расчёт награды ───────────────────────────────────────────────────
        detail.calc?.let { calc ->
            ProfileCard {
                Text(
                    if (expanded.value) "Расчёт награды  ▴" else "Расчёт награды  ▾",
                    color = PlayHealthColors.TextPrimary,
                    style = PlayHealthTextStyles.BodyLarge,
                    modifier = Modifier.clickable { expanded.value = !expanded.value },
                )
                if (expanded.value) {
                    val creditedMinutes = calc.creditedMinutes
                    if (creditedMinutes != null) {
                        Text(
                            "Засчитано: " + FormatUtils.withUnit(FormatUtils.decimal(creditedMinutes.toDouble(), 1), "мин"),
                            color = PlayHealthColors.TextPrimary,
                            style = PlayHealthTextStyles.Body,
                        )
                    }

                    // Flags are matched case-insensitively. Unknown flags map to null and are
                    // dropped, so a calc whose flags are all unknown still shows the "no limits"
                    // line below.
                    val explanations = calc.flags.mapNotNull { flag ->
                        val credited = calc.creditedMinutes?.let { FormatUtils.withUnit(FormatUtils.decimal(it.toDouble(), 1), "мин") }
                        when (flag.uppercase()) {
                            "EXHAUSTED" -> "Энергия на сегодня закончилась — запись без опыта"
                            "TOO_OLD" -> "Запись старше 3 суток — в дневник без опыта"
                            "RED_ZONE" -> "Красная зона: часть опыта — в долг у завтрашнего дня"
                            "DURATION_CAPPED" -> "Длительность больше предела одной записи" + if (credited != null) " — засчитано $credited" else ""
                            "REPS_CAPPED" -> "Повторов больше предела одной записи — засчитан предел"
                            "TIME_OVERLAP" -> "Время пересекается с другой записью" + if (credited != null) " — засчитано $credited" else ""
                            else -> null
                        }
                    }

                    // An empty list means no recognised flag, not necessarily an empty calc.flags.
                    if (explanations.isEmpty()) {
                        Text(
                            "Без ограничений: засчитано полностью.",
                            color = PlayHealthColors.TextSecondary,
                            style = PlayHealthTextStyles.BodySmall,
                        )
                    } else {
                        explanations.forEach { line ->
                            Text(
                                "• $line",
                                color = PlayHealthColors.TextSecondary,
                                style = PlayHealthTextStyles.BodySmall,
                            )
                        }
                    }
                }
            }
        }

        // ── Заметка (если есть) ──────────────────────────────────────────────
        if (detail.note.isNotBlank()) {
            ProfileCard {
                Text(
                    "Заметка",
                    color = PlayHealthColors.TextPrimary,
                    style = PlayHealthTextStyles.BodyLarge,
                )
                Text(
                    detail.note,
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.Body,
                )
            }
        }
    }
}

@Composable
fun ActivityDetailScreen(model: ActivityDetailViewModel, onBack: () -> Unit) {
    val state by model.state.collectAsState()
    val detail = state.detail

    Column(modifier = Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground)) {
        ProfileTopBar(detail?.item?.typeName ?: "Тренировка", onBack)

        // Detail comes first, so saved data stays visible even while loading or after an
        // error; the offline caption then marks it. The spinner shows only when there is
        // nothing to display.
        when {
            detail != null -> DetailContent(
                detail = detail,
                offline = state.offline,
                today = state.today,
            )

            state.loading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                PlayHealthLoadingSpinner(size = LoadingSize.Medium)
            }

            else -> PlayHealthErrorState(
                title = if (state.notFound) "Тренировка не найдена" else "Что-то пошло не так",
                message = if (state.notFound) {
                    "Запись удалена или ещё не дошла до сервера."
                } else {
                    state.error ?: "Не удалось загрузить историю. Попробуй ещё раз."
                },
                onRetry = if (state.notFound) null else model::load,
            )
        }
    }
}
