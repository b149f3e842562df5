// Stand-in for Minecraft 1.21.11 GameOptions: the default key bindings and the options the mod reads.
package net.minecraft;

import java.util.List;

import net.minecraft.client.main.Console;

public class class_315 {
    public class_304 field_1894 = key("forward", 87);  // forwardKey
    public class_304 field_1881 = key("back", 83);  // backKey
    public class_304 field_1913 = key("left", 65);  // leftKey
    public class_304 field_1849 = key("right", 68);  // rightKey
    public class_304 field_1903 = key("jump", 32);  // jumpKey
    public class_304 field_1832 = key("sneak", 340);  // sneakKey
    public class_304 field_1867 = key("sprint", 341);  // sprintKey
    public class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, class_304.class_11900.field_62556);  // attackKey
    public class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, class_304.class_11900.field_62556);  // useKey
    /**
     * Holds only these nine, while Minecraft's list of all bindings also has the hotbar, chat and
     * other keys.
     */
    public final List<class_304> allKeys = List.of(field_1894, field_1881, field_1913, field_1849, field_1903, field_1832, field_1867, field_1886, field_1904);
    private final class_7172<Integer> maxFps = new class_7172<>("maxFps", 120);
    private final class_7172<Boolean> rawMouseInput = new class_7172<>("rawMouseInput", true);
    private final class_7172<Double> darknessEffectScale = new class_7172<>("darknessEffectScale", 1.0);
    public final class_7172<Double> gamma = new class_7172<>("gamma", 0.5);
    public final class_7172<Integer> fov = new class_7172<>("fov", 70);
    private class_5498 perspective = class_5498.field_26664;

    private static class_304 key(String name, int code) {
        return new class_304("key." + name, class_3675.class_307.field_1668, code, class_304.class_11900.field_62556);
    }

    public class_7172<Integer> method_42524() { return maxFps; }  // getMaxFps
    public class_7172<Boolean> method_41807() { return rawMouseInput; }  // getRawMouseInput
    public class_7172<Double> method_42472() { return darknessEffectScale; }  // getDarknessEffectScale
    public class_7172<Double> method_42473() { return gamma; }  // getGamma
    public class_7172<Integer> method_41808() { return fov; }  // getFov
    public class_5498 method_31044() { return perspective; }  // getPerspective

    public void method_31043(class_5498 perspective) {  // setPerspective
        if (perspective != this.perspective) Console.effect("option perspective = " + perspective);
        this.perspective = perspective;
    }
}
