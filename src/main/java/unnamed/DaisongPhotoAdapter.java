package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.protocol.CsDaisongOrderItem;

import java.util.List;

/**
 * Delivery order item photo display adapter
 *
 * 显示订单项的第一张照片
 */
public class DaisongPhotoAdapter extends BaseQuickAdapter<CsDaisongOrderItem, BaseViewHolder> {

    public DaisongPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CsDaisongOrderItem item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        List<String> photoUrls = item.getPhotoUrls();
        // Only the first photo is shown. With no photos, the image and click listener are cleared,
        // so a recycled view does not keep the previous item's image and click target.
        if(!EmptyUtils.isEmpty(photoUrls)){
            final String photoUrl = photoUrls.get(0);
            final Context context = iv.getContext();
            Glide.with(context).load(photoUrl).centerCrop().into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final copies of photoUrl and context are captured by this listener.
                    BigPhotoActivity.launch(context,photoUrl);
                }
            });
        } else {
            Glide.clear(iv);
            iv.setImageDrawable(null);
            iv.setOnClickListener(null);
        }
    }
}
