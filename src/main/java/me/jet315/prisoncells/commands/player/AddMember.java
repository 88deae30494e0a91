/*
 * An empty class in the player command package, with no members.
 */
package me.jet315.prisoncells.commands.player;

public class AddMember {

}
