/*
 * Builds an EnergySnapshot from an EnergyDto and returns null when the dto or its max is missing.
 * A missing spentToday counts as 0, and a missing remaining is derived from max. resetsAt goes
 * through Instants.parseOrNull, so a blank or malformed timestamp becomes null.
 */
package com.tordabex.name.data.mapper.v2;

import com.tordabex.name.data.remote.Instants;
import com.tordabex.name.data.remote.dto.EnergyDto;
import com.tordabex.name.domain.model.EnergySnapshot;

import java.time.Instant;

/**
 * Pure EnergyDto -> EnergySnapshot mapper. A missing max yields null;
 * resets_at may be null.
 */
public final class EnergyMapper {
    public static final EnergyMapper INSTANCE = new EnergyMapper();

    private EnergyMapper() {}

    public static EnergySnapshot toSnapshot(EnergyDto dto) {
        if (dto == null) return null;
        Integer maxBox = dto.getMax();
        if (maxBox == null) return null;
        int max = maxBox.intValue();

        // remaining derives from max - spentToday when absent.
        Integer spentBox = dto.getSpentToday();
        int spentToday = spentBox != null ? spentBox.intValue() : 0;

        Integer remainingBox = dto.getRemaining();
        int remaining;
        if (remainingBox != null) {
            remaining = remainingBox.intValue();
        } else {
            Integer spentAgain = dto.getSpentToday();
            int spent = spentAgain != null ? spentAgain.intValue() : 0;
            // Example: max 10, spentToday 3 and remaining absent give remaining 7. The value is
            // not clamped, so spending 12 against max 10 yields -2.
            remaining = max - spent;
        }

        Instant resetsAt = Instants.INSTANCE.parseOrNull(dto.getResetsAt());

        return new EnergySnapshot(max, spentToday, remaining, resetsAt);
    }
}
