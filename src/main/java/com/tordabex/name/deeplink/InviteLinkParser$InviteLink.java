/*
 * Immutable pair of an invite code and a flag marking it as an app link, compared, hashed and
 * printed by both fields together.
 */
package com.tordabex.name.deeplink;

public final class InviteLinkParser$InviteLink {
    public final String code;
    public final boolean isAppLink;

    public InviteLinkParser$InviteLink(String code, boolean isAppLink) {
        this.code = code;
        this.isAppLink = isAppLink;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InviteLinkParser$InviteLink)) return false;
        InviteLinkParser$InviteLink that = (InviteLinkParser$InviteLink) o;
        // Both fields must match; code is dereferenced here and in hashCode, so it must not be
        // null.
        return code.equals(that.code) && isAppLink == that.isAppLink;
    }
    @Override public int hashCode() { return 31 * code.hashCode() + Boolean.hashCode(isAppLink); }
    @Override public String toString() { return "InviteLink(code=" + code + ", isAppLink=" + isAppLink + ")"; }
}
