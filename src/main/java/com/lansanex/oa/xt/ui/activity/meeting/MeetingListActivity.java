/*
 * Shows a refreshable, pageable list of meetings on top of RecyclerViewActivity, whose page data
 * and injected presenter handle loading. This class supplies the title bar, the injection and what
 * happens on a tap. A tap opens MeetingDetailsActivity for the tapped meeting.
 */
package com.lansanex.oa.xt.ui.activity.meeting;

import android.content.Intent;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MeetingEntity;
import com.lansanex.oa.xt.data.entity.MeetingEntityPage;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.MeetingListAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.MeetingListPresenter3;
import unnamed.ResourceUtils;
import unnamed.SimpleContract;

public class MeetingListActivity extends RecyclerViewActivity<MeetingEntityPage, MeetingListAdapter,
    MeetingListPresenter3>
    implements SimpleContract.View2 {

  @Override public View getTitleBarView() {
    return TitleBarView.create(this)
        .setTitle(ResourceUtils.getString(R.string.meeting_list_title))
        .showBackIcon(true);
  }

  @Override public void initLayout() {
    ActivityComponentImpl.builder()
        .appComponent(AppApplication.getInstance().getAppComponent())
        .activityModule(createComponent())
        .build()
        .inject(this);
  }

  @Override public boolean isRefreshEnabled() {
    return true;
  }

  @Override public boolean isLoadMoreEnabled() {
    return true;
  }

  /**
   * Unlike the live broadcast list, this does not call super.onItemClicked.
   */
  @Override public void onItemClicked(int position) {
    MeetingEntity entity = page.datas.get(position);
    Intent intent = new Intent(this, MeetingDetailsActivity.class);
    // The whole entity travels as a serializable extra, because MeetingDetailsActivity reads it
    // back with getSerializableExtra under the same key.
    intent.putExtra(MeetingDetailsActivity.KEY_MEETING_ENTITY, entity);
    startActivity(intent);
  }
}
