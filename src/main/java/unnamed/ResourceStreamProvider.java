/*
 * Opens an InputStream for a resource named by an FqName, or returns null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.InputStream;

public interface ResourceStreamProvider {
  @Nullable InputStream openStream(@NotNull FqName name);
}
