// Stand-in for Minecraft's chat HUD: prints each message to the console.
package net.minecraft;

public class class_338 {
    /**
     * Prints to standard output; Minecraft adds the message to the chat HUD.
     */
    public void method_1812(class_2561 message) {
        System.out.println("[chat] " + message);
    }
}
