// Stand-in for ProtocolLib, which no registry serves: called members only.
package com.comphenix.protocol;

/**
 * Nothing stops a second install from replacing this manager, as ProtocolLib would.
 */
public class ProtocolLibrary {
    /** Null while ProtocolLib is not installed. */
    public static ProtocolManager manager;

    public static ProtocolManager getProtocolManager() {
        if (manager == null) {
            throw new NoClassDefFoundError("com/comphenix/protocol/ProtocolLibrary");
        }
        return manager;
    }
}
