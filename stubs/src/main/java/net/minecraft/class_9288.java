// Stand-in for Minecraft 1.21.11 ContainerComponent: the stacks inside a shulker box item.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public final class class_9288 {
    public final List<class_1799> stacks;

    public class_9288(List<class_1799> stacks) { this.stacks = stacks; }

    public Stream<class_1799> method_57489() { return stacks.stream(); }  // stream
}
