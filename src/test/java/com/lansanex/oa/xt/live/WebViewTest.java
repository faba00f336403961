package com.lansanex.oa.xt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.global.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import unnamed.AppConstants;

/** The web page screen, as the Work tab's training button opens it, pointed at the server replacement's page. */
public class WebViewTest extends LiveTestCase {

    private static String page(String name) {
        return server.url() + "h5/page?name=" + name;
    }

    /** Opens the screen with the intent the Work tab's button started, its address moved to the server's page. */
    private static WebViewActivity openTraining(MainActivity main) {
        main.findViewById(R.id.btn_training).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppConstants.trainingH5Url, intent.getStringExtra(WebViewActivity.KEY_URL));
        intent.putExtra(WebViewActivity.KEY_URL, page("training"));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_view));
    }

    @Test
    public void trainingShowsItsPageUnderItsTitle() throws Exception {
        WebViewActivity screen = openTraining(login());
        assertEquals(page("training"), web(screen).getLastLoadedUrl());
        assertTrue(((TextView) screen.findViewById(R.id.tv_center_title)).getText().toString().contains("培训"));
        try (InputStream in = new URL(web(screen).getLastLoadedUrl()).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("<h1>培训课程</h1>"));
        }
    }

    @Test
    public void aLinkOpensInThePageAndBackStepsBackFirst() throws Exception {
        WebViewActivity screen = openTraining(login());
        WebView view = screen.findViewById(R.id.web_view);
        assertTrue(web(screen).getWebViewClient().shouldOverrideUrlLoading(view, page("more")));
        assertEquals(page("more"), web(screen).getLastLoadedUrl());
        web(screen).setCanGoBack(true);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(screen).getGoBackInvocations());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void accessoriesToolsNeedTheirPrivilege() throws Exception {
        MainActivity main = login();
        main.findViewById(R.id.btn_accessories_tools).performClick();
        assertEquals(main.getString(R.string.main_no_has_access_tools_look_over_right_hint), lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
