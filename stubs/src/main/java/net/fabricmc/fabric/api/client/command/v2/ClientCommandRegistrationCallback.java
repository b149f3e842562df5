// Stand-in for Fabric API's ClientCommandRegistrationCallback.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7157;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(l -> (d, r) -> l.forEach(e -> e.register(d, r)));

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess);
}
