/*
 * Shows one meeting's receipt lists as two pager pages under a segment tab strip whose titles
 * carry counts. The meeting arrives as a serializable intent extra; initData stores it and asks
 * the presenter to refresh, the view callbacks setItemType and setItemStatus store the two counts,
 * and getItemId hands out the meeting id. showContentPage then builds fragments, titles and the
 * pager from those counts. Users who pass the privilege check get a scan action in the title bar
 * that, once camera permission is held, opens the QR scanner set up for meeting sign-in.
 */
package com.lansanex.oa.xt.ui.activity.meeting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MeetingEntity;
import com.lansanex.oa.xt.ui.activity.global.ScanQRCodeActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.ActivityComponentImpl;
import unnamed.ItemIdContract;
import unnamed.ListFragmentPagerAdapter;
import unnamed.MeetingReceiptFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.PermissionUtils;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;
import unnamed.StatisticsPresenter;

public class MeetingDetailsActivity extends StatusLayoutActivity<StatisticsPresenter>
    implements ItemIdContract.View2 {
  public static final String KEY_MEETING_ENTITY = "key_meeting_entity";
  private static final int PERMISSION_REQUEST_CAMERA = 101;
  /**
   * Each title has one %s that is filled with a count: index 0 with pendingCount, index 1 with
   * paidCount.
   */
  private static final String[] tabTitles = new String[] {
      "\u5f85\u6536\u6b3e(%s)",
      "\u5df2\u6536\u6b3e(%s)"};
  private SegmentTabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Page order must match title order, since the tab index is used as the pager position.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private MeetingEntity meetingEntity;
  /**
   * Both counts stay 0 until their callbacks run, so titles built earlier show 0.
   */
  private int pendingCount;
  private int paidCount;

  @Override public void setItemType(int count) {
    pendingCount = count;
  }

  @Override public void setItemStatus(int count) {
    paidCount = count;
  }

  /**
   * Reads meetingEntity, so it relies on initData having stored the meeting first.
   */
  @Override public long getItemId() {
    return meetingEntity.meetingId;
  }

  @Override public View getTitleBarView() {
    TitleBarView view = TitleBarView.create(this)
        .setTitle(ResourceUtils.getString(R.string.meeting_details_title))
        .showBackIcon(true);
    // The scan listener is attached only when the privilege check passes.
    if (PrivilegeChecker.getInstance().hasPriv50203()) {
      view.setScanListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          checkCameraPermission();
        }
      });
    }
    return view;
  }

  @Override public void initContentView() {
    super.initContentView();
    tabLayout = (SegmentTabLayout) findViewById(R.id.segment_tab_layout);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
  }

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Set from the extra that MeetingListActivity puts under the same key.
    meetingEntity = (MeetingEntity) getIntent().getSerializableExtra(KEY_MEETING_ENTITY);
    // Called only after meetingEntity is stored, because getItemId reads it.
    presenter.refreshItems();
  }

  @Override public void showContentPage() {
    // Tabs are built when the content is shown, so their titles use the counts stored by then.
    initTabs();
    super.showContentPage();
  }

  private void initTabs() {
    MeetingReceiptFragment fragment1 = new MeetingReceiptFragment();
    // The first fragment gets 0 and the second gets 1, the same index as its tab.
    fragment1.onItemClicked(0);
    fragment1.setMeetingId(meetingEntity.meetingId);
    MeetingReceiptFragment fragment2 = new MeetingReceiptFragment();
    fragment2.onItemClicked(1);
    fragment2.setMeetingId(meetingEntity.meetingId);
    fragments.add(fragment1);
    fragments.add(fragment2);

    // Example: a pendingCount of 3 fills the first title's %s with "3".
    String title1 = String.format(tabTitles[0], pendingCount);
    String title2 = String.format(tabTitles[1], paidCount);
    String[] tempTabs = new String[] { title1, title2 };

    tabLayout.setTabData(tempTabs);
    ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter(getSupportFragmentManager(),
        fragments, Arrays.asList(tempTabs));
    viewPager.setAdapter(adapter);
    // With the limit set to the page count (2), both fragments stay alive while the user switches
    // pages.
    viewPager.setOffscreenPageLimit(fragments.size());

    // This listener and the page listener below keep tab and pager in step in both directions.
    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {

      }
    });
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        tabLayout.setCurrentTab(position);
      }
    });
  }

  /**
   * Rebuilds only the titles from the current counts and leaves the pager and fragments alone.
   */
  public void refreshTabTitles() {
    String title1 = String.format(tabTitles[0], pendingCount);
    String title2 = String.format(tabTitles[1], paidCount);
    String[] tempTabs = new String[] { title1, title2 };
    tabLayout.setTabData(tempTabs);
  }

  /**
   * When the camera is granted, it opens the scanner with a title and
   * MeetingSignInActivity.KEY_MEETING_SIGN_IN as the handle; otherwise it requests the permission
   * under PERMISSION_REQUEST_CAMERA.
   */
  @AfterPermissionGranted(PERMISSION_REQUEST_CAMERA) private void checkCameraPermission() {
    String[] perms = new String[] { Manifest.permission.CAMERA };
    if (PermissionUtils.hasPermissions(this, perms)) {
      Intent intent = new Intent(this, ScanQRCodeActivity.class);
      intent.putExtra("key_title",
          getString(R.string.meeting_scan_sign_in));
      intent.putExtra("key_handle",
          MeetingSignInActivity.KEY_MEETING_SIGN_IN);
      startActivity(intent);
    } // Do not have permissions, request them now
    else {
      PermissionUtils.requestPermissions(this,
          getString(R.string.personal_center_not_camera_permission), PERMISSION_REQUEST_CAMERA,
          perms);
    }
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    // The settings dialog appears only when some permission is permanently denied; a plain denial
    // does nothing. requestCodeSettings comes from the base class.
    boolean isGoSetting = PermissionUtils.somePermanentlyDenied(this, perms);
    if (isGoSetting) {
      new AppSettingsDialog.Builder(this).setRationale(R.string.personal_center_not_camera_permission)
          .setTitle(getString(R.string.permissions_request))
          .setPositiveButton(getString(R.string.main_setting))
          .setNegativeButton(getString(R.string.main_cancel))
          .setRequestCode(requestCodeSettings)
          .build()
          .show();
      return;
    }
  }

  @Override public int getContentLayoutId() {
    return R.layout.activity_meeting_detials;
  }

  @Override public void initLayout() {
    ActivityComponentImpl.builder()
        .appComponent(AppApplication.getInstance().getAppComponent())
        .activityModule(createComponent())
        .build()
        .inject(this);
  }
}
