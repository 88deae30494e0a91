// Stand-in for the Bukkit API's legacy MaterialData (Minecraft 1.13.2).
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

    private final Material type;

    public MaterialData(Material type) {
        this.type = type;
    }

    public Material getItemType() {
        return type;
    }
}
