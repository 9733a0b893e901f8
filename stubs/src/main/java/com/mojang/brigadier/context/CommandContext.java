// Stand-in for Brigadier's CommandContext: the mod's commands read nothing from it.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
