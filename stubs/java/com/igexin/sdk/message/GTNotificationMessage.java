// Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk.message): a notification
// shown by the push SDK itself.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
