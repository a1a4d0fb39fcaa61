/*
 * Binds chat messages whose content is a TextMessage to consult rows, showing an optional sender
 * prefix and the time, and aligning each row by sender.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennetor.merchant.R;

import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文本消息：自己的消息靠右，对方的靠左
 */
public class TextMessageBinder extends ItemViewBinder<ChatMessage, TextMessageBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_consult, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatMessage message) {
        // The cast is unchecked, so this binder may only serve messages whose content is a
        // TextMessage.
        String text = ((TextMessage) message.content).text;
        // With a name the row reads name, full-width colon, text; an empty or null name shows the
        // text alone.
        holder.contentView.setText(TextUtils.isEmpty(message.name) ? text : message.name + "：" + text);
        // A time of zero or less leaves the time view blank.
        holder.timeView.setText(message.time > 0 ? AppUtils.formatDateTimeMinutes(new Date(message.time)) : "");
        // Messages from SELF align to the end and all others to the start, for both views.
        int gravity = ChatConstants.SELF.equals(message.sender) ? Gravity.END : Gravity.START;
        holder.contentView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        holder.timeView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView contentView;
        final TextView timeView;

        ViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_consult);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
