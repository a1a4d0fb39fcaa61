/*
 * Accepts a pickup code by sending it to the server together with the current location, then opens
 * the main screen when the accept request answers. If no location is available yet, the code is
 * kept in pendingCode and sent from onLocationResult. When locating fails it is sent with
 * coordinates 0, 0. Subclasses supply the code by calling acceptCode.
 */
package com.fennetor.hema;

import com.baidu.location.BDLocation;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaCodeModel;
import com.fennetor.net.LQRequestAction;

import unnamed.ApiResponse;
import unnamed.IntentNavigator;
import unnamed.LocationCallback;
import unnamed.LocationManager2;

/**
 * 接取河马订单Activity
 */

public class HemaCodeBaseActivity extends HemaBaseActivity implements LocationCallback {

    /**
     * Holds the code while a location fix is awaited. A second acceptCode call before the fix
     * arrives overwrites it.
     */
    private String pendingCode;
    @Override protected JsonModel createModel() {
        return new HemaCodeModel();
    }
    protected HemaCodeModel getCodeModel() {
        return (HemaCodeModel)model;
    }

    protected void acceptCode(final String code) {
        BDLocation l = LocationManager2.getInstance().getLocation();
        if ( l != null ) {
            showEmptyLoading();
            // With a location at hand, the request goes out at once and pendingCode is left
            // untouched.
            getCodeModel().acceptCode(l.getLatitude(), l.getLongitude(), code);
        } else {
            pendingCode = code;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    @Override public void onResponse(int requestCode, ApiResponse response, Object data) {
        super.onResponse(requestCode, response, data);

        hideLoading();
        if ( requestCode == LQRequestAction.HEMA_CODE_ACCEPT.getCode() ) {
            // Only the accept response leads to the main screen; other request codes just hide the
            // loading view.
            IntentNavigator.openMain(this);
        }
    }

    @Override public void onLocationResult(BDLocation l, boolean isSuccess) {
        if ( isSuccess && l != null ) {
            showEmptyLoading();
            getCodeModel().acceptCode(l.getLatitude(), l.getLongitude(), pendingCode);
        } else {
            showEmptyLoading();
            getCodeModel().acceptCode(0d, 0d, pendingCode);
        }
        // Removing the listener after one result makes sure each code is sent only once.
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        LocationManager2.getInstance().removeListener(hashCode());
    }
}
