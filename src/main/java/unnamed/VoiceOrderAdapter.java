/*
 * Binds service orders into the same two row parts. The center part shows only the GPS service
 * distance, with all send and address views hidden. The others part shows a note, a voice
 * recording with its length, and a customer photo. The adapter owns one MediaPlayer and the icon
 * of the row using it, shared by all rows, so only one recording plays at a time. Tapping a voice
 * icon goes through playVoice, which either starts playback or stops it via stopVoice; stopVoice
 * is public so the owner can also end playback.
 */
package unnamed;

import android.content.Context;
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
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.protocol.CsOrder;

import java.util.Locale;

public class VoiceOrderAdapter extends OrderListAdapter<OrderWrapper, BaseViewHolder, BaseViewHolder> {
    /**
     * Null when idle. Non-null from the tap that creates it, through asynchronous preparation and
     * playback, until stopVoice releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Icon of the row last tapped. It is reset to the static image before another icon replaces
     * it.
     */
    private ImageView playingIcon;

    @Override
    protected void bindOtherView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper order) {
        bindOthersOrder((VoiceOthersHolder)holder, order);
    }

    @Override
    protected void bindCenterView(@NonNull BaseViewHolder holder, @NonNull OrderWrapper order) {
        bind((VoiceCenterHolder) holder,order);
    }

    @Override
    protected BaseViewHolder createCenterView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_order_list_center, parent, false);
        return new VoiceCenterHolder(root);
    }

    /**
     * Resets the address views, then fills only the service distance block.
     */
    protected void bind(@NonNull VoiceCenterHolder holder, @NonNull OrderWrapper wrapper) {
        CsOrder order = wrapper.getOrder();
        Double[] amounts = wrapper.getAmounts();

        holder.hideAddressViews();
        bindServiceDistance(order, amounts, holder.pickupTitle, holder.pickupTip,
                holder.pickupAddressName, holder.pickupAddressDetail);
    }

    static class VoiceCenterHolder extends BaseViewHolder {
        View view;
        TextView pickupTitle;
        TextView pickupTip;
        LinearLayout pickupNumLayout;
        TextView pickupAddressName;
        TextView pickupAddressDetail;
        LinearLayout pickupAddressLayout;

        FrameLayout divider;
        LinearLayout sendLayout;
        TextView send;
        TextView sendTip;
        LinearLayout sendNumLayout;
        TextView sendAddressName;
        TextView sendAddressDetail;
        LinearLayout sendAddressLayout;
        LinearLayout addressesLayout;

        VoiceCenterHolder(@NonNull View root) {
            super(root);
            view = root;
            pickupTitle = (TextView) view.findViewById(R.id.tv_pickup);
            pickupTip = (TextView) view.findViewById(R.id.tv_pickup_tip);
            pickupNumLayout = (LinearLayout) view.findViewById(R.id.ll_pickup_num);
            pickupAddressName = (TextView) view.findViewById(R.id.tv_address_pickup_name);
            pickupAddressDetail = (TextView) view.findViewById(R.id.tv_address_pickup_detail);
            pickupAddressLayout = (LinearLayout) view.findViewById(R.id.ll_address_pickup);
            divider = (FrameLayout) view.findViewById(R.id.fl_divider);
            sendLayout = (LinearLayout) view.findViewById(R.id.ll_send);
            send = (TextView) view.findViewById(R.id.tv_send);
            sendTip = (TextView) view.findViewById(R.id.tv_send_tip);
            sendNumLayout = (LinearLayout) view.findViewById(R.id.ll_send_num);
            sendAddressName = (TextView) view.findViewById(R.id.tv_address_send_name);
            sendAddressDetail = (TextView) view.findViewById(R.id.tv_address_send_detail);
            sendAddressLayout = (LinearLayout) view.findViewById(R.id.ll_address_send);
            addressesLayout = (LinearLayout) view.findViewById(R.id.ll_addresses);
        }

        /**
         * Also hides ll_addresses, which the delivery holder never touches. Nothing in this
         * adapter shows these views again.
         */
        private void hideAddressViews() {
            divider.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
            addressesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseViewHolder createOtherView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_order_list_others, parent, false);
        return new VoiceOthersHolder(root);
    }

    /**
     * Status 2 leaves the whole row hidden. Otherwise the note, voice and photo are each shown
     * when present, and the row and its title appear if any of the three is non-empty. Example:
     * only recordUrl set shows the row, title and voice block, with the note and photo hidden.
     */
    protected void bindOthersOrder(@NonNull final VoiceOthersHolder holder, @NonNull OrderWrapper orderWrapper) {
        final CsOrder order = orderWrapper.getOrder();
        final Context context = holder.itemView.getContext();

        holder.hideOptionalViews();

        Byte status = order.getStatus();
        if (status.byteValue() != 2) {
            // 说明
            String comment = order.getComment();
            order.getType();
            if (!EmptyUtils.isEmpty(comment)) {
                holder.comment.setVisibility(View.VISIBLE);
                holder.comment.setText(comment);
            }
            // 语音说明
            String recordUrl = order.getRecordUrl();
            Integer recordSeconds = order.getRecordSeconds();
            if (!EmptyUtils.isEmpty(recordUrl)) {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                // Locale.CHINA fixes digit formatting. A null recordSeconds is formatted as the
                // text null.
                holder.voiceTime.setText(String.format(Locale.CHINA, "%d", recordSeconds));
                // Captures the final holder and order, so a tap plays the order of this bind;
                // rebinding a recycled row replaces the listener.
                holder.voiceIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(holder.voiceIcon, order);
                    }
                });
            }
            // 照片说明
            final String customerPhotoUrl = order.getCustomerPhotoUrl();
            if (!EmptyUtils.isEmpty(customerPhotoUrl)) {
                holder.commentImage.setVisibility(View.VISIBLE);
                ImageLoader3.loadRoundedImage(context, holder.commentImage, customerPhotoUrl, 3);
                // Replaced on each bind, so the final customerPhotoUrl of the current order is
                // opened.
                holder.commentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigPhotoActivity.launch(context, customerPhotoUrl);
                    }
                });
            }

            // The row was hidden by the reset and is shown only here, after all three parts are
            // checked.
            if (!EmptyUtils.isEmpty(customerPhotoUrl) || !EmptyUtils.isEmpty(recordUrl) || !EmptyUtils.isEmpty(comment)) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.commentTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    static class VoiceOthersHolder extends BaseViewHolder {
        View view;
        TextView commentTitle;
        TextView comment;
        ImageView voiceIcon;
        TextView voiceTime;
        LinearLayout voiceLayout;
        ImageView commentImage;

        VoiceOthersHolder(@NonNull View root) {
            super(root);
            view = root;
            commentTitle = (TextView) view.findViewById(R.id.tv_comment_title);
            comment = (TextView) view.findViewById(R.id.tv_comment);
            voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
            voiceTime = (TextView) view.findViewById(R.id.tv_voice_time);
            voiceLayout = (LinearLayout) view.findViewById(R.id.ll_voice);
            commentImage = (ImageView) view.findViewById(R.id.iv_comment);
        }

        private void hideOptionalViews() {
            // Hides the row itself, so an order with no note, voice or photo takes no space.
            super.itemView.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
            commentTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Same distance rule as the delivery pickup: a null coordinate or a non-positive distance
     * shows 0. The text is set through AppUtils.setKmText instead of a local span.
     */
    private void bindServiceDistance(CsOrder order, Double[] amounts, TextView title, TextView label,
                                     TextView address, TextView detail) {
        double kilo = 0;
        Double latitude = order.getLatitude();
        Double longitude = order.getLongitude();
        Double pickupLat = amounts[0];
        Double pickupLng = amounts[1];
        if (pickupLat != null && pickupLng != null && latitude != null && longitude != null) {
            double gpsDistance = AppUtils.distanceKm(pickupLat, pickupLng, latitude, longitude);
            if (0 < gpsDistance) {
                kilo = gpsDistance;
            }
        }
        String distanceStr = AppUtils.formatDistance(kilo);
        AppUtils.setKmText(title, distanceStr);
        label.setText("服务");
        detail.setText(order.getCustomerAddress());
    }

    /**
     * Acts as a toggle across all rows. If a player exists, any tap stops it; otherwise the tap
     * animates the icon and prepares a new player for recordUrl. Example: tapping A plays A;
     * tapping B while A plays only stops A, and a second tap on B starts B.
     */
    private void playVoice(ImageView voiceIcon, final CsOrder order) {
        // Restores the previous icon before the reference moves to the newly tapped one.
        if (playingIcon != null) {
            playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);
        }
        playingIcon = voiceIcon;
        try {
            Log.e("TAG", "play_url = " + order.getRecordUrl());
            if (mediaPlayer != null) {
                stopVoice();
                playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);

            } else {
                playingIcon.setBackgroundResource(R.drawable.anim_play_voice_bg);
                final AnimationDrawable animation = (AnimationDrawable) playingIcon.getBackground();
                // Runs on the view's message queue after the animated background is set. stop then
                // start restarts the animation from its first frame if it is not already running.
                playingIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!animation.isRunning()) {
                            animation.stop();
                            animation.start();
                        }
                    }
                });
                // prepareAsync() returns at once, and onPrepared starts playback once buffering
                // is done. Any failure is caught below and leaves mediaPlayer set, so the next tap
                // goes down the stop path.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // 设置要播放的文件
                mediaPlayer.setDataSource(order.getRecordUrl());
                // Progress is only logged; playback does not wait on it.
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        Log.e("TAG", "process = " + i);
                    }
                });
                // 准备完成后开始播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("TAG", "onPrepared  ");
                        mp.start();
                    }
                });
                // 播放结束，停止语音播放
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        stopVoice();
                        playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);
                        animation.stop();
                    }
                });
                // 准备播放，调用 setOnPreparedListener 监听器
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Resets the current icon and, if a player exists, stops it. release sits in finally, so it
     * runs even when stop throws. Any exception from either call is logged rather than thrown.
     */
    public void stopVoice() {
        if (playingIcon != null) {
            playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);
        }
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                    // Nulling the field is what makes the next playVoice call create a new player
                    // instead of taking the stop branch.
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
