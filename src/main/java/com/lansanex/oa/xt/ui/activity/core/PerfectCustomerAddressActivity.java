/*
 * Lets the user attach a map location and a street address to a customer and saves them through
 * the injected presenter. A caller opens it with start, passing customer and member ids and an
 * optional existing location, and initData restores these and prefills the form. Tapping the
 * location text checks location permission first, then opens SelectLocationActivity, whose result
 * replaces the held location. Submitting checks the location and the address, sends both ids and
 * the location fields to updateProfile, and showUpdateSuccess returns result code 1002 and closes
 * the screen.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.ActivityComponentImpl;
import unnamed.CustomerAddressPresenter;
import unnamed.LocationPermissions;
import unnamed.PermissionUtils;
import unnamed.ProfileUpdateContract;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public class PerfectCustomerAddressActivity extends BaseMvpActivity<CustomerAddressPresenter> implements ProfileUpdateContract.View2 {

    /**
     * Extra keys. KEY_LOCATION_ENTITY is used both for the incoming location and for reading the
     * picker's result.
     */
    private static final String KEY_CUSTOMER_ID = "key_customer_id";
    private static final String KEY_MEMBER_ID = "key_member_id";
    private static final String KEY_LOCATION_ENTITY = "key_location_entity";

    /**
     * Request code used by start; showUpdateSuccess also sends it back as the result code.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1002;
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 100;


    @BindView(R.id.tv_customer_location)
    TextView mTvCustomerLocation;

    @BindView(R.id.et_dealer_customer_address)
    EditText mEtCustomerAddress;

    /**
     * Null means the id was not supplied or was 0 (see initData), and it is passed to
     * updateProfile as it is.
     */
    private Long customerId;
    private Long memberId;
    /**
     * Currently chosen location; while it is null, submitting is refused.
     */
    private LocationEntity location;


    public static void start(Activity activity, Long customerId, Long memberId, LocationEntity location) {
        Intent intent = new Intent(activity, PerfectCustomerAddressActivity.class);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_LOCATION_ENTITY, location);
        // Started for a result, so the caller's onActivityResult receives request code 1002.
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView
                .create(this)
                .setTitle(ResourceUtils.getString(R.string.dealer_customer_perfect_address))
                .showBackIcon(true);
    }

    @Override
    public void initLayout() {
        // Injects this activity's dependencies from the application-wide component.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_customer_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An extra that was never put reads as 0, and the lines below turn 0 into null. For
        // example, start(act, 12L, null, loc) leaves customerId 12 and memberId null.
        customerId = getIntent().getLongExtra(KEY_CUSTOMER_ID, 0);
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0);
        location = (LocationEntity) getIntent().getSerializableExtra(KEY_LOCATION_ENTITY);
        long id = 0;
        // The comparison unboxes the Long, so a real id of 0 cannot be sent and becomes null.
        customerId = customerId == id ? null: customerId;
        memberId = memberId == id ? null : memberId;

        // Prefills only when the caller gave a location; otherwise the form starts empty.
        if (location != null) {
            mEtCustomerAddress.setText(location.address);
            mTvCustomerLocation.setText(location.getProvinceAddress());
        }
    }

    @OnClick(R.id.tv_customer_location)
    public void onClickSelectLocation() {
        checkLocationPermission();
    }

    @OnClick(R.id.btn_perfect_address)
    public void onClickPerfectAddress() {
        // Trimmed, so an entry of only spaces counts as empty.
        String address = mEtCustomerAddress.getText().toString().trim();

        // The location is checked before the address, so when both are missing only the location
        // hint shows.
        if (location == null) {
            ToastUtils.showShort(R.string.dealer_customer_location_empty_hint);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(R.string.dealer_customer_details_address_empty_hint);
            return;
        }

        // Region parts and coordinates all come from the held location; only the street text comes
        // from the edit field.
        presenter.updateProfile(customerId, memberId,
                location.province, location.city, location.area, address, location.lat, location.lng);
    }

    @Override
    public void showUpdateSuccess() {
        // The caller receives resultCode 1002, not RESULT_OK, so it has to compare against
        // REQUEST_CODE_SELECT_ADDRESS.
        setResult(REQUEST_CODE_SELECT_ADDRESS);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the picker started in checkLocationPermission. The result code
        // is not checked, so any returned intent is read.
        switch (requestCode) {
            case 101:
                if (data != null) {
                    // If the picker returns no location extra, the held location becomes null
                    // while the fields keep their old text. A later submit then shows the location
                    // hint.
                    location = (LocationEntity) data.getSerializableExtra(KEY_LOCATION_ENTITY);
                    if (location != null) {
                        mTvCustomerLocation.setText(location.getProvinceAddress());
                        mEtCustomerAddress.setText(location.address);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * The annotation ties this method to request code 100, so EasyPermissions can call it again
     * once that request is granted and open the picker without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_LOCATION_PERMISSION)
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermissions(this, LocationPermissions.PERMISSIONS)) {
            Intent intent = new Intent(this, SelectLocationActivity.class);
            startActivityForResult(intent, 101);
        } else {
            // Do not have permissions, request them now
            PermissionUtils.requestPermissions(this,
                    getString(R.string.permissions_request_location_info),
                    REQUEST_CODE_LOCATION_PERMISSION, LocationPermissions.PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog. After an ordinary denial nothing
        // happens, and tapping the location again asks again.
        if (PermissionUtils.hasAlwaysDeniedPermission(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.permissions_request_location_info)
                    .setTitle(getString(R.string.permissions_request))
                    .setPositiveButton(getString(R.string.main_setting))
                    .setNegativeButton(getString(R.string.main_cancel))
                    .setRequestCode(requestCodeSettings)
                    .build()
                    .show();

        }
    }
}
