/*
 * Translates commerce data between the wire-level Cs* classes of com.fennetor.protocol and the
 * app's own datatype classes. Most types have a pair of static convert overloads, one for each
 * direction. Each overload builds a new target object and copies values from getter to setter.
 * Nested values such as products, action buttons, banners, addresses, offer items, bills and the
 * per-type order items go through the matching overload, so converting one Order fans out into
 * many calls. The list helpers treat null and empty input in different ways: some return null,
 * some return an empty list, and some throw. Every method is static and keeps no state, so the
 * order of calls does not matter.
 */
package com.welrotra.datatype.converter;

import com.fennetor.protocol.CsActionButton;
import com.fennetor.protocol.CsBanner;
import com.fennetor.protocol.CsChannel;
import com.fennetor.protocol.CsCoupon;
import com.fennetor.protocol.CsDaisongOrderItem;
import com.fennetor.protocol.CsMerchantMoneyUpdateLog;
import com.fennetor.protocol.CsMerchantOutcome;
import com.fennetor.protocol.CsMerchantReward;
import com.fennetor.protocol.CsMerchantWithdraw;
import com.fennetor.protocol.CsMoneyHistory;
import com.fennetor.protocol.CsNotice;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderBill;
import com.fennetor.protocol.CsOrderItem;
import com.fennetor.protocol.CsOrderLocation;
import com.fennetor.protocol.CsOrderOfferItem;
import com.fennetor.protocol.CsOrderStatus;
import com.fennetor.protocol.CsProduct;
import com.fennetor.protocol.CsProductAddress;
import com.fennetor.protocol.CsProductComment;
import com.fennetor.protocol.CsProductCorrect;
import com.fennetor.protocol.CsRechargeItem;
import com.fennetor.protocol.CsSuiyigouOrderItem;
import com.fennetor.protocol.OrderBill;
import com.welrotra.datatype.Banner;
import com.welrotra.datatype.Channel;
import com.welrotra.datatype.Notice;
import com.welrotra.datatype.OrderLocation;
import com.welrotra.datatype.ProductAddress;
import com.welrotra.datatype.ProductComment;
import com.welrotra.datatype.ProductCorrect;
import com.welrotra.datatype.commerce.ActionButton;
import com.welrotra.datatype.commerce.Coupon;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.MerchantMoneyUpdateLog;
import com.welrotra.datatype.commerce.MerchantOutcome;
import com.welrotra.datatype.commerce.MerchantReward;
import com.welrotra.datatype.commerce.MerchantWithdraw;
import com.welrotra.datatype.commerce.Money;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.OrderOfferItem;
import com.welrotra.datatype.commerce.OrderStatus;
import com.welrotra.datatype.commerce.Product;
import com.welrotra.datatype.commerce.RechargeItem;
import com.welrotra.datatype.commerce.SuiyigouOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Static converters between the com.fennetor.protocol Cs* types and the com.welrotra.datatype types,
 * in both directions. Each method copies fields one by one into a newly built object, so every new
 * field needs a setter call in both directions or it is silently dropped.
 */
public class CommerceDataConverter {
	/**
	 * Only this direction exists in this class for RechargeItem. There is no null guard, so a null
	 * item throws NullPointerException at the first getter.
	 */
	public static RechargeItem convert(CsRechargeItem item) {
		RechargeItem rtnItem = new RechargeItem();

		rtnItem.setId(item.getId());
		rtnItem.setDescription(item.getDescription());
		rtnItem.setRechargeMoney(item.getRechargeMoney());
		rtnItem.setUsableMoney(item.getUsableMoney());

		return rtnItem;
	}

	/**
	 * Maps a money history record to Money, and this class offers only this direction for the
	 * pair. Unlike the merchant overloads below, it has no null guard, so a null history throws
	 * NullPointerException.
	 */
	public static Money convert(CsMoneyHistory history) {
		Money money = new Money();
		money.setCreateTime(history.getCreateTime());
		money.setDescription(history.getDescription());
		money.setId(history.getId());
		money.setMoney(history.getMoney());
		money.setOrderId(history.getOrderId());

		return money;
	}

	/**
	 * Null in gives null out. A non-null outcome must carry a non-null order item list, because
	 * the for-each loop below throws NullPointerException on a null list. Scalar fields are copied
	 * first, then the items are converted one by one into a new list.
	 */
	public static CsMerchantOutcome convert(MerchantOutcome money) {
		if (money == null)
			return null;

		CsMerchantOutcome outcome = new CsMerchantOutcome();
		outcome.setCreateTime(money.getCreateTime());
		outcome.setId(money.getId());
		outcome.setOutcome(money.getOutcome());
		outcome.setPriceRate(money.getPriceRate());
		outcome.setRawOutcome(money.getRawOutcome());
		outcome.setOrderId(money.getOrderId());
		outcome.setActivityMoney(money.getActivityMoney());

		List<CsOrderItem> items = new ArrayList<CsOrderItem>();

		// Each item goes through convert(OrderItem), which copies every field the two item
		// classes share.
		for (OrderItem item : money.getOrderItems()) {
			items.add(convert(item));
		}

		// The new list replaces whatever list the CsMerchantOutcome starts with. An empty source
		// list gives an empty list here, not null.
		outcome.setOrderItems(items);

		return outcome;
	}

	/**
	 * Mirror of the method above, with the same rule that the order item list must be non-null.
	 * Items go through convert(CsOrderItem).
	 */
	public static MerchantOutcome convert(CsMerchantOutcome money) {
		if (money == null)
			return null;

		MerchantOutcome outcome = new MerchantOutcome();
		outcome.setCreateTime(money.getCreateTime());
		outcome.setId(money.getId());
		outcome.setOutcome(money.getOutcome());
		outcome.setPriceRate(money.getPriceRate());
		outcome.setRawOutcome(money.getRawOutcome());
		outcome.setOrderId(money.getOrderId());
		outcome.setActivityMoney(money.getActivityMoney());

		List<OrderItem> items = new ArrayList<OrderItem>();

		// Each item goes to convert(CsOrderItem), which in turn needs a non-null product on every
		// item.
		for (CsOrderItem item : money.getOrderItems()) {
			items.add(convert(item));
		}

		outcome.setOrderItems(items);

		return outcome;
	}

	/**
	 * Copies four fields and passes null through. The reverse overload below copies the same four,
	 * so a round trip keeps createTime, description, id and money.
	 */
	public static CsMerchantReward convert(MerchantReward reward) {
		if (reward == null)
			return null;

		CsMerchantReward rtnReward = new CsMerchantReward();

		rtnReward.setCreateTime(reward.getCreateTime());
		rtnReward.setDescription(reward.getDescription());
		rtnReward.setId(reward.getId());
		rtnReward.setMoney(reward.getMoney());

		return rtnReward;
	}

	/**
	 * Reverse of the overload above, with the same four fields and the same null passthrough.
	 */
	public static MerchantReward convert(CsMerchantReward reward) {
		if (reward == null)
			return null;

		MerchantReward rtnReward = new MerchantReward();

		rtnReward.setCreateTime(reward.getCreateTime());
		rtnReward.setDescription(reward.getDescription());
		rtnReward.setId(reward.getId());
		rtnReward.setMoney(reward.getMoney());

		return rtnReward;
	}

	/**
	 * Passes null through and copies six fields, extraMoney and orderId among them. The reverse
	 * overload below copies the same six fields.
	 */
	public static CsMerchantMoneyUpdateLog convert(MerchantMoneyUpdateLog log) {
		if (log == null)
			return null;

		CsMerchantMoneyUpdateLog rtnLog = new CsMerchantMoneyUpdateLog();

		rtnLog.setCreateTime(log.getCreateTime());
		rtnLog.setDescription(log.getDescription());
		rtnLog.setExtraMoney(log.getExtraMoney());
		rtnLog.setId(log.getId());
		rtnLog.setMoney(log.getMoney());
		rtnLog.setOrderId(log.getOrderId());

		return rtnLog;
	}

	/**
	 * Reverse of the overload above, with the same six fields and the same null passthrough.
	 */
	public static MerchantMoneyUpdateLog convert(CsMerchantMoneyUpdateLog log) {
		if (log == null)
			return null;

		MerchantMoneyUpdateLog rtnLog = new MerchantMoneyUpdateLog();

		rtnLog.setCreateTime(log.getCreateTime());
		rtnLog.setDescription(log.getDescription());
		rtnLog.setExtraMoney(log.getExtraMoney());
		rtnLog.setId(log.getId());
		rtnLog.setMoney(log.getMoney());
		rtnLog.setOrderId(log.getOrderId());

		return rtnLog;
	}

	/**
	 * Returns null for null. Copies the same fields as the reverse direction, linkUrl, failReason
	 * and failTip included.
	 */
	public static CsMerchantWithdraw convert(MerchantWithdraw withdraw) {
		if (withdraw == null)
			return null;

		CsMerchantWithdraw rtnWithdraw = new CsMerchantWithdraw();

		rtnWithdraw.setId(withdraw.getId());
		rtnWithdraw.setMerchantId(withdraw.getMerchantId());
		rtnWithdraw.setMoney(withdraw.getMoney());
		rtnWithdraw.setStatus(withdraw.getStatus());
		rtnWithdraw.setCreateTime(withdraw.getCreateTime());
		rtnWithdraw.setEndTime(withdraw.getEndTime());
		rtnWithdraw.setInitialProcessTime(withdraw.getInitialProcessTime());
		rtnWithdraw.setWithdrawWay(withdraw.getWithdrawWay());
		rtnWithdraw.setLinkUrl(withdraw.getLinkUrl());
		rtnWithdraw.setFailReason(withdraw.getFailReason());
		rtnWithdraw.setFailTip(withdraw.getFailTip());

		return rtnWithdraw;
	}

	/**
	 * Reverse of the overload above. It copies the same eleven fields, and null in gives null out.
	 */
	public static MerchantWithdraw convert(CsMerchantWithdraw withdraw) {
		if (withdraw == null)
			return null;

		MerchantWithdraw rtnWithdraw = new MerchantWithdraw();

		rtnWithdraw.setId(withdraw.getId());
		rtnWithdraw.setMerchantId(withdraw.getMerchantId());
		rtnWithdraw.setMoney(withdraw.getMoney());
		rtnWithdraw.setStatus(withdraw.getStatus());
		rtnWithdraw.setCreateTime(withdraw.getCreateTime());
		rtnWithdraw.setEndTime(withdraw.getEndTime());
		rtnWithdraw.setInitialProcessTime(withdraw.getInitialProcessTime());
		rtnWithdraw.setWithdrawWay(withdraw.getWithdrawWay());
		rtnWithdraw.setLinkUrl(withdraw.getLinkUrl());
		rtnWithdraw.setFailReason(withdraw.getFailReason());
		rtnWithdraw.setFailTip(withdraw.getFailTip());
		
		return rtnWithdraw;
	}

	/**
	 * Has no null guard, and convert(OrderItem) calls this with item.getProduct(), so an order
	 * item without a product throws here. Copies the same fields as convert(CsProduct).
	 */
	public static CsProduct convert(Product product) {
		// The fields are copied in a different order from convert(CsProduct). When adding a field,
		// compare the two lists by setter name, not by position.
		CsProduct rtnProduct = new CsProduct();

		rtnProduct.setId(product.getId());
		rtnProduct.setName(product.getName());
		rtnProduct.setPrice(product.getPrice());
		rtnProduct.setOriginPrice(product.getOriginPrice());
		rtnProduct.setRealOriginPrice(product.getRealOriginPrice());
		rtnProduct.setUnit(product.getUnit());
		rtnProduct.setAvailableStatus(product.getAvailableStatus());
		rtnProduct.setPromotionType(product.getPromotionType());
		rtnProduct.setPaywayType(product.getPaywayType());
		rtnProduct.setAttributePrice(product.getAttributePrice());
		rtnProduct.setAttribute(product.getAttribute());
		rtnProduct.setSelectedAttribute(product.getSelectedAttribute());
		rtnProduct.setMerchantId(product.getMerchantId());
		rtnProduct.setMerchantName(product.getMerchantName());
		rtnProduct.setStock(product.getStock());
		rtnProduct.setLargePhotoUrl(product.getLargePhotoUrl());
		rtnProduct.setPhotoUrl(product.getPhotoUrl());
		rtnProduct.setDescription(product.getDescription());
		rtnProduct.setTag(product.getTag());
		rtnProduct.setPackageFee(product.getPackageFee());
		rtnProduct.setLinkUrl(product.getLinkUrl());
		rtnProduct.setSaleCount(product.getSaleCount());
		rtnProduct.setCreateTime(product.getCreateTime());
		rtnProduct.setMerchantAddress(product.getMerchantAddress());
		rtnProduct.setMerchantPhone(product.getMerchantPhone());
		rtnProduct.setMerchantLatitude(product.getMerchantLatitude());
		rtnProduct.setMerchantLongitude(product.getMerchantLongitude());
		rtnProduct.setMerchantAvailableTime(product.getMerchantAvailableTime());
		rtnProduct.setMerchantDeliverTime(product.getMerchantDeliverTime());
		rtnProduct.setMerchantPhotoUrl(product.getMerchantPhotoUrl());
		rtnProduct.setMerchantPlayPrice(product.getMerchantPlayPrice());
		rtnProduct.setUnitPrice(product.getUnitPrice());

		return rtnProduct;
	}

	/**
	 * There is no null guard. A CsOrderItem whose product is null reaches here through
	 * convert(CsOrderItem) and throws NullPointerException at the first getter.
	 */
	public static Product convert(CsProduct product) {
		Product rtnProduct = new Product();

		rtnProduct.setId(product.getId());
		rtnProduct.setName(product.getName());
		rtnProduct.setPhotoUrl(product.getPhotoUrl());
		rtnProduct.setLargePhotoUrl(product.getLargePhotoUrl());
		rtnProduct.setPrice(product.getPrice());
		rtnProduct.setOriginPrice(product.getOriginPrice());
		rtnProduct.setRealOriginPrice(product.getRealOriginPrice());
		rtnProduct.setPackageFee(product.getPackageFee());
		rtnProduct.setUnit(product.getUnit());
		rtnProduct.setDescription(product.getDescription());
		rtnProduct.setSaleCount(product.getSaleCount());
		rtnProduct.setCreateTime(product.getCreateTime());
		rtnProduct.setAvailableStatus(product.getAvailableStatus());
		rtnProduct.setPaywayType(product.getPaywayType());
		rtnProduct.setPromotionType(product.getPromotionType());
		rtnProduct.setAttribute(product.getAttribute());
		rtnProduct.setAttributePrice(product.getAttributePrice());
		rtnProduct.setSelectedAttribute(product.getSelectedAttribute());
		rtnProduct.setRealOriginPrice(product.getRealOriginPrice());
		rtnProduct.setMerchantId(product.getMerchantId());
		rtnProduct.setMerchantName(product.getMerchantName());
		rtnProduct.setMerchantAddress(product.getMerchantAddress());
		rtnProduct.setMerchantPhone(product.getMerchantPhone());
		rtnProduct.setMerchantLatitude(product.getMerchantLatitude());
		rtnProduct.setMerchantLongitude(product.getMerchantLongitude());
		rtnProduct.setMerchantAvailableTime(product.getMerchantAvailableTime());
		rtnProduct.setMerchantDeliverTime(product.getMerchantDeliverTime());
		rtnProduct.setMerchantPhotoUrl(product.getMerchantPhotoUrl());
		rtnProduct.setStock(product.getStock());
		rtnProduct.setMerchantPlayPrice(product.getMerchantPlayPrice());
		rtnProduct.setTag(product.getTag());
		rtnProduct.setPhotoUrl(product.getPhotoUrl());
		rtnProduct.setPackageFee(product.getPackageFee());
		rtnProduct.setLinkUrl(product.getLinkUrl());
		rtnProduct.setUnitPrice(product.getUnitPrice());

		return rtnProduct;
	}

	/**
	 * Builds an Order from a non-null CsOrder. Scalars are copied directly, users go to
	 * UserDataConverter, and buttons, banners, the product address and offer items go to the
	 * helpers in this class. Each collection follows its own rule. Order, daisong and suiyigou
	 * items are set only when the source list is non-empty. Bills always get a new list. Banners
	 * become null when the source is empty. Offer items must be non-null, or
	 * convertCsOrderOfferItemList throws.
	 */
	public static Order convert(CsOrder csOrder) {
		Order order = new Order();
		order.setId(csOrder.getId());
		order.setCustomerAccountId(csOrder.getCustomerAccountId());
		order.setCreateTime(csOrder.getCreateTime());
		order.setAcceptTime(csOrder.getAcceptTime());
		order.setEndTime(csOrder.getEndTime());
		order.setStatus(csOrder.getStatus());
		order.setDeliverType(csOrder.getDeliverType());
		order.setCustomerId(csOrder.getCustomerId());
		order.setCustomerName(csOrder.getCustomerName());
		order.setCustomerAddress(csOrder.getCustomerAddress());
		order.setCustomerPhone(csOrder.getCustomerPhone());
		// The call is delegated to UserDataConverter, and its result replaces the deliver user
		// outright.
		order.setDeliverUser(UserDataConverter.convert(csOrder.getDeliverUser()));
		order.setType(csOrder.getType());
		order.setTipFee(csOrder.getTipFee());
		order.setExtraMoneyDesc(csOrder.getExtraMoneyDesc());
		order.setCustomerPhoto(csOrder.getCustomerPhoto());
		order.setDeliverName(csOrder.getDeliverName());
		order.setSubmitTime(csOrder.getSubmitTime());
		order.setNeedSendCode(csOrder.isNeedSendCode());
		order.setBizSource(csOrder.getBizSource());

		order.setCity(csOrder.getCity());
		order.setCounty(csOrder.getCounty());
		order.setPayOrderTip(csOrder.getPayOrderTip());
		// Both buttons go through convert(CsActionButton), which returns null for null. An order
		// without these buttons therefore gets null rather than an empty button.
		order.setPayRemindBtn(convert(csOrder.getPayRemindBtn()));
		order.setReceiveMoneyBtn(convert(csOrder.getReceiveMoneyBtn()));

		order.setIsShowArrivedMerchant(csOrder.getIsShowArrivedMerchant());
		order.setArrivedMerchantTipTitle(csOrder.getArrivedMerchantTipTitle());
		order.setArrivedMerchantTip(csOrder.getArrivedMerchantTip());
		order.setArrivedMerchantBtnText(csOrder.getArrivedMerchantBtnText());
		order.setDiscussPriceEnable(csOrder.getDiscussPriceEnable());
		order.setShareCoverImageUrl(csOrder.getShareCoverImageUrl());
		order.setSource(csOrder.getSource());

		order.getType();
		// Both a null check and a size check guard this block. For a null or empty source list,
		// setOrderItems is never called, so the Order keeps the value its constructor gives this
		// field.
		if (csOrder.getOrderItems() != null && csOrder.getOrderItems().size() > 0) {
			List<OrderItem> items = new ArrayList<OrderItem>();

			for (CsOrderItem item : csOrder.getOrderItems()) {
				items.add(convert(item));
			}

			order.setOrderItems(items);
		}

		// Same pattern as the order items. For example, a CsOrder with two daisong items gives a
		// two-element list, while a CsOrder with none leaves the Order field untouched.
		if (csOrder.getDaisongOrderItems() != null && csOrder.getDaisongOrderItems().size() > 0) {
			List<DaisongOrderItem> items = new ArrayList<DaisongOrderItem>();

			for (CsDaisongOrderItem item : csOrder.getDaisongOrderItems()) {
				items.add(convert(item));
			}
			order.setDaisongOrderItems(items);
		}

		// Same null-and-empty guard again. The reverse method copies an empty suiyigou list as an
		// empty list, so after a round trip an empty list is not set here.
		if (csOrder.getSuiyigouOrderItems() != null && csOrder.getSuiyigouOrderItems().size() > 0) {
			List<SuiyigouOrderItem> items = new ArrayList<SuiyigouOrderItem>();

			for (CsSuiyigouOrderItem item : csOrder.getSuiyigouOrderItems()) {
				items.add(convert(item));
			}
			order.setSuiyigouOrderItems(items);
		}

		order.setReward(csOrder.getReward());
		order.setDeliverId(csOrder.getDeliverId());
		order.setDeliverPhone(csOrder.getDeliverPhone());
		order.setDeliverDistance(csOrder.getDeliverDistance());
		order.setDeliverFee(csOrder.getDeliverFee());
		order.setDeliverFeeOffset(csOrder.getDeliverFeeOffset());
		order.setDeliverFeeAllowance(csOrder.getDeliverFeeAllowance());
		order.setComment(csOrder.getComment());
		order.setLatitude(csOrder.getLatitude());
		order.setLongitude(csOrder.getLongitude());
		order.setCode(csOrder.getCode());
		order.setPayWay(csOrder.getPayWay());
		order.setOrderNumber(csOrder.getOrderNumber());
		order.setHasPaid(csOrder.isHasPaid());
		order.setDeliverTime(csOrder.getDeliverTime());
		order.setQuality(csOrder.getQuality());
		order.setQualityComment(csOrder.getQualityComment());
		order.setQualityCommentTime(csOrder.getQualityCommentTime());
		order.setOffsetMoney(csOrder.getOffsetMoney());
		order.setDescription(csOrder.getDescription());
		order.setDeliverMoney(csOrder.getDeliverMoney());
		order.setDestPayway(csOrder.getDestPayway());
		order.setAccountCouponId(csOrder.getAccountCouponId());
		order.setCouponMoney(csOrder.getCouponMoney());
		order.setExtraDeliverMoney(csOrder.getExtraDeliverMoney());

		order.setPhotoUrl(csOrder.getPhotoUrl());
		order.setCustomerHxId(csOrder.getCustomerHxId());
		order.setLinmi(csOrder.getLinmi());
		order.setRewardTime(csOrder.getRewardTime());
		order.setTag(csOrder.getTag());
		order.setDeliverPhoto(csOrder.getDeliverPhoto());
		order.setActivityMoney(csOrder.getActivityMoney());

		order.setTimeReward(csOrder.getTimeReward());
		order.setPhotoReward(csOrder.getPhotoReward());
		order.setHaopingReward(csOrder.getHaopingReward());
		order.setMiscReward(csOrder.getMiscReward());

		order.setLimitErtraMoney(csOrder.getLimitErtraMoney());
		order.setLimitErtraDesc(csOrder.getLimitErtraDesc());
		order.setExpectTimeReward(csOrder.getExpectTimeReward());
		order.setExpectPhotoReward(csOrder.getExpectPhotoReward());
		order.setExpectHaopingReward(csOrder.getExpectHaopingReward());

		order.setBaskOrderId(csOrder.getBaskOrderId());
		order.setEnableBaskOrder(csOrder.isEnableBaskOrder());
		order.setOrderLink(csOrder.getOrderLink());
		order.setShareImageUrl(csOrder.getShareImageUrl());
		// convertCsBanners returns null for both null and empty input. An order with zero banners
		// therefore ends up with a null banner list, not an empty one.
		order.setBanners(CommerceDataConverter.convertCsBanners(csOrder.getBanners()));
		order.setRecordUrl(csOrder.getRecordUrl());
		order.setRecordSeconds(csOrder.getRecordSeconds());
		order.setExtraData(csOrder.getExtraData());
		order.setIsUseAnonymousCall(csOrder.getIsUseAnonymousCall());
		order.setIsAnonymousCall(csOrder.getIsAnonymousCall());
		order.setPickupNotice(csOrder.getPickupNotice());
		order.setIsTakePhotoRequired(csOrder.getIsTakePhotoRequired());
		order.setPickupBtnText(csOrder.getPickupBtnText());
		order.setCancelOrderTipText(csOrder.getCancelOrderTipText());
		order.setCancelOrderHintTipText(csOrder.getCancelOrderHintTipText());
		order.setDialDeliverBtnText(csOrder.getDialDeliverBtnText());
		order.setExtraText(csOrder.getExtraText());
		order.setConsultNum(csOrder.getConsultNum());
		order.setCancelCode(csOrder.getCancelCode());
		order.setCancelCodeTitle(csOrder.getCancelCodeTitle());
		order.setCancelCodeDesc(csOrder.getCancelCodeDesc());
		// The employee goes through the same UserDataConverter overload as the deliver user.
		order.setEmployee(UserDataConverter.convert(csOrder.getEmployee()));
		order.setIsStartedPaidui(csOrder.getIsStartedPaidui());
		order.setLastPhotoUploadTime(csOrder.getLastPhotoUploadTime());
		order.setPaiduiTimeLength(csOrder.getPaiduiTimeLength());
		order.setPaiduiFee(csOrder.getPaiduiFee());
		order.setPaiduiUrl(csOrder.getPaiduiUrl());
		order.setExtraTipMessage(csOrder.getExtraTipMessage());
		order.setTrackOrderEnable(csOrder.getTrackOrderEnable());
		order.setDoneOrderTipText(csOrder.getDoneOrderTipText());
		order.setUserDoneEnable(csOrder.getUserDoneEnable());
		order.setIsDaojia(csOrder.getIsDaojia());
		// convert(CsProductAddress) returns null for null, so orders without a product address
		// carry null here.
		order.setProductAddress(CommerceDataConverter.convert(csOrder.getProductAddress()));
		order.setProductAddressTip(csOrder.getProductAddressTip());
		order.setZhuanXiangAccepted(csOrder.getZhuanXiangAccepted());
		order.setProductPrice(csOrder.getProductPrice());
		order.setExtraMoneyLink(csOrder.getExtraMoneyLink());
		order.setDeliveryTag(csOrder.getDeliveryTag());
		order.setLordDispachEnable(csOrder.getLordDispachEnable());
		order.setShareBtnText(csOrder.getShareBtnText());
		order.setPayExtraMoneyBtnText(csOrder.getPayExtraMoneyBtnText());
		order.setMerchantSnatchTag(csOrder.getMerchantSnatchTag());
		order.setCustomerVipLevelImageUrl(csOrder.getCustomerVipLevelImageUrl());
		order.setVoiceTip(csOrder.getVoiceTip());
		order.setTimeRewardInfo(csOrder.getTimeRewardInfo());
		order.setFlagOrderImgUrl(csOrder.getFlagOrderImgUrl());
		order.setIsPaidForProduct(csOrder.getIsPaidForProduct());
		order.setCallCustomerPhoneEnable(csOrder.getCallCustomerPhoneEnable());
		order.setIsPartner(csOrder.getIsPartner());
		order.setExtraMoney(csOrder.getExtraMoney());
		order.setArrivedTime(csOrder.getArrivedTime());
		order.setDisplayOrderId(csOrder.getDisplayOrderId());

		// The names differ between the two classes: the protocol getter is
		// getIsMerchantPhotoDaisong, while the Order setter is setMerchantPhotoDaisong. The
		// reverse method maps them back the same way.
		order.setMerchantPhotoDaisong(csOrder.getIsMerchantPhotoDaisong());
		order.setDoneOrderWithoutCodeEnable(csOrder.getDoneOrderWithoutCodeEnable());
		order.setPreDoneOrderTips(csOrder.getPreDoneOrderTips());
		order.setDiscussPriceEnable(csOrder.getDiscussPriceEnable());
		order.setReviewDiscussPriceMessageEnable(csOrder.getReviewDiscussPriceMessageEnable());
		order.setDeliverDiscussPriceBtnText(csOrder.getDeliverDiscussPriceBtnText());
		order.setCustomerDiscussPriceBtnText(csOrder.getCustomerDiscussPriceBtnText());
		order.setRewardTimeTip(csOrder.getRewardTimeTip());
		order.setOrderOfferItemId(csOrder.getOrderOfferItemId());
		order.setAttrTag(csOrder.getAttrTag());
		order.setMaxPrice(csOrder.getMaxPrice());
		// convertCsOrderOfferItemList has no null check, so csOrder.getOrderOfferItems() must
		// return a list. Each element goes through convert(CsOrderOfferItem), which turns null
		// elements into null entries.
		order.setOrderOfferItems(convertCsOrderOfferItemList(csOrder.getOrderOfferItems()));
		order.setCustomerPhotoUrl(csOrder.getCustomerPhotoUrl());
		order.setDefaultAddOfferItemMessage(csOrder.getDefaultAddOfferItemMessage());
		order.setListBtnEnable(csOrder.getListBtnEnable());
		order.setDianfuTag(csOrder.getDianfuTag());
		order.setHasPaidExtraMoney(csOrder.getHasPaidExtraMoney());
		order.setAcceptOrderScore(csOrder.getAcceptOrderScore());
		order.setEnableAcceptOrderTime(csOrder.getEnableAcceptOrderTime());
		order.setArrivedMerchantEnable(csOrder.getArrivedMerchantEnable());
		order.setIsNotNeedTakePhoto(csOrder.getIsNotNeedTakePhoto());
		order.setIsCustomerDeliverOrder(csOrder.getIsCustomerDeliverOrder());
		order.setDeliverInsuranceFee(csOrder.getDeliverInsuranceFee());
		order.setEnableHandlePaotuiOrderTime(csOrder.getEnableHandlePaotuiOrderTime());
		order.setAddPhotoGap(csOrder.getAddPhotoGap());
		order.setPickupTime(csOrder.getPickupTime());
		order.setContactDeliverEnable(csOrder.getContactDeliverEnable());
		order.setMerchantPhoneNumber(csOrder.getMerchantPhoneNumber());
		order.setResidentDispachOrderEnable(csOrder.getResidentDispachOrderEnable());
		order.setNeedReminder(csOrder.getNeedReminder());
		order.setIsNeedPickupCode(csOrder.getIsNeedPickupCode());
		order.setServiceMoney(csOrder.getServiceMoney());
		order.setServiceMoneyDesc(csOrder.getServiceMoneyDesc());
		order.setSupportOneKeyChangeOrderToDs(csOrder.getSupportOneKeyChangeOrderToDs());
		order.setIsNeedFinishPaidui(csOrder.getIsNeedFinishPaidui());
		order.setPayWayDesc(csOrder.getPayWayDesc());
		order.setIsGuanFang(csOrder.getIsGuanFang());
		order.setIsVVIP(csOrder.getIsVVIP());
		order.setIsPickUpNeedQrCode(csOrder.getIsPickUpNeedQrCode());
		order.setMaxArrivalPickUpLocationDistance(csOrder.getMaxArrivalPickUpLocationDistance());
		order.setMaxPickUpDistance(csOrder.getMaxPickUpDistance());
		order.setVipPrice(csOrder.getVipPrice());
		order.setPrivilegeCardDeductionFee(csOrder.getPrivilegeCardDeductionFee());
		order.setPrivilegeCardDeductionTip(csOrder.getPrivilegeCardDeductionTip());
		order.setBonusDeductionFee(csOrder.getBonusDeductionFee());
		order.setBonusDeductionTip(csOrder.getBonusDeductionTip());
		order.setServiceFee(csOrder.getServiceFee());
		order.setHasQrPay(csOrder.getHasQrPay());
		
		// The bill list is built before the guard, so the Order always gets a list. Zero bills in
		// gives an empty list, a null source also gives an empty list, and three bills in gives
		// three OrderBill entries in the same order.
		List<OrderBill> bills = new ArrayList<OrderBill>();
		List<CsOrderBill> csOrderBills = csOrder.getOrderBills();
		if(csOrderBills != null && csOrderBills.size() > 0) {
			for(CsOrderBill csOrderBill : csOrderBills) {
				// OrderBill here is the class imported from com.fennetor.protocol, so
				// convert(CsOrderBill) maps between two protocol types.
				bills.add(convert(csOrderBill));
			}
		}
		order.setOrderBills(bills);
		order.setCourierConfirmCancel(csOrder.getCourierConfirmCancel());
		order.setAcceptNotice(csOrder.getAcceptNotice());
		order.setMtptShopUrl(csOrder.getMtptShopUrl());
		order.setMtptReceiptUrl(csOrder.getMtptReceiptUrl());
		order.setMtptOrderType(csOrder.getMtptOrderType());
		order.setLinkUrl(csOrder.getLinkUrl());
		order.setCurStatusDes(csOrder.getCurStatusDes());
		return order;
	}

	/**
	 * Returns null, not an empty list, when banners is null or empty. A list of three banners
	 * gives three CsBanner entries in the same order. A null entry stays null, because
	 * convert(Banner) passes null through.
	 */
	public static List<CsBanner> convertBanners(List<Banner> banners) {
		List<CsBanner> csBanners = null;

		if (banners != null && banners.size() > 0) {
			csBanners = new ArrayList<CsBanner>();

			for (int i = 0; i < banners.size(); i++) {
				csBanners.add(convert(banners.get(i)));
			}
		}

		return csBanners;
	}

	/**
	 * Mirror of convertBanners, with the same rule that an empty list becomes null. The Channel
	 * and Order conversions both use it, so their banner lists come back null when empty.
	 */
	public static List<Banner> convertCsBanners(List<CsBanner> banners) {
		List<Banner> myBanners = null;

		if (banners != null && banners.size() > 0) {
			myBanners = new ArrayList<Banner>();

			for (int i = 0; i < banners.size(); i++) {
				myBanners.add(convert(banners.get(i)));
			}
		}

		return myBanners;
	}

	/**
	 * Copies four fields, both image URLs included. Null in gives null out, which is what lets the
	 * list helpers keep null slots.
	 */
	public static CsBanner convert(Banner banner) {
		if (banner == null)
			return null;

		CsBanner csBanner = new CsBanner();
		csBanner.setDescription(banner.getDescription());
		csBanner.setImageUrl(banner.getImageUrl());
		csBanner.setImageUrl2(banner.getImageUrl2());
		csBanner.setLinkUrl(banner.getLinkUrl());

		return csBanner;
	}

	/**
	 * Reverse of the overload above, with the same four fields and the same null passthrough.
	 */
	public static Banner convert(CsBanner csBanner) {
		if (csBanner == null)
			return null;

		Banner banner = new Banner();
		banner.setDescription(csBanner.getDescription());
		banner.setImageUrl(csBanner.getImageUrl());
		banner.setImageUrl2(csBanner.getImageUrl2());
		banner.setLinkUrl(csBanner.getLinkUrl());

		return banner;
	}

	/**
	 * Copies five fields: enable, icon type, link, text and tip. A null button gives null.
	 * convert(CsOrder) uses it for the pay-remind and receive-money buttons.
	 */
	public static ActionButton convert(CsActionButton csActionButton) {
		if (csActionButton == null)
			return null;

		ActionButton actionButton = new ActionButton();
		actionButton.setEnable(csActionButton.getEnable());
		actionButton.setIconType(csActionButton.getIconType());
		actionButton.setLinkUrl(csActionButton.getLinkUrl());
		actionButton.setText(csActionButton.getText());
		actionButton.setTip(csActionButton.getTip());

		return actionButton;
	}

	/**
	 * Reverse of the overload above, with the same five fields and the same null passthrough.
	 * convert(Order) calls it for both buttons.
	 */
	public static CsActionButton convert(ActionButton actionButton) {
		if (actionButton == null) {
			return null;
		}
		CsActionButton csActionButton = new CsActionButton();

		csActionButton.setEnable(actionButton.getEnable());
		csActionButton.setIconType(actionButton.getIconType());
		csActionButton.setLinkUrl(actionButton.getLinkUrl());
		
		csActionButton.setText(actionButton.getText());
		csActionButton.setTip(actionButton.getTip());

		return csActionButton;
	}

	/**
	 * Passes null through and copies eleven fields, deliverQuality and updateTime among them.
	 * convertOrderOfferItemList calls it once for each element.
	 */
	public static CsOrderOfferItem convert(OrderOfferItem orderOfferItem) {
		if (orderOfferItem == null) {
			return null;
		}

		CsOrderOfferItem csOrderOfferItem = new CsOrderOfferItem();
		csOrderOfferItem.setId(orderOfferItem.getId());
		csOrderOfferItem.setInfo(orderOfferItem.getInfo());
		csOrderOfferItem.setOrderId(orderOfferItem.getOrderId());
		csOrderOfferItem.setPrice(orderOfferItem.getPrice());
		csOrderOfferItem.setCreateTime(orderOfferItem.getCreateTime());
		csOrderOfferItem.setDeliverId(orderOfferItem.getDeliverId());
		csOrderOfferItem.setDeliverName(orderOfferItem.getDeliverName());
		csOrderOfferItem.setDeliverPhotoUrl(orderOfferItem.getDeliverPhotoUrl());
		csOrderOfferItem.setStatus(orderOfferItem.getStatus());
		csOrderOfferItem.setUpdateTime(orderOfferItem.getUpdateTime());
		csOrderOfferItem.setDeliverQuality(orderOfferItem.getDeliverQuality());

		return csOrderOfferItem;
	}

	/**
	 * Reverse of the overload above, with the same eleven fields. convertCsOrderOfferItemList
	 * calls it once for each element.
	 */
	public static OrderOfferItem convert(CsOrderOfferItem csOrderOfferItem) {
		if (csOrderOfferItem == null) {
			return null;
		}

		OrderOfferItem orderOfferItem = new OrderOfferItem();
		orderOfferItem.setId(csOrderOfferItem.getId());
		orderOfferItem.setInfo(csOrderOfferItem.getInfo());
		orderOfferItem.setOrderId(csOrderOfferItem.getOrderId());
		orderOfferItem.setPrice(csOrderOfferItem.getPrice());
		orderOfferItem.setCreateTime(csOrderOfferItem.getCreateTime());
		orderOfferItem.setDeliverId(csOrderOfferItem.getDeliverId());
		orderOfferItem.setDeliverName(csOrderOfferItem.getDeliverName());
		orderOfferItem.setDeliverPhotoUrl(csOrderOfferItem.getDeliverPhotoUrl());
		orderOfferItem.setStatus(csOrderOfferItem.getStatus());
		orderOfferItem.setUpdateTime(csOrderOfferItem.getUpdateTime());
		orderOfferItem.setDeliverQuality(csOrderOfferItem.getDeliverQuality());

		return orderOfferItem;
	}

	/**
	 * Builds a CsOrder from an Order. Every field the two classes share is copied, as in the
	 * reverse method, so screens that read the converted order (deliverType, deliverId, code ...)
	 * see the same values.
	 */
	public static CsOrder convert(Order order) {
		// order must be non-null, or the first getter call throws NullPointerException.
		CsOrder theOrder = new CsOrder();

		theOrder.setId(order.getId());
		theOrder.setCustomerAccountId(order.getCustomerAccountId());
		theOrder.setCreateTime(order.getCreateTime());
		theOrder.setSubmitTime(order.getSubmitTime());
		theOrder.setStatus(order.getStatus());
		theOrder.setCustomerId(order.getCustomerId());
		theOrder.setCustomerName(order.getCustomerName());
		theOrder.setCustomerAddress(order.getCustomerAddress());
		theOrder.setCustomerPhone(order.getCustomerPhone());
		// Same UserDataConverter delegation as in the reverse method. Its result is stored without
		// further checks.
		theOrder.setDeliverUser(UserDataConverter.convert(order.getDeliverUser()));
		theOrder.setNeedSendCode(order.isNeedSendCode());
		theOrder.setDiscussPriceEnable(order.getDiscussPriceEnable());

		// The CsOrder field is set only when the source list is non-null and non-empty. For an
		// empty source, the new list built here is never passed on, so the CsOrder keeps its
		// default value for the field.
		List<OrderItem> items = order.getOrderItems();
		if (items != null) {
			List<CsOrderItem> csitems = new ArrayList<CsOrderItem>();
			if (items.size() > 0) {
				for (OrderItem item : items) {
					csitems.add(convert(item));
				}
				theOrder.setOrderItems(csitems);
			}
		}

		// Same two-level guard as the order items. Each element goes through
		// convert(DaisongOrderItem), which has no null guard, so a null element throws.
		List<DaisongOrderItem> daisongitems = order.getDaisongOrderItems();
		if (daisongitems != null) {
			List<CsDaisongOrderItem> csDaisongitems = new ArrayList<CsDaisongOrderItem>();
			if (daisongitems.size() > 0) {
				for (DaisongOrderItem daisongItem : daisongitems) {
					csDaisongitems.add(convert(daisongItem));
				}
				theOrder.setDaisongOrderItems(csDaisongitems);
			}
		}

		// This block has only a null check, no size check. An empty suiyigou list therefore
		// becomes an empty list on the CsOrder, whereas empty order and daisong lists leave their
		// fields unset.
		List<SuiyigouOrderItem> suiyigouitems = order.getSuiyigouOrderItems();
		if (suiyigouitems != null) {
			List<CsSuiyigouOrderItem> csSuiyigouitems = new ArrayList<CsSuiyigouOrderItem>();
			for (SuiyigouOrderItem suiyigouItem : suiyigouitems) {
				csSuiyigouitems.add(convert(suiyigouItem));
			}
			theOrder.setSuiyigouOrderItems(csSuiyigouitems);
		}

		theOrder.setDeliverFee(order.getDeliverFee());
		theOrder.setDeliverFeeOffset(order.getDeliverFeeOffset());
		theOrder.setDeliverDistance(order.getDeliverDistance());
		theOrder.setComment(order.getComment());
		theOrder.setOrderNumber(order.getOrderNumber());
		theOrder.setPayWay(order.getPayWay());
		theOrder.setDeliverTime(order.getDeliverTime());
		theOrder.setDeliverPhone(order.getDeliverPhone());
		theOrder.setQuality(order.getQuality());
		theOrder.setQualityComment(order.getQualityComment());

		theOrder.setOffsetMoney(order.getOffsetMoney());
		theOrder.setDescription(order.getDescription());
		theOrder.setType(order.getType());
		theOrder.setDestPayway(order.getDestPayway());

		theOrder.setLatitude(order.getLatitude());
		theOrder.setLongitude(order.getLongitude());
		theOrder.setAccountCouponId(order.getAccountCouponId());
		theOrder.setCouponMoney(order.getCouponMoney());
		theOrder.setPhotoUrl(order.getPhotoUrl());
		theOrder.setCustomerHxId(order.getCustomerHxId());

		theOrder.setTipFee(order.getTipFee());
		theOrder.setActivityMoney(order.getActivityMoney());

		theOrder.setTimeReward(order.getTimeReward());
		theOrder.setPhotoReward(order.getPhotoReward());
		theOrder.setHaopingReward(order.getHaopingReward());
		theOrder.setMiscReward(order.getMiscReward());

		theOrder.setLimitErtraMoney(order.getLimitErtraMoney());
		theOrder.setLimitErtraDesc(order.getLimitErtraDesc());
		theOrder.setExpectTimeReward(order.getExpectTimeReward());
		theOrder.setExpectPhotoReward(order.getExpectPhotoReward());
		theOrder.setExpectHaopingReward(order.getExpectHaopingReward());

		theOrder.setBaskOrderId(order.getBaskOrderId());
		theOrder.setEnableBaskOrder(order.isEnableBaskOrder());
		theOrder.setOrderLink(order.getOrderLink());
		theOrder.setShareImageUrl(order.getShareImageUrl());
		// convertBanners turns null or empty input into null, which matches what convertCsBanners
		// does in the other direction.
		theOrder.setBanners(CommerceDataConverter.convertBanners(order.getBanners()));
		theOrder.setRecordUrl(order.getRecordUrl());
		theOrder.setRecordSeconds(order.getRecordSeconds());
		theOrder.setExtraData(order.getExtraData());
		theOrder.setIsUseAnonymousCall(order.getIsUseAnonymousCall());
		theOrder.setIsAnonymousCall(order.getIsAnonymousCall());
		theOrder.setPickupNotice(order.getPickupNotice());
		theOrder.setIsTakePhotoRequired(order.getIsTakePhotoRequired());
		theOrder.setPickupBtnText(order.getPickupBtnText());
		theOrder.setCancelOrderTipText(order.getCancelOrderTipText());
		theOrder.setCancelOrderHintTipText(order.getCancelOrderHintTipText());
		theOrder.setDialDeliverBtnText(order.getDialDeliverBtnText());
		theOrder.setExtraText(order.getExtraText());
		theOrder.setConsultNum(order.getConsultNum());
		theOrder.setCancelCode(order.getCancelCode());
		theOrder.setCancelCodeTitle(order.getCancelCodeTitle());
		theOrder.setCancelCodeDesc(order.getCancelCodeDesc());
		theOrder.setEmployee(UserDataConverter.convert(order.getEmployee()));
		theOrder.setIsStartedPaidui(order.getIsStartedPaidui());
		theOrder.setLastPhotoUploadTime(order.getLastPhotoUploadTime());
		theOrder.setPaiduiTimeLength(order.getPaiduiTimeLength());
		theOrder.setPaiduiFee(order.getPaiduiFee());
		theOrder.setPaiduiUrl(order.getPaiduiUrl());
		theOrder.setExtraTipMessage(order.getExtraTipMessage());
		theOrder.setTrackOrderEnable(order.getTrackOrderEnable());
		theOrder.setDoneOrderTipText(order.getDoneOrderTipText());
		theOrder.setUserDoneEnable(order.getUserDoneEnable());

		theOrder.setIsDaojia(order.getIsDaojia());
		// A null product address stays null, through the null passthrough of
		// convert(ProductAddress).
		theOrder.setProductAddress(CommerceDataConverter.convert(order.getProductAddress()));
		theOrder.setProductAddressTip(order.getProductAddressTip());
		theOrder.setZhuanXiangAccepted(order.getZhuanXiangAccepted());
		theOrder.setProductPrice(order.getProductPrice());

		theOrder.setExtraMoneyLink(order.getExtraMoneyLink());
		theOrder.setDeliveryTag(order.getDeliveryTag());
		theOrder.setLordDispachEnable(order.getLordDispachEnable());
		theOrder.setShareBtnText(order.getShareBtnText());
		theOrder.setPayExtraMoneyBtnText(order.getPayExtraMoneyBtnText());
		theOrder.setMerchantSnatchTag(order.getMerchantSnatchTag());
		theOrder.setCustomerVipLevelImageUrl(order.getCustomerVipLevelImageUrl());

		theOrder.setVoiceTip(order.getVoiceTip());

		theOrder.setTimeRewardInfo(order.getTimeRewardInfo());
		theOrder.setFlagOrderImgUrl(order.getFlagOrderImgUrl());

		theOrder.setIsPaidForProduct(order.getIsPaidForProduct());
		theOrder.setCallCustomerPhoneEnable(order.getCallCustomerPhoneEnable());
		theOrder.setIsPartner(order.getIsPartner());
		theOrder.setCity(order.getCity());
		theOrder.setCounty(order.getCounty());
		theOrder.setPayOrderTip(order.getPayOrderTip());
		// Both buttons go through convert(ActionButton), so a missing button becomes null on the
		// CsOrder.
		theOrder.setPayRemindBtn(convert(order.getPayRemindBtn()));
		theOrder.setReceiveMoneyBtn(convert(order.getReceiveMoneyBtn()));
		theOrder.setIsShowArrivedMerchant(order.getIsShowArrivedMerchant());
		theOrder.setArrivedMerchantTipTitle(order.getArrivedMerchantTipTitle());
		theOrder.setArrivedMerchantTip(order.getArrivedMerchantTip());
		theOrder.setArrivedMerchantBtnText(order.getArrivedMerchantBtnText());

		theOrder.setExtraMoney(order.getExtraMoney());
		theOrder.setArrivedTime(order.getArrivedTime());
		theOrder.setTag(order.getTag());
		theOrder.setDeliverMoney(order.getDeliverMoney());

		theOrder.setEndTime(order.getEndTime());
		theOrder.setExtraDeliverMoney(order.getExtraDeliverMoney());

		// The names differ between the classes: getMerchantPhotoDaisong on Order feeds
		// setIsMerchantPhotoDaisong on CsOrder.
		theOrder.setIsMerchantPhotoDaisong(order.getMerchantPhotoDaisong());
		theOrder.setDoneOrderWithoutCodeEnable(order.getDoneOrderWithoutCodeEnable());
		theOrder.setPreDoneOrderTips(order.getPreDoneOrderTips());
		theOrder.setDiscussPriceEnable(order.getDiscussPriceEnable());
		theOrder.setReviewDiscussPriceMessageEnable(order.getReviewDiscussPriceMessageEnable());
		theOrder.setCustomerDiscussPriceBtnText(order.getCustomerDiscussPriceBtnText());
		theOrder.setDeliverDiscussPriceBtnText(order.getDeliverDiscussPriceBtnText());
		theOrder.setRewardTimeTip(order.getRewardTimeTip());
		theOrder.setOrderOfferItemId(order.getOrderOfferItemId());
		theOrder.setAttrTag(order.getAttrTag());
		theOrder.setMaxPrice(order.getMaxPrice());
		// convertOrderOfferItemList needs a non-null list and throws NullPointerException
		// otherwise. An Order must therefore carry at least an empty offer item list before it is
		// converted.
		theOrder.setOrderOfferItems(convertOrderOfferItemList(order.getOrderOfferItems()));

		theOrder.setCustomerPhotoUrl(order.getCustomerPhotoUrl());
		theOrder.setDefaultAddOfferItemMessage(order.getDefaultAddOfferItemMessage());
		theOrder.setListBtnEnable(order.getListBtnEnable());
		theOrder.setDianfuTag(order.getDianfuTag());
		theOrder.setHasPaidExtraMoney(order.getHasPaidExtraMoney());
		theOrder.setEnableAcceptOrderTime(order.getEnableAcceptOrderTime());
		theOrder.setAcceptOrderScore(order.getAcceptOrderScore());
		theOrder.setArrivedMerchantEnable(order.getArrivedMerchantEnable());
		theOrder.setIsNotNeedTakePhoto(order.getIsNotNeedTakePhoto());

		theOrder.setIsCustomerDeliverOrder(order.getIsCustomerDeliverOrder());
		theOrder.setDeliverInsuranceFee(order.getDeliverInsuranceFee());
		theOrder.setEnableHandlePaotuiOrderTime(order.getEnableHandlePaotuiOrderTime());
		theOrder.setAddPhotoGap(order.getAddPhotoGap());
		theOrder.setSource(order.getSource());
		theOrder.setPickupTime(order.getPickupTime());
		theOrder.setContactDeliverEnable(order.getContactDeliverEnable());
		theOrder.setMerchantPhoneNumber(order.getMerchantPhoneNumber());
		theOrder.setResidentDispachOrderEnable(order.getResidentDispachOrderEnable());
		theOrder.setNeedReminder(order.getNeedReminder());
		theOrder.setIsNeedPickupCode(order.getIsNeedPickupCode());
		theOrder.setServiceMoney(order.getServiceMoney());
		theOrder.setServiceMoneyDesc(order.getServiceMoneyDesc());
		theOrder.setSupportOneKeyChangeOrderToDs(order.getSupportOneKeyChangeOrderToDs());
		theOrder.setIsNeedFinishPaidui(order.getIsNeedFinishPaidui());
		theOrder.setPayWayDesc(order.getPayWayDesc());
		theOrder.setIsGuanFang(order.getIsGuanFang());
		theOrder.setIsVVIP(order.getIsVVIP());
		theOrder.setIsPickUpNeedQrCode(order.getIsPickUpNeedQrCode());
		theOrder.setMaxArrivalPickUpLocationDistance(order.getMaxArrivalPickUpLocationDistance());
		theOrder.setMaxPickUpDistance(order.getMaxPickUpDistance());
		theOrder.setVipPrice(order.getVipPrice());
		theOrder.setPrivilegeCardDeductionFee(order.getPrivilegeCardDeductionFee());
		theOrder.setPrivilegeCardDeductionTip(order.getPrivilegeCardDeductionTip());
		theOrder.setBonusDeductionFee(order.getBonusDeductionFee());
		theOrder.setBonusDeductionTip(order.getBonusDeductionTip());
		theOrder.setServiceFee(order.getServiceFee());
		theOrder.setHasQrPay(order.getHasQrPay());
		
		// As in the reverse method, the bill list is created first. The CsOrder therefore always
		// gets a list, which is empty for null or empty input.
		List<OrderBill> orderBills = order.getOrderBills();
		List<CsOrderBill> csOrderBills = new ArrayList<CsOrderBill>();
		if(orderBills != null && orderBills.size() > 0) {
			for(OrderBill orderBill : orderBills) {
				csOrderBills.add(convert(orderBill));
			}
		}
		theOrder.setOrderBills(csOrderBills);
		theOrder.setCourierConfirmCancel(order.getCourierConfirmCancel());
		theOrder.setAcceptNotice(order.getAcceptNotice());
		theOrder.setMtptShopUrl(order.getMtptShopUrl());
		theOrder.setMtptReceiptUrl(order.getMtptReceiptUrl());
		theOrder.setMtptOrderType(order.getMtptOrderType());
		theOrder.setLinkUrl(order.getLinkUrl());
		theOrder.setCurStatusDes(order.getCurStatusDes());

		// This block covers deliver identity, the code, the payment flag and the reward fields,
		// which the reverse method copies in its earlier sections. Keeping both methods in step by
		// setter name is what lets a round trip keep these values.
		theOrder.setAcceptTime(order.getAcceptTime());
		theOrder.setDeliverType(order.getDeliverType());
		theOrder.setReward(order.getReward());
		theOrder.setDeliverId(order.getDeliverId());
		theOrder.setDeliverName(order.getDeliverName());
		theOrder.setCode(order.getCode());
		theOrder.setHasPaid(order.isHasPaid());
		theOrder.setLinmi(order.getLinmi());
		theOrder.setRewardTime(order.getRewardTime());
		theOrder.setDeliverPhoto(order.getDeliverPhoto());
		theOrder.setCustomerPhoto(order.getCustomerPhoto());
		theOrder.setExtraMoneyDesc(order.getExtraMoneyDesc());
		theOrder.setBizSource(order.getBizSource());
		theOrder.setDisplayOrderId(order.getDisplayOrderId());
		theOrder.setQualityCommentTime(order.getQualityCommentTime());
		theOrder.setDeliverFeeAllowance(order.getDeliverFeeAllowance());
		theOrder.setShareCoverImageUrl(order.getShareCoverImageUrl());
		return theOrder;
	}

	/**
	 * Private helper for convert(Order). It always returns a new list, never null. A null input
	 * throws NullPointerException in the for-each loop, and a null element becomes a null entry
	 * through convert(OrderOfferItem).
	 */
	private static List<CsOrderOfferItem> convertOrderOfferItemList(List<OrderOfferItem> orderOfferItems) {
		List<CsOrderOfferItem> theItems = new ArrayList<CsOrderOfferItem>();
		for (OrderOfferItem orderOfferItem : orderOfferItems) {
			theItems.add(convert(orderOfferItem));
		}

		return theItems;
	}

	/**
	 * Private helper for convert(CsOrder), with the same rules as convertOrderOfferItemList. The
	 * input must be non-null, a new list is returned, and null elements stay null.
	 */
	private static List<OrderOfferItem> convertCsOrderOfferItemList(List<CsOrderOfferItem> orderOfferItems) {
		List<OrderOfferItem> theItems = new ArrayList<OrderOfferItem>();
		for (CsOrderOfferItem orderOfferItem : orderOfferItems) {
			theItems.add(convert(orderOfferItem));
		}

		return theItems;

	}

	/**
	 * Passes null through and copies thirteen fields, including city, county and the praise and
	 * degradation counts. This is the same set the reverse overload copies.
	 */
	public static CsProductAddress convert(ProductAddress productAddress) {
		if (productAddress == null)
			return null;

		CsProductAddress csProductAddress = new CsProductAddress();
		csProductAddress.setAddress(productAddress.getAddress());
		csProductAddress.setCreateTime(productAddress.getCreateTime());
		csProductAddress.setDeliverId(productAddress.getDeliverId());
		csProductAddress.setDetailAddress(productAddress.getDetailAddress());
		csProductAddress.setId(productAddress.getId());
		csProductAddress.setOrderId(productAddress.getOrderId());
		csProductAddress.setProductName(productAddress.getProductName());
		csProductAddress.setStatus(productAddress.getStatus());
		csProductAddress.setUpdateTime(productAddress.getUpdateTime());
		csProductAddress.setCity(productAddress.getCity());
		csProductAddress.setCounty(productAddress.getCounty());
		csProductAddress.setPraiseCount(productAddress.getPraiseCount());
		csProductAddress.setDegradationCount(productAddress.getDegradationCount());

		return csProductAddress;
	}

	/**
	 * Reverse of the overload above, with the same thirteen fields. convert(CsOrder) uses it for
	 * the order's product address.
	 */
	public static ProductAddress convert(CsProductAddress csProductAddress) {
		if (csProductAddress == null)
			return null;

		ProductAddress productAddress = new ProductAddress();
		productAddress.setAddress(csProductAddress.getAddress());
		productAddress.setCreateTime(csProductAddress.getCreateTime());
		productAddress.setDeliverId(csProductAddress.getDeliverId());
		productAddress.setDetailAddress(csProductAddress.getDetailAddress());
		productAddress.setId(csProductAddress.getId());
		productAddress.setOrderId(csProductAddress.getOrderId());
		productAddress.setProductName(csProductAddress.getProductName());
		productAddress.setStatus(csProductAddress.getStatus());
		productAddress.setUpdateTime(csProductAddress.getUpdateTime());
		productAddress.setCity(csProductAddress.getCity());
		productAddress.setCounty(csProductAddress.getCounty());
		productAddress.setPraiseCount(csProductAddress.getPraiseCount());
		productAddress.setDegradationCount(csProductAddress.getDegradationCount());

		return productAddress;
	}

	/**
	 * Unlike the address and banner overloads, this one has no null guard, so a null notice
	 * throws. It copies six fields, both createTime and lcreateTime among them.
	 */
	public static Notice convert(CsNotice csNotice) {
		Notice notice = new Notice();
		notice.setId(csNotice.getId());
		notice.setTitle(csNotice.getTitle());
		notice.setCreateTime(csNotice.getCreateTime());
		notice.setLinkUrl(csNotice.getLinkUrl());
		notice.setType(csNotice.getType());
		notice.setLcreateTime(csNotice.getLcreateTime());

		return notice;
	}

	/**
	 * Reverse of the overload above, with the same six fields and also no null guard.
	 */
	public static CsNotice convert(Notice notice) {
		CsNotice csNotice = new CsNotice();
		csNotice.setId(notice.getId());
		csNotice.setTitle(notice.getTitle());
		csNotice.setCreateTime(notice.getCreateTime());
		csNotice.setLcreateTime(notice.getLcreateTime());
		csNotice.setLinkUrl(notice.getLinkUrl());
		csNotice.setType(notice.getType());

		return csNotice;
	}

	/**
	 * There is no null guard. It copies all nineteen fields, with wrongPrice, rightPrice and
	 * returnMoney each copied on their own; no amount is computed from the others here.
	 */
	public static ProductCorrect convert(CsProductCorrect csProductCorrect) {
		ProductCorrect productCorrect = new ProductCorrect();

		productCorrect.setId(csProductCorrect.getId());
		productCorrect.setOrderId(csProductCorrect.getOrderId());
		productCorrect.setOrderItemId(csProductCorrect.getOrderItemId());
		productCorrect.setMerchantId(csProductCorrect.getMerchantId());
		productCorrect.setMerchantName(csProductCorrect.getMerchantName());
		productCorrect.setProductId(csProductCorrect.getProductId());
		productCorrect.setProductName(csProductCorrect.getProductName());
		productCorrect.setProductCount(csProductCorrect.getProductCount());
		productCorrect.setDeliverId(csProductCorrect.getDeliverId());
		productCorrect.setWrongPrice(csProductCorrect.getWrongPrice());
		productCorrect.setRightPrice(csProductCorrect.getRightPrice());
		productCorrect.setReturnMoney(csProductCorrect.getReturnMoney());
		productCorrect.setType(csProductCorrect.getType());
		productCorrect.setOperationId(csProductCorrect.getOperationId());
		productCorrect.setStatus(csProductCorrect.getStatus());
		productCorrect.setComment(csProductCorrect.getComment());
		productCorrect.setPhotoUrl(csProductCorrect.getPhotoUrl());
		productCorrect.setCreateTime(csProductCorrect.getCreateTime());
		productCorrect.setUpdateTime(csProductCorrect.getUpdateTime());

		return productCorrect;
	}

	/**
	 * Copies the same nineteen fields as the overload above, in a different order, with no null
	 * guard.
	 */
	public static CsProductCorrect convert(ProductCorrect productCorrect) {
		CsProductCorrect csProductCorrect = new CsProductCorrect();

		csProductCorrect.setId(productCorrect.getId());
		csProductCorrect.setType(productCorrect.getType());
		csProductCorrect.setStatus(productCorrect.getStatus());
		csProductCorrect.setOrderId(productCorrect.getOrderId());
		csProductCorrect.setMerchantId(productCorrect.getMerchantId());
		csProductCorrect.setMerchantName(productCorrect.getMerchantName());
		csProductCorrect.setOrderItemId(productCorrect.getOrderItemId());
		csProductCorrect.setProductId(productCorrect.getProductId());
		csProductCorrect.setProductName(productCorrect.getProductName());
		csProductCorrect.setProductCount(productCorrect.getProductCount());
		csProductCorrect.setDeliverId(productCorrect.getDeliverId());
		csProductCorrect.setComment(productCorrect.getComment());
		csProductCorrect.setPhotoUrl(productCorrect.getPhotoUrl());
		csProductCorrect.setWrongPrice(productCorrect.getWrongPrice());
		csProductCorrect.setRightPrice(productCorrect.getRightPrice());
		csProductCorrect.setReturnMoney(productCorrect.getReturnMoney());
		csProductCorrect.setOperationId(productCorrect.getOperationId());
		csProductCorrect.setCreateTime(productCorrect.getCreateTime());
		csProductCorrect.setUpdateTime(productCorrect.getUpdateTime());

		return csProductCorrect;
	}

	/**
	 * There is no null guard on the item, and the product is converted every time, so both the
	 * item and its product must be non-null. convert(CsOrder) and convert(CsMerchantOutcome) call
	 * it once for each element.
	 */
	public static OrderItem convert(CsOrderItem csOrderItem) {
		OrderItem orderItem = new OrderItem();

		orderItem.setId(csOrderItem.getId());
		orderItem.setProduct(convert(csOrderItem.getProduct()));

		orderItem.setCount(csOrderItem.getCount());
		orderItem.setOrderId(csOrderItem.getOrderId());

		// The price is copied only when it is non-null. A null price leaves the OrderItem with its
		// constructor default instead of overwriting it, while a non-null price is copied as is.
		if (csOrderItem.getPrice() != null) {
			orderItem.setPrice(csOrderItem.getPrice());
		}

		orderItem.setCustomerId(csOrderItem.getCustomerId());
		orderItem.setCustomerName(csOrderItem.getCustomerName());
		orderItem.setCreateTime(csOrderItem.getCreateTime());
		orderItem.setPaywayType(csOrderItem.getPaywayType());
		orderItem.setGroupbuyNumber(csOrderItem.getGroupbuyNumber());
		orderItem.setStatus(csOrderItem.getStatus());
		orderItem.setUnitPrice(csOrderItem.getUnitPrice());

		return orderItem;
	}

	/**
	 * Copies the same fields as convert(CsOrderItem).
	 */
	public static CsOrderItem convert(OrderItem orderItem) {
		CsOrderItem csOrderItem = new CsOrderItem();
		csOrderItem.setId(orderItem.getId());
		csOrderItem.setProduct(convert(orderItem.getProduct()));

		csOrderItem.setCount(orderItem.getCount());
		csOrderItem.setOrderId(orderItem.getOrderId());

		// The price is copied here without the null check that the reverse direction applies.
		csOrderItem.setPrice(orderItem.getPrice());

		csOrderItem.setCustomerId(orderItem.getCustomerId());
		csOrderItem.setCustomerName(orderItem.getCustomerName());
		csOrderItem.setCreateTime(orderItem.getCreateTime());
		csOrderItem.setPaywayType(orderItem.getPaywayType());
		csOrderItem.setGroupbuyNumber(orderItem.getGroupbuyNumber());
		csOrderItem.setStatus(orderItem.getStatus());
		csOrderItem.setUnitPrice(orderItem.getUnitPrice());

		return csOrderItem;
	}

	/**
	 * Both bill types come from com.fennetor.protocol. Four fields are copied, and a null bill
	 * throws.
	 */
	public static CsOrderBill convert(OrderBill orderBill) {
		CsOrderBill csOrderBill = new CsOrderBill();
		csOrderBill.setCreateTime(orderBill.getCreateTime());
		csOrderBill.setItemName(orderBill.getItemName());
		csOrderBill.setItemPrice(orderBill.getItemPrice());
		csOrderBill.setPayWay(orderBill.getPayWay());
		return csOrderBill;
	}
	
	/**
	 * Reverse of the overload above, with the same four fields and also no null guard.
	 * convert(CsOrder) calls it only for the elements of a non-empty list.
	 */
	public static OrderBill convert(CsOrderBill csOrderBill) {
		OrderBill orderBill = new OrderBill();
		orderBill.setCreateTime(csOrderBill.getCreateTime());
		orderBill.setItemName(csOrderBill.getItemName());
		orderBill.setItemPrice(csOrderBill.getItemPrice());
		orderBill.setPayWay(csOrderBill.getPayWay());
		return orderBill;
	}
	
	/**
	 * There is no null guard. It copies eighteen fields, from destination address, city, county
	 * and coordinates to package number, weight, photo flag and finish tip.
	 */
	public static DaisongOrderItem convert(CsDaisongOrderItem csOrderItem) {
		DaisongOrderItem orderItem = new DaisongOrderItem();

		orderItem.setId(csOrderItem.getId());
		orderItem.setProductName(csOrderItem.getProductName());
		orderItem.setOrderId(csOrderItem.getOrderId());
		orderItem.setPrice(csOrderItem.getPrice());
		orderItem.setDestAddress(csOrderItem.getDestAddress());
		orderItem.setDestLatitude(csOrderItem.getDestLatitude());
		orderItem.setDestLongitude(csOrderItem.getDestLongitude());
		orderItem.setDestName(csOrderItem.getDestName());
		orderItem.setDestCity(csOrderItem.getDestCity());
		orderItem.setDestPhone(csOrderItem.getDestPhone());
		orderItem.setPhotoUrls(csOrderItem.getPhotoUrls());
		orderItem.setProductWeight(csOrderItem.getProductWeight());
		orderItem.setStatus(csOrderItem.getStatus());
		orderItem.setPackageNo(csOrderItem.getPackageNo());
		orderItem.setDestCounty(csOrderItem.getDestCounty());
		orderItem.setNeedTakePhoto(csOrderItem.getNeedTakePhoto());
		orderItem.setFinishTip(csOrderItem.getFinishTip());
		orderItem.setFinishOrderPhotoUrl(csOrderItem.getFinishOrderPhotoUrl());
		return orderItem;
	}

	/**
	 * Copies the same eighteen fields as the reverse overload, with no null guard. convert(Order)
	 * calls it for each element of a non-empty daisong list.
	 */
	public static CsDaisongOrderItem convert(DaisongOrderItem daisongorderItem) {
		CsDaisongOrderItem csDaisongOrderItem = new CsDaisongOrderItem();
		csDaisongOrderItem.setId(daisongorderItem.getId());
		csDaisongOrderItem.setProductName(daisongorderItem.getProductName());

		csDaisongOrderItem.setOrderId(daisongorderItem.getOrderId());
		csDaisongOrderItem.setPrice(daisongorderItem.getPrice());
		csDaisongOrderItem.setDestAddress(daisongorderItem.getDestAddress());
		csDaisongOrderItem.setDestLatitude(daisongorderItem.getDestLatitude());
		csDaisongOrderItem.setDestLongitude(daisongorderItem.getDestLongitude());
		csDaisongOrderItem.setDestName(daisongorderItem.getDestName());
		csDaisongOrderItem.setDestPhone(daisongorderItem.getDestPhone());
		csDaisongOrderItem.setDestCity(daisongorderItem.getDestCity());
		csDaisongOrderItem.setPhotoUrls(daisongorderItem.getPhotoUrls());
		csDaisongOrderItem.setProductWeight(daisongorderItem.getProductWeight());
		csDaisongOrderItem.setStatus(daisongorderItem.getStatus());
		csDaisongOrderItem.setPackageNo(daisongorderItem.getPackageNo());
		csDaisongOrderItem.setDestCounty(daisongorderItem.getDestCounty());
		csDaisongOrderItem.setNeedTakePhoto(daisongorderItem.getNeedTakePhoto());
		csDaisongOrderItem.setFinishTip(daisongorderItem.getFinishTip());
		csDaisongOrderItem.setFinishOrderPhotoUrl(daisongorderItem.getFinishOrderPhotoUrl());

		return csDaisongOrderItem;
	}

	/**
	 * Copies eight fields: id, order id, product name, purchase city, purchase address, purchase
	 * coordinates and photo URLs. There is no null guard.
	 */
	public static SuiyigouOrderItem convert(CsSuiyigouOrderItem csOrderItem) {
		SuiyigouOrderItem orderItem = new SuiyigouOrderItem();

		orderItem.setId(csOrderItem.getId());
		orderItem.setOrderId(csOrderItem.getOrderId());
		orderItem.setProductName(csOrderItem.getProductName());
		orderItem.setPurchaseCity(csOrderItem.getPurchaseCity());
		orderItem.setPurchaseAddress(csOrderItem.getPurchaseAddress());
		orderItem.setPurchaseLatitude(csOrderItem.getPurchaseLatitude());
		orderItem.setPurchaseLongitude(csOrderItem.getPurchaseLongitude());
		orderItem.setPhotoUrls(csOrderItem.getPhotoUrls());

		return orderItem;
	}

	/**
	 * Reverse of the overload above, with the same eight fields. convert(Order) calls it for each
	 * element, even when the list is empty.
	 */
	public static CsSuiyigouOrderItem convert(SuiyigouOrderItem suiyigouOrderItem) {
		CsSuiyigouOrderItem csSuiyigouOrderItem = new CsSuiyigouOrderItem();
		csSuiyigouOrderItem.setId(suiyigouOrderItem.getId());
		csSuiyigouOrderItem.setOrderId(suiyigouOrderItem.getOrderId());
		csSuiyigouOrderItem.setProductName(suiyigouOrderItem.getProductName());
		csSuiyigouOrderItem.setPurchaseCity(suiyigouOrderItem.getPurchaseCity());
		csSuiyigouOrderItem.setPurchaseAddress(suiyigouOrderItem.getPurchaseAddress());
		csSuiyigouOrderItem.setPurchaseLatitude(suiyigouOrderItem.getPurchaseLatitude());
		csSuiyigouOrderItem.setPurchaseLongitude(suiyigouOrderItem.getPurchaseLongitude());
		csSuiyigouOrderItem.setPhotoUrls(suiyigouOrderItem.getPhotoUrls());

		return csSuiyigouOrderItem;
	}

	/**
	 * Copies eight fields with no null guard. convertProductCommentList calls it for each element,
	 * so a null element there throws.
	 */
	public static ProductComment convert(CsProductComment csProductComment) {
		ProductComment comment = new ProductComment();
		comment.setOrderId(csProductComment.getOrderId());
		comment.setMerchantId(csProductComment.getMerchantId());
		comment.setRating(csProductComment.getRating());
		comment.setDescription(csProductComment.getDescription());
		comment.setProductId(csProductComment.getProductId());
		comment.setCreateTime(csProductComment.getCreateTime());
		comment.setCustomerName(csProductComment.getCustomerName());
		comment.setProductName(csProductComment.getProductName());

		return comment;
	}

	/**
	 * Reverse of the overload above, with the same eight fields and also no null guard.
	 */
	public static CsProductComment convert(ProductComment comment) {
		CsProductComment csComment = new CsProductComment();
		csComment.setOrderId(comment.getOrderId());
		csComment.setMerchantId(comment.getMerchantId());
		csComment.setRating(comment.getRating());
		csComment.setDescription(comment.getDescription());
		csComment.setProductId(comment.getProductId());
		csComment.setCreateTime(comment.getCreateTime());
		csComment.setCustomerName(comment.getCustomerName());
		csComment.setProductName(comment.getProductName());

		return csComment;
	}

	/**
	 * Null in gives null out, but an empty list gives a new empty list. The banner helpers behave
	 * differently and turn an empty list into null.
	 */
	public static List<ProductComment> convertProductCommentList(List<CsProductComment> csProductCommentList) {
		List<ProductComment> commentList = null;

		if (csProductCommentList != null) {
			commentList = new ArrayList<ProductComment>();

			for (CsProductComment comment : csProductCommentList) {
				commentList.add(convert(comment));
			}
		}

		return commentList;
	}

	/**
	 * Mirror of convertProductCommentList: null gives null, and empty gives empty.
	 */
	public static List<CsProductComment> convertCsProductCommentList(List<ProductComment> commentList) {
		List<CsProductComment> csCommentList = null;

		if (commentList != null) {
			csCommentList = new ArrayList<CsProductComment>();

			for (ProductComment comment : commentList) {
				csCommentList.add(convert(comment));
			}
		}

		return csCommentList;
	}

	/**
	 * Same null rule as the comment lists. Each product goes through convert(Product), which has
	 * no null guard, so a null element throws.
	 */
	public static List<CsProduct> convertProductList(List<Product> productList) {
		List<CsProduct> csProducts = null;

		if (productList != null) {
			csProducts = new ArrayList<CsProduct>();

			for (Product product : productList) {
				csProducts.add(convert(product));
			}
		}

		return csProducts;
	}

	/**
	 * Mirror of convertProductList. Each element goes through convert(CsProduct), which also
	 * throws on null.
	 */
	public static List<Product> convertCsProductList(List<CsProduct> csProductList) {
		List<Product> products = null;

		if (csProductList != null) {
			products = new ArrayList<Product>();

			for (CsProduct product : csProductList) {
				products.add(convert(product));
			}
		}

		return products;
	}

	/**
	 * Copies seven fields, textColor and buttonText among them, and passes null through.
	 */
	public static OrderStatus convert(CsOrderStatus csStatus) {
		if (csStatus == null)
			return null;

		OrderStatus status = new OrderStatus();
		status.setTitle(csStatus.getTitle());
		status.setTime(csStatus.getTime());
		status.setDescription(csStatus.getDescription());
		status.setImageName(csStatus.getImageName());
		status.setLinkUrl(csStatus.getLinkUrl());
		status.setButtonText(csStatus.getButtonText());
		status.setTextColor(csStatus.getTextColor());

		return status;
	}

	/**
	 * Reverse of the overload above, with the same seven fields and the same null passthrough.
	 */
	public static CsOrderStatus convert(OrderStatus status) {
		if (status == null)
			return null;

		CsOrderStatus csStatus = new CsOrderStatus();
		csStatus.setTitle(status.getTitle());
		csStatus.setTime(status.getTime());
		csStatus.setDescription(status.getDescription());
		csStatus.setImageName(status.getImageName());
		csStatus.setLinkUrl(status.getLinkUrl());
		csStatus.setButtonText(status.getButtonText());
		csStatus.setTextColor(status.getTextColor());

		return csStatus;
	}

	/**
	 * A null list gives null. Null elements become null entries, because convert(OrderStatus)
	 * passes null through.
	 */
	public static List<CsOrderStatus> convertOrderStatus(List<OrderStatus> statusList) {
		List<CsOrderStatus> csStatusList = null;

		if (statusList != null) {
			csStatusList = new ArrayList<CsOrderStatus>();

			for (OrderStatus status : statusList) {
				csStatusList.add(convert(status));
			}
		}

		return csStatusList;
	}

	/**
	 * Same rules as convertOrderStatus, in the other direction.
	 */
	public static List<OrderStatus> convertCsOrderStatus(List<CsOrderStatus> csStatusList) {
		List<OrderStatus> statusList = null;

		if (csStatusList != null) {
			statusList = new ArrayList<OrderStatus>();

			for (CsOrderStatus csStatus : csStatusList) {
				statusList.add(convert(csStatus));
			}
		}

		return statusList;
	}

	/**
	 * There is no null guard on the coupon. The three time fields are copied only when non-null,
	 * so a missing expire date leaves the Coupon's own default in place, while all other fields
	 * are copied every time.
	 */
	public static Coupon convert(CsCoupon csCoupon) {
		Coupon coupon = new Coupon();

		coupon.setId(csCoupon.getId());
		coupon.setAccountId(csCoupon.getAccountId());
		coupon.setCouponId(csCoupon.getCouponId());
		coupon.setType(csCoupon.getType());
		coupon.setDescription(csCoupon.getDescription());
		coupon.setMerchantId(csCoupon.getMerchantId());
		coupon.setStatus(csCoupon.getStatus());
		coupon.setPrice(csCoupon.getPrice());
		coupon.setRequiredPrice(csCoupon.getRequiredPrice());
		if (csCoupon.getExpireDate() != null)
			coupon.setExpireDate(csCoupon.getExpireDate());
		if (csCoupon.getCreateTime() != null)
			coupon.setCreateTime(csCoupon.getCreateTime());
		if (csCoupon.getUseTime() != null)
			coupon.setUseTime(csCoupon.getUseTime());
		coupon.setLinkUrl(csCoupon.getLinkUrl());

		return coupon;
	}

	/**
	 * Copies in the other direction, with the same guards on the three time fields. The linkUrl is
	 * copied every time.
	 */
	public static CsCoupon convert(Coupon coupon) {
		CsCoupon csCoupon = new CsCoupon();

		csCoupon.setId(coupon.getId());
		csCoupon.setAccountId(coupon.getAccountId());
		csCoupon.setCouponId(coupon.getCouponId());
		csCoupon.setType(coupon.getType());
		csCoupon.setDescription(coupon.getDescription());
		csCoupon.setMerchantId(coupon.getMerchantId());
		csCoupon.setStatus(coupon.getStatus());
		csCoupon.setPrice(coupon.getPrice());
		csCoupon.setRequiredPrice(coupon.getRequiredPrice());
		if (coupon.getExpireDate() != null)
			csCoupon.setExpireDate(coupon.getExpireDate());
		if (coupon.getCreateTime() != null)
			csCoupon.setCreateTime(coupon.getCreateTime());
		if (coupon.getUseTime() != null)
			csCoupon.setUseTime(coupon.getUseTime());
		csCoupon.setLinkUrl(coupon.getLinkUrl());
		return csCoupon;
	}

	/**
	 * Null in gives null out, and empty in gives empty out. Elements go through convert(CsCoupon),
	 * which throws on a null element.
	 */
	public static List<Coupon> convertCsCoupons(List<CsCoupon> csCouponList) {
		List<Coupon> coupons = null;

		if (csCouponList != null) {
			coupons = new ArrayList<Coupon>();

			for (int i = 0; i < csCouponList.size(); i++) {
				coupons.add(convert(csCouponList.get(i)));
			}
		}

		return coupons;
	}

	/**
	 * Mirror of convertCsCoupons, with the same null and empty rules.
	 */
	public static List<CsCoupon> convertCoupons(List<Coupon> couponList) {
		List<CsCoupon> csCoupons = null;

		if (couponList != null) {
			csCoupons = new ArrayList<CsCoupon>();

			for (int i = 0; i < couponList.size(); i++) {
				csCoupons.add(convert(couponList.get(i)));
			}
		}

		return csCoupons;
	}

	/**
	 * Copies the Latitdue, longitude and orderId values, and passes null through.
	 */
	public static CsOrderLocation convert(OrderLocation orderLocation) {
		if (orderLocation == null) {
			return null;
		}
		CsOrderLocation location = new CsOrderLocation();
		location.setLatitdue(orderLocation.getLatitdue());
		location.setLongitude(orderLocation.getLongitude());
		location.setOrderId(orderLocation.getOrderId());
		return location;
	}

	/**
	 * Reverse of the overload above, with the same three values and the same null passthrough.
	 */
	public static OrderLocation convert(CsOrderLocation csLocation) {
		if (csLocation == null) {
			return null;
		}
		OrderLocation location = new OrderLocation();
		location.setLatitdue(csLocation.getLatitdue());
		location.setLongitude(csLocation.getLongitude());
		location.setOrderId(csLocation.getOrderId());
		return location;
	}

	/**
	 * A null list gives null. Null elements become null entries through the null passthrough of
	 * convert(CsOrderLocation).
	 */
	public static List<OrderLocation> convertCsOrderLocationList(List<CsOrderLocation> csOrderLocation) {
		List<OrderLocation> orderLocationList = null;

		if (csOrderLocation != null) {
			orderLocationList = new ArrayList<OrderLocation>();
			for (int i = 0; i < csOrderLocation.size(); i++) {
				orderLocationList.add(convert(csOrderLocation.get(i)));
			}
		}

		return orderLocationList;
	}

	/**
	 * Mirror of convertCsOrderLocationList, with the same rules.
	 */
	public static List<CsOrderLocation> convertOrderLocationList(List<OrderLocation> orderLocationList) {
		List<CsOrderLocation> csOrderLocations = null;

		if (orderLocationList != null) {
			csOrderLocations = new ArrayList<CsOrderLocation>();

			for (int i = 0; i < orderLocationList.size(); i++) {
				csOrderLocations.add(convert(orderLocationList.get(i)));
			}
		}

		return csOrderLocations;
	}

	/**
	 * Passes null through. Banners go through convertCsBanners, so a channel with no banners gets
	 * null rather than an empty list. subTags is passed on as the getter returns it.
	 */
	public static Channel convert(CsChannel csChannel) {
		if (csChannel == null) {
			return null;
		}

		Channel channel = new Channel();
		channel.setId(csChannel.getId());
		channel.setBanners(convertCsBanners(csChannel.getBanners()));
		channel.setDisplayTag(csChannel.getDisplayTag());
		channel.setImageUrl(csChannel.getImageUrl());
		channel.setLinkUrl(csChannel.getLinkUrl());
		channel.setPriority(csChannel.getPriority());
		channel.setSubTags(csChannel.getSubTags());
		channel.setTag(csChannel.getTag());
		channel.setType(csChannel.getType());
		channel.setTextColor(csChannel.getTextColor());

		return channel;
	}

	/**
	 * Reverse of the overload above. Banners go through convertBanners, which also turns empty
	 * into null.
	 */
	public static CsChannel convert(Channel channel) {
		if (channel == null) {
			return null;
		}

		CsChannel csChannel = new CsChannel();
		csChannel.setId(channel.getId());
		csChannel.setBanners(convertBanners(channel.getBanners()));
		csChannel.setDisplayTag(channel.getDisplayTag());
		csChannel.setImageUrl(channel.getImageUrl());
		csChannel.setLinkUrl(channel.getLinkUrl());
		csChannel.setPriority(channel.getPriority());
		csChannel.setSubTags(channel.getSubTags());
		csChannel.setTag(channel.getTag());
		csChannel.setType(channel.getType());
		csChannel.setTextColor(channel.getTextColor());

		return csChannel;
	}

	/**
	 * A null list gives null, and null elements give null entries.
	 */
	public static List<Channel> convertCsChannel(List<CsChannel> csChannelList) {
		List<Channel> channelList = null;
		if (csChannelList != null) {
			channelList = new ArrayList<Channel>();
			for (int i = 0; i < csChannelList.size(); i++) {
				channelList.add(convert(csChannelList.get(i)));
			}
		}

		return channelList;
	}

	/**
	 * Mirror of convertCsChannel, with the same rules.
	 */
	public static List<CsChannel> convertChannel(List<Channel> channelList) {
		List<CsChannel> csChannelList = null;
		if (channelList != null) {
			csChannelList = new ArrayList<CsChannel>();
			for (int i = 0; i < channelList.size(); i++) {
				csChannelList.add(convert(channelList.get(i)));
			}
		}

		return csChannelList;
	}

	/**
	 * This list helper keeps the name convert, while the others need distinct names, because Java
	 * erases the element type and two convert methods taking a List would clash. Null gives null
	 * and empty gives empty. Each element goes through convert(CsOrder), which throws on a null
	 * element.
	 */
	public static List<Order> convert(List<CsOrder> csList) {
		List<Order> list = null;

		if (csList != null) {
			list = new ArrayList<Order>();

			for (int i = 0; i < csList.size(); i++) {
				list.add(convert(csList.get(i)));
			}
		}

		return list;
	}
}
