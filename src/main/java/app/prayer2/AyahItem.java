/*
 * Immutable value holding one verse record: its running number across the whole text, its surah
 * and its position inside it, its juz and page, and the Arabic and translation strings. QuranData
 * builds these from the bundled JSON and hands them out by list position. equals, hashCode and
 * toString each cover all seven fields.
 */
package app.prayer2;

import kotlin.jvm.internal.Intrinsics;

public final class AyahItem {
    /**
     * Read from the JSON key g; getAyah finds verses by their place in the list and never reads
     * this value.
     */
    public final int globalNumber;
    public final int surahNumber;
    public final int ayahInSurah;
    public final int juz;
    public final int page;
    public final String arabic;
    public final String translation;

    public AyahItem(int globalNumber, int surahNumber, int ayahInSurah, int juz, int page, String arabic, String translation) {
        this.globalNumber = globalNumber;
        this.surahNumber = surahNumber;
        this.ayahInSurah = ayahInSurah;
        this.juz = juz;
        this.page = page;
        this.arabic = arabic;
        this.translation = translation;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AyahItem)) {
            return false;
        }
        AyahItem ayahItem = (AyahItem) obj;
        // The five numbers are checked first and the two strings last, through Intrinsics.areEqual; any single
        // mismatch returns false.
        if (this.globalNumber != ayahItem.globalNumber) {
            return false;
        }
        if (this.surahNumber != ayahItem.surahNumber) {
            return false;
        }
        if (this.ayahInSurah != ayahItem.ayahInSurah) {
            return false;
        }
        if (this.juz != ayahItem.juz) {
            return false;
        }
        if (this.page != ayahItem.page) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arabic, ayahItem.arabic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.translation, ayahItem.translation)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each step adds the next field's hash and multiplies by 31, so with globalNumber 1 and
        // surahNumber 1 the first two steps give 31 and then (1 + 31) * 31 = 992.
        int result = Integer.hashCode(this.globalNumber) * 31;
        result = (Integer.hashCode(this.surahNumber) + result) * 31;
        result = (Integer.hashCode(this.ayahInSurah) + result) * 31;
        result = (Integer.hashCode(this.juz) + result) * 31;
        result = (Integer.hashCode(this.page) + result) * 31;
        // Both strings are hashed by calling hashCode on them directly, so they must be non-null
        // for hashing to succeed.
        result = (this.arabic.hashCode() + result) * 31;
        return this.translation.hashCode() + result;
    }

    public final String toString() {
        return "AyahItem(globalNumber=" + this.globalNumber + ", surahNumber=" + this.surahNumber + ", ayahInSurah=" + this.ayahInSurah + ", juz=" + this.juz + ", page=" + this.page + ", arabic=" + this.arabic + ", translation=" + this.translation + ')';
    }
}
