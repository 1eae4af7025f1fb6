/*
 * Checks the notifications tab before and after the demo user signs in. Signed out, the tab shows
 * its empty view. Signed in, it lists the single welcome notification addressed to the demo user
 * by name, and the empty view stays hidden.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

/** The notifications tab. */
public class NotificationsTest extends AccountSteps {

    /**
     * Each call starts the app afresh and switches the bottom navigation to the notifications tab,
     * so the tab loads for whoever is signed in at that moment.
     */
    static Activity notificationsTab() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.navigation_notifications).performClick();
        return main;
    }

    @Test
    public void notificationsTabListsTheSignedInUsersNotificationsOrTheEmptyView() throws Exception {
        Activity signedOut = notificationsTab();
        waitFor("the empty view", () -> shown(signedOut, R.id.layout_emptyNotification));

        // Signing in does not refresh the screen that is already open, so the tab is opened again
        // on a new start.
        signInAsDemo();
        Activity main = notificationsTab();
        RecyclerView list = main.findViewById(R.id.rv_notification_list);
        // Exactly one row is expected for the demo user, and it is read by index 0 below.
        waitFor("the welcome notification", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Welcome", text(row, R.id.tv_title));
        assertEquals("Welcome to the flower shop, Demo!", text(row, R.id.tv_description));
        assertFalse(shown(main, R.id.layout_emptyNotification));
    }
}
