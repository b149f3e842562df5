// Stand-in for Minecraft 1.21.11 TextureManager: the registered textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    public final Map<class_2960, class_1043> textures = new HashMap<>();

    /**
     * A replaced texture is dropped without closing; the game closes it.
     */
    public void method_4616(class_2960 id, class_1043 texture) { textures.put(id, texture); }  // registerTexture
    public void method_4615(class_2960 id) {  // destroyTexture
        class_1043 texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
