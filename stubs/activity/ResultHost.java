/* Stand-in for a library activity-result host type: the owner for which a result contract builds its intent. */
package activity;

/**
 * Marks the component that launches an activity for a result. The contracts only receive it and
 * pass it on; they call nothing on it.
 */
public interface ResultHost {
}
