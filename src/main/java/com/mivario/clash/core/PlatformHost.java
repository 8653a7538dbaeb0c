/*
 * Callback contract for uid and package lookup and fd protection.
 */
package com.mivario.clash.core;

public interface PlatformHost {
    int resolveUid(int network, String source, String target);

    String resolvePackage(int uid);

    boolean protect(int fd);
}
