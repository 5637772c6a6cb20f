package com.tordabex.name.screens.onboarding;

import kotlin.collections.CollectionsKt;

// =============================================================
//  ТЕКСТЫ СТРАНИЦ
// =============================================================
//
//  Порог опыта зависит ТОЛЬКО от уровня (уровень не ниже 1):
//      xpThreshold(level) = (level ^ 1.5) × 1000
//      уровень 5 -> (5^1.5)*1000 = 11 180 очков
public abstract class OnboardingTexts {

    /** Порог опыта для демонстрации на уровне 5. */
    public static final int DEMO_XP_NEXT = xpThreshold(5);

    // Подписи страниц тура; список собирается, но не сохраняется.
    static {
        CollectionsKt.listOf(new String[]{
                "Выполняй задания, получай опыт и прокачивай своего персонажа. Каждый день\u00a0— новое приключение.",
                "Записывай тренировки и прогулки\u00a0— за каждую начисляется опыт, а шкала энергии подскажет, когда пора отдохнуть.",
                "Копи опыт, повышай уровень и тренируйся день за днём\u00a0— дни подряд тоже считаются.",
                "Набирай опыт и поднимайся в рейтинге игроков\u00a0— за неделю, месяц и всё время. Участие\u00a0— по\u00a0желанию."});
    }

    /**
     * Levels below 1 count as 1, so 0 and negatives give 1000. Level 4 gives 8^1000 = 8000; the
     * fraction is cut, not rounded. Very large levels saturate at Integer.MAX_VALUE.
     */
    public static int xpThreshold(int level) {
        return (int) (Math.pow(level < 1 ? 1 : level, 1.5) * 1000.0);
    }
}
