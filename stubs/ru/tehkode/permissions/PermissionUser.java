// Stand-in for PermissionsEx, which no registry serves: called members only.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionUser {
    private final Map<String, String> options = new HashMap<String, String>();

    public String getOption(String option, String world, String defaultValue) {
        // Ignores world, unlike PermissionsEx's per-world lookup.
        String value = options.get(option);
        return value != null ? value : defaultValue;
    }

    public void setOption(String option, String value) {
        options.put(option, value);
    }
}
