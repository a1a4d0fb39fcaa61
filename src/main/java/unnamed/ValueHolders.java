/*
 * Groups small nested classes. Most holders wrap one value set through the constructor; one record
 * collects messages for a deliver user; the remaining classes carry no data, so their type alone
 * is the signal.
 */
package unnamed;

import com.welrotra.datatype.DeliverUser;

import java.util.ArrayList;

public class ValueHolders {

    /**
     * IndexHolder, IntBox and IntHolder each wrap one int with a getter and no setter.
     */
    public static class IndexHolder {
        int value;

        public IndexHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class LongValueHolder {
        private long value = 0;

        public LongValueHolder(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    public static class NullableLongHolder {
        /**
         * The 0L default is overwritten by the constructor, so passing null leaves the value null.
         */
        private Long value = 0L;

        public NullableLongHolder(Long value) {
            this.value = value;
        }

        public Long getValue() {
            return value;
        }
    }

    public static class IntBox {
        int value;

        public IntBox(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class IntegerHolder {
        /**
         * As above, a null argument replaces the 0 default.
         */
        Integer value = 0;

        public IntegerHolder(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    public static class IntHolder {
        private int value = 0;

        public IntHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class OfferSubmittedEvent {
        /**
         * sequence is private and never modified within ValueHolders, so every new event takes id
         * 0.
         */
        private static int sequence = 0;
        private int id = 0;

        public OfferSubmittedEvent() {
            id = sequence;
        }
    }

    public static class DeliveryRecord {
        /**
         * Stays null until setDeliverUser is called.
         */
        DeliverUser deliverUser;
        /**
         * Starts with the constructor's message; getMessages returns this live list, so changes
         * made by callers show up in the record.
         */
        ArrayList<String> messages = new ArrayList<>();

        public DeliveryRecord(String message) {
            messages.add(message);
        }

        public DeliverUser getDeliverUser() {
            return deliverUser;
        }

        public void setDeliverUser(DeliverUser deliverUser) {
            this.deliverUser = deliverUser;
        }

        public void addMessage(String message) {
            this.messages.add(message);
        }

        public ArrayList<String> getMessages() {
            return messages;
        }
    }

    public static class LongWrapper {
        /**
         * There is no getter, so the package-private field is the only way to read the value.
         */
        long value = 0;

        public LongWrapper(long value) {
            this.value = value;
        }
    }

    // payload-free marker and event types
    public static class AlphaMarker { }
    public static class BetaMarker { }
    public static class ChatMsgNumEvent { }
    public static class DeltaMarker { }
    public static class EpsilonMarker { }
    public static class HemaQueueLeftEvent { }
    public static class HemaMainReopenedEvent { }
    public static class HemaQueueStartedEvent { }

    // hema waybill / batch events
    public static class BatchChangedEvent { }
    public static class BatchRefreshEvent { }
    public static class WaybillChangedEvent { }
    public static class WaybillRefreshEvent { }

    /**
     * Like the classes above, these hold no data.
     */
    public static class OrdersLoadedEvent { }
    public static class OfflineEvent { }
    public static class NetChangeEvent { }
}
