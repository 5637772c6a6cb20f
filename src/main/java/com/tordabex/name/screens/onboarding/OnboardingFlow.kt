package com.tordabex.name.screens.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthSecondaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import kotlinx.coroutines.launch

/** Число страниц тура; индекс 3 — последняя. */
private const val ONBOARDING_PAGES = 4

/**
 * Тур первого запуска: четыре страницы, «Пропустить» сверху, «Назад»/«Далее» снизу. Уход со
 * страниц (пропуск или «Начать» на последней) отмечает тур пройденным — это значение
 * onboarding_completed, которое читает решение на экране запуска.
 */
@Composable
fun OnboardingFlow(
    onNavigateToSignUp: () -> Unit,
    onNavigateToLogin: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel(),
) {
    val pagerState = rememberPagerState(pageCount = { ONBOARDING_PAGES })
    val scope = rememberCoroutineScope()
    // Vertical gradient from top to bottom: opaque DarkTech, DarkTech at 0.95 alpha, then
    // ElectricBlue at 0.05 alpha.
    val background = Modifier.fillMaxSize().background(
        Brush.verticalGradient(
            listOf(
                PlayHealthColors.DarkTech,
                PlayHealthColors.DarkTech.copy(alpha = 0.95f),
                PlayHealthColors.ElectricBlue.copy(alpha = 0.05f),
            )
        )
    )
    Box(modifier = background, contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize()) {
            // 16 horizontal and 8 vertical padding; the row is end-aligned, so the skip action
            // sits at the right.
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Page index 3 is treated as the final page: the skip action is hidden there,
                // matching the label and click checks below.
                AnimatedVisibility(visible = pagerState.currentPage < 3, enter = fadeIn(), exit = fadeOut()) {
                    TextButton(
                        onClick = {
                            completeOnboarding(viewModel)
                            onNavigateToLogin()
                        },
                    ) {
                        Text("Пропустить", style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary)
                    }
                }
            }

            // The pager takes the column's remaining height through weight, so the top row,
            // progress indicator and bottom row keep their natural size. Only page indices 0 to 3
            // produce content.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).fillMaxWidth()) { page ->
                when (page) {
                    0 -> OnboardingPageHero()
                    1 -> OnboardingPageActivity()
                    2 -> OnboardingPageProgress()
                    3 -> OnboardingPageSocial()
                }
            }
            // The progress indicator reads the same page index as the buttons, so all of them
            // change together when the page settles.
            OnboardingProgressIndicator(pagerState.currentPage, Modifier.padding(vertical = 16.dp))

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The back button appears only after the first page.
                AnimatedVisibility(visible = pagerState.currentPage > 0, modifier = Modifier.weight(1f)) {
                    PlayHealthSecondaryButton(
                        text = "Назад",
                        onClick = { scope.launch { scrollToPreviousPage(pagerState) } },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // On page 0 the back button is hidden, so a spacer with the same weight of 1 takes
                // its place; the next button then keeps half the row width instead of stretching
                // to the full width.
                if (pagerState.currentPage == 0) {
                    Spacer(Modifier.weight(1f))
                }
                // The final page gets a different label from the other pages, using the same index
                // 3 as the click handler.
                PlayHealthPrimaryButton(
                    text = if (pagerState.currentPage == 3) "Начать" else "Далее",
                    onClick = {
                        // On the last page finish onboarding, otherwise go to the next page
                        if (pagerState.currentPage == 3) {
                            // Onboarding is marked complete before navigating, so the completion
                            // is recorded even if navigation tears this screen down.
                            completeOnboarding(viewModel)
                            onNavigateToSignUp()
                        } else {
                            // Scrolling is a suspend animation, so it runs in the captured scope
                            // instead of blocking the click.
                            scope.launch { scrollToNextPage(pagerState) }
                        }
                    },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/** Отмечает тур пройденным: дальше экран запуска ведёт ко входу, а не в тур. */
private fun completeOnboarding(viewModel: OnboardingViewModel) {
    viewModel.appPreferences.prefs.edit().putBoolean("onboarding_completed", true).apply()
}

/** Точки страниц тура: текущая шире и подсвечена. */
@Composable
fun OnboardingProgressIndicator(currentPage: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics { contentDescription = "Страница ${currentPage + 1} из $ONBOARDING_PAGES" },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(ONBOARDING_PAGES) { index ->
            val selected = index == currentPage
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .height(8.dp)
                    .width(if (selected) 24.dp else 8.dp)
                    .clip(CircleShape)
                    .background(if (selected) PlayHealthColors.ElectricBlue else PlayHealthColors.Border)
            )
        }
    }
}
