/* Stand-in for a library list popup window: c is its drop-down list, null while the popup is not shown. */
package k;

public class H0 {
    public v0 c;
}
