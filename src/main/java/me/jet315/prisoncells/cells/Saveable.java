/*
 * Contract for objects that load, save and delete their stored state.
 */
package me.jet315.prisoncells.cells;

public interface Saveable {

    boolean load();

    void save();

    boolean delete();


}
