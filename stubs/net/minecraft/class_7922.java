// Stand-in for Minecraft's DefaultedRegistry: entries by id, the default one for an unknown id.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_7922<T> implements Iterable<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_7922(class_2960 defaultId) { this.defaultId = defaultId; }

    public void add(class_2960 id, T value) { entries.put(id, value); }

    public T method_63535(class_2960 id) { return entries.getOrDefault(id, entries.get(defaultId)); }

    @Override
    public Iterator<T> iterator() { return entries.values().iterator(); }
}
