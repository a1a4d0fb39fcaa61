/*
 * Each getter delegates to one sender class's static factory and returns it as a
 * BaseRequestSender. TopicHandler and StartupHandler hand back one lazily created shared instance.
 */
package unnamed;

/**
 * Static access points to the request senders.
 */
public class PasswordApi {
	public static BaseRequestSender getTopicHandler() {
		return TopicHandler.getInstance();
	}

	public static BaseRequestSender getStartupHandler() {
		return StartupHandler.getInstance();
	}

	public static BaseRequestSender getProductDetailSender() {
		return ProductDetailTask.getInstance();
	}

	public static BaseRequestSender getUserProfileSender() {
		return UserProfileAction.getInstance();
	}

	public static BaseRequestSender getAddInviteCodeSender() {
		return AddInviteCodeAction.getInstance();
	}

	public static BaseRequestSender getManageProductCorrectSender() {
		return ManageProductCorrectTask.getInstance();
	}

	public static BaseRequestSender getProductCorrectSender() {
		return ProductCorrectTask.getInstance();
	}

	public static BaseRequestSender getPayResultQuerySender() {
		return PayResultQueryAction.getInstance();
	}

	public static BaseRequestSender getForgotPasswordSender() {
		return ForgotPasswordTask.getInstance();
	}

	public static BaseRequestSender getRechargeOrderSender() {
		return RechargeOrderTask.getInstance();
	}

	/**
	 * Unlike the shared instances returned by the other getters shown, this returns a brand new
	 * sender object on every call.
	 */
	public static BaseRequestSender getUpdateDeliverPasswordHandler() {
		return UpdateDeliverPasswordHandler.createInstance();
	}

}
