/*
 * Shows messages as rows of content and formatted time. setMessages swaps the list reference
 * without notifying, so callers call notifyDataSetChanged afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennetor.entity.Message;
import com.fennetor.merchant.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    List<Message> messages;

    public void setMessages(List<Message> messages) {
        // Stored by reference, so the caller's later changes to the list appear on the next
        // refresh.
        this.messages = messages;

    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions such as -1 or the size return null instead of throwing.
        return (i >= 0 && i < messages.size()) ? messages.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept: both views are looked up again on every bind, new or recycled.
        if (convertView == null) {

            // With a null parent, the list does not apply the layout parameters of the row
            // layout's root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item,
                    null);
        }

        Message message = messages.get(position);

        ((TextView) convertView.findViewById(R.id.message_content)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.message_time)).setText(DateFormatUtil
                .formatMinute(message.getTime()));

        return convertView;
    }

}
