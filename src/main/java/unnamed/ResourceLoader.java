/*
 * The loader that AssetSource pairs with its AssetManager; nothing calls a member of it.
 */
package unnamed;

public interface ResourceLoader {}
