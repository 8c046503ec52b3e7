// Stand-in for the protobuf lite runtime's message base and builder: fields are copied, merged and compared by reflection.
package com.google.protobuf;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public abstract class GeneratedMessageLite implements Serializable {

    /** The method that dynamicMethod runs. */
    public enum MethodToInvoke {
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE
    }

    /** NEW_BUILDER gives a builder of this message's type, GET_DEFAULT_INSTANCE its default instance. */
    public Object dynamicMethod(MethodToInvoke method) {
        GeneratedMessageLite empty = copyOf(this, false);
        return method == MethodToInvoke.NEW_BUILDER ? newBuilder(empty) : empty;
    }

    protected Builder newBuilder(GeneratedMessageLite defaultInstance) {
        return new Builder(defaultInstance);
    }

    /** The message builder. */
    public static class Builder {
        /** The default instance of the message type. */
        public final GeneratedMessageLite defaultInstance;
        /** The message being built. */
        public Object instance;
        private boolean handedOut;

        public Builder(GeneratedMessageLite defaultInstance) {
            this.defaultInstance = defaultInstance;
            instance = GeneratedMessageLite.copyOf(defaultInstance, false);
        }

        /** Copies the message before a change once build() has handed it out, so built messages stay as they are. */
        public void copyOnWrite() {
            if (handedOut) {
                instance = GeneratedMessageLite.copyOf((GeneratedMessageLite) instance, true);
                handedOut = false;
            }
        }

        public Object build() {
            handedOut = true;
            return instance;
        }

        public static void mergeFromInstance(Object target, Object source) {
            GeneratedMessageLite.merge((GeneratedMessageLite) target, (GeneratedMessageLite) source);
        }
    }

    /** A copy of the message with its own lists and maps, or an empty one of the same type. */
    @SuppressWarnings("unchecked")
    static GeneratedMessageLite copyOf(GeneratedMessageLite message, boolean withFields) {
        try {
            GeneratedMessageLite copy = message.getClass().getDeclaredConstructor().newInstance();
            if (withFields) {
                merge(copy, message);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Set fields of source replace those of target; repeated and map fields are added to. */
    @SuppressWarnings("unchecked")
    static void merge(GeneratedMessageLite target, GeneratedMessageLite source) {
        try {
            for (Field field : fields(source)) {
                Object value = field.get(source);
                Object current = field.get(target);
                if (value instanceof Collection) {
                    ((Collection<Object>) current).addAll((Collection<Object>) value);
                } else if (value instanceof Map) {
                    ((Map<Object, Object>) current).putAll((Map<Object, Object>) value);
                } else if (value != null && !value.equals(field.get(copyOf(source, false)))) {
                    field.set(target, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Iterable<Field> fields(GeneratedMessageLite message) {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : message.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        try {
            for (Field field : fields(this)) {
                if (!Objects.equals(field.get(this), field.get(other))) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(getClass().getSimpleName()).append('{');
        try {
            for (Field field : fields(this)) {
                text.append(field.getName()).append('=').append(field.get(this)).append(' ');
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return text.append('}').toString();
    }
}
