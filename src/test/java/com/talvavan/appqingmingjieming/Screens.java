/*
 * Helpers for Robolectric tests that run the main looper until a condition holds, and that read
 * the shown text views and picture-bearing image views out of a view tree. waitFor and idle share
 * one polling loop. idle passes a condition that never holds, so it just runs the looper for the
 * whole time. texts, images and findText all walk the tree depth-first and skip any view that is
 * not shown, together with its whole subtree.
 */
package com.talvavan.appqingmingjieming;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests and the start command read from a screen, and waiting for it on the main looper. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 5000);
    }

    /** Runs the main looper until the condition holds, for at most the given milliseconds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time and the loop sleeps for real between rounds, so
        // background threads such as network answers get real time to post their results to the
        // main looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling runs every task already due on the main looper, so results posted from other
            // threads are delivered before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last idle and check after the deadline means a result that arrived during the final
        // sleep still counts. With millis of zero or less the loop never runs and only this check
        // decides.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Runs the main looper for the given milliseconds; an interruption fails the test. */
    public static void idle(int millis) {
        try {
            // Because the condition never holds, this always runs until the deadline, and the
            // false result is dropped.
            waitFor(() -> false, millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The shown image views under the root that have a picture. */
    public static List<ImageView> images(View root) {
        List<ImageView> out = new ArrayList<>();
        collect(root, null, out);
        return out;
    }

    /**
     * A null list turns off that kind of collection, so one walk serves both texts and images.
     * Children are visited in index order, which gives layout order.
     */
    private static void collect(View view, List<String> texts, List<ImageView> images) {
        // isShown is false when this view or any ancestor is hidden, so returning here skips the
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && texts != null) {
            CharSequence text = ((TextView) view).getText();
            // Text views with null or empty text are left out, so blank labels never appear in the
            // list.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ImageView && images != null && ((ImageView) view).getDrawable() != null) {
            images.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, images);
            }
        }
    }

    /** The first shown view under the root whose text is the given one. */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled or spanned text
        // still matches plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The first match in depth-first order wins. The result is null when nothing shown
            // carries the text.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
