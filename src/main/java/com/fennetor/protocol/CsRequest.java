/*
 * Envelope for a call: a CsMandatoryRequest part, an ActionType that names the operation, and a
 * request string held beside them. The class only stores these three values; it neither checks
 * that they agree nor parses the string. Several ActionType constants, such as RepeatOrder, SignIn
 * and SendLocation, share their names with request and response classes in this package.
 */
package com.fennetor.protocol;

public class CsRequest {

	/**
	 * Part shared by every request; null until setMandatoryRequest is called.
	 */
	private CsMandatoryRequest mandatoryRequest;
	/**
	 * Selects the operation; no default is given, so it is null until set.
	 */
	private ActionType action;
	
	/**
	 * Protocol version numbers kept as public constants; CsRequest itself reads none of them.
	 * Because they are static final int literals, they are compile-time constants that the
	 * compiler copies into any class reading them. A changed value therefore reaches a caller only
	 * after that caller is recompiled.
	 */
	public static final int PROTOCOL_VERSION_FOR_C = 60;
    public static final int PROTOCOL_VERSION_FOR_M = 47;
    public static final int PROTOCOL_VERSION_FOR_D = 48;
    public static final int PROTOCOL_VERSION = 46;

	/**
	 * Closed set of operation names. Each constant's name() is its spelling here, and its
	 * ordinal() is its zero-based position in declaration order, so CommunitySearch has ordinal 0
	 * and UserService ordinal 1. Inserting a constant before others shifts every later ordinal,
	 * and renaming one changes its name(); anything that stores or exchanges actions by either
	 * form sees that change. ActionType.valueOf matches names case-sensitively and throws
	 * IllegalArgumentException for an unknown one, for example "signin" instead of "SignIn".
	 */
	public static enum ActionType {
		CommunitySearch, UserService, UserSearch, SendLocation, GetLocation, Startup, CommunityCreate
        , GetOrderDetail, CommercePurchase, CommerceSearch, CommerceOrderUpdate, CommerceProductSearch
        , ProductSearch, OrderSearch, MerchantSearch, Banner, Topic, NearbyProductSearch, DealSearch
        , PrePurchase, AddOrderTrack, GetOrderTrack , Purchase, AddOrderComment, AccountOverview, WithdrawMoney
        , DeliverRewardIncomeList
	    , DeliverFeeIncomeList, DeliverOutcomeList, DeliverWithdrawList, RequestVerificationCode, GetUserProfile
        , GetInviteHistory, DeliverInviteRewardList, ManageFavoriteMerchant, GetFavoriteMerchant
        , GetMerchantProfile, DiscoverSearch, GetProductDetail, GetNoticeList, ManageFavoriteProduct
        , GetFavoriteProduct, ManageOrderCorrect, GetOrderCorrectList , GetOrderCorrect, AddPreferMerchant,
        /**
         * Names that differ only slightly, such as MerchantWithdraw, MerchantWithdrawMoney and
         * MerchantWithdrawAgain, are separate constants with their own ordinals.
         */
        AddPreferProduct, GetShareInfo, GetHotSearchWord, AddFeedback, OrderCommentSearch, MyCoupon, MyCouponCollection,
        ConvertCoupon, AddInviteCode, MoneyHistory, ManageProductCorrect, GetProductCorrectList, GetProductCorrect, DeliverStatus
        , ForgotPassword, GetRechargeItem, RechargeOrder, GetFavoriteDeliver, ManageFavoriteDeliver, GetMyDeliverProfile,
        UpdateDeliverPassword, GetCommentOptions, GetUserAddress, ManageUserAddress, AddProductComment, GetProductComment,
        RecommendMerchantProduct, WXPayResultQuery, AddTipFee, GetNearbyDelivers, GetOrderMessages,
        RepeatOrder, MerchantLogin, MerchantGet, MerchantDealSearch, ProductManage, ProductStockManage, MerchantProductGet,
        MerchantUpdate, MerchantProfileManage, MerchantBalance, MerchantWithdrawMoney, DeliverWithdrawMoney, MerchantWithdraw,
        MerchantVerify, ChangePassword, MerchantTags, CustomerDealSearch, MerchantReward, MerchantOutcome,
        MerchantPrePurchase, MerchantPurchase, MerchantMoneyUpdateLog, WXMerchantPayResultQuery, ResendOrderCode,
        GetDeliverSetting, UpdateDeliverSetting, AddExtraOutcome, WXDeliverPayResultQuery, PaotuiCategory, Activity,
        BaskOrder, BaskOrderDetail, BaskOrderSearch , RateBaskOrder, DeleteMyBaskOrder,GetMySpreadOrders,GetDiscoverNotice,
        FavoriteBaskOrder,CommentBaskOrder,GetBaskOrderComment,ReportBaskOrder, OperateBaskOrder, GetNearbyOrderLocations,
        /**
         * Only the commas separate constants; line breaks and leading commas do not affect
         * declaration order.
         */
        PintuanPurchase, GetInviteRewardHistory, DeleteOrder, CommercePay, GetRejectPaidanReasons, AnonymousCall, GetBlacklistDeliver, SuiyigouKeywordsSearch
        , NearbyOrderSearch , AddOrderConsult, GetOrderConsult,GetCategory,EmployeeManage, GetEmployeeList,
        AssignOrder,ReAssignOrder, AddPaiduiPhoto,RecommendSku,GetCategoryPhotoList,H5Purchase, AddProductAddress,
        AddScalperMessage, GetCity, LordDispachOrder, GetKnightList, GetRechargeInfo, ProductCategorySort, ProductSort,
        ProductCategoryDelete, GetProductCategorys, GetProductAddressList, VoteProductAddress, AddressSearch,
        GetMyOrderStatus, OrderStatusFeedback, GetNewUserCoupons
        , GetCustomerPhone, UpdateDaiSongOrderItem, MerchantWithdrawAgain, AddressGeocoder, DeliverWithdrawAgain
        , DeliverOrderSearch, AddOrderOfferItem, AcceptOrderOfferItem, CancelOrderOfferItem, RegisterHX
        , AddThanksReward , ArrivedMerchant,OrderRefund,GetHemaDeliverStatus, HemaDealSearch , GetHemaBatchOrderDetail
        , GetHemaWaybillDetail , HemaOrderUpdate, GetHemaWaybillStatusEnum, VertificationMerchantWithdraw,GetResidentDeliverList
        , ResidentDispachOrder, FeiEPrinterOperate, FeiEPrinterSelect, FeiEPrint, CmbcAccount, GetUserSurveyQuestion
        , CommitUserSurveyQuestion , WmHome, GetRecomendMerchant, ActionCallback, GetThirdOrders, IgnoreMtOrder, AddMtOrder
        , ComputeMtParams, MerchantAddTipFee, QuickDeliverWithdrawMoney, UniversalUrlParse, BaskOrderTag
        , BindMerchant, OneKeyChangeOrderToDs, PaiduiHome, GetPaiduiMerchantDetail, UnionPayResultQuery, DeliverWithdrawToQuick
        , MerchantBalanceThresholdSet, MerchantBalanceNotifySwitch, MerchantBalanceNotifyQuery, MerchantMineDelivers
        , ChangeMerchantMineDeliverStatus, GetBaskOrderCommentReply, MyFollows, MyFans, Follow
        , MerchantCooperative, Kfw, NewUserGifts, PickUpNewUserGifts, SignIn, VingooPickScan,  GetVipOptions, PurchaseVip
        , GetPurchaseVipItem, SearchBaskOrderTopic , UpdateBaskOrder, GetBaskOrderTopics , ToUseCoupon, DeliverDepositHandle
        , GetDeliverDepositHandle, QRPay, MTPTOrderQueryPhone, CourierConfirmCancel, MTModifyGoodsPrice , WNPTHome, WNPTOrdersWall, WNPTHotServices , SeckillPurchase, BargainList
        , CmbcGetSms, CmbcCreatUser ,CmbcQueryPassport , AddDeliverySiteCode ,GetDeliverySiteMerchants , AddDeliverySiteOrder ,GetDeliverySiteOrders,MonthWithdrawStatusChange };

	/**
	 * Returns the stored reference as is, or null when nothing was set.
	 */
	public CsMandatoryRequest getMandatoryRequest() {
		return mandatoryRequest;
	}

	public void setMandatoryRequest(CsMandatoryRequest mandatoryRequest) {
		this.mandatoryRequest = mandatoryRequest;
	}

	public ActionType getAction() {
		return action;
	}

	/**
	 * Accepts null; no check ties the action to the kind of payload held in request.
	 */
	public void setAction(ActionType action) {
		this.action = action;
	}

	/**
	 * Payload text kept next to the typed fields; nothing in this class reads or parses it, and it
	 * is null until set.
	 */
	private String request;

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
