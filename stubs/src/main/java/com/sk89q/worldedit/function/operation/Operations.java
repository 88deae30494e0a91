// Stand-in for WorldEdit 7's Operations.
package com.sk89q.worldedit.function.operation;

public final class Operations {

    private Operations() {
    }

    /**
     * WorldEdit's complete passes resume a RunContext and can throw WorldEditException; here
     * neither happens.
     */
    public static void complete(Operation operation) {
        while (operation != null) {
            operation = operation.resume();
        }
    }
}
