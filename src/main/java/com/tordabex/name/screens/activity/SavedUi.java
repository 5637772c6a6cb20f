/*
 * Holds a text and a blockedByUpdate flag, with equality, hashing and a string form built from
 * both fields.
 */
package com.tordabex.name.screens.activity;

public final class SavedUi {
    public final boolean blockedByUpdate;
    public final String text;

    public SavedUi(String text, boolean blockedByUpdate) {
        this.text = text;
        this.blockedByUpdate = blockedByUpdate;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SavedUi)) {
            return false;
        }
        SavedUi savedUi = (SavedUi) other;
        savedUi.getClass();
        // text must not be null, or equals and hashCode throw.
        return this.text.equals(savedUi.text) && this.blockedByUpdate == savedUi.blockedByUpdate;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A fixed constant is mixed in ahead of text, followed by the flag's hash, using the usual
        // multiply-by-31 chain.
        return Boolean.hashCode(this.blockedByUpdate) + (this.text.hashCode() + -1007172741 * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The title is not a field. The same constant appears in every string form.
        StringBuilder sb = new StringBuilder("SavedUi(title=Тренировка записана!, text=");
        sb.append(this.text);
        sb.append(", blockedByUpdate=");
        sb.append(this.blockedByUpdate);
        sb.append(")");
        return sb.toString();
    }
}
