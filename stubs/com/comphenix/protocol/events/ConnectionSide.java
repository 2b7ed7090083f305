// Stand-in for ProtocolLib, which no registry serves: called members only.
package com.comphenix.protocol.events;

/**
 * Has no BOTH, unlike ProtocolLib's ConnectionSide.
 */
public enum ConnectionSide {
    CLIENT_SIDE, SERVER_SIDE
}
