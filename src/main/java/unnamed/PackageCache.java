/*
 * The installed package names that InstallManager read last; null until read, and cleared under
 * lock when a package is added or removed.
 */
package unnamed;

import java.util.List;

public final class PackageCache {

	public final Object lock = new Object();

	public List<String> value;
}
