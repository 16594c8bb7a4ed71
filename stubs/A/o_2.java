/* Stand-in for a library callback an emoji metadata load reports to: a on success, b on failure. */
package A;

public abstract class o_2 {
    public abstract void a(androidx.emoji2.text.t_2 metadata);

    public abstract void b(Throwable error);
}
