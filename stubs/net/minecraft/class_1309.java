// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 {
    public class_1937 world = new class_3218();
    public boolean submerged;
    public int air = 300;
    public float health = 20.0F;
    public Map<String, class_1293> effects = new LinkedHashMap<>();

    /**
     * Empty body here; Minecraft's version updates air and status effects.
     */
    public void method_5773() {
    }

    public class_1937 method_73183() {
        return world;
    }

    public boolean method_5869() {
        return submerged;
    }

    public int method_5669() {
        return air;
    }

    public void method_5855(int air) {
        this.air = air;
    }

    public int method_5748() {
        return 300;
    }

    public boolean method_6059(String effect) {
        return effects.containsKey(effect);
    }

    public void method_6016(String effect) {
        effects.remove(effect);
    }

    public void method_6092(class_1293 instance) {
        effects.put(instance.effect(), instance);
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    /**
     * Only subtracts amount from health; world and source are ignored.
     */
    public void method_64397(class_3218 world, String source, float amount) {
        health -= amount;
    }
}
