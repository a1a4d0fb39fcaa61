/*
 * Translates between the wire-level protocol objects (the Cs classes) and the domain objects for
 * users, communities, addresses, delivery users, merchants with their profiles, products and
 * employees. Each public static overload takes one object, builds a fresh counterpart and copies
 * fields getter to setter, recursing only where a field is itself a mapped type: a merchant's
 * profile, a community's address and, through CommunityDataConverter, a user's community. Two list
 * helpers apply the employee converters element by element. Two more helpers build user addresses
 * from a plain protocol address instead of from its own type. No field, cache or shared state
 * exists, so calls may run in any order and from any thread.
 */
package com.welrotra.datatype.converter;

import com.fennetor.protocol.CsAddress;
import com.fennetor.protocol.CsCommunity;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsEmployee;
import com.fennetor.protocol.CsMerchant;
import com.fennetor.protocol.CsMerchantProfile;
import com.fennetor.protocol.CsProduct;
import com.fennetor.protocol.CsUser;
import com.fennetor.protocol.CsUserAddress;
import com.welrotra.datatype.Address;
import com.welrotra.datatype.Community;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.Employee;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.MerchantProfile;
import com.welrotra.datatype.User;
import com.welrotra.datatype.UserAddress;
import com.welrotra.datatype.commerce.Product;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static, stateless mappers between the protocol types (the Cs* classes) and the domain types in
 * com.welrotra.datatype. Every converter follows one rule: a null argument gives a null result,
 * and a non-null argument always gives a new object. Each overload is picked by the static type of
 * its argument, so passing a value typed as Object or as a supertype will not compile against
 * these methods. Fields are copied one by one. Any field that is not listed keeps the default the
 * target's constructor gives it, so adding a field to either side needs a matching line in both
 * directions.
 */
public class UserDataConverter {
    /**
     * Builds a domain user from a protocol user. Only the create date is converted in type; every
     * other field passes straight through, including the password fields, so the result carries
     * the same sensitive values as the input. The community is the only nested object and is
     * handed to a separate converter class.
     */
    public static User convert(CsUser csUser) {
        User user = null;
        if(csUser != null){
            user = new User();
            // The protocol create date is a nullable number of milliseconds since the epoch, and
            // new Date takes that count directly: 1000 becomes one second after the epoch. The
            // guard is needed because unboxing a null count inside new Date would throw, so a
            // missing date simply leaves the domain field at its default.
            if (csUser.getCreateDate() != null) {
                user.setCreateDate(new Date(csUser.getCreateDate()));
            }
            user.setId(csUser.getId());
            user.setLoginName(csUser.getLoginName());
            user.setNickName(csUser.getNickName());
            // The protocol calls this field phone and the domain calls it phoneNumber;
            // convert(User) maps it back the same way, so both sides must be renamed together.
            user.setPhoneNumber(csUser.getPhone());
            user.setPassword(csUser.getPassword());
            user.setDeviceId(csUser.getDeviceId());
            user.setRole(csUser.getRole());
            user.setCredit(csUser.getCredit());
            user.setClientId(csUser.getClientId());
            user.setMoney(csUser.getMoney());
            user.setAddress(csUser.getAddress());
            // The community goes through CommunityDataConverter rather than the
            // convert(CsCommunity) overload in this class, so what a user's community looks like
            // after conversion is decided by that class, not by the mapping below.
            user.setCommunity(CommunityDataConverter.convert(csUser.getCommunity()));
            user.setLatitude(csUser.getLatitude());
            user.setLongitude(csUser.getLongitude());
            user.setAccountId(csUser.getAccountId());
            user.setAccountPhoneNumber(csUser.getAccountPhoneNumber());
            user.setCouponNumber(csUser.getCouponNumber());
            user.setHxUserId(csUser.getHxUserId());
            user.setHxPassword(csUser.getHxPassword());
            user.setPhotoUrl(csUser.getPhotoUrl());
            user.setSex(csUser.getSex());
            user.setBirthday(csUser.getBirthday());
            user.setVipLevel(csUser.getVipLevel());
            user.setVipPrivileges(csUser.getVipPrivileges());
            user.setVipLevelImageUrl(csUser.getVipLevelImageUrl());
            user.setScore(csUser.getScore());
            user.setUpgradeVipDesc(csUser.getUpgradeVipDesc());
        }
        // Holds null when the argument was null, or the filled user otherwise.
        return user;
    }

    /**
     * Maps a domain user back to a protocol user. The same fields as in the reverse direction are
     * copied; the create date goes back to milliseconds and is only set when present.
     */
    public static CsUser convert(User user) {
        // Starts as null so that a null user falls through the guard and null is returned without
        // building anything.
        CsUser csUser = null;
        if(user != null){
            csUser = new CsUser();
            csUser.setId(user.getId());
            csUser.setLoginName(user.getLoginName());
            csUser.setPassword(user.getPassword());
            csUser.setNickName(user.getNickName());
            csUser.setPhone(user.getPhoneNumber());
            // Role, client id, latitude, longitude, address and community are only written when
            // present; a null leaves the field at whatever new CsUser() gives it. For example, a
            // user with no latitude yields a protocol user whose latitude is the constructor
            // default, not an explicit null.
            if(user.getRole() != null){
                csUser.setRole(user.getRole());
            }
            csUser.setDeviceId(user.getDeviceId());
            if(user.getClientId() != null){
                csUser.setClientId(user.getClientId());
            }
            if(user.getLatitude() != null){
                csUser.setLatitude(user.getLatitude());
            }
            if(user.getLongitude() != null){
                csUser.setLongitude(user.getLongitude());
            }
            // Address here is passed through unchanged; it is a plain value, unlike the community
            // below, which is converted.
            if (user.getAddress() != null) {
                csUser.setAddress(user.getAddress());
            }
            // The community is converted by CommunityDataConverter, the same class convert(CsUser)
            // uses, so both directions stay in step as long as that class maps both ways.
            if (user.getCommunity() != null) {
                csUser.setCommunity(CommunityDataConverter.convert(user.getCommunity()));
            }
            csUser.setAccountId(user.getAccountId());
            csUser.setAccountPhoneNumber(user.getAccountPhoneNumber());
            csUser.setPhotoUrl(user.getPhotoUrl());
            csUser.setSex(user.getSex());
            csUser.setBirthday(user.getBirthday());
            csUser.setVipLevel(user.getVipLevel());
            csUser.setVipPrivileges(user.getVipPrivileges());
            csUser.setVipLevelImageUrl(user.getVipLevelImageUrl());
            csUser.setScore(user.getScore());
            csUser.setUpgradeVipDesc(user.getUpgradeVipDesc());
            // getTime returns the milliseconds since the epoch, the same unit convert(CsUser)
            // feeds to new Date, so a date survives the round trip unchanged; a null date leaves
            // the protocol field unset.
            if (user.getCreateDate() != null) {
                csUser.setCreateDate(user.getCreateDate().getTime());
            }
            // Credit, money and coupon number are copied with no check or rounding, so whatever
            // unit the domain uses is the unit sent.
            csUser.setCredit(user.getCredit());
            csUser.setMoney(user.getMoney());
            csUser.setCouponNumber(user.getCouponNumber());
            csUser.setHxUserId(user.getHxUserId());
            csUser.setHxPassword(user.getHxPassword());
        }
        return csUser;
    }

    /**
     * Maps a domain community to a protocol community: id, name, address, and description and image
     * URL under their protocol names desc and photoUrl.
     */
    public static CsCommunity convert(Community community) {
        CsCommunity csCommunity = null;
        if(community != null){
            // The five fields copied below are the whole mapping; any other community field stays
            // at the protocol default.
            csCommunity = new CsCommunity();
            csCommunity.setId(community.getId());
            csCommunity.setName(community.getName());
            // The nested address is converted by the overload matching its declared type in this
            // class, so a community without an address gets a null protocol address rather than an
            // empty one.
            csCommunity.setAddress(convert(community.getAddress()));
            csCommunity.setDesc(community.getDescription());
            csCommunity.setPhotoUrl(community.getImageUrl());
        }
        return csCommunity;
    }

    /**
     * Builds a domain community from a protocol one, reading desc into description and photoUrl
     * into imageUrl, the reverse of the renaming in convert(Community).
     */
    public static Community convert(CsCommunity csCommunity) {
        Community community = null;
        if(csCommunity != null){
            community = new Community();
            // The address is converted first through this class's own address overload, and a null
            // protocol address gives a null domain address. The order of the setters has no
            // effect, since each writes a different field.
            community.setAddress(convert(csCommunity.getAddress()));
            community.setDescription(csCommunity.getDesc());
            community.setImageUrl(csCommunity.getPhotoUrl());
            community.setName(csCommunity.getName());
            community.setId(csCommunity.getId());
        }
        return community;
    }

    /**
     * Writes the seven fields that convert(CsAddress) reads.
     */
    public static CsAddress convert(Address address){
        CsAddress csAddress = null;
        if(address != null){
            csAddress = new CsAddress();
            csAddress.setCity(address.getCity());
            csAddress.setCounty(address.getCounty());
            csAddress.setSubArea(address.getSubArea());
            csAddress.setLatitude(address.getLatitude());
            // The domain side spells the getter getLongtitude while the protocol side uses
            // setLongitude; the two names refer to the same coordinate, so a rename on either side
            // must update both converters.
            csAddress.setLongitude(address.getLongtitude());
            csAddress.setStreet(address.getStreet());
            csAddress.setProvince(address.getProvince());
        }
        return csAddress;
    }

    /**
     * Builds a domain address from a protocol address using the same seven fields as
     * convert(Address): city, province, latitude, longitude, street, county and sub-area. Any
     * other protocol field, such as a community name or a navigation distance, is not read here.
     */
    public static Address convert(CsAddress csAddress){
        Address address = null;
        if(csAddress != null){
            address = new Address();
            address.setCity(csAddress.getCity());
            address.setProvince(csAddress.getProvince());
            address.setLatitude(csAddress.getLatitude());
            // Protocol longitude goes into the domain setter spelled setLongtitude, the mirror of
            // the pairing in convert(Address).
            address.setLongtitude(csAddress.getLongitude());
            address.setStreet(csAddress.getStreet());
            address.setCounty(csAddress.getCounty());
            address.setSubArea(csAddress.getSubArea());
        }
        return address;
    }

    /**
     * Builds a domain user address from its protocol form, copying all thirteen listed fields,
     * including id, userId, tag, contact name and phone, community id and door number. The
     * province and sub-area fields that plain addresses carry are not part of this mapping.
     */
    public static UserAddress convert(CsUserAddress csUserAddress){
        UserAddress userAddress = null;
        if(csUserAddress != null){
            userAddress = new UserAddress();
            // Id and user id are copied here, unlike convertToUserAddress, which starts from a
            // plain address and leaves both at the constructor defaults.
            userAddress.setId(csUserAddress.getId());
            userAddress.setUserId(csUserAddress.getUserId());
            userAddress.setCity(csUserAddress.getCity());
            userAddress.setLatitude(csUserAddress.getLatitude());
            userAddress.setLongitude(csUserAddress.getLongitude());
            userAddress.setStreet(csUserAddress.getStreet());
            userAddress.setTag(csUserAddress.getTag());
            userAddress.setContactName(csUserAddress.getContactName());
            userAddress.setContactPhone(csUserAddress.getContactPhone());
            userAddress.setCommunityName(csUserAddress.getCommunityName());
            userAddress.setCommunityId(csUserAddress.getCommunityId());
            userAddress.setDoorNumber(csUserAddress.getDoorNumber());
            userAddress.setCounty(csUserAddress.getCounty());
        }
        return userAddress;
    }

    /**
     * Mirror of convert(CsUserAddress): the same thirteen fields in the same order. The navigation
     * distance that convertToUserAddress sets on a domain user address is not written back, so it
     * is lost on the way to the protocol form.
     */
    public static CsUserAddress convert(UserAddress userAddress){
        CsUserAddress csUserAddress = null;
        if(userAddress != null){
            csUserAddress = new CsUserAddress();
            csUserAddress.setId(userAddress.getId());
            csUserAddress.setUserId(userAddress.getUserId());
            csUserAddress.setCity(userAddress.getCity());
            csUserAddress.setLatitude(userAddress.getLatitude());
            csUserAddress.setLongitude(userAddress.getLongitude());
            csUserAddress.setStreet(userAddress.getStreet());
            csUserAddress.setTag(userAddress.getTag());
            csUserAddress.setContactName(userAddress.getContactName());
            csUserAddress.setContactPhone(userAddress.getContactPhone());
            csUserAddress.setCommunityName(userAddress.getCommunityName());
            csUserAddress.setCommunityId(userAddress.getCommunityId());
            csUserAddress.setDoorNumber(userAddress.getDoorNumber());
            csUserAddress.setCounty(userAddress.getCounty());
        }
        return csUserAddress;
    }

    /**
     * Maps a domain delivery user to its protocol form. Bank details, identity numbers, photo URLs
     * and passwords are all copied, and so are invite code, order counts, daily income, processing
     * order number and invite deliverer name, as in the reverse direction.
     */
    public static CsDeliverUser convert(DeliverUser deliverUser){
        CsDeliverUser csDeliverUser = null;
        if(deliverUser != null){
            csDeliverUser = new CsDeliverUser();
            // Fields are copied one by one with no grouping; the order of the setters carries no
            // meaning because each writes a separate field.
            csDeliverUser.setVestId(deliverUser.getVestId());
            csDeliverUser.setId(deliverUser.getId());
            csDeliverUser.setLoginName(deliverUser.getLoginName());
            // The password goes across as is; no hashing or masking happens in this converter.
            csDeliverUser.setPassword(deliverUser.getPassword());
            csDeliverUser.setName(deliverUser.getName());
            csDeliverUser.setAlipayAccount(deliverUser.getAlipayAccount());
            csDeliverUser.setRole(deliverUser.getRole());
            csDeliverUser.setSmallPhotoUrl(deliverUser.getSmallPhotoUrl());
            csDeliverUser.setLargePhotoUrl(deliverUser.getLargePhotoUrl());
            csDeliverUser.setCredit(deliverUser.getCredit());
            csDeliverUser.setRank(deliverUser.getRank());
            csDeliverUser.setLatitude(deliverUser.getLatitude());
            csDeliverUser.setLongitude(deliverUser.getLongitude());
            csDeliverUser.setAddress(deliverUser.getAddress());
            csDeliverUser.setAvailable(deliverUser.getAvailable());
            csDeliverUser.setDeliverDistance(deliverUser.getDeliverDistance());
            csDeliverUser.setQuality(deliverUser.getQuality());
            csDeliverUser.setDeliverSpeed(deliverUser.getDeliverSpeed());
            // Create and update times are passed through in whatever type both sides declare;
            // unlike the user create date, no Date conversion happens here.
            csDeliverUser.setCreateTime(deliverUser.getCreateTime());
            csDeliverUser.setUpdateTime(deliverUser.getUpdateTime());
            csDeliverUser.setClientId(deliverUser.getClientId());
            csDeliverUser.setIdentityNumber(deliverUser.getIdentityNumber());
            csDeliverUser.setIdentityPhotoUrl(deliverUser.getIdentityPhotoUrl());
            csDeliverUser.setWithdrawWay(deliverUser.getWithdrawWay());
            csDeliverUser.setBank(deliverUser.getBank());
            csDeliverUser.setBankAccount(deliverUser.getBankAccount());
            csDeliverUser.setBankAccountName(deliverUser.getBankAccountName());
            csDeliverUser.setHealthCertPhotoUrl(deliverUser.getHealthCertPhotoUrl());
            // The identity photo URL was already written a few lines above from the same getter,
            // so this second write leaves the value unchanged.
            csDeliverUser.setIdentityPhotoUrl(deliverUser.getIdentityPhotoUrl());
            csDeliverUser.setArea(deliverUser.getArea());
            csDeliverUser.setBankSubName(deliverUser.getBankSubName());
            csDeliverUser.setIsFavorite(deliverUser.getIsFavorite());
            csDeliverUser.setIsBlackList(deliverUser.getIsBlackList());
            csDeliverUser.setHxUserId(deliverUser.getHxUserId());
            csDeliverUser.setHxPassword(deliverUser.getHxPassword());
            csDeliverUser.setCity(deliverUser.getCity());
            csDeliverUser.setJob(deliverUser.getJob());
            csDeliverUser.setLinmi(deliverUser.getLinmi());
            csDeliverUser.setAutoCertificateStatus(deliverUser.getAutoCertificateStatus());
            csDeliverUser.setReservePhone(deliverUser.getReservePhone());
            csDeliverUser.setIdentityBackPhotoUrl(deliverUser.getIdentityBackPhotoUrl());
            csDeliverUser.setTrafficTool(deliverUser.getTrafficTool());
            csDeliverUser.setOpenPaidanTimeLenth(deliverUser.getOpenPaidanTimeLenth());
            csDeliverUser.setHealthCertNumber(deliverUser.getHealthCertNumber());
            csDeliverUser.setOnHandOrderCount(deliverUser.getOnHandOrderCount());
            csDeliverUser.setOrganizationRole(deliverUser.getOrganizationRole());
            csDeliverUser.setCurLatitude(deliverUser.getCurLatitude());
            csDeliverUser.setCurLongitude(deliverUser.getCurLongitude());
            csDeliverUser.setTown(deliverUser.getTown());
            csDeliverUser.setCounty(deliverUser.getCounty());
            csDeliverUser.setEducation(deliverUser.getEducation());
            csDeliverUser.setWork(deliverUser.getWork());
            csDeliverUser.setSkillTags(deliverUser.getSkillTags());
            csDeliverUser.setAcceptOrderScore(deliverUser.getAcceptOrderScore());
            csDeliverUser.setCertificateTip(deliverUser.getCertificateTip());
            csDeliverUser.setNeedCantackCustomerService(deliverUser.getNeedCantackCustomerService());
            csDeliverUser.setNeedUpdateIDInfo(deliverUser.getNeedUpdateIDInfo());
            csDeliverUser.setBoundMerchantId(deliverUser.getBoundMerchantId());
            // The merchant account balance is copied with no rounding or unit change.
            csDeliverUser.setMerchantAccountBalance(deliverUser.getMerchantAccountBalance());
            csDeliverUser.setIsSupportOneKeyChangeOrderToDs(deliverUser.getIsSupportOneKeyChangeOrderToDs());
            csDeliverUser.setMerchantLoginName(deliverUser.getMerchantLoginName());
            csDeliverUser.setCmbcPassport(deliverUser.getCmbcPassport());
            csDeliverUser.setCmbcPassportText(deliverUser.getCmbcPassportText());
            csDeliverUser.setInviteCode(deliverUser.getInviteCode());
            csDeliverUser.setOrderNumber(deliverUser.getOrderNumber());
            csDeliverUser.setDailyIncome(deliverUser.getDailyIncome());
            csDeliverUser.setDailyOrderNumber(deliverUser.getDailyOrderNumber());
            csDeliverUser.setProcessingOrderNumber(deliverUser.getProcessingOrderNumber());
            csDeliverUser.setInviteDeliverName(deliverUser.getInviteDeliverName());
        }
        return csDeliverUser;
    }

    /**
     * Builds a domain delivery user from its protocol form. It copies the same set of fields as
     * convert(DeliverUser) but in a different order, so when adding a field, check both methods by
     * name rather than by position.
     */
    public static DeliverUser convert(CsDeliverUser csDeliverUser){
        DeliverUser deliverUser = null;
        if(csDeliverUser != null){
            deliverUser = new DeliverUser();
            deliverUser.setVestId(csDeliverUser.getVestId());
            deliverUser.setId(csDeliverUser.getId());
            deliverUser.setLoginName(csDeliverUser.getLoginName());
            deliverUser.setPassword(csDeliverUser.getPassword());
            deliverUser.setName(csDeliverUser.getName());
            deliverUser.setAlipayAccount(csDeliverUser.getAlipayAccount());
            deliverUser.setRole(csDeliverUser.getRole());
            deliverUser.setSmallPhotoUrl(csDeliverUser.getSmallPhotoUrl());
            deliverUser.setLargePhotoUrl(csDeliverUser.getLargePhotoUrl());
            deliverUser.setCredit(csDeliverUser.getCredit());
            deliverUser.setRank(csDeliverUser.getRank());
            // Longitude is written before latitude here, the reverse of the other direction; each
            // setter touches only its own field, so the order has no effect.
            deliverUser.setLongitude(csDeliverUser.getLongitude());
            deliverUser.setLatitude(csDeliverUser.getLatitude());
            deliverUser.setAddress(csDeliverUser.getAddress());
            deliverUser.setAvailable(csDeliverUser.getAvailable());
            deliverUser.setDeliverDistance(csDeliverUser.getDeliverDistance());
            deliverUser.setQuality(csDeliverUser.getQuality());
            deliverUser.setDeliverSpeed(csDeliverUser.getDeliverSpeed());
            deliverUser.setCreateTime(csDeliverUser.getCreateTime());
            deliverUser.setUpdateTime(csDeliverUser.getUpdateTime());
            deliverUser.setClientId(csDeliverUser.getClientId());
            deliverUser.setWithdrawWay(csDeliverUser.getWithdrawWay());
            deliverUser.setBank(csDeliverUser.getBank());
            deliverUser.setBankAccount(csDeliverUser.getBankAccount());
            deliverUser.setBankAccountName(csDeliverUser.getBankAccountName());
            // Invite code, order number, daily income, daily order number, processing order number
            // and invite deliverer name are written back by convert(DeliverUser) too.
            deliverUser.setInviteCode(csDeliverUser.getInviteCode());
            // Health-certificate and identity photo URLs are copied once each here; the identity
            // number is set much further down, so search by name when checking coverage.
            deliverUser.setHealthCertPhotoUrl(csDeliverUser.getHealthCertPhotoUrl());
            deliverUser.setIdentityPhotoUrl(csDeliverUser.getIdentityPhotoUrl());
            deliverUser.setArea(csDeliverUser.getArea());
            deliverUser.setBankSubName(csDeliverUser.getBankSubName());
            deliverUser.setOrderNumber(csDeliverUser.getOrderNumber());
            deliverUser.setDailyIncome(csDeliverUser.getDailyIncome());
            deliverUser.setDailyOrderNumber(csDeliverUser.getDailyOrderNumber());
            deliverUser.setProcessingOrderNumber(csDeliverUser.getProcessingOrderNumber());
            deliverUser.setInviteDeliverName(csDeliverUser.getInviteDeliverName());
            deliverUser.setIsFavorite(csDeliverUser.getIsFavorite());
            deliverUser.setIsBlackList(csDeliverUser.getIsBlackList());
            deliverUser.setHxUserId(csDeliverUser.getHxUserId());
            deliverUser.setHxPassword(csDeliverUser.getHxPassword());
            deliverUser.setCity(csDeliverUser.getCity());
            deliverUser.setJob(csDeliverUser.getJob());
            deliverUser.setLinmi(csDeliverUser.getLinmi());
            deliverUser.setAutoCertificateStatus(csDeliverUser.getAutoCertificateStatus());
            deliverUser.setReservePhone(csDeliverUser.getReservePhone());
            deliverUser.setIdentityBackPhotoUrl(csDeliverUser.getIdentityBackPhotoUrl());
            deliverUser.setTrafficTool(csDeliverUser.getTrafficTool());
            deliverUser.setOpenPaidanTimeLenth(csDeliverUser.getOpenPaidanTimeLenth());
            deliverUser.setHealthCertNumber(csDeliverUser.getHealthCertNumber());
            deliverUser.setOnHandOrderCount(csDeliverUser.getOnHandOrderCount());
            deliverUser.setOrganizationRole(csDeliverUser.getOrganizationRole());
            deliverUser.setCurLatitude(csDeliverUser.getCurLatitude());
            deliverUser.setCurLongitude(csDeliverUser.getCurLongitude());
            deliverUser.setTown(csDeliverUser.getTown());
            deliverUser.setCounty(csDeliverUser.getCounty());
            deliverUser.setEducation(csDeliverUser.getEducation());
            deliverUser.setWork(csDeliverUser.getWork());
            deliverUser.setSkillTags(csDeliverUser.getSkillTags());
            deliverUser.setCertificateTip(csDeliverUser.getCertificateTip());
            deliverUser.setNeedCantackCustomerService(csDeliverUser.getNeedCantackCustomerService());
            deliverUser.setNeedUpdateIDInfo(csDeliverUser.getNeedUpdateIDInfo());
            deliverUser.setAcceptOrderScore(csDeliverUser.getAcceptOrderScore());
            // The identity number sits here, away from the identity photo fields above, but it is
            // still the same one-to-one copy.
            deliverUser.setIdentityNumber(csDeliverUser.getIdentityNumber());
            deliverUser.setBoundMerchantId(csDeliverUser.getBoundMerchantId());
            deliverUser.setMerchantAccountBalance(csDeliverUser.getMerchantAccountBalance());
            deliverUser.setIsSupportOneKeyChangeOrderToDs(csDeliverUser.getIsSupportOneKeyChangeOrderToDs());
            deliverUser.setMerchantLoginName(csDeliverUser.getMerchantLoginName());
            // The two cmbc passport fields are the last ones copied; anything added to the
            // protocol type after them must also be added to convert(DeliverUser).
            deliverUser.setCmbcPassport(csDeliverUser.getCmbcPassport());
            deliverUser.setCmbcPassportText(csDeliverUser.getCmbcPassportText());
        }
        return deliverUser;
    }

    /**
     * Maps a domain merchant to a protocol merchant. The nested profile goes through
     * convert(MerchantProfile), so a null profile gives a null protocol profile. isNew and
     * orderMoney are written as in the reverse direction.
     */
    public static CsMerchant convert(Merchant merchant) {
        CsMerchant csMerchant = null;
        if(merchant != null){
            csMerchant = new CsMerchant();
            csMerchant.setId(merchant.getId());
            // The name is copied as is; no trimming or defaulting takes place.
            csMerchant.setName(merchant.getName());
            csMerchant.setDescription(merchant.getDescription());
            csMerchant.setPhoneNumber(merchant.getPhoneNumber());
            csMerchant.setParentId(merchant.getParentId());
            csMerchant.setType(merchant.getType());
            csMerchant.setCredit(merchant.getCredit());
            csMerchant.setSmallPhotoUrl(merchant.getSmallPhotoUrl());
            csMerchant.setLatitude(merchant.getLatitude());
            csMerchant.setLongitude(merchant.getLongitude());
            csMerchant.setAddress(merchant.getAddress());
            csMerchant.setDetailAddress(merchant.getDetailAddress());
            csMerchant.setAvailableTime(merchant.getAvailableTime());
            csMerchant.setFlag(merchant.getFlag());
            csMerchant.setRole(merchant.getRole());
            csMerchant.setCity(merchant.getCity());
            csMerchant.setCounty(merchant.getCounty());
            csMerchant.setClientId(merchant.getClientId());
            csMerchant.setRectPhotoUrl(merchant.getRectPhotoUrl());
            // Recurses through this class's profile overload, which builds a new profile object,
            // so the protocol merchant never shares a profile instance with the domain merchant.
            csMerchant.setMerchantProfile(convert(merchant.getMerchantProfile()));
            csMerchant.setMinDeliverFee(merchant.getMinDeliverFee());
            csMerchant.setLoginName(merchant.getLoginName());
            csMerchant.setPassword(merchant.getPassword());
            csMerchant.setCode(merchant.getCode());
            csMerchant.setNotice(merchant.getNotice());
            csMerchant.setPriceRate(merchant.getPriceRate());
            csMerchant.setPhotoPath(merchant.getPhotoPath());
            // The domain getter is spelled getActivies and the protocol setter setActivities; they
            // carry the same list or value, and convert(CsMerchant) pairs them the same way in
            // reverse.
            csMerchant.setActivities(merchant.getActivies());
            csMerchant.setManjianActivities(merchant.getManjianActivities());
            csMerchant.setHxUserId(merchant.getHxUserId());
            csMerchant.setHxPassword(merchant.getHxPassword());
            csMerchant.setQualityRate(merchant.getQualityRate());
            csMerchant.setCompleteRate(merchant.getCompleteRate());
            csMerchant.setLinkUrl(merchant.getLinkUrl());
            csMerchant.setSupportAddSubCategoryEnable(merchant.getSupportAddSubCategoryEnable());
            csMerchant.setDistance(merchant.getDistance());
            csMerchant.setDeliverTime(merchant.getDeliverTime());
            csMerchant.setRating(merchant.getRating());
            csMerchant.setDisplayTag(merchant.getDisplayTag());
            csMerchant.setPlayPrice(merchant.getPlayPrice());
            csMerchant.setCategoryTag(merchant.getCategoryTag());
            csMerchant.setMerchantSlogan(merchant.getMerchantSlogan());
            csMerchant.setNearbyOrderTip(merchant.getNearbyOrderTip());
            csMerchant.setDiscountActivities(merchant.getDiscountActivities());
            csMerchant.setRankCoverImageUrl(merchant.getRankCoverImageUrl());
            // isNew and orderMoney are the last fields copied; convert(CsMerchant) reads them back
            // from the same names.
            csMerchant.setIsNew(merchant.getIsNew());
            csMerchant.setOrderMoney(merchant.getOrderMoney());
        }
        return csMerchant;
    }

    /**
     * Maps a protocol merchant to the domain form, the mirror of convert(Merchant).
     */
    public static Merchant convert(CsMerchant csMerchant) {
        Merchant merchant = null;
        if(csMerchant != null){
            merchant = new Merchant();
            // Field order differs from convert(Merchant), with deliverTime, description, isNew and
            // others moved forward, so compare the two methods by field name, not by position.
            merchant.setId(csMerchant.getId());
            merchant.setName(csMerchant.getName());
            merchant.setPhoneNumber(csMerchant.getPhoneNumber());
            merchant.setParentId(csMerchant.getParentId());
            merchant.setType(csMerchant.getType());
            merchant.setCredit(csMerchant.getCredit());
            merchant.setSmallPhotoUrl(csMerchant.getSmallPhotoUrl());
            merchant.setLatitude(csMerchant.getLatitude());
            merchant.setLongitude(csMerchant.getLongitude());
            merchant.setAddress(csMerchant.getAddress());
            merchant.setDetailAddress(csMerchant.getDetailAddress());
            merchant.setAvailableTime(csMerchant.getAvailableTime());
            merchant.setFlag(csMerchant.getFlag());
            merchant.setDeliverTime(csMerchant.getDeliverTime());
            merchant.setDescription(csMerchant.getDescription());
            merchant.setIsNew(csMerchant.getIsNew());
            merchant.setDisplayTag(csMerchant.getDisplayTag());
            merchant.setOrderMoney(csMerchant.getOrderMoney());
            merchant.setPlayPrice(csMerchant.getPlayPrice());
            // The protocol getActivities feeds the domain setter spelled setActivies, matching the
            // pairing in convert(Merchant).
            merchant.setActivies(csMerchant.getActivities());
            merchant.setRating(csMerchant.getRating());
            merchant.setRole(csMerchant.getRole());
            merchant.setCity(csMerchant.getCity());
            merchant.setCounty(csMerchant.getCounty());
            merchant.setClientId(csMerchant.getClientId());
            merchant.setRectPhotoUrl(csMerchant.getRectPhotoUrl());
            // The nested profile is converted through convert(CsMerchantProfile), so a null
            // protocol profile leaves the domain merchant with a null profile.
            merchant.setMerchantProfile(convert(csMerchant.getMerchantProfile()));
            merchant.setMinDeliverFee(csMerchant.getMinDeliverFee());
            merchant.setLoginName(csMerchant.getLoginName());
            merchant.setPassword(csMerchant.getPassword());
            merchant.setCode(csMerchant.getCode());
            merchant.setNotice(csMerchant.getNotice());
            merchant.setPriceRate(csMerchant.getPriceRate());
            merchant.setPhotoPath(csMerchant.getPhotoPath());
            merchant.setManjianActivities(csMerchant.getManjianActivities());
            merchant.setHxUserId(csMerchant.getHxUserId());
            merchant.setHxPassword(csMerchant.getHxPassword());
            merchant.setQualityRate(csMerchant.getQualityRate());
            merchant.setCompleteRate(csMerchant.getCompleteRate());
            merchant.setLinkUrl(csMerchant.getLinkUrl());
            merchant.setSupportAddSubCategoryEnable(csMerchant.getSupportAddSubCategoryEnable());
            merchant.setDistance(csMerchant.getDistance());
            merchant.setCategoryTag(csMerchant.getCategoryTag());
            merchant.setMerchantSlogan(csMerchant.getMerchantSlogan());
            merchant.setNearbyOrderTip(csMerchant.getNearbyOrderTip());
            merchant.setDiscountActivities(csMerchant.getDiscountActivities());
            merchant.setRankCoverImageUrl(csMerchant.getRankCoverImageUrl());
        }
        return merchant;
    }

    /**
     * Builds a protocol merchant profile from its domain form, copying sixteen fields, including
     * identity and health-certificate photo URLs and bank details. A null profile gives null,
     * which is what convert(Merchant) stores when a merchant has none.
     */
    public static CsMerchantProfile convert(MerchantProfile merchantProfile) {
        CsMerchantProfile csMerchantProfile = null;
        if(merchantProfile != null){
            csMerchantProfile = new CsMerchantProfile();
            csMerchantProfile.setId(merchantProfile.getId());
            csMerchantProfile.setName(merchantProfile.getName());
            csMerchantProfile.setPortraitUrl(merchantProfile.getPortraitUrl());
            csMerchantProfile.setGender(merchantProfile.getGender());
            csMerchantProfile.setAge(merchantProfile.getAge());
            csMerchantProfile.setHometown(merchantProfile.getHometown());
            csMerchantProfile.setIdentifyPhotoUrl(merchantProfile.getIdentifyPhotoUrl());
            csMerchantProfile.setHealthCertPhotoUrl(merchantProfile.getHealthCertPhotoUrl());
            csMerchantProfile.setMerchantId(merchantProfile.getMerchantId());
            // Create and update times are passed through in their declared type with no
            // conversion.
            csMerchantProfile.setCreateTime(merchantProfile.getCreateTime());
            csMerchantProfile.setUpdateTime(merchantProfile.getUpdateTime());
            csMerchantProfile.setBank(merchantProfile.getBank());
            csMerchantProfile.setBankAccount(merchantProfile.getBankAccount());
            csMerchantProfile.setBankAccountName(merchantProfile.getBankAccountName());
            csMerchantProfile.setBankSubName(merchantProfile.getBankSubName());
            csMerchantProfile.setPhoneNumber(merchantProfile.getPhoneNumber());
        }
        return csMerchantProfile;
    }

    /**
     * Builds a domain merchant profile from its protocol form with the same sixteen fields in the
     * same order as convert(MerchantProfile), so the two methods can be compared line by line.
     */
    public static MerchantProfile convert(CsMerchantProfile csMerchantProfile) {
        MerchantProfile merchantProfile = null;
        if(csMerchantProfile != null){
            merchantProfile = new MerchantProfile();
            merchantProfile.setId(csMerchantProfile.getId());
            merchantProfile.setName(csMerchantProfile.getName());
            merchantProfile.setPortraitUrl(csMerchantProfile.getPortraitUrl());
            merchantProfile.setGender(csMerchantProfile.getGender());
            merchantProfile.setAge(csMerchantProfile.getAge());
            merchantProfile.setHometown(csMerchantProfile.getHometown());
            merchantProfile.setIdentifyPhotoUrl(csMerchantProfile.getIdentifyPhotoUrl());
            merchantProfile.setHealthCertPhotoUrl(csMerchantProfile.getHealthCertPhotoUrl());
            // The merchant id here is a plain copied value; nothing checks it against the id of
            // the merchant the profile belongs to.
            merchantProfile.setMerchantId(csMerchantProfile.getMerchantId());
            merchantProfile.setCreateTime(csMerchantProfile.getCreateTime());
            merchantProfile.setUpdateTime(csMerchantProfile.getUpdateTime());
            merchantProfile.setBank(csMerchantProfile.getBank());
            merchantProfile.setBankAccount(csMerchantProfile.getBankAccount());
            merchantProfile.setBankAccountName(csMerchantProfile.getBankAccountName());
            merchantProfile.setBankSubName(csMerchantProfile.getBankSubName());
            merchantProfile.setPhoneNumber(csMerchantProfile.getPhoneNumber());
        }
        return merchantProfile;
    }

    /**
     * Builds a domain product from its protocol form, copying thirty-two flat fields in
     * alphabetical order of the setters except for the last two. The merchant's name, address,
     * coordinates, times, phone and photo are copied as plain values on the product rather than
     * through the merchant converters.
     */
    public static Product convert(CsProduct csProduct) {
        Product product = null;
        if(csProduct != null){
            product = new Product();
            product.setAttribute(csProduct.getAttribute());
            product.setAttributePrice(csProduct.getAttributePrice());
            product.setAvailableStatus(csProduct.getAvailableStatus());
            product.setCreateTime(csProduct.getCreateTime());
            product.setDescription(csProduct.getDescription());
            product.setId(csProduct.getId());
            product.setLargePhotoUrl(csProduct.getLargePhotoUrl());
            product.setMerchantAddress(csProduct.getMerchantAddress());
            product.setMerchantAvailableTime(csProduct.getMerchantAvailableTime());
            product.setMerchantDeliverTime(csProduct.getMerchantDeliverTime());
            product.setMerchantId(csProduct.getMerchantId());
            product.setMerchantLatitude(csProduct.getMerchantLatitude());
            product.setMerchantLongitude(csProduct.getMerchantLongitude());
            product.setMerchantName(csProduct.getMerchantName());
            product.setMerchantPhone(csProduct.getMerchantPhone());
            product.setMerchantPhotoUrl(csProduct.getMerchantPhotoUrl());
            // Merchant play price is a copied value on the product; it is not read from or kept in
            // sync with any merchant object.
            product.setMerchantPlayPrice(csProduct.getMerchantPlayPrice());
            product.setName(csProduct.getName());
            product.setOriginPrice(csProduct.getOriginPrice());
            product.setPackageFee(csProduct.getPackageFee());
            product.setPaywayType(csProduct.getPaywayType());
            product.setPhotoUrl(csProduct.getPhotoUrl());
            // Price, origin price, real origin price, unit price, attribute price and package fee
            // are all copied separately; no value is worked out from another.
            product.setPrice(csProduct.getPrice());
            product.setPromotionType(csProduct.getPromotionType());
            product.setRealOriginPrice(csProduct.getRealOriginPrice());
            product.setSaleCount(csProduct.getSaleCount());
            product.setSelectedAttribute(csProduct.getSelectedAttribute());
            product.setStock(csProduct.getStock());
            product.setUnit(csProduct.getUnit());
            product.setUnitPrice(csProduct.getUnitPrice());
            product.setTag(csProduct.getTag());
            product.setLinkUrl(csProduct.getLinkUrl());
        }
        return product;
    }

    /**
     * Mirror of convert(CsProduct) with the same thirty-two fields in the same order, so a field
     * added to one must be added at the same place in the other.
     */
    public static CsProduct convert(Product product) {
        CsProduct csProduct = null;
        if(product != null){
            csProduct = new CsProduct();
            csProduct.setAttribute(product.getAttribute());
            csProduct.setAttributePrice(product.getAttributePrice());
            csProduct.setAvailableStatus(product.getAvailableStatus());
            csProduct.setCreateTime(product.getCreateTime());
            csProduct.setDescription(product.getDescription());
            csProduct.setId(product.getId());
            csProduct.setLargePhotoUrl(product.getLargePhotoUrl());
            csProduct.setMerchantAddress(product.getMerchantAddress());
            csProduct.setMerchantAvailableTime(product.getMerchantAvailableTime());
            csProduct.setMerchantDeliverTime(product.getMerchantDeliverTime());
            csProduct.setMerchantId(product.getMerchantId());
            csProduct.setMerchantLatitude(product.getMerchantLatitude());
            csProduct.setMerchantLongitude(product.getMerchantLongitude());
            csProduct.setMerchantName(product.getMerchantName());
            csProduct.setMerchantPhone(product.getMerchantPhone());
            csProduct.setMerchantPhotoUrl(product.getMerchantPhotoUrl());
            csProduct.setMerchantPlayPrice(product.getMerchantPlayPrice());
            csProduct.setName(product.getName());
            csProduct.setOriginPrice(product.getOriginPrice());
            csProduct.setPackageFee(product.getPackageFee());
            csProduct.setPaywayType(product.getPaywayType());
            csProduct.setPhotoUrl(product.getPhotoUrl());
            csProduct.setPrice(product.getPrice());
            csProduct.setPromotionType(product.getPromotionType());
            csProduct.setRealOriginPrice(product.getRealOriginPrice());
            csProduct.setSaleCount(product.getSaleCount());
            csProduct.setSelectedAttribute(product.getSelectedAttribute());
            csProduct.setStock(product.getStock());
            csProduct.setUnit(product.getUnit());
            csProduct.setUnitPrice(product.getUnitPrice());
            // Tag and link URL come last in both product converters; keep them paired when adding
            // fields.
            csProduct.setTag(product.getTag());
            csProduct.setLinkUrl(product.getLinkUrl());
        }
        return csProduct;
    }

    /**
     * Builds a domain employee from its protocol form, copying ten fields: id, create time,
     * merchant id, name, open id, phone number, photo URL, status, update time and comment.
     */
    public static Employee convert(CsEmployee csEmployee) {
        Employee employee = null;
        if(csEmployee != null){
            employee = new Employee();
            employee.setId(csEmployee.getId());
            // Times are copied in their declared type; nothing here converts them to or from Date.
            employee.setCreateTime(csEmployee.getCreateTime());
            employee.setMerchantId(csEmployee.getMerchantId());
            employee.setName(csEmployee.getName());
            employee.setOpenId(csEmployee.getOpenId());
            employee.setPhoneNumber(csEmployee.getPhoneNumber());
            employee.setPhotoUrl(csEmployee.getPhotoUrl());
            employee.setStatus(csEmployee.getStatus());
            employee.setUpdateTime(csEmployee.getUpdateTime());
            employee.setComment(csEmployee.getComment());
        }
        return employee;
    }

    /**
     * Mirror of convert(CsEmployee) with the same ten fields in the same order.
     */
    public static CsEmployee convert(Employee employee) {
        CsEmployee csEmployee = null;
        if(employee != null){
            csEmployee = new CsEmployee();
            csEmployee.setId(employee.getId());
            csEmployee.setCreateTime(employee.getCreateTime());
            csEmployee.setMerchantId(employee.getMerchantId());
            csEmployee.setName(employee.getName());
            csEmployee.setOpenId(employee.getOpenId());
            csEmployee.setPhoneNumber(employee.getPhoneNumber());
            csEmployee.setPhotoUrl(employee.getPhotoUrl());
            csEmployee.setStatus(employee.getStatus());
            csEmployee.setUpdateTime(employee.getUpdateTime());
            csEmployee.setComment(employee.getComment());
        }
        return csEmployee;
    }

    /**
     * Converts a protocol employee list into a new ArrayList of domain employees, keeping order
     * and size. A null list gives null rather than an empty list, so callers must check for null.
     */
    public static List<Employee> convert2EmployeeList(List<CsEmployee> csEmployeeList) {
        List<Employee> employeeList = null;
        if (csEmployeeList != null) {
            employeeList = new ArrayList<Employee>();
            // Elements are fetched by index, so the cost of each get depends on the kind of list
            // passed in.
            for (int i = 0; i < csEmployeeList.size(); i++) {
                // A null element is passed to convert, which returns null, so the result holds
                // null at the same index: a list of three with the middle one null gives three
                // entries with the middle one null.
                employeeList.add(convert(csEmployeeList.get(i)));
            }
        }
        return employeeList;
    }

    /**
     * Reverse of convert2EmployeeList: a new ArrayList of protocol employees in the same order,
     * null for a null list, and a null element mapped to a null entry at the same index.
     */
    public static List<CsEmployee> convert2CsEmployeeList(List<Employee> employeeList) {
        List<CsEmployee> csEmployeeList = null;
        if (employeeList != null) {
            csEmployeeList = new ArrayList<CsEmployee>();
            for (int i = 0; i < employeeList.size(); i++) {
                csEmployeeList.add(convert(employeeList.get(i)));
            }
        }
        return csEmployeeList;
    }

    /**
     * Builds a domain user address from a plain protocol address, a different source type from
     * convert(CsUserAddress). Only seven fields are set; id, user id, tag, contact name and phone,
     * community id and door number keep the constructor defaults, so the result has no owner or id
     * until a caller adds them.
     */
    public static UserAddress convertToUserAddress(CsAddress address) {
        UserAddress userAddress = null;
        if (address != null) {
            userAddress = new UserAddress();
            userAddress.setCity(address.getCity());
            userAddress.setLatitude(address.getLatitude());
            userAddress.setLongitude(address.getLongitude());
            // The street is filled from the protocol address's address field, not from its street
            // field, which is the one convert(CsAddress) reads; the two helpers and the address
            // overload therefore disagree on where the street comes from.
            userAddress.setStreet(address.getAddress());
            userAddress.setCommunityName(address.getCommunityName());
            userAddress.setCounty(address.getCounty());
            // The navigation distance is only kept on the domain user address;
            // convertToCsUserAddress does not set it.
            userAddress.setNavDistance(address.getNavDistance());
        }
        return userAddress;
    }

    /**
     * Builds a protocol user address from a plain protocol address with six fields: city,
     * latitude, longitude, street, community name and county. As in convertToUserAddress, id, user
     * id, contact fields, tag, community id and door number are left at their defaults.
     */
    public static CsUserAddress convertToCsUserAddress(CsAddress address) {
        CsUserAddress csUserAddress = null;
        if (address != null) {
            csUserAddress = new CsUserAddress();
            csUserAddress.setCity(address.getCity());
            csUserAddress.setLatitude(address.getLatitude());
            csUserAddress.setLongitude(address.getLongitude());
            // The street again comes from the address field of the source, matching
            // convertToUserAddress, so both helpers fill street the same way.
            csUserAddress.setStreet(address.getAddress());
            csUserAddress.setCommunityName(address.getCommunityName());
            csUserAddress.setCounty(address.getCounty());
        }
        return csUserAddress;
    }

}
