/*
 * Binds address entries into quick-adapter rows in one of two modes, fixed at construction. The
 * full mode draws a divider above every row but the first, plus the km text, a tip and an address
 * whose style depends on the name. The compact mode shows only the address and hides the divider
 * and the ll_send_num area.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennetor.merchant.R;

public class AddressSendAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    /**
     * Set once in the constructor and read for every row, so one adapter never mixes the two
     * modes.
     */
    private boolean compact = false;


    public AddressSendAdapter(int layoutResId, boolean compact) {
        super(layoutResId);
        this.compact = compact;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressEntity item) {
        if (!compact) {
            int lastPosition = helper.getLayoutPosition();
            // Layout position 0 is the top row, so only that row goes without a divider.
            if (lastPosition == 0) {
                helper.setVisible(R.id.fl_divider, false);
            } else {
                helper.setVisible(R.id.fl_divider, true);
            }

            TextView kmView = helper.getView(R.id.tv_send);
            AppUtils.setKmText(kmView, item.getKmText());
            helper.setText(R.id.tv_send_tip, item.getTip());
            TextView detailView = helper.getView(R.id.tv_address_send_detail);
            // With no name, the address is the only text line, so it gets the darker #333333 at
            // 16sp. With a name, it drops to the lighter #666666 at 14sp under the name.
            if (EmptyUtils.isEmpty(item.getName())) {
                helper.setVisible(R.id.tv_address_send_name, false);
                detailView.setTextColor(Color.parseColor("#333333"));
                detailView.setTextSize(16);
            } else {
                helper.setVisible(R.id.tv_address_send_name, true);
                helper.setText(R.id.tv_address_send_name, item.getName());
                detailView.setTextColor(Color.parseColor("#666666"));
                detailView.setTextSize(14);
            }

            detailView.setText(item.getAddress());
        } else {
            helper.setVisible(R.id.fl_divider, false);
            helper.setVisible(R.id.ll_send_num, false);
            helper.setText(R.id.tv_address_send_detail, item.getAddress());
        }
    }
}
