/*
 * Shows one delivery user from a WrapperObj as a list row: avatar, name, login name and delivery
 * site. initViews binds the views by id, and accept reads the user once, keeps it in a field and
 * fills the views.
 */
package com.fennetor.widget.item.station;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDeliverUser;

import unnamed.AppUtils;

public class ItemStationDeliverView extends ItemLinearLayout<WrapperObj<CsDeliverUser>>
{
    private ImageView headView;
    private TextView stationView;
    private TextView nameView;
    private TextView phoneView;

    /**
     * Holds the user from the last non-null entry passed to accept; it is reassigned on each such
     * call.
     */
    private CsDeliverUser deliverUser;

    public ItemStationDeliverView(Context context)
    {
        super(context);
    }

    public ItemStationDeliverView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ItemStationDeliverView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews()
    {
        nameView = (TextView) findView(R.id.item_station_deliver_name_tv);
        phoneView = (TextView) findView(R.id.item_station_deliver_phone_tv);
        stationView = (TextView) findView(R.id.item_station_tv);
        headView = (ImageView) findView(R.id.item_station_deliver_head_iv);
    }

    @Override
    public void accept(WrapperObj<CsDeliverUser> entry)
    {
        if (entry != null)
        {
            // If the entry carries no user, the views keep their previous contents.
            deliverUser = entry.getData();
            if (deliverUser != null)
            {
                // The avatar is loaded from the user's small photo URL through AppUtils into
                // headView.
                AppUtils.displayImage(deliverUser.getSmallPhotoUrl(), headView);
                // When the user has no name, the row falls back to a fixed label plus the numeric
                // id. For example, id 7 gives a label ending in "(ID:7)".
                if (deliverUser.getName() != null)
                    nameView.setText(deliverUser.getName());
                else
                    nameView.setText("云帆配送员(ID:" + deliverUser.getId() + ")");
                phoneView.setText(deliverUser.getLoginName());
                stationView.setText(deliverUser.getDeliverySiteName());
            }
        }
    }
}
