// Stands in for the Minecraft 1.12.2 server's class of the same name: a connected player.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.TextComponentString;

public class EntityPlayerMP extends Entity {
    /** The text of each chat message this player has received, oldest first. */
    public final List<String> chat = new ArrayList<String>();

    /** sendMessage. */
    public void func_145747_a(TextComponentString component) {
        chat.add(component.getText());
    }
}
