// Stand-in for the usage-statistics client (org.mcstats): the service can't be reached here, so it sends nothing.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) throws IOException {
    }

    /** Starts nothing. */
    public boolean start() {
        return false;
    }
}
