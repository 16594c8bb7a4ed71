/*
 * Holds an owner, a type tag, an enabled flag, a listener slot and a list of callbacks. A
 * MainActivity owner gets type 0 and starts enabled; an androidx.fragment.app.FragmentManager owner
 * gets type 1 and starts disabled.
 */
package app.bridge;

import id.seltavex.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackHolder {
   public kotlin.jvm.functions.Function0 changeListener;
   public int type;
   public Object owner;
   public boolean enabled;
   /**
    * A CopyOnWriteArrayList gives each iterator a snapshot, so entries can be added or removed
    * while the list is being walked.
    */
   public final CopyOnWriteArrayList callbacks;

   public CallbackHolder(boolean enabled) {
      this.enabled = enabled;
      this.callbacks = new CopyOnWriteArrayList<>();
   }

   public CallbackHolder(MainActivity activity) {
      this(true);
      this.type = 0;
      this.owner = activity;
   }

   public CallbackHolder(androidx.fragment.app.FragmentManager owner) {
      this(false);
      this.type = 1;
      this.owner = owner;
   }
}
