/*
 * Runs the app's Startup call. The request carries optional user, deliver user and merchant ids
 * and a version code, plus a required client type byte. On status 0, handleResponse converts the
 * user, deliver user, merchant and pending comment order into local types when each is present,
 * copies the remaining reply fields into the map as returned, and stores the whole parsed reply
 * under "response". Any other status sets only STATUS_MESSAGE. Parse failures are logged, and the
 * map comes back with what was filled before the failure.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsMerchant;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsStartupRequest;
import com.fennetor.protocol.CsStartupResponse;
import com.fennetor.protocol.CsUser;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.User;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.datatype.converter.UserDataConverter;

import java.util.Map;

public class StartupHandler extends BaseRequestSender {
    private static final CsRequest.ActionType actionType = CsRequest.ActionType.Startup;
    private static StartupHandler instance = null;

    @Override
    CsRequest.ActionType getActionType() {
        return actionType;
    }

    @Override
    Map<String, Object> handleResponse(String response,
                                       Map<String, Object> params) {
        // Read outside the try, so a missing or non-Integer STATUS throws to the caller instead of
        // being logged.
        int statusCode = (Integer) params.get("STATUS");

        try {
            Gson gson = new Gson();
            CsStartupResponse csStartupResponse = gson.fromJson(response,
                    CsStartupResponse.class);
            if (statusCode == 0) {
                CsUser csUser = csStartupResponse.getUser();
                // The converted objects are put only when present, so a missing user leaves USER
                // absent rather than null.
                if (csUser != null) {
                    User user = UserDataConverter.convert(csUser);
                    params.put("USER", user);
                }

                CsDeliverUser csDeliver = csStartupResponse.getDeliverUser();
                if (csDeliver != null) {
                    DeliverUser deliver = UserDataConverter.convert(csDeliver);
                    params.put("DELIVER_USER", deliver);
                }

                // 添加商家
                CsMerchant csMerchant = csStartupResponse.getMerchant();
                if (csMerchant != null) {
                    Merchant merchant = UserDataConverter.convert(csMerchant);
                    params.put("MERCHANT", merchant);
                }

                // From here on, fields are copied straight from the reply without conversion, and
                // a null value is stored as null under its key.
                params.put("CITY_LIST",
                        csStartupResponse.getCityList());

                params.put("CITYS",
                        csStartupResponse.getCitys());
                params.put("PARA_TAB_BAR_LIST", csStartupResponse
                        .getTabbarList());
                params.put("PARA_VEHICLE_LIST",
                        csStartupResponse.getVehicleList());
                params.put("TEXT", csStartupResponse.getText());
                params.put("DAIGOU_SEARCH_HINNT",
                        csStartupResponse.getDaigouSearchHint());

                params.put("CUSTOMER_PHONE",
                        csStartupResponse.getCustomerPhoneNumber());
                params.put("DELIVER_PHONE",
                        csStartupResponse.getDeliverPhoneNumber());
                params.put("MERCHANT_PHONE",
                        csStartupResponse.getMerchantPhoneNumber());
                params.put("GPS_INTERVAL",
                        csStartupResponse.getGpsTimeInterval());
                params.put("ACCESS_TOKEN",
                        csStartupResponse.getAccessToken());

                params.put("START_TIME",
                        csStartupResponse.getStartTime());
                params.put("END_TIME",
                        csStartupResponse.getEndTime());
                params.put("SPLASH_DURATION",
                        csStartupResponse.getSplashDuration());
                params.put("SPLASH_IMAGE_URL",
                        csStartupResponse.getSplashImageUrl());

                params.put("TODAY_ORDER_NUMBER",
                        csStartupResponse.getTodayOrderNumber());
                params.put("TODAY_OUTCOME",
                        csStartupResponse.getTodayOutcome());

                params.put("BASK_ORDER_HINT",
                        (csStartupResponse.getBaskOrderHint()));
                params.put(
                        "PARA_LATEST_APP_VERSION",
                        (csStartupResponse.getLatestAppVersion()));
                params.put("PARA_UPDATE_INFO",
                        csStartupResponse.getUpdateInfo());
                params.put("PARA_IS_FORCE_UPDATE",
                        csStartupResponse.getIsForceUpdate());
                params.put("PARA_UPDATE_APP_URL",
                        csStartupResponse.getUpdateAppUrl());
                params.put("PARA_UPDATE_APP_TYPE",
                        csStartupResponse.getUpdateAppType());
                params.put("PARA_MERCHANT_BILL_URL",
                        csStartupResponse.getMerchantBillUrl());
                params.put("PARA_ISSUPPORTKFW",
                        csStartupResponse.getIsSupportKfw());
                params.put("PARA_MT_ORDER_NUM",
                        csStartupResponse.getMtOrderNums());
                params.put("PARA_REJECT_PAI_DAN_ORDER_TIP",
                        csStartupResponse.getRejectPaidanOrderTip());
                // Like the user objects above, the pending comment order is converted and stored
                // only when the reply has one.
                CsOrder csOrder = csStartupResponse.getPendingCommentOrder();
                if (csOrder != null) {
                    Order order = CommerceDataConverter.convert(csOrder);
                    params.put("PENDING_COMMENT_ORDER", order);
                }
                params.put("PARA_TITLE_HINT",
                        csStartupResponse.getTitleHint());
                params.put("PARA_ORDER_TYPES_STRING",
                        csStartupResponse.getOrderTypes());
                params.put("PARA_IS_NOT_FIND_ADDRESS_ENABLE",
                        csStartupResponse.getIsNotFindAddressEnable());
                params.put("PARA_CONSULT_TIP",
                        csStartupResponse.getConsultTip());
                params.put("PARA_PRODUCT_ADDRESS_LIST_TIP",
                        csStartupResponse.getProductAddressListTip());
                params.put("PARA_PRODUCT_ADDRESS_LIST_KEYS",
                        csStartupResponse.getProductAddressListKeys());
                // 启动App后需要展示的活动URL
                params.put("PARA_START_UP_ACTIVITY_URL",
                        csStartupResponse.getActivityUrl());
                params.put("PARA_ACTIVITY_POP_CYCLE",
                        csStartupResponse.getActivityPopCycle());
                params.put("PARA_SUI_YI_GOU_SEARCH_HINT",
                        csStartupResponse.getSuiyigouSearchHint());
                params.put("PARA_RECHARGE_TIP",
                        csStartupResponse.getRechargeTip());
                params.put("PARA_SPLASH_LINK_URL", csStartupResponse.getSplashLinkUrl());
                // 添加教育职位信息
                params.put("PARA_EDUCATION_OPS",
                        csStartupResponse.getEducationOps());
                params.put("PARA_SKILL_TAGS_OPS",
                        csStartupResponse.getSkillTagsOps());
                params.put("PARA_WORK_OPS", csStartupResponse.getWorkOps());
                params.put("PARA_SHARE_COVER_IMAGE_URL",
                        csStartupResponse.getShareCoverImageUrl());
                params.put("PARA_RETURN_HOMETOWN_URL", csStartupResponse.getReturnHomeTownUrl());
                // Keeps the whole parsed reply, so readers can reach fields not copied above.
                params.put(RESPONSE, csStartupResponse);
            } else {
                // The failure path copies only the error text, and none of the success keys are
                // set.
                params.put("STATUS_MESSAGE",
                        csStartupResponse.getErrorMessage());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return params;
    }

    @Override
    String buildRequestBody(Map<String, Object> parameters) {
        CsStartupRequest startupRequest = new CsStartupRequest();
        // The ids and the version code are optional. Only the values that are present are set on
        // the request.
        Long uId = (Long) parameters.get("USER_ID");
        if (uId != null) {
            startupRequest.setUserId(uId);
        }
        Integer dUId = (Integer) parameters
                .get("DELIVER_USER_ID");
        if (dUId != null) {
            startupRequest.setDeliverUserId(dUId);
        }
        Long mId = (Long) parameters.get("MERCHANT_ID");
        if (mId != null) {
            startupRequest.setMerchantId(mId);
        }

        String versionCode = (String) parameters.get("VERSION_CODE");
        if (versionCode != null) {
            startupRequest.setVersionCode(versionCode);
        }

        // TYPE is required, and a missing value throws NullPointerException on unboxing. 1 selects
        // Customer, 2 Deliver and 3 Merchant; any other byte leaves the type unset.
        byte type = (Byte) parameters.get("TYPE");
        if (type == 1) {
            startupRequest.setType(CsStartupRequest.Type.Customer);
        } else if (type == 2) {
            startupRequest.setType(CsStartupRequest.Type.Deliver);
        } else if (type == 3) {
            startupRequest.setType(CsStartupRequest.Type.Merchant);
        }

        Gson gson = new Gson();
        return gson.toJson(startupRequest, CsStartupRequest.class);
    }

    /**
     * Package-private. Creates the single instance on the first call;
     * PasswordApi.getStartupHandler reaches it from outside.
     */
    static StartupHandler getInstance() {
        if (instance == null) {
            instance = new StartupHandler();
        }
        return instance;
    }

    private StartupHandler() {
    }

    private static final String RESPONSE = "response";
}
