// Stand-in for the Minecraft 1.8 server's NBT compound (stubs/): only what the plugins call.
package net.minecraft.server.v1_8_R2;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, Object> map = new HashMap<>();

	public void setLong(String key, long value) {
		map.put(key, value);
	}

	public long getLong(String key) {
		return (Long) map.getOrDefault(key, 0L);
	}

	public void setBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public boolean getBoolean(String key) {
		return (Boolean) map.getOrDefault(key, false);
	}
}
