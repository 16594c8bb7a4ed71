/*
 * Serializable holder of one public boolean flag, printed as its value.
 */
package i0;

import java.io.Serializable;

public final class e_2 implements Serializable {
    public boolean a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
