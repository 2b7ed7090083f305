// Stand-in for ProtocolLib, which no registry serves: called members only.
package com.comphenix.protocol.events;

public class PacketContainer {
    private final Object handle;

    public PacketContainer(Object handle) {
        this.handle = handle;
    }

    public Object getHandle() {
        return handle;
    }
}
