/*
 * Immutable value holding a confirmation dialog's title, body text, confirm-button label and a
 * list of fields. Equality, hashing and the text form all cover exactly these four values.
 */
package com.tordabex.name.screens.profile;

import java.util.ArrayList;

public final class BodyConfirm {
    /**
     * Raw list with no element type. Equality and hash go through the list's own equals and
     * hashCode, so changing its contents later changes both.
     */
    public final ArrayList fields;
    public final String title;
    public final String text;
    public final String confirmLabel;

    public BodyConfirm(String title, String text, String confirmLabel, ArrayList fields) {
        this.fields = fields;
        this.title = title;
        this.text = text;
        this.confirmLabel = confirmLabel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BodyConfirm)) {
            return false;
        }
        BodyConfirm bodyConfirm = (BodyConfirm) obj;
        // A null value on this object makes these calls throw NullPointerException, while a null
        // on the other object just gives false.
        if (!this.fields.equals(bodyConfirm.fields)) {
            return false;
        }
        if (!this.title.equals(bodyConfirm.title)) {
            return false;
        }
        if (!this.text.equals(bodyConfirm.text)) {
            return false;
        }
        if (!this.confirmLabel.equals(bodyConfirm.confirmLabel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31 in the order fields, title, text, confirmLabel. For example,
        // hashes 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int hashCode = ((this.fields.hashCode() * 31 + this.title.hashCode()) * 31 + this.text.hashCode()) * 31;
        return this.confirmLabel.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BodyConfirm(fields=");
        sb.append(this.fields);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", confirmLabel=");
        sb.append(this.confirmLabel);
        sb.append(")");
        return sb.toString();
    }
}
