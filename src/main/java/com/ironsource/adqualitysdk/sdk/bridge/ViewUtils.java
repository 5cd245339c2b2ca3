/*
 * Searches an activity's view tree for views of a given class that pass id, excluded-class and
 * class-name-prefix filters, and adds them to a list the caller supplies. The public entry points
 * lead to collectViewsInActivity or collectChildViews, which walk children depth first and test
 * each child with matchesFilter. shortCircuit stops at the first match. recursive decides whether
 * the children of a matched view are searched too. Other helpers climb from a view to its root or
 * to its Activity, and test on-screen visibility with one shared Rect.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtils {

    /**
     * One Rect reused by every isVisibleOnScreen call instead of a new one per call.
     */
    private static Rect visibleRect = new Rect();

    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Tries the view with baseViewId and its children first, then the whole window tree, and
     * returns null when nothing matches. recursive is false, but with shortCircuit it makes no
     * difference, because the search ends at the first hit and unmatched views are always
     * descended.
     */
    public static <E extends View> E findFirstView(Activity activity, Class<E> cls,
                                                   int baseViewId, List<String> excludedClasses, String targetClassPrefix) {
        List<E> viewList = new ArrayList<>();
        collectViewsInActivity(activity, cls, baseViewId, targetClassPrefix,
                               true, false, null,
                               excludedClasses, viewList);
        if (viewList.size() > 0)
            return viewList.get(0);
        else
            return null;
    }

    /**
     * Passing -1 skips the base-view step and searches the whole window tree with no prefix
     * filter; a null or empty allowableIds accepts any id.
     */
    public static <E extends View> void collectViews(Activity activity, Class<E> cls,
                                                     boolean recursive, List<Integer> allowableIds,
                                                     List<String> excludedClasses, List<E> viewList) {
        collectViewsInActivity(activity, cls, -1, null,
                               false, recursive, allowableIds,
                               excludedClasses, viewList);
    }

    /**
     * When baseViewId is set, the base view itself may match, and then its children are searched.
     * Unless a match ends the search, the full tree from the content view's root is searched as
     * well. Without shortCircuit, views under the base view can therefore appear twice in
     * viewList. A baseViewId that finds no view adds nothing at that step.
     */
    public static <E extends View> void collectViewsInActivity(Activity activity, Class<E> cls,
                                                               int baseViewId, String prefix,
                                                               boolean shortCircuit, boolean recursive,
                                                               List<Integer> allowableIds,
                                                               List<String> excludedClasses, List<E> viewList) {
        if (baseViewId != -1) {
            View baseView = activity.findViewById(baseViewId);
            if (cls.isInstance(baseView)) {
                viewList.add((E) baseView);
                if (shortCircuit)
                    return;
            }
            collectChildViews(baseView, cls, prefix,
                              shortCircuit, recursive, allowableIds,
                              excludedClasses, viewList);
            // The size check counts entries the caller's list already held, so a non-empty list
            // with shortCircuit also skips the window-tree search.
            if (viewList.size() > 0 && shortCircuit)
                return;
        }

        View baseView = activity.findViewById(android.R.id.content);
        if (baseView != null)
            collectViewsFromRoot(baseView, cls, prefix, shortCircuit, recursive, allowableIds, excludedClasses, viewList);
    }

    private static <E extends View> void collectViewsFromRoot(View baseView, Class<E> cls, String prefix,
                                                              boolean shortCircuit, boolean recursive,
                                                              List<Integer> allowableIds, List<String> excludedClasses,
                                                              List<E> viewList) {
        View parent = baseView;
        View rootView = parent;
        // Climbs through ViewGroup parents and stops at the first parent that is not a ViewGroup,
        // so the search covers the whole window, including views outside the content area.
        while (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
            rootView = (View) rootView.getParent();
        }
        collectChildViews(rootView, cls, prefix,
                          shortCircuit, recursive, allowableIds,
                          excludedClasses, viewList);
    }

    /**
     * With shortCircuit on and no id or class filters, this yields the first view of cls found
     * depth first below baseView; baseView itself is never tested.
     */
    public static <E extends View> E findFirstViewIn(View baseView, Class<E> cls, boolean recursive) {
        List<E> viewList = new ArrayList<>();
        collectViewsIn(baseView, cls, true,
                       recursive, null, null,
                       viewList);
        if (!viewList.isEmpty())
            return viewList.get(0);
        else
            return null;

    }

    public static <E extends View> void collectViewsIn(View baseView, Class<E> cls,
                                                       boolean shortCircuit, boolean recursive,
                                                       List<Integer> allowableIds,
                                                       List<String> excludedClasses, List<E> viewList) {
        collectChildViews(baseView, cls, null,
                          shortCircuit, recursive, allowableIds,
                          excludedClasses, viewList);
    }

    public static <E extends View> void collectChildViews(View baseView, Class<E> cls, String prefix,
                                                          boolean shortCircuit, boolean recursive,
                                                          List<Integer> allowableIds,
                                                          List<String> excludedClasses, List<E> viewList) {
        // A null view or a view that is not a ViewGroup has no children to walk and adds nothing.
        if (baseView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) baseView;
            int numberOfChild = viewGroup.getChildCount();
            for (int i = 0; i < numberOfChild; i++) {
                View childView = viewGroup.getChildAt(i);
                boolean find = matchesFilter(childView, cls, prefix, allowableIds, excludedClasses);
                if (find) {
                    viewList.add((E) childView);
                    if (shortCircuit)
                        return;
                    // A matched view's subtree is searched only when recursive is set, so matches
                    // nested inside a match are skipped otherwise; unmatched views are always
                    // descended.
                    if (recursive)
                        collectChildViews(childView, cls, prefix,
                                          shortCircuit, recursive, allowableIds,
                                          excludedClasses, viewList);
                } else {
                    collectChildViews(childView, cls, prefix,
                                      shortCircuit, recursive, allowableIds,
                                      excludedClasses, viewList);
                    // This check unwinds a first-match stop through the recursion. If A contains
                    // B, and B contains a match C, the search returns at B's level when it finds
                    // C, and then returns at A's level here.
                    if (viewList != null && viewList.size() > 0 && shortCircuit)
                        return;
                }
            }
        }
    }

    /**
     * All four tests must pass: clazz.isInstance, an id in allowableIds (any id when it is null or
     * empty), a runtime class name not in excludedClasses, and a name that starts with prefix when
     * one is given. The runtime class name is tested, so prefix "android.webkit" rejects a WebView
     * subclass declared in another package.
     */
    public static <E extends View> boolean matchesFilter(View view, Class<E> clazz, String prefix,
                                                         List<Integer> allowableIds,
                                                         List<String> excludedClasses) {
        return clazz.isInstance(view)
               && (isNullOrEmpty(allowableIds) || allowableIds.contains(view.getId()))
               && !isExcludedClass(excludedClasses, view)
               && (prefix == null || view.getClass().getName().startsWith(prefix));
    }

    private static boolean isNullOrEmpty(List list) {
        return (list == null || list.isEmpty());
    }

    private static boolean isExcludedClass(List<String> excludedClasses, View view) {
        return (excludedClasses != null && excludedClasses.contains(view.getClass().getName()));
    }

    public static View getRootView(View baseView) {
        View rootView = baseView;
        // Climbs while the parent is a View, so a detached view is returned as its own root.
        while (rootView.getParent() instanceof View) {
            rootView = (View) rootView.getParent();
        }
        return rootView;
    }

    public static Activity getActivityOf(View view) {
        if (view != null) {
            View rootView = view;
            // Climbs only as far as the content view, then unwraps ContextWrapper layers through
            // getBaseContext until an Activity appears; a context that is not a wrapper ends the
            // loop.
            while (rootView.getId() != android.R.id.content
                   && rootView.getParent() instanceof View) {
                rootView = (View) rootView.getParent();
            }
            Context context = rootView.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // If still not found try to find content view
            if (view != null) {
                // Fallback: finds a content view below the given view, which works only when view
                // is an ancestor of the content frame, such as the decor view.
                View contentView = view.findViewById(android.R.id.content);
                if (contentView != null)
                    if (contentView.getContext() instanceof Activity)
                        return (Activity) contentView.getContext();
            }
            return null;
        } else {
            return null;
        }
    }

    public static boolean isVisibleOnScreen(View view) {
        // getHitRect fills the rect, and getGlobalVisibleRect then overwrites it with the visible
        // area in window coordinates. The result is true only when some part of the view is
        // visible on screen.
        view.getHitRect(visibleRect);
        return view.getGlobalVisibleRect(visibleRect);
    }
}
