/*
 * Compares two File objects by their last-modified times, so that sorting puts them in descending
 * time order.
 */
package app.bridge;

import java.io.File;
import java.util.Comparator;

// Orders files from newest to oldest
public final class FileAgeComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Comparing second against first reverses the natural order. Example: first at 200 and
      // second at 100 gives 100.compareTo(200) < 0, so first sorts ahead.
      Long secondModified = ((File) second).lastModified();
      Long firstModified = ((File) first).lastModified();
      return secondModified == firstModified ? 0 : secondModified.compareTo(firstModified);
   }
}
