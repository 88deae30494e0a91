/*
 * Keeps a box-shaped cell area defined by two chosen corner Locations. Each change to a corner
 * calls remapLocationPoints, which rebuilds sorted min and max copies. Containment checks and
 * getRegion read only those copies, while the chosen corners keep the caller's order. The region
 * counts as complete only when both copies exist, which also needs both corners to be in one
 * world.
 */
package me.jet315.prisoncells.cells.location;

import org.bukkit.Location;
import org.bukkit.World;

public class CellRegion {

    private World world;

    private Location minPoint;
    private Location maxPoint;
    // The corners as chosen; minPoint and maxPoint are remapped copies of them.
    private Location point1;
    private Location point2;


    /**
     * The world is taken from point1 before remapping.
     */
    public CellRegion(Location point1, Location point2){
        this.point1 = point1;
        this.point2 = point2;
        this.world = point1.getWorld();
        remapLocationPoints();
    }

    /**
     * Takes the corners only if the given Region is complete; otherwise every field, the world
     * included, stays null.
     */
    public CellRegion(Region region){
        this.setRegion(region);
    }

    /**
     * Leaves every field null; corners come later through setCellPoint1, setCellPoint2 or
     * setRegion.
     */
    public CellRegion(){

    }

    public boolean isCellRegionComplete(){
        return minPoint != null && maxPoint != null;
    }


    public Location getMinPoint(){
        return minPoint;
    }

    public Location getMaxPoint(){
        return maxPoint;
    }

    /**
     * Bounds are inclusive on whole block coordinates: with min x 4 and max x 10, block x 10 is
     * inside and x 11 is not. The region must be complete and have a world, since the bounds and
     * the world are read without null checks.
     */
    public boolean isLocationInCell(Location location){
        if(this.getWorld().equals(location.getWorld()) &&
                location.getBlockY() >= minPoint.getBlockY() && location.getBlockY() <= maxPoint.getBlockY()
                && location.getBlockX() >= minPoint.getBlockX() && location.getBlockX() <= maxPoint.getBlockX()
                && location.getBlockZ() >= minPoint.getBlockZ() && location.getBlockZ() <= maxPoint.getBlockZ() ){
            return true;
        }
        return false;
    }

    public void setCellPoint1(Location point1){
        this.point1 = point1;
        remapLocationPoints();
    }

    public void setCellPoint2(Location point2){
        this.point2 = point2;
        remapLocationPoints();
    }


    /**
     * An incomplete Region is ignored, so the previous corners and bounds stay in place.
     */
    public void setRegion(Region region){
        if(region.isComplete()) {
            this.point1 = region.getLoc1();
            this.point2 = region.getLoc2();
            remapLocationPoints();
        }
    }

    public World getWorld(){
        return world;
    }


    /**
     * Returns the sorted corners, not the ones as chosen, so a region rebuilt from it gives the
     * same bounds; on an incomplete region both locations are null.
     */
    public Region getRegion(){
        Region region = new Region();
        region.setLoc1(getMinPoint());
        region.setLoc2(getMaxPoint());

        return region;
    }


    /**
     * Points in different worlds are both cleared, leaving the region incomplete. Otherwise each
     * axis is swapped so min <= max. For example, x values 10 and 4 become min 4 and max 10. The
     * chosen corners are copied first, so they and the callers' Locations stay as they were.
     */
    private void remapLocationPoints(){
        this.minPoint = point1 == null ? null : point1.clone();
        this.maxPoint = point2 == null ? null : point2.clone();
        if(this.isCellRegionComplete()){
            if(!this.minPoint.getWorld().equals(maxPoint.getWorld())){
                this.minPoint = null;
                this.maxPoint = null;
                System.out.println("PRISONCELLS > Regions selected are in different worlds and they cannot be.");
                return;
            }
            // Set here as well as in the constructor so that corners set later also update the
            // world.
            this.world = minPoint.getWorld();

            if(minPoint.getBlockX() > maxPoint.getBlockX()){
                double tmp = minPoint.getBlockX();
                minPoint.setX(maxPoint.getBlockX());
                maxPoint.setX(tmp);
            }
            if(minPoint.getY() > maxPoint.getY()){
                double tmp = minPoint.getBlockY();
                minPoint.setY(maxPoint.getY());
                maxPoint.setY(tmp);
            }
            if(minPoint.getZ() > maxPoint.getZ()){
                double tmp = minPoint.getBlockZ();
                minPoint.setZ(maxPoint.getZ());
                maxPoint.setZ(tmp);
            }
        }
    }
}
