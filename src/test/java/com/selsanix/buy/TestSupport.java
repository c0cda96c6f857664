package com.selsanix.buy;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsanix.server.BackendStub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: the backend stand-in, waiting for answers, reading the screen.
 */
public class TestSupport {

    /**
     * Starts the backend stand-in and points the app's base-url setting at it.
     */
    public static void startServer() {
        System.setProperty("buy.baseUrl", BackendStub.start());
    }

    /**
     * Runs the job with lists paged by size, then puts the page size back.
     */
    public static void withPageSize(int size, Runnable job) {
        int pageSize = PrefKeys.pageSize;
        PrefKeys.pageSize = size;
        try {
            job.run();
        } finally {
            PrefKeys.pageSize = pageSize;
        }
    }

    /**
     * Runs the main looper until the condition holds or 15 seconds pass.
     */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The texts of the shown TextViews under root, in layout order.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * The shown TextView under root whose text is text, or null.
     */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
