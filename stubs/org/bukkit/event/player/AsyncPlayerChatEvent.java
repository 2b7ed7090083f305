// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Neither cancellable nor editable here, unlike Bukkit's chat event.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {
    private final String message;
    private final Set<Player> recipients;

    public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
        super(player);
        this.message = message;
        this.recipients = recipients;
    }

    public String getMessage() {
        return message;
    }

    public Set<Player> getRecipients() {
        return recipients;
    }
}
