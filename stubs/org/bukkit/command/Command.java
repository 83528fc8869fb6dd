// Stand-in for the game server's API (org.bukkit).
package org.bukkit.command;

/** A command as plugin.yml declares it. */
public class Command {
    private final String name;
    private final String permission;
    private final String permissionMessage;
    private final String usage;

    /**
     * Concrete, with no execute or testPermission, unlike Bukkit's abstract Command.
     */
    public Command(String name, String permission, String permissionMessage, String usage) {
        this.name = name;
        this.permission = permission;
        this.permissionMessage = permissionMessage;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public String getUsage() {
        return usage;
    }
}
