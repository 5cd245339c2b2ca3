package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A running script: its event listeners, its native modules, and the calls it makes into bridge
 * objects by method name.
 */
public final class Scope extends ScriptContext {
    private final Map<String, List<Listener>> listeners = new HashMap<>();
    private final List<Expression> modules = new ArrayList<>();
    private final CallContext callback = new ResultCallback(this);
    private final WebViewRegistry registry;

    public Scope(String name, String tag, WebViewRegistry registry) {
        super(name, tag);
        this.registry = registry;
    }

    // sync listeners run where the event happens; the others run on the worker, or on the main
    // thread when main is set.
    public final synchronized void addListener(String event, ScriptFunction function, boolean sync, boolean main) {
        List<Listener> list = this.listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            this.listeners.put(event, list);
        }
        list.add(new Listener(function, sync, main));
    }

    @Override
    final void loadEvent(String event, boolean sync, boolean main, List<Object> args) {
        fire(event, sync, main, args);
    }

    private void fire(String event, boolean sync, boolean main, List<Object> args) {
        List<Listener> list;
        synchronized (this) {
            list = this.listeners.containsKey(event) ? new ArrayList<>(this.listeners.get(event)) : new ArrayList<Listener>();
        }
        for (Listener listener : list) {
            if (listener.sync == sync && listener.main == main) {
                listener.function.invoke(getHandler(), this, args);
            }
        }
    }

    private void post(Runnable task, boolean onMain) {
        if (onMain) {
            ThreadUtils.post(task);
        } else {
            ThreadUtils.execute(task);
        }
    }

    // An empty or missing list lets every activity through.
    private static boolean isTracked(Activity activity, List list) {
        return list == null || list.isEmpty() || list.contains(activity.getClass().getName());
    }

    // Fires the script's events for the start and stop of the listed activities.
    public final void trackActivities(List<String> activities) {
        ActivityTracker.getInstance().addListener(new ActivityListener(this, activities));
    }

    // Fires the script's events for the ads the options describe; filter, when given, picks the views.
    public final void trackAds(JSONObject options, boolean sync, ScriptFunction filter) {
        this.registry.trackAdDetails(options, new ViewEventTracker(this, sync),
                filter == null ? null : new ViewPredicate(this, filter));
    }

    // Builds the native modules and keeps those that can run here.
    public final void loadModules(String version) {
        Expression[] built = {new StringDecoderA(version), new StringDecoderB(version), new FacebookAdsBridge(version)};
        synchronized (this.modules) {
            for (Expression module : built) {
                if (module.isValid()) {
                    this.modules.add(module);
                }
            }
        }
    }

    public final Expression getModule(String name) {
        synchronized (this.modules) {
            for (Expression module : this.modules) {
                if (module.getName().equals(name)) {
                    return module;
                }
            }
        }
        return null;
    }

    // Calls method on a bridge object, a module or a bridge class with the values of args, and
    // gives the result back as a script value.
    public final EvalValue call(Object target, String method, List<Object> args, HandlerCallback handler) throws Exception {
        List<Object> values = new ArrayList<>();
        for (Object arg : args) {
            values.add(arg instanceof EvalValue ? ((EvalValue) arg).getValue() : arg);
        }
        if (target instanceof BridgeCallable) {
            return EvalValue.wrap(((BridgeCallable) target).dispatch(method, values, this.callback));
        }
        if (target instanceof Expression) {
            Expression.Handler function = ((Expression) target).handlers().get(method);
            if (function != null) {
                return EvalValue.wrap(function.apply(values, this.callback));
            }
        } else if (target instanceof BaseBridgeObject) {
            for (Method candidate : target.getClass().getMethods()) {
                if (candidate.getName().equals(method)) {
                    Class[] types = candidate.getParameterTypes();
                    Object[] params = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        if (types[i] == List.class) {
                            params[i] = values;
                        } else if (types[i] == ScriptContext.class) {
                            params[i] = this;
                        } else if (types[i] == HandlerCallback.class) {
                            params[i] = handler;
                        }
                    }
                    return EvalValue.wrap(candidate.invoke(target, params));
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    static void fireEvent(Scope scope, String event, boolean sync, boolean main, List args) {
        scope.fire(event, sync, main, args);
    }

    static void postTask(Scope scope, Runnable task, boolean onMain) {
        scope.post(task, onMain);
    }

    static boolean isActivityTracked(Activity activity, List list) {
        return isTracked(activity, list);
    }

    private static final class Listener {
        final ScriptFunction function;
        final boolean sync;
        final boolean main;

        Listener(ScriptFunction function, boolean sync, boolean main) {
            this.function = function;
            this.sync = sync;
            this.main = main;
        }
    }
}
