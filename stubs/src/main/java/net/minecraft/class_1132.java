// Stand-in for Minecraft 1.21.11 IntegratedServer.
package net.minecraft;

public class class_1132 implements java.util.concurrent.Executor {
    private int field_5522;  // lanPort
    private class_1133 field_5519;  // lanPinger
    public boolean method_3860() { return false; }  // isRemote (opened to LAN)
    public int method_3756() { return 0; }  // getServerPort
    public boolean method_3763(class_1934 p0, boolean p1, int p2) { return false; }  // openToLan
    public void method_3834(String p0) {}  // setMotd
    public class_3324 method_3760() { return null; }  // getPlayerManager
    public boolean method_19466(class_11560 p0) { return false; }  // isHost (1.21.9+: PlayerConfigEntry)
    public class_3242 method_3787() { return null; }  // getNetworkIo
    public int method_3788() { return 0; }  // getCurrentPlayerCount
    public int method_3802() { return 0; }  // getMaxPlayerCount
    public String[] method_3858() { return null; }  // getPlayerNames
    public void execute(Runnable p0) {}  // from ThreadExecutor
}
