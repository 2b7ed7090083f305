// Stand-in for PermissionsEx, which no registry serves: called members only.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
    /** Null while PermissionsEx is not installed. */
    public static PermissionsEx plugin;

    private final Map<String, PermissionUser> users = new HashMap<String, PermissionUser>();

    public static PermissionsEx getPlugin() {
        if (plugin == null) {
            // Mimics the error raised when PermissionsEx is absent.
            throw new NoClassDefFoundError("ru/tehkode/permissions/bukkit/PermissionsEx");
        }
        return plugin;
    }

    public static PermissionUser getUser(Player player) {
        Map<String, PermissionUser> users = getPlugin().users;
        if (!users.containsKey(player.getName())) {
            users.put(player.getName(), new PermissionUser());
        }
        return users.get(player.getName());
    }
}
