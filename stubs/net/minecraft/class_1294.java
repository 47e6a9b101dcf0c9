// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public class class_1294 {
    /**
     * Plain strings here; Minecraft's StatusEffects holds registry entries.
     */
    public static final String field_5900 = "dolphins_grace";
    public static final String field_5917 = "haste";
    public static final String field_5901 = "mining_fatigue";
}
