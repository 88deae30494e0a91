// Stand-in for the Bukkit API's legacy Openable (Minecraft 1.13.2).
package org.bukkit.material;

public interface Openable {

    boolean isOpen();

    void setOpen(boolean isOpen);
}
