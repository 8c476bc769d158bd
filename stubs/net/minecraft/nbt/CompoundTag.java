// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
    public String m_128461_(String key) { return get(key) instanceof String s ? s : ""; }
    public double m_128459_(String key) { return get(key) instanceof Number n ? n.doubleValue() : 0; }
    public boolean m_128441_(String key) { return containsKey(key); }
    public void m_128347_(String key, double value) { put(key, value); }
    public void m_128359_(String key, String value) { put(key, value); }
}
