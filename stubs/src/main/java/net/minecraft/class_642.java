// Stand-in for Minecraft 1.21.11 ServerInfo: a server's name, address and pinged player sample.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_642 {
    public String field_3752;  // name
    public String field_3761;  // address
    public List<class_2561> field_3762 = new ArrayList<>();  // playerListSummary

    public class_642(String name, String address) {  // real also takes a ServerType
        this.field_3752 = name;
        this.field_3761 = address;
    }
}
