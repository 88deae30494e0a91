// Stand-in for the Bukkit API's NamespacedKey (Minecraft 1.13.2): a plugin's namespace and a key.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase(Locale.ROOT);
        // Bukkit rejects keys with characters outside a-z0-9._-; this stub does not.
        this.key = key.toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NamespacedKey && namespace.equals(((NamespacedKey) obj).namespace)
                && key.equals(((NamespacedKey) obj).key);
    }

    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + key.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
