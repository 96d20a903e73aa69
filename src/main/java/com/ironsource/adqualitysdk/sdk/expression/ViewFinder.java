/*
 * Searches Android view hierarchies. It finds the Activity behind a view, climbs to root views,
 * and collects descendants that pass the class, id, excluded-class and class-name-prefix tests in
 * matchesView. Tree searches go through collectViewsRecursive, which appends to a list the caller
 * supplies. The entry points differ in where the search starts (a given view, a view found by id,
 * or the top of the Activity's window) and in whether they stop at the first hit.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public final class ViewFinder {

    // Walks up to the content view, then unwraps the context until an Activity is found.
    public static Activity getActivity(View findForView) {
        View view = findForView;
        // A null view returns null. The climb stops at the content frame or at a parent that is
        // not a View.
        if (view != null) {
            View rootView = view;
            while (rootView.getId() != android.R.id.content && (rootView.getParent() instanceof View)) {
                rootView = (View) rootView.getParent();
            }
            Context context = rootView.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Fallback when the context chain holds no Activity: looks for a content frame at or
            // below the given view and checks its context directly.
            View contentView = view.findViewById(android.R.id.content);
            if (contentView != null && contentView.getContext() instanceof Activity) {
                return (Activity) contentView.getContext();
            }
        }
        return null;
    }

    /**
     * Only descendants of view are tested, never view itself, and the search stops at the first
     * match in depth-first child order.
     */
    public static <E extends View> E findFirstView(View view, Class<E> cls, boolean recursive) {
        List<E> outViews = new ArrayList<>();
        collectViews(view, cls, true, recursive, null, null, outViews);
        return !outViews.isEmpty() ? outViews.get(0) : null;
    }


    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Tests the children of view, not view itself, in index order. A matching child is added and
     * searched below only when recursive is true, while a non-matching child is always searched
     * below. So recursive false still looks under non-matches but never finds matches nested
     * inside matches. A non-ViewGroup, including null, adds nothing.
     */
    public static <E extends View> void collectViewsRecursive(View view, Class<E> cls, String name, boolean firstOnly, boolean recursive, List<Integer> targetId, List<String> outClass, List<E> outViews) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (matchesView(child, cls, name, targetId, outClass)) {
                    outViews.add((E) child);
                    if (firstOnly) {
                        return;
                    }
                    if (recursive) {
                        collectViewsRecursive(child, cls, name, firstOnly, recursive, targetId, outClass, outViews);
                    }
                } else {
                    collectViewsRecursive(child, cls, name, firstOnly, recursive, targetId, outClass, outViews);
                    // With firstOnly, any hit from that subtree ends the loop, so later siblings
                    // are not visited.
                    if (outViews != null && outViews.size() > 0 && firstOnly) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * All four tests must pass: cls instance; id in targetId unless that list is null or empty;
     * full class name not in excludedClasses; class name starting with target unless target is
     * null. Example: a TextView with target "android.widget." and null lists matches, but not if
     * "android.widget.TextView" is excluded.
     */
    public static <E extends View> boolean matchesView(View view, Class<E> cls, String target, List<Integer> targetId, List<String> excludedClasses) {
        return cls.isInstance(view) && ((targetId == null || targetId.isEmpty()) || targetId.contains(view.getId())) && !(excludedClasses != null && excludedClasses.contains(view.getClass().getName())) && (target == null || view.getClass().getName().startsWith(target));
    }

    /**
     * Uses firstOnly true, recursive false and no id-list filter, so targetId only chooses the
     * first place searched.
     */
    public static <E extends View> E findFirstViewInActivity(Activity activity, Class<E> viewClass, int targetId, List<String> excludedClasses, String className) {
        List<E> outViews = new ArrayList<>();
        collectViewsInActivity(activity, viewClass, targetId, className, true, false, null, excludedClasses, outViews);
        return outViews.size() > 0 ? outViews.get(0) : null;
    }

    public static <E extends View> void collectViewsInActivity(Activity activity, Class<E> viewClass, int targetId, String className, boolean firstOnly, boolean recursive, List<Integer> targetIdFilter, List<String> excludedClasses, List<E> outViews) {
        // A targetId of -1 means no start view by id. If findViewById returns null, the instance
        // check fails and the recursive search adds nothing, so control falls through to the
        // full-tree search.
        if (targetId != -1) {
            View targetView = activity.findViewById(targetId);
            if (viewClass.isInstance(targetView)) {
                outViews.add(viewClass.cast(targetView));
                if (firstOnly) {
                    return;
                }
            }
            collectViewsRecursive(targetView, viewClass, className, firstOnly, recursive, targetIdFilter, excludedClasses, outViews);
            if (outViews.size() > 0 && firstOnly) {
                return;
            }
        }
        View root = getContentView(activity);
        if (root != null) {
            // Climbs from the content frame to the highest ancestor whose parent is still a
            // ViewGroup, so the search covers the whole window tree, not just the content area.
            while (root.getParent() != null && (root.getParent() instanceof ViewGroup)) {
                root = (View) root.getParent();
            }
            collectViewsRecursive(root, viewClass, className, firstOnly, recursive, targetIdFilter, excludedClasses, outViews);
        }
    }

    /**
     * Passes targetId -1 and firstOnly false, so every match in the window tree is appended.
     */
    public static <E extends View> void collectAllViewsInActivity(Activity activity, Class<E> viewClass, boolean recursive, List<Integer> targetIdFilter, List<String> excludedClasses, List<E> outViews) {
        collectViewsInActivity(activity, viewClass, -1, null, false, recursive, targetIdFilter, excludedClasses, outViews);
    }

    public static <E extends View> void collectViews(View view, Class<E> cls, boolean firstOnly, boolean recursive, List<Integer> targetIds, List<String> excludedClasses, List<E> outViews) {
        collectViewsRecursive(view, cls, null, firstOnly, recursive, targetIds, excludedClasses, outViews);
    }

    /**
     * Shared by every call to isVisibleOnScreen and overwritten each time.
     */
    public static Rect tempRect = new Rect();

    /**
     * getHitRect fills tempRect, then getGlobalVisibleRect replaces it with the visible area in
     * screen coordinates and returns true when any part of the view is visible.
     */
    public static boolean isVisibleOnScreen(View view) {
        view.getHitRect(tempRect);
        return view.getGlobalVisibleRect(tempRect);
    }

    /**
     * Climbs while the parent is a View and returns the topmost one; a view with no parent is
     * returned as is.
     */
    public static View getRootView(View view) {
        View rootView = view;
        while (true) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof View) {
                rootView = (View) rootView.getParent();
            } else {
                return rootView;
            }
        }
    }
}
