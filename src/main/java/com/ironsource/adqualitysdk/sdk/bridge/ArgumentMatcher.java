package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * matches a field reference by an optional type check and an optional script predicate,
 * created with the builder
 */
public final class ArgumentMatcher {

    private TypeMatcher typeMatcher;
    private ScriptFunction predicate;

    /**
     * abstract class of type of matcher such as matcher of exact type, instance of or subclass of
     */
    abstract static class TypeMatcher {

        private Class type;

        TypeMatcher(Class type) {
            this.type = type;
        }

        /**
         * @return the type
         */
        final Class getType2() {
            return type;
        }

        /**
         * @param argField the field reference to check
         * @return true if argField matches the criteria
         */
        abstract boolean matches(FieldReference argField);
    }

    /**
     * type matcher that checks the field's instance
     */
    static final class InstanceMatcher extends TypeMatcher {

        InstanceMatcher(Class type) {
            super(type);
        }

        /**
         * @return true if the field's instance is an instance of the type
         */
        @Override
        final boolean matches(FieldReference argField) {
            // Checks the runtime value, not the declared type; a null instance never matches,
            // since isInstance(null) is false.
            return getType2().isInstance(argField.getInstance());
        }
    }

    /**
     * type matcher that checks the field's declared type for equality
     */
    static final class ExactTypeMatcher extends TypeMatcher {

        ExactTypeMatcher(Class type) {
            super(type);
        }

        /**
         * @return true if the field's type is the same type
         */
        @Override
        public final boolean matches(FieldReference argField) {
            // Exact equality only: a subclass of the declared type, or a primitive versus its
            // boxed type, does not match.
            return getType2().equals(argField.getField().getType());
        }
    }

    /**
     * type matcher that checks whether the field's declared type is assignable
     */
    static final class AssignableTypeMatcher extends TypeMatcher {

        AssignableTypeMatcher(Class type) {
            super(type);
        }

        /**
         * @return true if the field's type is assignable to the type
         */
        @Override
        public final boolean matches(FieldReference argField) {
            // True when the field's declared type is the given type or a subtype of it.
            return getType2().isAssignableFrom(argField.getField().getType());
        }
    }

    /**
     * checks the type matcher if set, then runs the predicate if set with argField prepended to args.
     * @return true if matches
     */
    public final boolean matches(FieldReference argField, HandlerCallback callback, ScriptContext context,
            List<Object> args) {
        // With no type matcher any field passes; a failed type check returns false without running
        // the predicate.
        if (typeMatcher == null || typeMatcher.matches(argField)) {
            if (predicate != null) {
                // Copied so the caller's args list stays unchanged; argField is inserted first, so
                // the predicate sees it as argument zero.
                List<Object> newArgs = new ArrayList<>(args);
                newArgs.add(0, argField);
                return predicate.evaluate(callback, context, newArgs).asBoolean();
            }
            // With no predicate, passing the type check (or having none) counts as a match.
            return true;
        }
        return false;
    }

    /**
     * static nested class to build the matcher that is needed
     */
    public static final class Builder {

        /**
         * A builder holds one matcher and build returns that same instance, so setters called
         * after build still change it.
         */
        private ArgumentMatcher result = new ArgumentMatcher();
        /**
         * @param type type the field's instance must be an instance of
         * @return this builder
         */
        public final Builder instanceOf(Class type) {
            // Only one type matcher is kept; instanceOf, exactType and subclassOf each replace any
            // earlier choice.
            result.typeMatcher = new InstanceMatcher(type);
            return this;
        }
        /**
         * @param type the type of the argField
         * @return this builder
         */
        public final Builder exactType(Class type) {
            result.typeMatcher = new ExactTypeMatcher(type);
            return this;
        }
        /**
         * @param type type the field's type must be assignable to
         * @return this builder
         */
        public final Builder subclassOf(Class type) {
            result.typeMatcher = new AssignableTypeMatcher(type);
            return this;
        }
        /**
         * @param function predicate of the match
         * @return this builder
         */
        public final Builder withPredicate(ScriptFunction function) {
            result.predicate = function;
            return this;
        }
        /**
         * @return the argument matcher
         */
        public final ArgumentMatcher build() {
            return result;
        }
    }
}
