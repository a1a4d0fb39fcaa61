/*
 * Fills the center and lower sections of each order row for the host OrderListAdapter. The center
 * section shows distances and addresses: a pickup block plus a delivery block when the order's
 * first item has a purchase address, otherwise only the delivery block. The lower section shows
 * the first item's product name, the order's voice recording and a photo thumbnail. Playback state
 * lives in two adapter-wide fields, so one player is shared by all rows and each tap toggles
 * between starting and stopping it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsSuiyigouOrderItem;

import java.util.List;
import java.util.Locale;

public class OrderItemAdapter2 extends OrderListAdapter<OrderWrapper, BaseViewHolder, BaseViewHolder> {


    /**
     * Icon of the row whose recording was tapped most recently; playVoice and stopPlaying reset it
     * to the static icon.
     */
    private ImageView voiceImage;
    /**
     * Non-null from the start of playback until stopPlaying releases it; playVoice uses this to
     * choose between starting and stopping.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void bindOtherView(@NonNull BaseViewHolder viewHolder, @NonNull OrderWrapper object) {
        fillOthers((OthersViewHolder) viewHolder, object);
    }

    @Override
    protected void bindCenterView(@NonNull BaseViewHolder viewHolder, @NonNull OrderWrapper object) {
        bind((CenterViewHolder) viewHolder, object);
    }

    @Override
    protected BaseViewHolder createCenterView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        final View view = layoutInflater.inflate(R.layout.item_order_list_center, parent, false);
        return new CenterViewHolder(view);
    }

    protected void bind(@NonNull CenterViewHolder holder,
                        @NonNull OrderWrapper wrapper) {
        // Index 0 of the amounts array is the current latitude and index 1 the longitude, the same
        // order openDetail sends as Lat and Lon. Either can be null.
        CsOrder order = wrapper.getOrder();
        final List<CsSuiyigouOrderItem> orderItems = order.getSuiyigouOrderItems();
        Double[] ds = wrapper.getAmounts();
        Double curLat = ds[0];
        Double curLon = ds[1];
        // Rows are recycled, so the pickup block, divider and name views are hidden and text
        // styles restored before this order decides what to show.
        holder.resetViews();
        // Stays 0 when any coordinate is missing, so the row then shows a zero distance.
        double d1 = 0;

        String customerAddress = order.getCustomerAddress();
        //有采购地址时
        if (!orderItems.isEmpty() && !EmptyUtils.isEmpty(orderItems.get(0).getPurchaseAddress())) {
            // Only the first order item counts. This branch runs when the list is non-empty and
            // that item's purchase address is not null or empty.
            CsSuiyigouOrderItem orderItem = orderItems.get(0);
            if (orderItem.getPurchaseLatitude() != null && orderItem.getPurchaseLongitude() != null) {
                if (curLat != null && curLon != null) {
                    // Pickup distance runs from the current position to the first item's purchase
                    // point.
                    d1 = AppUtils.distanceKm(curLat, curLon, orderItem.getPurchaseLatitude(), orderItem.getPurchaseLongitude());
                    // The test is written as !(0 < d1) so that negative and NaN results, which
                    // fail every comparison, are also clamped to 0.
                    if (!(0 < d1)) {
                        d1 = 0;
                    }
                }
                AppUtils.distanceKm(orderItem.getPurchaseLatitude(), orderItem.getPurchaseLongitude(),
                        order.getLatitude(), order.getLongitude());
            }
            String dstr1 = AppUtils.formatDistance(d1);
            holder.pickupLayout.setVisibility(View.VISIBLE);
            holder.pickupTitle.setText(new SpanUtils().append(dstr1).setBold().append("km").create());
            holder.pickupTip.setText("取货");
            String purchaseAddress = orderItems.get(0).getPurchaseAddress();
            // pickupName is still hidden from resetViews; setAddress reveals it only for a
            // two-part address.
            setAddress(holder.pickupName, holder.pickupDetail, purchaseAddress);

            // The delivery distance here comes from the order's own stored value, not from
            // coordinates.
            String dstr2 = AppUtils.formatDistance(order.getDeliverDistance());
            holder.divider.setVisibility(View.VISIBLE);
            holder.sendTitle.setText(new SpanUtils().append(dstr2).setBold().append("km").create());
            holder.sendTip.setText("送货");
            holder.sendDetail.setText(customerAddress);
        } else {
            // Without a purchase address, the pickup block and divider stay hidden. The delivery
            // distance is then measured from the current position to the order's coordinates.
            if (curLat != null && curLon != null) {
                if (order.getLatitude() != null && order.getLongitude() != null) {
                    d1 = AppUtils.distanceKm(curLat, curLon, order.getLatitude(),
                            order.getLongitude());
                    if (!(0 < d1)) {
                        d1 = 0;
                    }
                }
            }
            String dstr = AppUtils.formatDistance(d1);
            holder.sendTitle.setText(new SpanUtils().append(dstr).setBold().append("km").create());
            holder.sendTip.setText("送货");
            holder.sendDetail.setText(customerAddress);
        }

    }

    /**
     * A two-part address becomes a name line plus a 14sp grey detail line. Any other address goes
     * whole into the detail view in the 16sp dark style. textName is never hidden here, so the
     * caller must have reset it first.
     */
    private void setAddress(@NonNull TextView textName,
                            @NonNull TextView textDetail,
                            String address) {
        if (isTwoPartAddress(address)) {
            final String[] strings = splitAddress(address);
            textName.setVisibility(View.VISIBLE);
            textName.setText(strings[1]);
            textDetail.setText(strings[0]);
            textDetail.setTextSize(14);
            textDetail.setTextColor(Color.parseColor("#666666"));
        } else {
            textDetail.setText(address);
            textDetail.setTextSize(16);
            textDetail.setTextColor(Color.parseColor("#333333"));
        }
    }

    private boolean isTwoPartAddress(String address) {
        // True when splitting on a space or on a newline gives exactly two parts. String.split
        // drops trailing empty parts, so "A " counts as one part.
        return !EmptyUtils.isEmpty(address) &&
                (address.split(" ").length == 2 || address.split("\n").length == 2);
    }

    private String[] splitAddress(String address) {
        // A space split wins when it gives two parts: "A B" returns ["A","B"], so the name shows B
        // and the detail shows A.
        String[] strings = address.split(" ");
        if (strings.length != 2) {
            // Otherwise the newline parts are swapped: X newline Y returns ["Y","X"], so the name
            // shows the first line X and the detail shows the second line Y. This path is reached
            // only after isTwoPartAddress, which guarantees that index 1 exists.
            strings = address.split("\n");
            strings[0] = strings[1];
            strings[1] = address.split("\n")[0];
        }
        return strings;
    }

    @Override
    protected BaseViewHolder createOtherView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        final View view = layoutInflater.inflate(R.layout.item_order_list_others, parent, false);
        return new OthersViewHolder(view);
    }

    protected void fillOthers(@NonNull OthersViewHolder holder,
                              @NonNull OrderWrapper wrapper) {
        CsOrder order = wrapper.getOrder();
        List<CsSuiyigouOrderItem> orderItems = order.getSuiyigouOrderItems();
        Context context = holder.itemView.getContext();
        // The whole section is hidden first and stays hidden unless the order status is not 2 and
        // the item list is non-empty.
        holder.resetViews();
        if (order.getStatus() != 2
                && !EmptyUtils.isEmpty(orderItems)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.commentTitle.setVisibility(View.VISIBLE);
            // As in the center section, only the first order item supplies the text and the photo.
            final CsSuiyigouOrderItem item = orderItems.get(0);
            String comment = item.getProductName();
            if (!EmptyUtils.isEmpty(comment)) {
                holder.comment.setVisibility(View.VISIBLE);
                holder.comment.setText(comment);
            }
            String recordUrl = order.getRecordUrl();
            Integer recordSeconds = order.getRecordSeconds();
            // The recording comes from the order, not the item. The duration text is recordSeconds
            // printed as a plain integer.
            if (!EmptyUtils.isEmpty(recordUrl)) {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.voiceTime.setText(String.format(Locale.CHINA, "%d", recordSeconds));
                // Each bind replaces the previous listener, so a recycled button always plays the
                // order now shown.
                holder.voiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(holder.voiceButton, order);
                    }
                });
            }
            List<String> photoUrls = item.getPhotoUrls();
            if (!EmptyUtils.isEmpty(photoUrls)) {
                holder.commentIcon.setVisibility(View.VISIBLE);
                // Only the first photo URL is loaded, and the same URL goes to
                // BigPhotoActivity.launch on tap.
                final String photoUrl = photoUrls.get(0);
                ImageLoader3.loadRoundedImage(context,
                        holder.commentIcon, photoUrl, 3);
                holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigPhotoActivity.launch(context, photoUrl);
                    }
                });
            }
        }
    }

    /**
     * If any recording is playing, even one from another row, a tap only stops it, and another tap
     * is needed to start this one. Example: play row A, then tap row B. A's icon is reset, B
     * becomes voiceImage, and the player is stopped and released without playing.
     */
    private void playVoice(ImageView voice, CsOrder order) {
        // Restores the icon of the previously tapped row before it is replaced.
        if (voiceImage != null) {
            voiceImage.setBackgroundResource(R.drawable.icon_voice_play_static);
        }
        voiceImage = voice;
        try {
            Log.e("TAG", "play_url = " + order.getRecordUrl());
            if (mediaPlayer != null) {
                stopPlaying();
                voiceImage.setBackgroundResource(R.drawable.icon_voice_play_static);
            } else {
                voiceImage.setBackgroundResource(R.drawable.anim_play_voice_bg);
                final AnimationDrawable animation = (AnimationDrawable) voiceImage.getBackground();
                // The animation starts in a Runnable posted to the view's queue rather than right
                // away. Calling stop before start restarts it from its first frame.
                voiceImage.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!animation.isRunning()) {
                            animation.stop();
                            animation.start();
                        }
                    }
                });
                mediaPlayer = new MediaPlayer();
                // STREAM_MUSIC routes playback through the media volume stream.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(order.getRecordUrl());
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        Log.e("TAG", "process = " + percent);
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.e("TAG", "onPrepared  ");
                        mediaPlayer.start();
                    }
                });
                // On completion the player is released and the field cleared, so the next tap
                // starts playback again.
                mediaPlayer.setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopPlaying();
                                voiceImage.setBackgroundResource(R.drawable.icon_voice_play_static);
                                animation.stop();
                            }
                        }
                );
                // prepareAsync() fetches the remote URL off the calling thread.
                // Playback starts from onPrepared. A failure here is only logged, which leaves
                // mediaPlayer non-null, so the next tap will stop it rather than retry.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // An exception during setup, for example from setDataSource, is passed to
            // ErrorLogger.log and playback does not start.
            ErrorLogger.log(e);
        }
    }

    /**
     * Resets the last tapped icon, then stops and releases the shared player. With no player it
     * only resets the icon.
     */
    public void stopPlaying() {
        if (voiceImage != null) {
            voiceImage.setBackgroundResource(R.drawable.icon_voice_play_static);
        }
        try {
            if (mediaPlayer != null) {
                // The inner finally releases and clears the player even when stop throws, as
                // MediaPlayer.stop does in an invalid state, so the field never keeps a
                // half-stopped player.
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * Views of the lower comment section; itemView3 is the same view as itemView.
     */
    static class OthersViewHolder extends BaseViewHolder {
        TextView commentTitle;
        TextView comment;
        ImageView voiceButton;
        TextView voiceTime;
        LinearLayout voiceLayout;
        ImageView commentIcon;

        View itemView3;

        OthersViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView3 = itemView;
            commentTitle = (TextView) itemView3.findViewById(R.id.tv_comment_title);
            comment = (TextView) itemView3.findViewById(R.id.tv_comment);
            voiceButton = (ImageView) itemView3.findViewById(R.id.iv_voice);
            voiceTime = (TextView) itemView3.findViewById(R.id.tv_voice_time);
            voiceLayout = (LinearLayout) itemView3.findViewById(R.id.ll_voice);
            commentIcon = (ImageView) itemView3.findViewById(R.id.iv_comment);
        }


        /**
         * Hides the whole section and every optional child, so fillOthers only has to reveal what
         * the current order has.
         */
        private void resetViews() {
            itemView.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            commentTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Pickup and delivery views of the center section; itemView2 is the same view as itemView.
     */
    static class CenterViewHolder extends BaseViewHolder {
        TextView pickupTitle;
        TextView pickupTip;
        LinearLayout pickupNumLayout;
        TextView pickupName;
        TextView pickupDetail;
        LinearLayout pickupAddressLayout;
        FrameLayout divider;
        LinearLayout sendLayout;
        LinearLayout pickupLayout;

        TextView sendTitle;
        TextView sendTip;
        LinearLayout sendNumLayout;
        TextView sendName;
        TextView sendDetail;
        LinearLayout sendAddressLayout;
        View itemView2;

        CenterViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView2 = itemView;
            pickupTitle = (TextView) itemView2.findViewById(R.id.tv_pickup);
            pickupTip = (TextView) itemView2.findViewById(R.id.tv_pickup_tip);
            pickupNumLayout = (LinearLayout) itemView2.findViewById(R.id.ll_pickup_num);
            pickupName = (TextView) itemView2.findViewById(R.id.tv_address_pickup_name);
            pickupDetail = (TextView) itemView2.findViewById(R.id.tv_address_pickup_detail);
            pickupAddressLayout = (LinearLayout) itemView2.findViewById(R.id.ll_address_pickup);
            divider = (FrameLayout) itemView2.findViewById(R.id.fl_divider);
            sendLayout = (LinearLayout) itemView2.findViewById(R.id.ll_send);
            pickupLayout = (LinearLayout) itemView2.findViewById(R.id.ll_pickup);


            sendTitle = (TextView) itemView2.findViewById(R.id.tv_send);
            sendTip = (TextView) itemView2.findViewById(R.id.tv_send_tip);
            sendNumLayout = (LinearLayout) itemView2.findViewById(R.id.ll_send_num);
            sendName = (TextView) itemView2.findViewById(R.id.tv_address_send_name);
            sendDetail = (TextView) itemView2.findViewById(R.id.tv_address_send_detail);
            sendAddressLayout = (LinearLayout) itemView2.findViewById(R.id.ll_address_send);
        }

        /**
         * Hides the pickup block, the divider and both name views, and restores the 16sp detail
         * size before each bind.
         */
        private void resetViews() {
            divider.setVisibility(View.GONE);
            pickupLayout.setVisibility(View.GONE);
            pickupName.setVisibility(View.GONE);
            pickupDetail.setTextSize(16);
            pickupDetail.setTextColor(Color.parseColor("#333333"));
            sendName.setVisibility(View.GONE);
            sendDetail.setTextSize(16);
            pickupDetail.setTextColor(Color.parseColor("#333333"));
        }
    }

}
