/*
 * Checks ArtRegistry's fallbacks for item and speaker art, and which image addresses hostedOrNull
 * accepts. A known item id, once trimmed, resolves to its registered glyph, tint and label.
 * Unknown ids and bad colours fall back to generic values.
 */
package com.tordabex.name.images

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ArtRegistryTest {
    @Test
    fun itemFallsBackToTheRegistryThenToGeneric() {
        // The empty and blank arguments do not override the registry entry found by the trimmed
        // id.
        val known = ArtRegistry.item(" CH0_SIG_LEVELUP_FRAME ", "", null, " ")
        assertEquals(ArtGlyph.FRAME, known.glyph)
        assertEquals(0xFFFFC107L, known.tintArgb)
        assertEquals("Косметика · рамка", known.label)
        assertNull(known.drawableRes)

        val unknown = ArtRegistry.item("no_such_item", null, null, null)
        assertEquals(ArtGlyph.GENERIC, unknown.glyph)
        assertEquals(0xFF9AA4AEL, unknown.tintArgb)
        assertEquals("Предмет", unknown.label)
    }

    @Test
    fun speakerColourAndNameFallBack() {
        // A valid six-digit hex colour gains full alpha, giving 0xFF39FF14.
        val named = ArtRegistry.speaker("Shurup", "#39ff14", null)
        assertEquals(0xFF39FF14L, named.tintArgb)
        assertEquals("Шуруп", named.label)
        assertNull(named.drawableRes)

        // "#12345G" is not valid hex, so the default tint applies, while the trimmed third
        // argument becomes the label.
        val badHex = ArtRegistry.speaker("mnemo", "#12345G", " Гость ")
        assertEquals(0xFF8EC5FFL, badHex.tintArgb)
        assertEquals("Гость", badHex.label)
    }

    @Test
    fun onlyAbsoluteWebAddressesAreHosted() {
        assertEquals("https://cdn.example/a.png", hostedOrNull("  https://cdn.example/a.png "))
        assertEquals("http://127.0.0.1:8080/img/b.webp", hostedOrNull("http://127.0.0.1:8080/img/b.webp"))
        // A relative path, a scheme with no host, an empty string and null all give null. The case
        // above shows that an IP host with a port is accepted.
        assertNull(hostedOrNull("/static/a.png"))
        assertNull(hostedOrNull("https://"))
        assertNull(hostedOrNull(""))
        assertNull(hostedOrNull(null))
    }
}
