// Stand-in for Minecraft's CommandSourceStack: who runs a command, with a permission level and an output for the replies.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

import org.slf4j.LoggerFactory;

public class CommandSourceStack {
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(int permissionLevel, Consumer<String> output) {
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Gives the message to this source; broadcast also writes it to the server log. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        String text = message.get().getString();
        output.accept(text);
        if (broadcast) LoggerFactory.getLogger("Server").info(text);
    }
}
