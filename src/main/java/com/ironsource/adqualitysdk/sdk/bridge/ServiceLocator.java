package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Gives the reflection helpers the bridges use to read static fields of outside SDK classes.
 */
final class ServiceLocator {

    private static final ServiceLocator instance = new ServiceLocator();

    private final FieldRegistry registry = new FieldRegistry();
    private final FieldLoader loader = new FieldLoader();

    static ServiceLocator getInstance() {
        return instance;
    }

    FieldRegistry getRegistry() {
        return this.registry;
    }

    FieldLoader getLoader() {
        return this.loader;
    }

    /**
     * Finds static fields by their type, for fields whose name is not known.
     */
    static final class FieldRegistry {

        // Gives the first static field of owner declared with exactly fieldType, made accessible.
        Field getField(Class<?> owner, Class<?> fieldType) throws NoSuchFieldException {
            for (Field field : owner.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == fieldType) {
                    field.setAccessible(true);
                    return field;
                }
            }
            throw new NoSuchFieldException(owner.getName() + " has no static field of type " + fieldType.getName());
        }
    }

    /**
     * Reads static String fields by name.
     */
    static final class FieldLoader {

        String getField(Class<?> owner, String fieldName) throws NoSuchFieldException, IllegalAccessException {
            Field field = owner.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (String) field.get(null);
        }
    }
}
