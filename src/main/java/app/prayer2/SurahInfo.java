/*
 * Immutable record for one surah as read from the asset's surahs array: its number, name, ayah
 * count and start index. equals, hashCode and toString cover all four fields.
 */
package app.prayer2;

import kotlin.jvm.internal.Intrinsics;

public final class SurahInfo {
    public final int number;
    public final String name;
    public final int totalAyahs;
    public final int startIndex;

    public SurahInfo(int number, String name, int totalAyahs, int startIndex) {
        this.number = number;
        this.name = name;
        this.totalAyahs = totalAyahs;
        // The value read from the JSON key startIdx, stored as given; nothing here checks it
        // against totalAyahs or the size of the ayah list.
        this.startIndex = startIndex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SurahInfo)) {
            return false;
        }
        SurahInfo surahInfo = (SurahInfo) obj;
        // Fields are compared in declaration order, with the name going through Intrinsics.areEqual; any single
        // mismatch returns false.
        if (this.number != surahInfo.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, surahInfo.name)) {
            return false;
        }
        if (this.totalAyahs != surahInfo.totalAyahs) {
            return false;
        }
        if (this.startIndex != surahInfo.startIndex) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the four fields with multiplier 31; number 2, a name hashing to 0, totalAyahs 3
        // and startIndex 4 give (2 * 31 * 31 + 3) * 31 + 4 = 59679.
        int result = Integer.hashCode(this.number) * 31;
        result = (this.name.hashCode() + result) * 31;
        result = (Integer.hashCode(this.totalAyahs) + result) * 31;
        return Integer.hashCode(this.startIndex) + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SurahInfo(number=");
        sb.append(this.number);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", totalAyahs=");
        sb.append(this.totalAyahs);
        sb.append(", startIndex=");
        sb.append(this.startIndex);
        sb.append(')');
        return sb.toString();
    }
}
