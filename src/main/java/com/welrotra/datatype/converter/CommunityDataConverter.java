/*
 * Maps communities and their addresses both ways between local and protocol types, returning null
 * for null input at each level. The community converters call the address overloads of the same
 * name, so a community without an address converts with a null address instead of failing. Some
 * field names differ across the pair: description maps to desc and imageUrl to photoUrl.
 */
package com.welrotra.datatype.converter;

import com.fennetor.protocol.CsAddress;
import com.fennetor.protocol.CsCommunity;
import com.welrotra.datatype.Address;
import com.welrotra.datatype.Community;

public class CommunityDataConverter {
    public static CsCommunity convert(Community community) {
        if (community == null) {
            return null;
        }
        CsCommunity csCommunity = new CsCommunity();
        // The static type of getAddress() resolves this to convert(Address), whose null guard
        // covers a missing address.
        csCommunity.setAddress(convert(community.getAddress()));
        // The local description field is carried in the protocol's desc field.
        csCommunity.setDesc(community.getDescription());
        csCommunity.setName(community.getName());
        csCommunity.setId(community.getId());
        csCommunity.setPhotoUrl(community.getImageUrl());
        return csCommunity;
    }
    public static Community convert(CsCommunity csCommunity) {
        if (csCommunity == null) {
            return null;
        }
        Community community = new Community();
        community.setId(csCommunity.getId());
        // This resolves to convert(CsAddress), so the nested address is rebuilt as a new local
        // object.
        community.setAddress(convert(csCommunity.getAddress()));
        community.setName(csCommunity.getName());
        // The photo URL maps to the image URL; the outbound conversion maps it back.
        community.setImageUrl(csCommunity.getPhotoUrl());
        community.setDescription(csCommunity.getDesc());
        return community;
    }
    public static Address convert(CsAddress csAddress) {
        if (csAddress == null) {
            return null;
        }
        Address address = new Address();
        address.setCity(csAddress.getCity());
        address.setCounty(csAddress.getCounty());
        address.setSubArea(csAddress.getSubArea());
        address.setLatitude(csAddress.getLatitude());
        // The local accessor is spelled Longtitude while the protocol uses Longitude, so a rename
        // on either side must update both address converters.
        address.setLongtitude(csAddress.getLongitude());
        address.setProvince(csAddress.getProvince());
        address.setStreet(csAddress.getStreet());
        return address;
    }
    /**
     * Copies the same fields as convert(CsAddress), sub-area included.
     */
    public static CsAddress convert(Address address) {
        if (address == null) {
            return null;
        }
        CsAddress csAddress = new CsAddress();
        csAddress.setProvince(address.getProvince());
        csAddress.setCity(address.getCity());
        csAddress.setCounty(address.getCounty());
        csAddress.setStreet(address.getStreet());
        csAddress.setLatitude(address.getLatitude());
        // This reads the same value that the inbound conversion wrote through setLongtitude, so
        // latitude and longitude survive a round trip.
        csAddress.setLongitude(address.getLongtitude());
        csAddress.setSubArea(address.getSubArea());
        return csAddress;
    }
}
