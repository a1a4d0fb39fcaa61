/*
 * Builds and parses requests for the user-service action. buildRequestBody fills a CsUserRequest
 * from the AppConfig device and version and from params entries, and chooses the sub-action from
 * the Integer under USER_ACTION. Verification code, invited code and account phone are attached
 * only for the sub-actions that use them. On STATUS 0, handleResponse converts any returned user,
 * deliver user, address and merchant back into params along with ACCESS_TOKEN; otherwise it stores
 * STATUS_MESSAGE. The same map thus carries both inputs and results.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsMerchant;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsUser;
import com.fennetor.protocol.CsUserAddress;
import com.fennetor.protocol.CsUserRequest;
import com.fennetor.protocol.CsUserResponse;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.User;
import com.welrotra.datatype.UserAddress;
import com.welrotra.datatype.converter.UserDataConverter;

import java.util.Map;

public class UserAction extends BaseRequestSender {
	
    private static final CsRequest.ActionType actionType = CsRequest.ActionType.UserService;
    private static UserAction instance = null;
    /**
     * These are the values expected under USER_ACTION; 2 and 3 are not defined here. An unmatched
     * value leaves the sub-action unset.
     */
    public static final Integer registerAction = 0; //注册
    public static final Integer editUserAction = 1;//修改用户信息
    public static final Integer deliverRegisterAction = 4; //工作人员注册
    public static final Integer deliverLoginAction = 5; //工作人员登录
    public static final Integer deliverEditAction = 6; //工作人员修改信息
    public static final Integer verificationCodeLoginAction = 7;
    public static final Integer merchantLoginAction = 8;
    public static final Integer merchantRegisterAction = 9;
    
    private UserAction() {
    }

	@Override
	CsRequest.ActionType getActionType() {
		return actionType;
	}

	@Override
	String buildRequestBody(Map<String, Object> params) {
		CsUserRequest request = new CsUserRequest();
		// AppConfig.init must already have run; otherwise getInstance returns null and this line
		// throws.
		request.setDevice(AppConfig.getInstance().getDevice());
		request.setVersion(AppConfig.getInstance().getVersion());
		// Platform is fixed here as byte 1, not read from AppConfig.getPlatform.
		request.setPlatform((byte) 1);
		
		Merchant merchant = (Merchant) params.get("MERCHANT");
		// MERCHANT is converted without a null check, unlike user, deliver user and address below.
		request.setMerchant(UserDataConverter.convert(merchant));
		User user = (User) params.get("USER");
		DeliverUser deliver = (DeliverUser) params.get("DELIVER_USER");
		UserAddress userAddress = (UserAddress) params.get("USER_ADDRESS");
		String verificationCode = (String) params.get("VERIFICATION_CODE");
		String invitedCode = (String) params.get("INVITED_CODE");
		String firmware = (String) params.get("PARA_FIRMWARE");
		request.setFirmware(firmware);
		// USER_ACTION must be present, since equals is called on it. The Integer constants are
		// compared by value through equals, not by reference.
		Integer actionType = (Integer) params.get("USER_ACTION");
		if (actionType.equals(registerAction)) {//注册
			request.setSubAction(CsUserRequest.CsSubAction.Register);
		} else if (actionType.equals(editUserAction)) {
			request.setSubAction(CsUserRequest.CsSubAction.EditUser);
		} else if (actionType.equals(deliverRegisterAction)) {
			request .setSubAction(CsUserRequest.CsSubAction.DeliverRegister);
			// Delivery registration is the only branch that sends both the verification code and
			// the invited code.
			request.setVerificationCode(verificationCode);
			request.setInvitedCode(invitedCode);
		} else if (actionType.equals(deliverLoginAction)) {
			request.setSubAction(CsUserRequest.CsSubAction.DeliverLogin);
		} else if (actionType.equals(deliverEditAction)) {
			request.setSubAction(CsUserRequest.CsSubAction.DeliverEdit);	
		} else if (actionType.equals(verificationCodeLoginAction)) {
			request.setSubAction(CsUserRequest.CsSubAction.VerificationCodeLogin);
			String accountPhone = (String) params.get("ACCOUNT_PHONE");
			request.setAccountPhone(accountPhone);
			request.setVerificationCode(verificationCode);
		} else if (actionType.equals(merchantLoginAction)) {
			request .setSubAction(CsUserRequest.CsSubAction.MerchantLogin);
		} else if (actionType.equals(merchantRegisterAction)) {
			request .setSubAction(CsUserRequest.CsSubAction.MerchantRegister);
			request .setInvitedCode(invitedCode);
		}
		// User, deliver user and address are attached only when present in params.
		if (user != null) {
			request.setUser(UserDataConverter.convert(user));
		}
		if (deliver != null) {
			request.setDeliverUser(UserDataConverter.convert(deliver));
		}
		if (userAddress != null) {
			request.setUserAddress(UserDataConverter.convert(userAddress));
		}
		
		Gson jsonParser = new Gson();
		return jsonParser.toJson(request, CsUserRequest.class);
	}

	@Override
	Map<String, Object> handleResponse(String responseEntityContent, Map<String, Object> params) {
		
		// STATUS is unboxed outside the try block, so a missing entry throws to the caller instead
		// of being logged.
		int status = (Integer) params.get("STATUS");
		try {
			Gson responseEntityParser = new Gson();
			CsUserResponse response = responseEntityParser.fromJson(responseEntityContent, CsUserResponse.class);
	        if (status == 0) {
	        	CsUser csUser = response.getUser();
	        	if( csUser != null ) {
	    			params.put("USER", UserDataConverter.convert(csUser));
	    		}
	    		
	    		CsDeliverUser csDeliverUser = response.getDeliverUser();
	    		if( csDeliverUser != null ) {
	    			params.put("DELIVER_USER", UserDataConverter.convert(csDeliverUser));
	    		}
	    		CsUserAddress csAddress = response.getUserAddress();
	    		if( csAddress != null ) {
	    			params.put("USER_ADDRESS", UserDataConverter.convert(csAddress));
	    		}
	    		CsMerchant csMerchant = response.getMerchant();
	    		if (csMerchant != null) {
	    			params.put("MERCHANT", UserDataConverter.convert(csMerchant));
	    		}
	    		// ACCESS_TOKEN is written on every successful reply, whatever value the response
	    		// holds.
	    		params.put("ACCESS_TOKEN", response.getAccessToken());//处理access token
	        } else {
	        	params.put("STATUS_MESSAGE", response.getErrorMessage());
	        }
		} catch (Exception e) {
			// A parse or conversion failure is logged. params is returned holding only the results
			// put before the failure.
			ErrorLogger.logException(e);
		}
		
		return params;
	}

	public static UserAction getInstance() {
		if (instance == null) {
			instance = new UserAction();
		}
		return instance;
	}
	
	
}
