/*
 * Displays a meeting manual as HTML in a WebView. initData asks the presenter for the document,
 * and the result arrives through showDocument. showDocument wraps the document's HTML content in a
 * full page and loads it into the view.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MeetingDocumentEntity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.MeetingDocumentContract;
import unnamed.MeetingDocumentPresenter;
import unnamed.ResourceUtils;

public class MTMeetingManualActivity
    extends StatusLayoutActivity<MeetingDocumentPresenter> implements MeetingDocumentContract.View2
{
    @BindView(R.id.web_view_content)
    WebView mWebViewContent;

    @Override
    public View getTitleBarView()
    {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.mt_meeting_manual_title))
                .showBackIcon(true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mt_meeting_manual;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the load. The WebView stays empty until showDocument is called back.
        presenter.refreshDocuments();
    }

    @Override
    public void showDocument(MeetingDocumentEntity document) {
        String html = buildHtml(document.documentContent);
        // With a null base URL, relative links or image paths inside the content have no base to
        // resolve against.
        mWebViewContent.loadDataWithBaseURL(null, html + "",
                "text/html", "utf-8", null);
    }

    /**
     * The viewport meta fixes the page to the device width with user zooming off, and the img rule
     * scales wide images down to fit. A null documentContent is appended by StringBuffer as the
     * text "null".
     */
    private String buildHtml(String documentContent) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<html><head><meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0," +
                " user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>")
                .append(documentContent)
                .append("</body></html>");
        return buffer.toString();
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the app-wide component and injects this activity,
        // which supplies the presenter used by initData.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }
}
