package unnamed;

/**
 * Static access points to the request senders. Several getter names differ from the class they
 * return; the returned class is the one that runs.
 */
public class PasswordApi {
	public static BaseRequestSender getTopicHandler() {
		return TopicHandler.getInstance();
	}

	public static BaseRequestSender getStartupHandler() {
		return StartupHandler.getInstance();
	}

	public static BaseRequestSender getOrderHandler() {
		return ProductDetailTask.getInstance();
	}

	public static BaseRequestSender getCustomerHandler() {
		return UserProfileAction.getInstance();
	}

	public static BaseRequestSender getLocationHandler() {
		return AddInviteCodeAction.getInstance();
	}

	public static BaseRequestSender getTransferHandler() {
		return ManageProductCorrectTask.getInstance();
	}

	public static BaseRequestSender getWalletHandler() {
		return ProductCorrectTask.getInstance();
	}

	public static BaseRequestSender getSupportHandler() {
		return PayResultQueryAction.getInstance();
	}

	public static BaseRequestSender getMessageHandler() {
		return ForgotPasswordTask.getInstance();
	}

	public static BaseRequestSender getProfileHandler() {
		return RechargeOrderTask.getInstance();
	}

	/**
	 * Unlike the others, this builds a new sender on every call.
	 */
	public static BaseRequestSender getUpdateDeliverPasswordHandler() {
		return UpdateDeliverPasswordHandler.createInstance();
	}

}
