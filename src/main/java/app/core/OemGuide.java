/*
 * Immutable value object that carries the three parts of manufacturer-specific guidance. Its
 * equality, hash and text form are all derived from those three fields.
 */
package app.core;

/**
 * Manufacturer-specific guidance: whether an extra step is needed, the label of its button
 * and the hint text shown with it.
 */
public final class OemGuide {

    public final boolean needsExtraStep;
    public final String  buttonLabel;
    public final String  hintText;

    /**
     * Stores the arguments as given, without checks.
     */
    public OemGuide(boolean needsExtraStep, String buttonLabel, String hintText) {
        this.needsExtraStep = needsExtraStep;
        this.buttonLabel    = buttonLabel;
        this.hintText       = hintText;
    }

    /**
     * Two guides are equal only when the flag and both texts match. The texts are compared with
     * String.equals on this object's fields, so both are expected to be non-null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OemGuide)) return false;
        OemGuide other = (OemGuide) o;
        if (needsExtraStep != other.needsExtraStep) return false;
        if (!buttonLabel.equals(other.buttonLabel)) return false;
        return hintText.equals(other.hintText);
    }

    /**
     * Combines the same three fields used by equals, so equal guides hash alike. The result is
     * (hash(flag)·31 + hash(label))·31 + hash(hint).
     */
    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(needsExtraStep) * 31;
        result = (buttonLabel.hashCode() + result) * 31;
        return hintText.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "OemGuide(needsExtraStep=" + needsExtraStep + ", buttonLabel=" + buttonLabel
                + ", hintText=" + hintText + ")";
    }
}
