// Stand-in for Minecraft 1.21.11 MultiplayerScreen: the saved server list.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 parent;
    /**
     * Starts empty in this stub, while Minecraft loads the saved servers from disk.
     */
    private final class_641 serverList = new class_641();

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    public class_641 method_2529() { return serverList; }  // getServerList
    public void method_25419() { field_22787.method_1507(parent); }
}
