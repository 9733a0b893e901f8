// Stand-in for Minecraft's server entry (ServerInfo): its address.
package net.minecraft;

public class class_642 {
    public final String field_3761;

    public class_642(String address) {
        field_3761 = address;
    }
}
