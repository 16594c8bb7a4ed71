/*
 * Immutable holder for the three view IDs of one prayer slot: the container column, the label and
 * the time text. Its equals, hashCode and toString all use those three IDs.
 */
package app.widget;

/** View IDs of one prayer slot in the widget layout. */
public final class SlotViews {
    public final int colId, lblId, timeId;

    public SlotViews(int colId, int lblId, int timeId) {
        this.colId = colId; this.lblId = lblId; this.timeId = timeId;
    }

    /**
     * Equal only when all three IDs match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SlotViews)) return false;
        SlotViews other = (SlotViews) o;
        if (colId != other.colId) return false;
        if (lblId != other.lblId) return false;
        return timeId == other.timeId;
    }

    /**
     * Hash is (colId·31 + lblId)·31 + timeId, consistent with equals.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(colId) * 31;
        result = (Integer.hashCode(lblId) + result) * 31;
        return Integer.hashCode(timeId) + result;
    }

    @Override
    public final String toString() {
        return "SlotViews(colId=" + colId + ", lblId=" + lblId + ", timeId=" + timeId + ")";
    }
}
