// Stand-in for Minecraft's World: its solid boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final List<class_238> boxes = new ArrayList<>();
}
