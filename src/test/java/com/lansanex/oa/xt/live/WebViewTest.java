/*
 * Checks the WebViewActivity that the Work tab's training button opens, through Robolectric's
 * ShadowWebView. The shadow records loaded URLs and back calls without rendering a page.
 * openTraining follows the started intent into the real activity, and web wraps its WebView in the
 * shadow.
 */
package com.lansanex.oa.xt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.global.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppConstants;

/** The web page screen, as the Work tab's training button opens it. */
public class WebViewTest extends LiveTestCase {

    /**
     * A URL under the training page, used as a link clicked inside it.
     */
    private static final String MORE = AppConstants.trainingH5Url + "/more";

    /** Opens the screen with the intent the Work tab's button started. */
    private static WebViewActivity openTraining(MainActivity main) {
        main.findViewById(R.id.btn_training).performClick();
        return follow(main, WebViewActivity.class);
    }

    private static ShadowWebView web(WebViewActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_view));
    }

    @Test
    public void trainingShowsItsPageUnderItsTitle() throws Exception {
        WebViewActivity screen = openTraining(login());
        assertEquals(AppConstants.trainingH5Url, web(screen).getLastLoadedUrl());
        assertEquals(screen.getString(R.string.home_training),
                ((TextView) screen.findViewById(R.id.tv_center_title)).getText().toString());
    }

    @Test
    public void aLinkOpensInThePageAndBackStepsBackFirst() throws Exception {
        WebViewActivity screen = openTraining(login());
        WebView view = screen.findViewById(R.id.web_view);
        // The client returns true and loads the link into the same WebView itself, which is why
        // the last loaded URL changes.
        assertTrue(web(screen).getWebViewClient().shouldOverrideUrlLoading(view, MORE));
        assertEquals(MORE, web(screen).getLastLoadedUrl());
        // With the shadow reporting history, the back key goes back once in the page and leaves
        // the screen open.
        web(screen).setCanGoBack(true);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(screen).getGoBackInvocations());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void accessoriesToolsNeedTheirPrivilege() throws Exception {
        MainActivity main = login();
        // Without the privilege, the tap only shows a toast and starts no screen.
        main.findViewById(R.id.btn_accessories_tools).performClick();
        assertEquals(main.getString(R.string.main_no_has_access_tools_look_over_right_hint), lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
