/*
 * Pairs an AssetManager with a ResourceLoader in one immutable holder passed around together.
 */
package unnamed;

import android.content.res.AssetManager;

public final class AssetSource {

  public final AssetManager assets;
  public final ResourceLoader loader;

  public AssetSource(AssetManager assets, ResourceLoader loader) {
    this.assets = assets;
    this.loader = loader;
  }
}
