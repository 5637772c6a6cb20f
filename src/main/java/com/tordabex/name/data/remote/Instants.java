/*
 * Parses optional timestamp strings from remote data without throwing. parseOrNull trims the
 * input, treats null or empty-after-trim as absent, and reads the rest as an ISO offset date-time
 * converted to an Instant. toEpochMillisOrNull builds on parseOrNull, and parseDateOrNull applies
 * the same trimming to a date-only string.
 */
package com.tordabex.name.data.remote;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;

import kotlin.text.StringsKt;

/**
 * Parsing of ISO-8601 strings. Blank or unparsable input -> null.
 */
public final class Instants {
    public static final Instants INSTANCE = new Instants();

    private Instants() {}

    /** Bad input -> null. */
    public static Long toEpochMillisOrNull(String iso) {
        Instant parsed = parseOrNull(iso);
        // toEpochMilli keeps millisecond precision, so any finer fraction in the parsed time is
        // dropped.
        return parsed != null ? parsed.toEpochMilli() : null;
    }

    /** Unreadable date -> null. */
    public static LocalDate parseDateOrNull(String raw) {
        if (raw == null) return null;
        String trimmed = StringsKt.trim(raw).toString();
        if (trimmed == null) return null;
        String non = trimmed.length() > 0 ? trimmed : null;
        if (non == null) return null;
        Object result;
        try {
            // Any parse failure is caught and becomes null, so callers never see a
            // DateTimeParseException.
            result = LocalDate.parse(non);
        } catch (Throwable e) {
            result = null;
        }
        return (LocalDate) result;
    }

    public static Instant parseOrNull(String iso) {
        if (iso == null) return null;
        String trimmed = StringsKt.trim(iso).toString();
        if (trimmed == null) return null;
        String non = trimmed.length() > 0 ? trimmed : null;
        if (non == null) return null;
        Object result;
        try {
            // OffsetDateTime.parse requires a zone offset or Z, so a local date-time without one
            // fails here and yields null.
            result = OffsetDateTime.parse(non).toInstant();
        } catch (Throwable e) {
            result = null;
        }
        return (Instant) result;
    }
}
