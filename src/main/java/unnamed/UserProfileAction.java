/*
 * Handles the GetUserProfile action. buildRequestBody sends whichever of USER_ID (a Long) and
 * DELIVER_USER_ID (an Integer) are present in params. handleResponse copies the user, the deliver
 * user and several URL strings from a successful reply back into params under fixed keys, skipping
 * any that are null. getInstance is package-private and creates the instance on first use.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsGetUserProfileRequest;
import com.fennetor.protocol.CsGetUserProfileResponse;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsUser;
import com.welrotra.datatype.converter.UserDataConverter;

import java.util.List;
import java.util.Map;

public class UserProfileAction extends BaseRequestSender {
	
    private static final CsRequest.ActionType actionType = CsRequest.ActionType.GetUserProfile;
    private static UserProfileAction instance = null;
    
    private UserProfileAction() {
    }

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsGetUserProfileRequest request = new CsGetUserProfileRequest();
		
		// The casts require these exact boxed types; for example, an Integer stored under USER_ID
		// throws ClassCastException.
		Long userId = (Long) params.get("USER_ID");
		// Either id may be absent, and with neither the request goes out with no id set.
		if (userId != null) {
			request.setUserId(userId);
		}
		
		Integer deliverUserId = (Integer) params.get("DELIVER_USER_ID");
		if (deliverUserId != null) {
			request.setDeliverUserId(deliverUserId);
		}
		
		Gson jsonParser = new Gson();
		return jsonParser.toJson(request, CsGetUserProfileRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String responseEntityContent, Map<String, Object> params) {
		
		// A missing STATUS throws on unboxing here, outside the try block, rather than being
		// logged.
		int status = (Integer) params.get("STATUS");
		try {
			Gson responseEntityParser = new Gson();
			CsGetUserProfileResponse response = responseEntityParser.fromJson(responseEntityContent, CsGetUserProfileResponse.class);
	        if (status == 0) {
	        	CsUser csUser = response.getUser();
	        	if( csUser != null ) {
	    			params.put("USER", UserDataConverter.convert(csUser));
	    		}
	    		CsDeliverUser csDeliverUser = response.getDeliverUser();
	    		if( csDeliverUser != null ) {
	    			params.put("DELIVER_USER", UserDataConverter.convert(csDeliverUser));
	    		}
				// Absent URLs leave their keys out of params instead of mapping them to null.
				String merchantUrl = response.getMerchantUrl();
				if (merchantUrl != null) {
					params.put("MERCHANT_URL", merchantUrl);
				}
				String creditShopUrl = response.getCreditShopUrl();
				if (creditShopUrl != null) {
					params.put("CREDIT_SHOP_URL", creditShopUrl);
				}
	    		
				List<String> orderUrlList = response.getExtraOrderInfos();
				// The extra order info list is stored only when non-empty, so an empty list
				// produces no PARA_EXTRA_ORDER_INFOS key.
				if (orderUrlList != null && !orderUrlList.isEmpty()) {
					params.put("PARA_EXTRA_ORDER_INFOS", orderUrlList);
				}
				String vipPrivilegeRuleUrl = response.getVipPrivilegeRuleUrl();
				if (vipPrivilegeRuleUrl != null) {
					params.put("PARA_VIP_PRIVILEGE_RULE_URL", vipPrivilegeRuleUrl);
				}
				String upgradeVipLevelUrl = response.getUpgradeVipLevelUrl();
				if (upgradeVipLevelUrl != null) {
					params.put("PARA_UPGRADE_VIP_LEVEL_URL", upgradeVipLevelUrl);
				}
				
				String insuranceUrl = response.getInsuranceUrl();
				if (insuranceUrl != null) {
					params.put("PARA_INSURANCE_URL", insuranceUrl);
				}
	        } else {
	        	// On a nonzero STATUS, only the server's error message is added.
	        	params.put("STATUS_MESSAGE", response.getErrorMessage());
	        }
		} catch (Exception e) {
			// Entries put before a failing step stay in params, so callers can receive a partial
			// result.
			ErrorLogger.logException(e);
		}
		
		return params;
	}
	
	static UserProfileAction getInstance() {
		if (instance == null) {
			instance = new UserProfileAction();
		}
		return instance;
	}
}
