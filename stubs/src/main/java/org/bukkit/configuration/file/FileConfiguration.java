// Stand-in for the Bukkit API's FileConfiguration (the real API is not served here): top-level keys only.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public int getInt(String path) {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) {
        // Bukkit removes a key set to null; here the key stays.
        values.put(path, value);
    }

    public abstract void save(File file) throws IOException;
}
