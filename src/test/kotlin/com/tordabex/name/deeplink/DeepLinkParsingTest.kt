/*
 * Checks the parsers behind deep links. PushTarget.parse turns a trimmed target string into a
 * fixed target, or into an Event carrying its id. InviteLinkParser recognises invite links,
 * normalises their codes and tells app links from scheme links.
 */
package com.tordabex.name.deeplink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkParsingTest {
    @Test
    fun pushTargetsParseByValue() {
        // Surrounding spaces are ignored, and a fixed target comes back as the same shared
        // instance, hence assertSame.
        assertSame(PushTarget.Quests, PushTarget.parse(" quests "))
        assertSame(PushTarget.FRIEND_REQUESTS, PushTarget.parse("friends/requests"))
        // The friends target keeps the path segment after the slash as its section.
        assertEquals("requests", (PushTarget.parse("friends/requests") as PushTarget.Friends).friendsSection)
        assertEquals(PushTarget.Event("spring_run-2"), PushTarget.parse("event:spring_run-2"))
        // An id containing a space is refused, as is an empty one, so no Event is made.
        assertNull(PushTarget.parse("event:bad id"))
        assertNull(PushTarget.parse("event:"))
        // Unknown names, blank input and null all give null.
        assertNull(PushTarget.parse("shop"))
        assertNull(PushTarget.parse("  "))
        assertNull(PushTarget.parse(null))
    }

    @Test
    fun inviteLinksGiveNormalizedCodes() {
        val appLink = InviteLinkParser.parse("https://app.example/invite/k7m2-qx9p")!!
        // The lowercase, dashed code comes back upper-cased with the dash removed.
        assertEquals("K7M2QX9P", appLink.code)
        assertTrue(appLink.isAppLink)
        val schemeLink = InviteLinkParser.parse("igray://invite/K7M2QX9P")!!
        assertFalse(schemeLink.isAppLink)
        assertEquals("K7M2QX9P", InviteLinkParser.normalizeCode(" k7m2 qx9p "))
        // With the dash removed seven characters remain, one short of the eight above, so the code
        // is refused.
        assertNull(InviteLinkParser.normalizeCode("K7M2-QX9"))
    }

    @Test
    fun malformedInviteLinksAreRecognisedButNotParsed() {
        // isInviteLink checks only the link's shape, so a bad code is still an invite link while
        // parse gives null. Another host, or a push link, is not an invite link.
        assertTrue(InviteLinkParser.isInviteLink("https://app.example/invite/oops"))
        assertNull(InviteLinkParser.parse("https://app.example/invite/oops"))
        assertFalse(InviteLinkParser.isInviteLink("https://evil.example/invite/K7M2QX9P"))
        assertFalse(InviteLinkParser.isInviteLink("igray://push?target=home"))
    }
}
