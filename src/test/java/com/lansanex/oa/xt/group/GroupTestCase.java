/*
 * Shared helpers for the group tests, on top of AppTestCase. They find a view or a list row by the
 * text it shows, tap a row by position, look up a user's shown name by IM id in the test server's
 * tables, and call the server over HTTP as a second member. Rows are found by walking the screen's
 * view tree to each RecyclerView that has an adapter and asking AppTestCase.row on it. All helpers
 * are static and share the server field.
 */
package com.lansanex.oa.xt.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lansanex.oa.xt.AppTestCase;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Group tests: log in as the seed user, find and tap rows of lists, call the server as another member. */
abstract class GroupTestCase extends AppTestCase {

    /**
     * Taps the list row (under the screen) that shows the text: the row is bound by the list's
     * adapter as the list would bind it, then clicked.
     */
    protected static void tapRow(Activity activity, String text) {
        View row = row(activity, text);
        // Fails with the text it looked for, so a missing row names itself in the test report.
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        row.performClick();
    }

    /** Clicks the view (under root) that shows the text. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    /**
     * Depth-first in child order: returns the first TextView, buttons included since they extend
     * TextView, whose whole text equals the given text; otherwise null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last, as the user sees it. */
    protected static View dialog() {
        // Returns the decor view, so findViewById reaches everything inside the latest dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The name the address book shows for the colleague or customer with the IM id. */
    protected static String name(String hxUserId) {
        // Looks in three places in turn: the login users' nested hx object, then colleagues that
        // carry a nick, then customers' memberName.
        for (JsonObject user : server.store().table("users")) {
            if (hxUserId.equals(user.getAsJsonObject("hx").get("hxUserId").getAsString())) {
                return user.get("nick").getAsString();
            }
        }
        JsonObject colleague = server.store().find("contact_colleagues", "hxUserId", hxUserId);
        if (colleague != null && colleague.has("nick")) {
            return colleague.get("nick").getAsString();
        }
        // An id found in none of the three tables reaches this line with a null find result.
        return server.store().find("contact_members", "hxUserId", hxUserId).get("memberName").getAsString();
    }

    /** Taps the row at the position of the list with the id, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    protected static void tapRowAt(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A fresh holder is created for the item's view type and bound at that position, rather
        // than using a laid-out child, so any position in the adapter can be tapped.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** Waits until the screen shows a list row with the text. */
    protected static void waitRow(final Activity activity, final String text) throws Exception {
        try {
            // The timeout's AssertionError is caught and rethrown with the last toast added to the
            // message.
            waitUntil(() -> row(activity, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no row shows " + text + "; last toast " + lastToast());
        }
    }

    /** The row, in any list of the screen, that shows the text: AppTestCase.row on each list. */
    protected static View row(Activity activity, String text) {
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    private static View rowIn(View view, String text) {
        // The first RecyclerView with an adapter ends the walk under it: its result is returned
        // even when null, and its own children are not searched further. Lists with no adapter are
        // walked as plain groups.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return row((RecyclerView) view, text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A call of the IM API from another user's phone. */
    protected static JsonObject call(String path) throws Exception {
        // Makes a plain HTTP GET to the test server outside the app and parses the UTF-8 body as
        // one JSON object; try-with-resources closes the reader.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Logs 李娜 (u1002) in on her phone; answers her token. */
    protected static String otherMember() throws Exception {
        // Returns data.token from the login reply; callers put it into the query of later calls.
        return call("login/login?loginCode=13800000002&pwd=xt654321").getAsJsonObject("data").get("token").getAsString();
    }
}
