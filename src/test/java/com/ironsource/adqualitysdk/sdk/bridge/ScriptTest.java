/*
 * Robolectric tests for the script runtime pieces that call back into ScriptFunctions: the list
 * helpers, logging, array literals, FunctionTable result checks, module loading, native event
 * dispatch to listeners, the view predicate and the field matcher. fn builds a ScriptFunction
 * whose body is a Java lambda, so a test sees the bound parameters through EvalContext.lookup and
 * returns a Java value that EvalValue.wrap turns into a script value. Some tests only pin the
 * exception type that a failing path throws.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    /**
     * The scope's name is "script" and its tag is "tag": LogFunction logs under the tag, while
     * FunctionTable's message below lands under the name.
     */
    private final Scope scope = new Scope("script", "tag", null);
    /**
     * The fixed list [1, 2, 3] that the list tests map, filter and walk.
     */
    private final List<Object> list = Arrays.<Object>asList(1, 2, 3);

    /**
     * Unlike a plain functional interface from the JDK, it lets test bodies throw checked
     * exceptions.
     */
    interface Body {
        Object run(EvalContext env, ScriptContext context) throws Exception;
    }

    // A script function whose body is written in Java.
    private static ScriptFunction fn(List<String> params, final Body body) {
        return new ScriptFunction("f", params, new EvalValue(new SourceInfo("test", 1)) {
            @Override
            public EvalValue evaluate(EvalContext env, ScriptContext context) {
                // The override declares no checked exceptions, so a failure is rethrown as a
                // RuntimeException; FunctionTable and ViewPredicate turn it into an ErrorValue or
                // false, as tested below.
                try {
                    return EvalValue.wrap(body.run(env, context));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private EvalValue call(Object target, String method, Object... args) throws Exception {
        // Unlike HooksTest's helper this keeps the EvalValue, so tests can check its kind as well
        // as its value.
        return scope.call(target, method, Arrays.asList(args), scope.getHandler());
    }

    private static void awaitWorker() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ThreadUtils.execute(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * The newest ShadowLog entry for the tag; it throws if nothing was logged under it.
     */
    private static ShadowLog.LogItem lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1);
    }

    @Test
    public void listFunctionsRunTheScriptFunctionOverEachElement() throws Exception {
        ListFunctions lists = new ListFunctions();
        ScriptFunction add = fn(Arrays.asList("x", "k"),
                (env, cc) -> (Integer) env.lookup("x") + (Integer) env.lookup("k"));
        // The extra argument 10 binds to k, so the elements 1, 2 and 3 give 11, 12 and 13.
        assertEquals(Arrays.asList(11, 12, 13), call(lists, "map", list, add, 10).getValue());

        ScriptFunction odd = fn(Collections.singletonList("x"), (env, cc) -> (Integer) env.lookup("x") % 2 == 1);
        // Only elements for which the function answers true stay: 1 % 2 == 1 and 3 % 2 == 1, so
        // the result is [1, 3].
        assertEquals(Arrays.asList(1, 3), call(lists, "filter", list, odd).getValue());

        // fail is a forEach: the function runs on every element and the result is null
        List<Object> seen = new ArrayList<>();
        // The lambda answers with the result of seen.add, which the helper ignores.
        ScriptFunction collect = fn(Collections.singletonList("x"), (env, cc) -> seen.add(env.lookup("x")));
        assertNull(call(lists, "fail", list, collect).getValue());
        assertEquals(list, seen);

        // a ScriptContext as the third argument is the context the function runs in
        Scope other = new Scope("other", "t", null);
        // The function takes no parameters and answers with the running context's name, here
        // "other" rather than "script".
        ScriptFunction name = fn(Collections.<String>emptyList(), (env, cc) -> cc.getName());
        assertEquals(Collections.singletonList("other"),
                call(lists, "map", Collections.singletonList(1), name, other).getValue());
    }

    @Test
    public void listFunctionFailureStopsOnItsHiddenMessage() {
        // The failure inside the helper reaches the caller wrapped by the reflective call, so the
        // real exception is its cause.
        InvocationTargetException e = assertThrows(InvocationTargetException.class,
                () -> call(new ListFunctions(), "map", list, "not a function"));
        assertTrue(e.getCause() instanceof StringIndexOutOfBoundsException);
    }

    @Test
    public void logFunctionReportsUnderTheScriptTag() throws Exception {
        Exception error = new IllegalStateException("x");
        // Given a message, an error, a JSON extra and the console flag, it logs at ERROR level,
        // attaches the throwable and returns null.
        assertNull(call(new LogFunction(), "execute", "boom", error, new JSONObject().put("k", "v"), true).getValue());
        ShadowLog.LogItem item = lastLog("tag");
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg, item.msg.startsWith("boom [tag"));
        // The message ends with the hex form of the message's hashCode in brackets, then the extra
        // as JSON.
        assertTrue(item.msg, item.msg.endsWith(Integer.toHexString("boom".hashCode()) + "] {\"k\":\"v\"}"));
        assertEquals(error, item.throwable);

        // a lone message: no error, no extra, not to the console
        call(new LogFunction(), "execute", "only");
        item = lastLog("tag");
        // Without an error the entry is logged at DEBUG level.
        assertEquals(Log.DEBUG, item.type);
        assertTrue(item.msg, item.msg.startsWith("only [tag") && item.msg.endsWith("]"));
    }

    @Test
    public void adInfoPayloadNamesAreHidden() throws Exception {
        AdInfoPayload info = new AdInfoPayload();
        // An unknown name such as "x" gives a null value and does not throw.
        assertNull(call(info, "x").getValue());
        // "ivhxjbq" has the hash of the first case: its hidden name is decoded with a hidden charset
        assertThrows(UnsupportedEncodingException.class, () -> call(info, "ivhxjbq", "v"));
    }

    @Test
    public void arrayLiteralBodyGivesTheListOfItsElementValues() {
        // A literal element that reads the function's parameter a when evaluated.
        EvalValue element = new EvalValue(null) {
            @Override
            public EvalValue evaluate(EvalContext env, ScriptContext context) {
                return EvalValue.wrap(env.lookup("a"));
            }
        };
        ScriptFunction pair = new ScriptFunction("pair", Collections.singletonList("a"),
                new ArrayLiteral(Arrays.asList(new NumberValue(1), element), new SourceInfo("s", 1)));
        // invoke binds a to "z", so the literal evaluates its elements into the ListValue [1,
        // "z"].
        EvalValue value = pair.invoke(scope.getHandler(), scope, Collections.<Object>singletonList("z"));
        assertTrue(value instanceof ListValue);
        assertEquals(Arrays.asList(1, "z"), value.getValue());
    }

    @Test
    public void functionTableChecksTheKindOfResult() {
        // The table wraps an identity function, so each call answers with the value of its single
        // argument.
        FunctionTable table = new FunctionTable(fn(Collections.singletonList("x"), (env, cc) -> env.lookup("x")),
                ScriptContext.getEvalContext(scope), scope);
        // "run" accepts a NullValue answer and returns it.
        assertTrue(table.call("run", Collections.<Argument>singletonList(new NullValue())) instanceof NullValue);
        // any other result is reported with a hidden message
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> table.call("run", Collections.<Argument>singletonList(new NumberValue(2))));

        // "number" hands back the function's answer when it is a number.
        assertEquals(2, ((EvalValue) table.call("number", Collections.<Argument>singletonList(new NumberValue(2)))).getValue());
        // A non-number answer gives null and logs the value itself, "s", under the scope's name.
        assertNull(table.call("number", Collections.<Argument>singletonList(EvalValue.wrap("s"))));
        assertEquals("s", lastLog("script").msg);

        // A function that throws makes both "number" and "run" return an ErrorValue instead of
        // throwing, even with no arguments.
        FunctionTable failing = new FunctionTable(fn(Collections.<String>emptyList(), (env, cc) -> {
            throw new IllegalStateException();
        }), ScriptContext.getEvalContext(scope), scope);
        assertTrue(failing.call("number", Collections.<Argument>emptyList()) instanceof ErrorValue);
        assertTrue(failing.call("run", Collections.<Argument>emptyList()) instanceof ErrorValue);
    }

    @Test
    public void modulesAreLoadedAndTheirBuiltInHandlersCalledByName() throws Exception {
        // loadModules takes a version string; afterwards modules are looked up by name.
        scope.loadModules("1.0");
        // The key is the name a StringDecoderA reports, so the lookup matches whatever name the
        // module registers under.
        Expression module = scope.getModule(new StringDecoderA("x").getName());
        assertTrue(module instanceof StringDecoderA);
        assertTrue(call(module, "getType", "Any") instanceof NullValue);
        // setName answers with the new name.
        assertEquals("renamed", call(module, "setName", "renamed").getValue());
    }

    @Test
    public void nativeEventReachesSyncWorkerAndMainThreadListeners() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        // Three listeners for "ev": the first has the sync flag, the third the main-thread flag,
        // and the middle one neither.
        for (String kind : Arrays.asList("sync", "worker", "main")) {
            // Each call records the listener kind, its argument and whether it ran on the main
            // looper.
            scope.addListener("ev", fn(Collections.singletonList("a"), (env, cc) -> calls.add(kind + " " + env.lookup("a")
                    + (Looper.myLooper() == Looper.getMainLooper() ? " @main" : " @other"))),
                    kind.equals("sync"), kind.equals("main"));
        }
        // A minimal native source whose "emit" handler fires the "ev" callback with the call's
        // arguments.
        Expression source = new Expression("source") {
            @Override
            Class getType(String name) {
                return null;
            }

            @Override
            Map<String, Expression.Handler> getHandlers() {
                return Collections.<String, Expression.Handler>singletonMap("emit", (args, context) -> {
                    context.onCallback("ev", args);
                    return null;
                });
            }
        };
        call(source, "emit", "a");
        // The sync listener has run on the calling thread, which is the main looper under
        // Robolectric, before call returns.
        assertEquals("sync a @main", calls.get(0));
        // The main-thread listener is only posted, so it has not run yet.
        assertFalse(calls.contains("main a @main"));
        awaitWorker();
        // The worker listener ran off the main thread.
        assertEquals(Arrays.asList("sync a @main", "worker a @other"), calls);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs the posted listener last.
        assertEquals(Arrays.asList("sync a @main", "worker a @other", "main a @main"), calls);
    }

    @Test
    public void activityAndAdEventNamesAreHidden() {
        // trackActivities registers an ActivityListener for this scope with the ActivityTracker
        // singleton.
        scope.trackActivities(null);
        ActivityListener listener = null;
        // Other scopes may have listeners there too, so the one tied to this scope is picked.
        for (LifecycleListener each : ActivityTracker.getInstance().getListeners()) {
            if (each instanceof ActivityListener && ((ActivityListener) each).scope == scope) {
                listener = (ActivityListener) each;
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityListener registered = listener;
        // Only the exception type each of these two paths throws is pinned.
        assertThrows(StringIndexOutOfBoundsException.class, () -> registered.onActivityStarted(activity));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new ViewEventTracker(scope, true)
                .trackImpression(new JSONObject(), new View(activity), activity));
    }

    /**
     * Two String fields with values "x" and "y" and one Integer; only field a should match below.
     */
    static final class Holder {
        String a = "x";
        String b = "y";
        Integer c = 1;
    }

    @Test
    public void viewPredicateAndArgumentMatcherAskTheScriptFunction() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(5);
        // The predicate answers true because the function sees the view at v and its id is 5.
        assertTrue(new ViewPredicate(scope, fn(Collections.singletonList("v"),
                (env, cc) -> ((View) env.lookup("v")).getId() == 5)).test(view));
        // a failing function gives an error value, which is false, and does not throw into Android
        assertFalse(new ViewPredicate(scope, fn(Collections.<String>emptyList(), (env, cc) -> {
            throw new IllegalStateException();
        })).test(view));

        // The function gets the FieldReference at f and the extra value at want, and compares the
        // field's value to it.
        ScriptFunction same = fn(Arrays.asList("f", "want"),
                (env, cc) -> ((FieldReference) env.lookup("f")).getInstance().equals(env.lookup("want")));
        // The matcher first keeps fields whose value is a String, then asks the function.
        ArgumentMatcher matcher = new ArgumentMatcher.Builder().instanceOf(String.class).withPredicate(same).build();
        // The extra "x" binds to want: a holds "x" and matches, b holds "y" and fails, and c is an
        // Integer and is skipped.
        List<FieldReference> found = FieldReference.find(new Holder(), matcher, scope.getHandler(), scope,
                Collections.<Object>singletonList("x"));
        assertEquals(1, found.size());
        assertEquals("a", found.get(0).getField().getName());
    }
}
