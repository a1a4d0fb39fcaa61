/*
 * Base fragment that the app's screens extend. init wires a toast helper and a loading controller,
 * onCreateView attaches an optional JsonModel, and onResume registers that model again.
 * preprocResponse screens raw JSON replies and passes successful ones to setupResponse. It also
 * offers a progress dialog, a 500 ms click throttle, and permission-gated actions for calling,
 * storage, camera, phone state and location; each request goes through FragmentPermissions2, and
 * the annotated methods turn the outcome into a boolean callback that subclasses override.
 * onDestroy releases the message group, location client, loading controller and model in one
 * place.
 */
package com.fennetor.frame;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.framework.core.base.BaseFragment;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;

import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.BaseUiHelper;
import unnamed.EventSource;
import unnamed.FragmentPermissions2;
import unnamed.IntentNavigator;
import unnamed.LoadingController;
import unnamed.MessageCallback;
import unnamed.MessageRouter;
import unnamed.ResponseListener;

@RuntimePermissions
public class ParentFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, BDLocationListener, HttpLoadingInterface, MessageCallback, ResponseListener {

    /**
     * Created on the first showProgressDialog call and set back to null by dismissProgressDialog
     * only when it is still showing; a dialog the user cancels stays cached and is reused.
     */
    protected ProgressDialog progressDialog;
    /**
     * Optional model supplied by createModel. onCreateView registers it with the saved state,
     * onResume registers it again, and onDestroy clears it and drops the reference.
     */
    protected JsonModel<EventSource> jsonModel;
    /**
     * Built in init and used for every toast here, so preprocResponse and the error callbacks
     * depend on init having run.
     */
    protected BaseUiHelper messageHelper;

    /**
     * postMessage, hideLoading and showLoadingWithMessage do nothing while this is null, as after
     * onDestroy.
     */
    protected LoadingController loadingHelper;
    /**
     * Time in ms of the last click that isClickAllowed accepted; the starting 0 lets the first
     * click through.
     */
    private long lastClickTime = 0;

    /**
     * The simple class name is the key for this fragment's MessageRouter entries, so two instances
     * of one class share the key.
     */
    private String tag = this.getClass().getSimpleName();
    /**
     * Holds the number between prepareCall and callPhoneNumber, because callPhoneNumber takes no
     * arguments.
     */
    protected String phoneNumber = "";

    @Override
    protected View init(int id, ViewGroup root) {
        messageHelper = new BaseUiHelper(getActivity(), this);
        // initLoadingHelper builds a controller only if none exists, so a subclass may set its own
        // before this runs.
        initLoadingHelper();
        return super.init(id, root);
    }

    protected void initLoadingHelper() {
        if (loadingHelper == null) {
            loadingHelper = new LoadingController(getContext(), this);
        }
    }

    @Override
    protected void setupView(View view) {

    }

    @Override
    protected void setupData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void sendRequest() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each teardown step is null-guarded, so onDestroy works whether or not location, loading
        // or a model were ever set up.
        MessageRouter.removeGroup(tag);
        if (locationClient != null) {
            // The listener is unregistered before the client stops, so no further location is
            // delivered to this fragment.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        if (loadingHelper != null) {
            loadingHelper.release();
            // Nulling the controller turns the later loading helpers into no-ops.
            loadingHelper = null;
        }
        if (jsonModel != null) {
            jsonModel.clear();
        }
        jsonModel = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, data stored under the tag is cleared and any model is registered with
        // this fragment again.
        MessageRouter.removeData(tag);

        if (jsonModel != null) jsonModel.register(this);

    }

    @Override
    public void preprocResponse(int requestCode, int strStateId, String result) {
        // When decode returns null, a fixed format-error toast is shown and setupResponse is not
        // called.
        HashMap map = (HashMap) JsonParser.decode(result);
        if (map == null) {
            messageHelper.showToast("服务器返回数据格式有误！");
            return;
        }
        // For example, {"rescode":"0"} reaches setupResponse, while {"rescode":"5","resdes":"x"}
        // toasts x. A missing rescode also counts as an error, since "0".equals(null) is false.
        String code = (String) map.get("rescode");
        // Any result code other than "0" is an error reported by the server
        if (!"0".equals(code)) {
            // An empty or missing resdes falls back to a fixed "no description" toast.
            if (TextUtils.isEmpty((String) map.get("resdes"))) {
                messageHelper.showToast("接口异常,无错误描述");
            } else {
                messageHelper.showToast((String) map.get("resdes"));
            }
            return;
        } else {
            setupResponse(requestCode, strStateId, map);
        }
    }


    @Override
    public void setupResponse(int requestCode, int strStateId, HashMap result) {

    }

    @Override
    protected void doRefresh() {

    }

    @Override
    public void doError(int strStateId) {

    }


    @Override
    public void dismissLoading() {
        // Only this counter changes here and in showLoading; the visible indicator is driven
        // separately through loadingHelper.
        loadingCount--;
        if (loadingCount == 0) {

        }
    }

    @Override
    public void setTask(HttpAsyncTask httpTask) {

    }

    @Override
    public void showLoading() {
        loadingCount++;
    }

    /**
     * Number of showLoading calls minus dismissLoading calls.
     */
    private int loadingCount = 0;


    @Override

    public void onEvent(int category, Object data) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createModel runs only while no model exists, so a model kept from an earlier view
        // creation is reused. A null from createModel leaves the fragment without one.
        if (jsonModel == null) {
            jsonModel = createModel();
        }
        if (jsonModel != null) {
            jsonModel.registerWithArgs(this, savedInstanceState);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Subclasses override this to supply a model; the default null means no model is registered.
     */
    protected JsonModel createModel() {
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * A listener with no action, for views that need a click listener but no response.
     */
    protected View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * The message is applied only when the dialog is first created, so while a dialog stays
     * cached, later calls show it with its first message. The user can cancel it with back or an
     * outside touch.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dropping the reference means the next showProgressDialog builds a new dialog that
            // carries the new message.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Ignores a click that comes within 500 ms of the last accepted one
    protected boolean isClickAllowed() {
        boolean canClick = true;
        // With lastClickTime 1000 and now 1300, the difference of 300 is under 500, so the click
        // is refused and lastClickTime stays 1000. At 1600 the click passes and lastClickTime
        // becomes 1600.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            canClick = false;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return canClick;
    }

    public boolean postMessage(int requestId) {
        // Returns false when there is no loading controller, otherwise whatever its sendMessage
        // returns.
        return loadingHelper != null ? loadingHelper.sendMessage(requestId) : false;
    }


    @Override
    public void handle(Message message) {

    }

    @Override
    public void onResponse(int requestId, ApiResponse response, Object result) {
        // All three outcome callbacks hide loading first, so a subclass that calls super gets the
        // indicator hidden on every path.
        hideLoading();
    }

    @Override
    public void onServerError(int requestId, ApiResponse response, Object result) {
        hideLoading();
        // A server error toasts only a non-empty message; a blank one ends silently.
        if (!TextUtils.isEmpty(response.getMessage())) {
            messageHelper.showToast(response.getMessage());
        }
    }

    @Override
    public void onRequestFailed(int requestCode, Object result) {
        hideLoading();
        messageHelper.showToast(getString(R.string.request_fail_please_retry));
    }

    public void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.hideLoading();
        }
    }

    protected void showDefaultLoading() {
        showLoadingWithMessage("");
    }

    protected void showLoadingWithMessage(String message) {
        // Loading is skipped when the fragment is detached (getActivity is null) or its activity
        // is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loadingHelper != null)
                loadingHelper.showLoading(message);
        }
    }

    public void prepareCall(String phoneNumber) {
        // The number is stored before the permission request so callPhoneNumber can dial it once
        // CALL_PHONE is granted.
        this.phoneNumber = phoneNumber;
        FragmentPermissions2.requestCallPermission(ParentFragment.this);
    }

    /**
     * Runs only after CALL_PHONE is granted. No denial handler for CALL_PHONE is declared in this
     * class, so a refusal just means no dial.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhoneNumber() {
        IntentNavigator.dial(getContext(), this.phoneNumber);
    }

    /**
     * Requests storage permission; the result arrives in onStoragePermissionResult.
     */
    public void startStorageAction() {
        FragmentPermissions2.requestStoragePermission(this);
    }

    /**
     * The three storage handlers reduce grant, denial and never-ask-again to one boolean call to
     * onStoragePermissionResult, which subclasses override.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void performStorageAction() {
        onStoragePermissionResult(true);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        onStoragePermissionResult(false);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAskAgain() {
        onStoragePermissionResult(false);
    }

    public void onStoragePermissionResult(boolean result) {
    }

    public void checkCameraPermission() {
        FragmentPermissions2.requestCameraPermission(this);
    }

    /**
     * Camera handling follows the same pattern: every outcome ends in onCameraPermissionResult
     * with true or false.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCamera() {
        onCameraPermissionResult(true);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        onCameraPermissionResult(false);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAskAgain() {
        onCameraPermissionResult(false);
    }

    public void onCameraPermissionResult(boolean result) {

    }

    public void checkPhoneStatePermission() {
        FragmentPermissions2.requestPhonePermission(this);
    }

    /**
     * One grant covers phone state and both call-log permissions together; the result reaches
     * onPhoneStatePermissionResult as a boolean.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG})
    public void readPhoneState() {
        onPhoneStatePermissionResult(true);
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG})
    public void onPhoneStateDenied() {
        onPhoneStatePermissionResult(false);
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG})
    public void onPhoneStateNeverAskAgain() {
        onPhoneStatePermissionResult(false);
    }

    public void onPhoneStatePermissionResult(boolean result) {

    }


    /**
     * Created lazily by startLocation and stopped in onDestroy; startLocating uses it without a
     * null check.
     */
    public LocationClient locationClient = null;

    public void startLocation() {
        if (locationClient == null) {
            locationClient = AppUtils.createLocationClient(this);
        }
        // The client is built before permission is requested, so it already exists by the time
        // locate runs.
        FragmentPermissions2.requestLocationPermission(this);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionDenied() {
        // Passing false makes startLocating do nothing, so a denied location permission ends
        // quietly.
        startLocating(false);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionNeverAskAgain() {
        startLocating(false);
    }

    /**
     * Only true starts updates, and it expects startLocation to have created locationClient. Each
     * call registers this listener once, dropping any earlier registration.
     */
    public void startLocating(boolean result) {
        if (result) {
            locationClient.unRegisterLocationListener(this);
            locationClient.registerLocationListener(this);
            // start followed by requestLocation asks for a fix right away; results arrive in
            // onReceiveLocation.
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void locate() {
        startLocating(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results with the request code to FragmentPermissions2, which selects
        // the matching annotated handler.
        FragmentPermissions2.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
