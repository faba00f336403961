/*
 * Shows an authorization QR code built from the AuthCodeEntity that launch passes in. The current
 * user's name and avatar, the project and level names and an optional expiry note appear with it.
 * Long-pressing the code opens a share dialog, which saves the shareView layout as a JPEG and
 * hands the file to one of two share helpers. Leaving through the title-bar back icon first posts
 * three customer refresh events when the entity has a customer id. initData fills the views that
 * initContentView looks up, so it depends on that lookup having run first.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.UserEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerDtlEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerStatisticEvent;
import com.lansanex.oa.xt.ui.dialog.ShareSelectDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.io.File;

import unnamed.BitmapUtils;
import unnamed.AppEventBusProvider;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ResourceUtils;
import unnamed.CommonUtils;
import unnamed.UserManager;

/**
 * 授权二维码Activity
 */
public class ProjectAuthCodeActivity extends BaseSimpleActivity {
    /**
     * Key for the Serializable AuthCodeEntity extra, which launch writes and initData reads.
     */
    public static final String KEY_AUTH_CODE_ENTITY = "key_auth_code_entity";

    /**
     * Root of the area saved as the shared image, so whatever this layout contains is what gets
     * shared.
     */
    private LinearLayout shareView;
    private ImageView inviterHeaderView;
    private TextView inviterNameView;
    private TextView projectNameView;
    private ImageView qrCodeView;
    private TextView expireTipView;
    private AuthCodeEntity authCodeEntity;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.project_auth_title))
                .showBackIcon(true)
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishWithRefresh();
                    }
                });
    }

    private void finishWithRefresh() {
        // Both null and 0 mean no customer, matching ProjectAuthActivity, which turns a 0 customer
        // extra into null. Only with a real customer are the list, statistic and detail events
        // posted.
        if (authCodeEntity.customerId != null && authCodeEntity.customerId != 0) {
            AppEventBusProvider.getBus().post(new RefreshCustomerListEvent());
            AppEventBusProvider.getBus().post(new RefreshCustomerStatisticEvent());
            AppEventBusProvider.getBus().post(new RefreshCustomerDtlEvent());
        }
        finish();
    }

    @Override
    public void initContentView() {
        super.initContentView();
        shareView = (LinearLayout) findViewById(R.id.ll_share_view);
        inviterHeaderView = (ImageView) findViewById(R.id.img_inviter_header);
        inviterNameView = (TextView) findViewById(R.id.tv_inviter_name);
        projectNameView = (TextView) findViewById(R.id.tv_project_name);
        qrCodeView = (ImageView) findViewById(R.id.img_qr_code);
        expireTipView = (TextView) findViewById(R.id.tv_expire_tip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_auth_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The entity has to be present, because every line below reads its fields.
        authCodeEntity = (AuthCodeEntity) getIntent().getSerializableExtra(KEY_AUTH_CODE_ENTITY);
        UserEntity user = UserManager.getInstance().getUser();
        inviterNameView.setText(user.nick);
        ImageLoader.getInstance().displayImage(inviterHeaderView, user.picUrl,
                new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        // Project and level names are filled into one formatted string resource.
        projectNameView.setText(ResourceUtils.getFormattedString(R.string.project_auth_share_member_name, authCodeEntity.projectName, authCodeEntity.levelName));
        expireTipView.setText(authCodeEntity.expireTip);
        // The expiry line is hidden when the tip is null or empty.
        expireTipView.setVisibility(TextUtils.isEmpty(authCodeEntity.expireTip) ? View.GONE : View.VISIBLE);
        // The QR image encodes twoCodeUrl.
        Bitmap qrBitmap = BitmapUtils.createQrCode(authCodeEntity.twoCodeUrl);
        qrCodeView.setImageBitmap(qrBitmap);
        qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showShareDialog();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    public void showShareDialog() {
        ShareSelectDialog.createBuilder(this)
                         .setListener(new ShareSelectDialog.OnShareSelectListener() {
                             @Override
                             public void onWeixinFriendSelected() {
                                 // The view is saved again on each choice, so the shared file
                                 // shows the screen as it is at that moment.
                                 String destJpgPath = CommonUtils.saveViewAsJpg(shareView);
                                 CommonUtils.shareImageToWeChat(ProjectAuthCodeActivity.this, new File(destJpgPath));
                             }

                             @Override
                             public void onWeixinFriendCircleSelected() {
                                 String destJpgPath = CommonUtils.saveViewAsJpg(shareView);
                                 CommonUtils.shareImageToTimeline(ProjectAuthCodeActivity.this, new File(destJpgPath));
                             }
                         })
                         .build();
    }


    public static void launch(Context context, AuthCodeEntity authCodeEntity) {
        Intent intent = new Intent(context, ProjectAuthCodeActivity.class);
        // The entity is stored as a Serializable extra under KEY_AUTH_CODE_ENTITY, which initData
        // reads back.
        intent.putExtra(KEY_AUTH_CODE_ENTITY, authCodeEntity);
        context.startActivity(intent);
    }
}
