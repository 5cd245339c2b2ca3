package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One field of an object, with the object that holds it.
 */
final class FieldReference {
    private final Object owner;
    private final Field field;

    FieldReference(Object owner, Field field) {
        this.owner = owner;
        this.field = field;
    }

    // The field's current value in its owner.
    Object getInstance() {
        try {
            return this.field.get(this.owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    Field getField() {
        return this.field;
    }

    // The instance fields of owner's class and its superclasses that the matcher accepts.
    static List<FieldReference> find(Object owner, ArgumentMatcher matcher, HandlerCallback handler,
            ScriptContext context, List<Object> args) {
        List<FieldReference> found = new ArrayList<>();
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                FieldReference reference = new FieldReference(owner, field);
                if (matcher.matches(reference, handler, context, args)) {
                    found.add(reference);
                }
            }
        }
        return found;
    }
}
