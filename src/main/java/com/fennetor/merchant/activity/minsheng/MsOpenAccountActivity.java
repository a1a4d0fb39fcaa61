/*
 * Collects the data needed to open an account. The screen fills in the name and ID number from a
 * server lookup and lets the user capture both sides of an ID card through a scanner activity. It
 * also walks the user through nested dialogs to pick a district and an occupation from lists
 * fetched from the server. setupData sends the info, area and occupation queries, and onResponse
 * handles each reply by action id. A tap made before a list has arrived sets a pending flag, so
 * the reply opens the picker. validateAndSubmit checks the fields in a fixed order, builds a
 * request and uploads the photos. The account reply then adds IdPNo to that request and passes it
 * as JSON to MsQuesFirstActivity before this screen finishes.
 */
package com.fennetor.merchant.activity.minsheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ErrorLogger;

public class MsOpenAccountActivity extends ParentActivity {
    private LinearLayout workLayout;
    private TextView nameText;
    private TextView idCardText;
    private ImageView idCardBackImage;
    private ImageView idCardFrontImage;
    private EditText addressEdit;
    private EditText workEdit;
    /**
     * Base64 text, without line wrapping, of the raw scanner bytes for the front of the card. It
     * is null until a scan succeeds, and submission stops while it is empty.
     */
    private String frontImageBase64;
    private String backImageBase64;
    /**
     * Records which card side the user tapped. The camera-permission callback and the scan result
     * read it later, so each image lands in the matching slot. It defaults to the front.
     */
    private boolean isFrontSide = true;
    private TextView occupationText;
    /**
     * Leaf OctId reached in the occupation picker, or the default id from the occupation reply.
     * The value "82" shows the free-text work row.
     */
    String occupationCode;
    /**
     * Has two roles. While picking, it holds the label of the last dialog choice, which is shown
     * once a leaf is reached and then cleared. At submit time, it holds the free-text value sent
     * with code "82".
     */
    String occupationRemark;
    private List<Map<String, Object>> occupationList;
    private TextView areaTextView;
    /**
     * AddrCode of the area entry that had no children. It is set only when the area picker reaches
     * such a leaf.
     */
    private String districtCode;
    /**
     * Names of the chosen areas joined together from the top level down. filterAreas resets it
     * whenever the picker starts again from the top.
     */
    private String areaText;
    private List<Map<String, Object>> addrList;
    /**
     * Set when the user taps before the occupation list exists, so the reply opens the picker. Any
     * occupation reply clears it, even one without data.
     */
    private boolean occupationLoadPending = false;
    private boolean areaLoadPending = false;
    /**
     * Built by validateAndSubmit, then completed with IdPNo by the account reply, which creates it
     * if it is still null.
     */
    private CsCmbcAccountRequest request;

    /**
     * Delegates to newAccountModel, which a subclass can override. getAccountModel casts the
     * inherited model field back to OpenAccountModel.
     */
    @Override
    protected JsonModel createModel() {
        return newAccountModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_ms_open_account);
        showTitleBar("开户", true);
        findViewById(R.id.next_step_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    @Override
    protected void setupView() {
        super.setupView();
        nameText = (TextView) findViewById(R.id.ms_open_acc_name_tv);
        idCardText = (TextView) findViewById(R.id.ms_open_acc_ic_id_tv);
        idCardBackImage = (ImageView) findViewById(R.id.iv_ic_card_back);
        idCardFrontImage = (ImageView) findViewById(R.id.iv_ic_card_front);
        addressEdit = (EditText) findViewById(R.id.ms_open_acc_address_edt);
        workLayout = (LinearLayout) findViewById(R.id.ms_open_acc_work_ll);
        workEdit = (EditText) findViewById(R.id.ms_open_acc_work_edt);
        // Each card image first records its side and then starts the storage step.
        // onStorageStateChanged chains on to the camera step, and a grant there launches the
        // scanner for that side.
        idCardBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFrontSide = false;
                startStorageAction();
            }
        });
        idCardFrontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFrontSide = true;
                startStorageAction();
            }
        });
        occupationText = (TextView) findViewById(R.id.ms_open_acc_work_tv);
        occupationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a cached list the picker opens at the top level. Otherwise a fresh query
                // goes out, and the pending flag lets onResponse open the picker once the list
                // arrives.
                if (occupationList != null) {
                    showOccupationPicker("");
                } else {
                    occupationLoadPending = true;
                    showEmptyLoading();
                    getAccountModel().getWork(CsCmbcAccountRequest.Operation.MEOccupationListQry);
                }
            }
        });
        areaTextView = (TextView) findViewById(R.id.ms_open_acc_area_tv);
        areaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addrList != null) {
                    showAreaPicker("");
                } else {
                    areaLoadPending = true;
                    showEmptyLoading();
                    getAccountModel().getArea(CsCmbcAccountRequest.Operation.MEAddrListQry);
                }
            }
        });
    }

    /**
     * Walks the occupation tree one dialog per level. An empty code lists entries of Type "0", and
     * a code lists entries whose ParentOctId equals it. When a chosen entry has no children, its
     * code becomes the selection and its stored label is displayed. For example, choosing an entry
     * with OctId "82" that has no children sets occupationCode to "82" and reveals the work row.
     */
    private void showOccupationPicker(final String code) {
        if (occupationList == null) {
            return;
        }
        final List<Map<String, Object>> occupations = filterOccupations(code);
        if (occupations == null || occupations.size() == 0) {
            // If even the top level is empty, the code becomes the empty string, and
            // validateAndSubmit then rejects it.
            occupationCode = code;
            occupationText.setText(occupationRemark);
            // Cleared once displayed. validateAndSubmit later sets it again, either from the
            // free-text field or to the empty string.
            occupationRemark = "";
            if ("82".equals(occupationCode)) {
                workLayout.setVisibility(View.VISIBLE);
            } else {
                workLayout.setVisibility(View.GONE);
            }
            return;
        }
        String[] names = new String[occupations.size()];
        for (int i = 0; i < occupations.size(); i++) {
            names[i] = (String) occupations.get(i).get("Occupation");
        }
        AlertDialog dialog = new AlertDialog.Builder(MsOpenAccountActivity.this)
                .setTitle("请选择职业").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is stored before recursing, because the recursive call
                        // displays it only when this entry turns out to be a leaf.
                        occupationRemark = (String) occupations.get(which).get("Occupation");
                        showOccupationPicker((String) occupations.get(which).get("OctId"));
                    }
                }).create();
        dialog.show();
    }

    /**
     * Never returns null. A null list gives an empty list, and entries whose Type or ParentOctId
     * is missing simply do not match.
     */
    private List<Map<String, Object>> filterOccupations(String code) {
        List<Map<String, Object>> filterOccupations = new ArrayList<>();
        if (occupationList == null) {
            return filterOccupations;
        }
        for (Map<String, Object> occupation : occupationList) {
            if (TextUtils.isEmpty(code)) {
                if ("0".equals((String) occupation.get("Type"))) {
                    filterOccupations.add(occupation);
                }
            } else {
                if (code.equals((String) occupation.get("ParentOctId"))) {
                    filterOccupations.add(occupation);
                }
            }
        }
        return filterOccupations;
    }

    /**
     * Walks the area tree the same way, starting at AddrLevel "2" and then following
     * ParentAddrCode. For example, choosing "A" and then "B", where B has no children, shows "AB"
     * and sets districtCode to B's AddrCode.
     */
    private void showAreaPicker(final String code) {
        if (addrList == null) {
            return;
        }
        final List<Map<String, Object>> areas = filterAreas(code);
        if (areas == null || areas.size() == 0) {
            areaTextView.setText(areaText);
            districtCode = code;
            return;
        }
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            names[i] = (String) areas.get(i).get("AddrName");
        }
        AlertDialog dialog = new AlertDialog.Builder(MsOpenAccountActivity.this)
                .setTitle("请选择地址").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Appends instead of replacing, so the displayed text is the whole chosen
                        // path.
                        areaText = areaText + (String) areas.get(which).get("AddrName");
                        showAreaPicker((String) areas.get(which).get("AddrCode"));
                    }
                }).create();
        dialog.show();
    }

    private List<Map<String, Object>> filterAreas(String code) {
        List<Map<String, Object>> filterAreas = new ArrayList<>();
        if (addrList == null) {
            return filterAreas;
        }
        // Starting from the top resets the accumulated text, so reopening the picker builds a new
        // path instead of extending the old one. The displayed text only changes once a leaf is
        // reached.
        if (TextUtils.isEmpty(code)) {
            areaText = "";
            for (Map<String, Object> addr : addrList) {
                if ("2".equals((String) addr.get("AddrLevel"))) {
                    filterAreas.add(addr);
                }
            }
        } else {
            for (Map<String, Object> addr : addrList) {
                if (code.equals((String) addr.get("ParentAddrCode"))) {
                    filterAreas.add(addr);
                }
            }
        }
        return filterAreas;
    }

    /**
     * Shows the loading state once for each of the three queries that follow. Each reply is
     * handled separately in onResponse.
     */
    @Override
    protected void setupData() {
        super.setupData();
        showEmptyLoading();
        showEmptyLoading();
        showEmptyLoading();
        getAccountModel().getInfo(CsCmbcAccountRequest.Operation.GetAccountInfo);
        getAccountModel().getArea(CsCmbcAccountRequest.Operation.MEAddrListQry);
        getAccountModel().getWork(CsCmbcAccountRequest.Operation.MEOccupationListQry);
    }

    protected OpenAccountModel getAccountModel() {
        return (OpenAccountModel) model;
    }

    protected OpenAccountModel newAccountModel() {
        return new OpenAccountModel();
    }

    /**
     * hideLoading runs for every reply, including action ids this method does not otherwise
     * handle.
     */
    @Override
    public void onResponse(int webActionId, ApiResponse result, Object reqParams) {
        super.onResponse(webActionId, result, reqParams);
        hideLoading();
        if (webActionId == LQRequestAction.CMBC_ACCOUNT.getCode()) {
            CsCmbcAccountResponse data = (CsCmbcAccountResponse) result.getResult();
            if (data != null) {
                // The request normally exists already from validateAndSubmit. It is created here
                // otherwise, so IdPNo can still be attached.
                if (request == null) {
                    request = new CsCmbcAccountRequest();
                }
                request.setIdPNo(data.getIdPNo());
                Intent intent = new Intent(this, MsQuesFirstActivity.class);
                // The request travels as a JSON string under the key "request". finish removes
                // this screen, so going back does not return to it.
                intent.putExtra("request", new Gson().toJson(request));
                startActivity(intent);
                finish();
            }
        } else if (webActionId == LQRequestAction.CMBC_GET_INFO.getCode()) {
            CsCmbcAccountResponse data = (CsCmbcAccountResponse) result.getResult();
            if (data != null) {
                nameText.setText(data.getName());
                idCardText.setText(data.getIdCardNo());
            }
        } else if (webActionId == LQRequestAction.CMBC_GET_AREA.getCode()) {
            CsCmbcAccountResponse data = (CsCmbcAccountResponse) result.getResult();
            if (data != null) {
                addrList = data.getAddrList();
                // The picker opens only if the user tapped while the list was missing. A reply
                // without data leaves the earlier addrList in place.
                if (areaLoadPending) {
                    showAreaPicker("");
                }
            }
            areaLoadPending = false;
        } else if (webActionId == LQRequestAction.CMBC_GET_WORK.getCode()) {
            CsCmbcAccountResponse data = (CsCmbcAccountResponse) result.getResult();
            if (data != null) {
                // The default is applied only when both its id and its name are present. A late
                // reply can therefore replace a choice the user has already made.
                if (!TextUtils.isEmpty(data.getDefaultOctId()) && !TextUtils.isEmpty(data.getDefaultOccupation())) {
                    occupationCode = data.getDefaultOctId();
                    occupationText.setText(data.getDefaultOccupation());
                }
                occupationList = data.getOccupationList();
                if (occupationLoadPending) {
                    showOccupationPicker("");
                }
            }
            occupationLoadPending = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the scanner launch in onCameraStateChanged. Other results, or a
        // cancelled scan, are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // Raw ID card image bytes returned by the scanner
            byte[] buffer = data.getByteArrayExtra("idcardImg");

            try {
                // The same bytes serve two purposes: they are decoded for the on-screen preview
                // and Base64-encoded for upload. isFrontSide chooses which image and which string
                // receive them.
                Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                if (isFrontSide) {
                    idCardFrontImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    frontImageBase64 = encodeImage(buffer);
                } else {
                    idCardBackImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    backImageBase64 = encodeImage(buffer);
                }
            } catch (Exception ex) {
                // A null byte extra fails on buffer.length and is logged here. An Error thrown
                // while decoding is caught silently, so that side keeps its earlier image and
                // string.
                ErrorLogger.logException(ex);
            } catch (Error e) {
            }
        }

    }

    /**
     * Logs the byte count and then encodes without line breaks. It returns null on failure, which
     * validation treats as a missing photo.
     */
    private String encodeImage(byte[] buffer) {
        String imageBase64Str = null;
        try {
            Log.v("linqu-debug", "照片大小:" + buffer.length);
            imageBase64Str = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return imageBase64Str;
    }

    /**
     * Each check shows a toast and returns at the first failure, so later fields are not examined.
     * For occupation "82" the remark is read from the work field. Any other code sends an empty
     * remark.
     */
    private void validateAndSubmit() {
        final String name = nameText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toaster.showToast("姓名不能为空！");
            return;
        }
        final String idCardNo = idCardText.getText().toString();
        if (TextUtils.isEmpty(idCardNo)) {
            toaster.showToast("身份证号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(frontImageBase64)) {
            toaster.showToast("身份证正面不能为空！");
            return;
        }
        if (TextUtils.isEmpty(backImageBase64)) {
            toaster.showToast("身份证反面不能为空！");
            return;
        }
        if (TextUtils.isEmpty(districtCode)) {
            toaster.showToast("所在区县不能为空！");
            return;
        }
        final String address = addressEdit.getText().toString();
        if (TextUtils.isEmpty(address)) {
            toaster.showToast("详细地址不能为空！");
            return;
        }
        if (TextUtils.isEmpty(occupationCode)) {
            toaster.showToast("职业不能为空！");
            return;
        }
        if ("82".equals(occupationCode)) {
            occupationRemark = workEdit.getText().toString();
            if (TextUtils.isEmpty(occupationRemark)) {
                toaster.showToast("职业不能为空！");
                return;
            }
        } else {
            occupationRemark = "";
        }



        // A new request replaces any earlier one on each submit. The photos go only to the upload
        // call, and IdPNo is filled in later from the account reply.
        request = new CsCmbcAccountRequest();
        request.setName(name);
        request.setIdCardNo(idCardNo);
        request.setDistrictCode(districtCode);
        request.setStreet(address);
        request.setOccupation(occupationCode);
        request.setOccupationRemark(occupationRemark);
        showEmptyLoading();
        getAccountModel().uploadIdPhoto(frontImageBase64, backImageBase64, name, idCardNo, districtCode, address, occupationCode, occupationRemark);
    }

    @Override
    public void onStorageStateChanged(boolean isInLoading) {
        // Ignores the flag it receives and always continues to the camera step.
        startCameraAction();
    }

    @Override
    public void onCameraStateChanged(boolean granted) {
        super.onCameraStateChanged(granted);
        // The scanner is started with side 0 for the front and side 1 for the back, always
        // horizontal, under request code 100. A denial does nothing beyond the parent's handling.
        if (granted) {
            if (isFrontSide) {
                Intent mIntent = new Intent(MsOpenAccountActivity.this, IDCardScanActivity.class);
                mIntent.putExtra("side", 0);
                mIntent.putExtra("isvertical", false);
                startActivityForResult(mIntent, 100);
            } else {
                Intent mIntent = new Intent(MsOpenAccountActivity.this, IDCardScanActivity.class);
                mIntent.putExtra("side", 1);
                mIntent.putExtra("isvertical", false);
                startActivityForResult(mIntent, 100);
            }
        }
    }

}
