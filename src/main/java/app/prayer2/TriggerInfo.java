/*
 * Immutable result of PrayerTimes.nextTrigger: which slot fires, the instant it fires in epoch
 * milliseconds, and the local clock text shown for it. Equality, hashing and printing cover all
 * three fields.
 */
package app.prayer2;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerInfo {
    public final String displayTime;
    public final String slot;
    /**
     * UTC epoch milliseconds, already moved earlier by any non-negative lead minutes, so it can
     * sit ahead of displayTime by that lead.
     */
    public final long triggerAtMillis;

    public TriggerInfo(String slot, long triggerAtMillis, String displayTime) {
        Intrinsics.checkNotNullParameter(slot, "slot");
        this.slot = slot;
        this.triggerAtMillis = triggerAtMillis;
        this.displayTime = displayTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggerInfo)) {
            return false;
        }
        TriggerInfo triggerInfo = (TriggerInfo) obj;
        if (!Intrinsics.areEqual(this.slot, triggerInfo.slot)) {
            return false;
        }
        if (this.triggerAtMillis != triggerInfo.triggerAtMillis) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayTime, triggerInfo.displayTime)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the same multiplier-31 scheme as the other records; displayTime is hashed directly
        // and must be non-null here, although the constructor passes only slot to Intrinsics.checkNotNullParameter.
        int result = this.slot.hashCode() * 31;
        result = (Long.hashCode(this.triggerAtMillis) + result) * 31;
        return this.displayTime.hashCode() + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TriggerInfo(slot=");
        sb.append(this.slot);
        sb.append(", triggerAtMillis=");
        sb.append(this.triggerAtMillis);
        sb.append(", displayTime=");
        sb.append(this.displayTime);
        sb.append(')');
        return sb.toString();
    }
}
