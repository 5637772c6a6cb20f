package com.tordabex.name.ui.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

public abstract class FitnestPalette {
    /**
     * Built once at class load. Each gradient is two colors, start then end.
     */
    public static final List<Color> SurfaceGradient;
    public static final List<Color> SurfaceGradientDark;

    static {
        CollectionsKt__CollectionsKt.listOf(new Color(ColorKt.Color(4287800317L)), new Color(ColorKt.Color(4288532223L)));
        CollectionsKt__CollectionsKt.listOf(new Color(ColorKt.Color(4291136498L)), new Color(ColorKt.Color(4293829838L)));
        // ColorKt.Color takes packed ARGB longs with alpha in the top byte.
        SurfaceGradient = CollectionsKt__CollectionsKt.listOf(new Color(ColorKt.Color(4294441213L)), new Color(ColorKt.Color(4294967295L)));
        SurfaceGradientDark = CollectionsKt__CollectionsKt.listOf(new Color(ColorKt.Color(4279178792L)), new Color(ColorKt.Color(4280101447L)));
        CollectionsKt__CollectionsKt.listOf(new Color(ColorKt.Color(4294933614L)), new Color(ColorKt.Color(4294947435L)));
    }
}
