/*
 * Translates private messages both ways between the local PrivateMessage type and the protocol
 * CsPrivateMessage type. Flat fields are copied directly and the nested user goes through
 * UserDataConverter.
 */
package com.welrotra.datatype.converter;

import com.fennetor.protocol.CsPrivateMessage;
import com.welrotra.datatype.PrivateMessage;

public class AdsDataConverter {
    /**
     * Copies id, content, creation time, the from-or-to flag and the user. A null message throws
     * NullPointerException.
     */
    public static CsPrivateMessage convert(PrivateMessage privateMessage) {
        // Each call builds a fresh protocol object, so results are never shared between calls.
        CsPrivateMessage csPrivateMessage = new CsPrivateMessage();
        csPrivateMessage.setId(privateMessage.getId());
        csPrivateMessage.setContent(privateMessage.getContent());
        csPrivateMessage.setCreateTime(privateMessage.getCreateTime());
        csPrivateMessage.setFromOrTo(privateMessage.isFromOrTo ());
        // The static type of getUser() picks the UserDataConverter overload, so the user is
        // converted rather than shared across the two models.
        csPrivateMessage.setUser(UserDataConverter.convert(privateMessage.getUser()));
        return csPrivateMessage;
    }
    /**
     * Mirror of the method above. A null message throws.
     */
    public static PrivateMessage convert(CsPrivateMessage message) {
        // There is no null guard here, unlike the community converters, so callers must check for
        // null first.
        PrivateMessage privateMessage = new PrivateMessage();
        privateMessage.setId(message.getId());
        privateMessage.setContent(message.getContent());
        privateMessage.setCreateTime(message.getCreateTime());
        privateMessage.setFromOrTo(message.isFromOrTo());
        privateMessage.setUser(UserDataConverter.convert(message.getUser()));
        return privateMessage;
    }
}
