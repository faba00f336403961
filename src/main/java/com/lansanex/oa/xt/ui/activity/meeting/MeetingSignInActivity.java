/*
 * Shows a guest's meeting registration and lets it be signed in. The screen opens with a link
 * whose query carries guest and employee ids; the guest id loads the registration, which fills
 * contact fields, guest names, the remark and an attendance count of one to four. Save submits the
 * chosen count and the remark. Once the record has a nonzero status or a submit succeeds, signedIn
 * locks the options, disables the remark and hides save. A link without a usable guest id shows a
 * dialog that closes the screen.
 */
package com.lansanex.oa.xt.ui.activity.meeting;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MeetingApplyEntity;
import com.lansanex.oa.xt.data.entity.MeetingExtInfo;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.dialog.HintDialog;
import com.lansanex.oa.xt.ui.dialog.MeetingSignInSuccessDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import unnamed.ActivityComponentImpl;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.JsonUtils;
import unnamed.MeetingApplyContract;
import unnamed.MeetingApplyPresenter;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;

public class MeetingSignInActivity extends StatusLayoutActivity<MeetingApplyPresenter>
    implements MeetingApplyContract.View2 {
  /**
   * Enforced by the remark's length filter; the counter texts write the limit as a literal 60, so
   * a change here must be matched there.
   */
  public static final int MAX_REMARK_LENGTH = 60;
  /**
   * Extra holding the link string that initData parses as a URI.
   */
  public static final String KEY_MEETING_LINK = "key_meeting_link";
  /**
   * Sent by MeetingDetailsActivity as the scanner's handle value.
   */
  public static final String KEY_MEETING_SIGN_IN = "key_meeting_sign_in";
  /**
   * Query parameter names read from the link in initData.
   */
  public static final String GUEST_PARAM = "guest";
  public static final String EMPLOYEE_ID_PARAM = "employeeId";
  private TextView mobileText, nameText, storeText, guestNumText, guestNamesText;
  private ImageView optionOneIcon, optionTwoIcon, optionThreeIcon, optionFourIcon;
  private EditText remarkEdit;
  private TextView remarkCountText;
  private View saveButton;
  /**
   * Once true, the option handlers ignore clicks.
   */
  private boolean signedIn;
  /**
   * Kept in 1..4 by showApply and the option handlers, one value per option icon; defaults to 1.
   */
  private int attendNum = 1;
  private long guestId;
  private long employeeId;

  @Override public View getTitleBarView() {
    return TitleBarView.create(this)
        .setTitle(ResourceUtils.getString(R.string.meeting_info_title))
        .showBackIcon(true);
  }

  @Override public void initContentView() {
    super.initContentView();
    mobileText = (TextView) findViewById(R.id.tv_mobile);
    nameText = (TextView) findViewById(R.id.tv_name);
    storeText = (TextView) findViewById(R.id.tv_store);
    guestNumText = (TextView) findViewById(R.id.tv_guest_num);
    guestNamesText = (TextView) findViewById(R.id.tv_guest_name);
    optionOneIcon = (ImageView) findViewById(R.id.iv_one_icon);
    optionTwoIcon = (ImageView) findViewById(R.id.iv_tow_icon);
    optionThreeIcon = (ImageView) findViewById(R.id.iv_three_icon);
    optionFourIcon = (ImageView) findViewById(R.id.iv_four_icon);
    remarkEdit = (EditText) findViewById(R.id.et_remark);
    remarkCountText = (TextView) findViewById(R.id.tv_cur_text_count);
    saveButton = findViewById(R.id.btn_save);
  }

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // The counter starts at 0/60 before any text; the watcher added in initData() keeps it
    // current.
    remarkCountText.setText("0/60");
    remarkEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_REMARK_LENGTH) });
    // Example: a link ending in ?guest=12&employeeId=5 gives guestId 12 and employeeId 5.
    String text = getIntent().getStringExtra(KEY_MEETING_LINK);
    Uri uri = Uri.parse(text);
    guestId = CommonUtils.parseLongSafe(uri.getQueryParameter(GUEST_PARAM));
    employeeId = CommonUtils.parseLongSafe(uri.getQueryParameter(EMPLOYEE_ID_PARAM));
    // A guestId of zero or less counts as an invalid code, and nothing is loaded.
    if (guestId <= 0) {
      showApplyError(getString(R.string.meeting_invalid_qrcode));
    } else {
      presenter.loadApply(guestId); // load apply details
    }
  }

  @Override public void showApplyError(String message) {
    // The loading indicator is hidden before the dialog; confirming it closes the screen.
    hideLoading();
    HintDialog.builder(this)
        .setMessage(message)
        .setConfirmText(ResourceUtils.getString(R.string.main_ok))
        .setListener(new HintDialog.ConfirmListener() {
          @Override public void onConfirm() {
            finish();
          }
        })
        .show();
  }

  @Override public void initData() {
    super.initData();
    remarkEdit.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Writes the current length over 60; for example, 12 characters show 12/60.
        remarkCountText.setText(s.toString().length() + "/60");
      }
    });
  }

  @Override public void showApply(MeetingApplyEntity entity) {
    mobileText.setText(entity.guestMobile);
    nameText.setText(entity.guestName);
    storeText.setText(entity.guestStoreName); // 参会门店
    guestNumText.setText(String.valueOf(entity.guestNum));
    MeetingExtInfo meetingExtInfo = JsonUtils.fromJson(entity.memberExtInfo, MeetingExtInfo.class);
    // A null parse result or an empty guest list leaves the names text untouched.
    if (meetingExtInfo != null && !CollectionUtils.isEmpty(meetingExtInfo.guests)) {
      // Non-blank names are joined by "、" and the trailing separator is removed. Example: "A", "",
      // "B" gives "A、B、" and then "A、B". If every name is blank, the text stays untouched.
      StringBuffer sb = new StringBuffer();
      for (MeetingExtInfo.Guest guest : meetingExtInfo.guests) {
        if (!TextUtils.isEmpty(guest.name)) {
          sb.append(guest.name);
          sb.append("、");
        }
      }
      if (!TextUtils.isEmpty(sb.toString())) {
        sb.deleteCharAt(sb.length() - 1);
        guestNamesText.setText(sb.toString()); // 实际参会人
      }
    }
    remarkEdit.setText(entity.remark); // 备注信息
    // Uses the record's attendNum if it is 1..4. Otherwise, if attendNum is 0 or less and guestNum
    // is 1..4, guestNum is used. Anything else keeps the current value. Example: attendNum 0 and
    // guestNum 3 give 3; attendNum 7 keeps 1.
    if (entity.attendNum > 0 && entity.attendNum <= 4) {
      attendNum = entity.attendNum;
    } else if (entity.attendNum <= 0 && (entity.guestNum > 0 && entity.guestNum <= 4)) {
      attendNum = entity.guestNum;
    }
    // Exactly one icon is checked, because attendNum is always 1..4.
    optionOneIcon.setImageResource(attendNum == 1 ? R.mipmap.ic_checked_oval :
        R.mipmap.ic_uncheck_oval);
    optionTwoIcon.setImageResource(attendNum == 2 ? R.mipmap.ic_checked_oval :
        R.mipmap.ic_uncheck_oval);
    optionThreeIcon.setImageResource(attendNum == 3 ? R.mipmap.ic_checked_oval :
        R.mipmap.ic_uncheck_oval);
    optionFourIcon.setImageResource(attendNum == 4 ? R.mipmap.ic_checked_oval :
        R.mipmap.ic_uncheck_oval);
    // A nonzero status locks the form the same way showSubmitSuccess does.
    if (entity.status != 0) { // 已签到
      signedIn = true;
      remarkEdit.setEnabled(false); // Remark is not editable
      saveButton.setVisibility(View.GONE); // also save button is gone.
    }
  }

  public void onClickOne(View view) {
    if (!signedIn) {
      // Clearing all four icons before checking one keeps a single option marked.
      resetOptionIcons();
      optionOneIcon.setImageResource(R.mipmap.ic_checked_oval);
      attendNum = 1;
    }
  }

  public void onClickTow(View view) {
    if (!signedIn) {
      resetOptionIcons();
      optionTwoIcon.setImageResource(R.mipmap.ic_checked_oval);
      attendNum = 2;
    }
  }

  public void onClickThree(View view) {
    if (!signedIn) {
      resetOptionIcons();
      optionThreeIcon.setImageResource(R.mipmap.ic_checked_oval);
      attendNum = 3;
    }
  }

  public void onClickFour(View view) {
    if (!signedIn) {
      resetOptionIcons();
      optionFourIcon.setImageResource(R.mipmap.ic_checked_oval);
      attendNum = 4;
    }
  }

  private void resetOptionIcons() {
    optionOneIcon.setImageResource(R.mipmap.ic_uncheck_oval);
    optionTwoIcon.setImageResource(R.mipmap.ic_uncheck_oval);
    optionThreeIcon.setImageResource(R.mipmap.ic_uncheck_oval);
    optionFourIcon.setImageResource(R.mipmap.ic_uncheck_oval);
  }

  public void onClickSave(View view) {
    // Sends the selected count and the current remark text; after sign-in the save button is
    // hidden, so this is not reached through it.
    presenter.submitApply(guestId, employeeId, attendNum, remarkEdit.getText().toString());
  }

  @Override public void showSubmitSuccess() {
    // Applies the same lock as showApply does for an already signed-in record.
    signedIn = true;
    remarkEdit.setEnabled(false); // Remark is not editable
    saveButton.setVisibility(View.GONE); // also save button is gone.
    MeetingSignInSuccessDialog.builder(this).build();
  }

  @Override public int getContentLayoutId() {
    return R.layout.activity_meeting_sign_in;
  }

  @Override public void initLayout() {
    // Builds the activity component from the application's component and this activity's module,
    // then injects this instance, which supplies presenter.
    ActivityComponentImpl.builder()
        .appComponent(AppApplication.getInstance().getAppComponent())
        .activityModule(createComponent())
        .build()
        .inject(this);
  }
}
