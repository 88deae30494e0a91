// Stand-in for WorldEdit 7's Operation: work done in steps; resume gives the next step, or null.
package com.sk89q.worldedit.function.operation;

public interface Operation {

    Operation resume();
}
