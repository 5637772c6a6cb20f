/*
 * Converts remote dialogue DTOs into domain lines. toLines walks the list, skips entries whose
 * text is null, and builds each kept line from toSpeaker's result plus the text passed through
 * RuTypography.glue. toSpeaker rejects a speaker whose id is null or blank and turns its blank
 * optional fields into null, so a kept line can carry a null speaker. Both methods are static and
 * share no state.
 */
package com.tordabex.name.data.mapper.v2;

import com.tordabex.name.data.remote.dto.DialogueLineDto;
import com.tordabex.name.data.remote.dto.SpeakerDto;
import com.tordabex.name.domain.model.DialogueLine;
import com.tordabex.name.domain.model.Speaker;
import com.tordabex.name.utils.RuTypography;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * v2 dialogue mapper: line text is "glued" typographically.
 * A line with null text is dropped. A speaker without a usable id maps to
 * null; the line itself is kept.
 */
public final class DialogueMapper {
    public static final DialogueMapper INSTANCE = new DialogueMapper();

    private DialogueMapper() {}

    @SuppressWarnings("unchecked")
    public static List<DialogueLine> toLines(List<DialogueLineDto> dtos) {
        // A null input list is treated as empty, so the method then returns an empty ArrayList
        // rather than null.
        List<DialogueLineDto> safe = dtos != null ? dtos : (List<DialogueLineDto>) (List) EmptyList.INSTANCE;
        List<DialogueLine> result = new ArrayList<>();
        for (DialogueLineDto dto : safe) {
            String text = dto.getText();
            DialogueLine domain;
            if (text == null) {
                domain = null;
            } else {
                domain = new DialogueLine(toSpeaker(dto.getSpeaker()), RuTypography.INSTANCE.glue(text));
            }
            // domain is null only when text was null, so this check drops exactly those entries
            // and keeps the rest in input order.
            if (domain != null) {
                result.add(domain);
            }
        }
        return result;
    }

    public static Speaker toSpeaker(SpeakerDto dto) {
        if (dto == null) return null;
        String id = dto.getId();
        if (id == null || StringsKt.isBlank(id)) return null;
        String name = dto.getName();
        // A missing name becomes an empty string. The other optional fields become null when null
        // or blank; for example, a color of "  " maps to null.
        String nameOrEmpty = name != null ? name : "";
        String color = dto.getColor();
        String colorOrNull = (color != null && !StringsKt.isBlank(color)) ? color : null;
        String portraitUrl = dto.getPortraitUrl();
        String portraitUrlOrNull = (portraitUrl != null && !StringsKt.isBlank(portraitUrl)) ? portraitUrl : null;
        String portraitKey = dto.getPortraitKey();
        String portraitKeyOrNull = (portraitKey != null && !StringsKt.isBlank(portraitKey)) ? portraitKey : null;
        return new Speaker(id, nameOrEmpty, colorOrNull, portraitUrlOrNull, portraitKeyOrNull);
    }
}
