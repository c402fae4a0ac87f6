// Stands in for the Forge 1.12.2 server's base class of every event.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
