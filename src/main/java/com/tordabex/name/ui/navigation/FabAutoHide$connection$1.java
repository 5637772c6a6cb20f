/*
 * Nested-scroll listener that updates the shared FabAutoHide hidden state after each scroll pass
 * from vertical movement, while consuming no scroll itself.
 */
package com.tordabex.name.ui.navigation;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

public final class FabAutoHide$connection$1 implements NestedScrollConnection {
    // A combined vertical delta of -8 or less hides the FAB, +8 or more shows it again.
    @Override
    public final long onPostScroll_DzOQY0M(int source, long consumed, long available) {
        ParcelableSnapshotMutableState parcelableSnapshotMutableState = FabAutoHide.hidden$delegate;
        // Sums what children used and what is left, so consumed -5 plus available -4 gives -9 and
        // hides.
        float deltaY = Offset.getY_impl(consumed) + Offset.getY_impl(available);
        // A delta strictly between -8 and 8 keeps the current value.
        boolean booleanValue = ((Boolean) parcelableSnapshotMutableState.getValue()).booleanValue();
        if (deltaY <= -8.0f) {
            booleanValue = true;
        } else if (deltaY >= 8.0f) {
            booleanValue = false;
        }
        parcelableSnapshotMutableState.setValue(Boolean.valueOf(booleanValue));
        // Returning zero leaves all remaining scroll to the parent.
        return Offset.Zero;
    }
}
