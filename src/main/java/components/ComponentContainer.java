package components;

import java.util.HashMap;
import java.util.Map;

/** Holds one instance per type for the factories that resolve components. */
public class ComponentContainer {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> ComponentContainer add(Class<T> type, T instance) {
        instances.put(type, instance);
        return this;
    }

    public Object get(Class<?> type) {
        return instances.get(type);
    }
}
