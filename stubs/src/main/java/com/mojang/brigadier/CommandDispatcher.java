// Stand-in for Brigadier's CommandDispatcher: walks the words of a command down the literal tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Only literal words match here; Brigadier also parses argument nodes.
        for (String word : input.trim().split("\\s+")) {
            LiteralArgumentBuilder<S> next = node.children.get(word);
            // A node whose requirement fails is absent for this source.
            if (next == null || !next.requirement.test(source))
                throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument: ") + word);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>());
    }
}
