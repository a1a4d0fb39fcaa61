/*
 * Assembles each order row from four stacked sections (top, center, lower and bottom) and opens
 * the order detail screen when a row is tapped. Subclasses must supply the center and lower
 * sections. The top and bottom sections are optional and fall back to built-in default builders
 * when their hooks return null. createViewHolder builds the section holders and nests their views.
 * bind then passes each section to its binder in the order top, bottom, center, lower, and
 * installs the click listener last.
 */
package unnamed;

import me.drakeet.multitype.ItemViewBinder;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;

/**
 * 订单列表宿主，负责组装订单上中下布局
 * 实现点击事件
 */
public abstract class OrderListAdapter<Content extends OrderWrapper,
        SubCenterViewHolder extends BaseViewHolder, SubOtherViewHolder extends BaseViewHolder>
        extends ItemViewBinder<OrderWrapper, RecyclerView.ViewHolder> {

    /**
     * Default builders for the top and bottom sections, used only when createTopView or
     * createBottomView returns null.
     */
    private OrderTopRenderer placeholderFactory = new OrderTopRenderer();
    private OrderListBottomAdapter extraFactory = new OrderListBottomAdapter();

    /**
     * Set once a default section has been created and never cleared. bind then uses the default
     * binder for every row, so each hook must return null either always or never.
     */
    private boolean placeholderUsed = false;
    private boolean extraUsed = false;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull OrderWrapper object) {
        bind((OrderItemHolder) holder, object);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                 @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected OrderItemHolder createViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // Each call builds fresh section holders, because OrderItemHolder adds every section view
        // to a container and a view can have only one parent.
        final View view = inflater.inflate(R.layout.item_order_list, parent, false);
        BaseViewHolder topHolder = createTopView(inflater, parent);
        if (EmptyUtils.isEmpty(topHolder)) {
            placeholderUsed = true;
            topHolder = placeholderFactory.createViewHolder(inflater, parent);
        }
        BaseViewHolder extraHolder = createBottomView(inflater, parent);
        if (EmptyUtils.isEmpty(extraHolder)){
            this.extraUsed = true;
            extraHolder = extraFactory.createViewHolder(inflater, parent);
        }
        BaseViewHolder centerHolder = createCenterView(inflater, parent);
        BaseViewHolder otherHolder = createOtherView(inflater, parent);

        return new OrderItemHolder(view, topHolder, centerHolder, otherHolder, extraHolder, this);
    }


    protected void bind(@NonNull OrderItemHolder orderHolder,
                        @NonNull OrderWrapper orderWrapper) {
        // The converted Order and the amounts array are captured now, so a tap opens the detail
        // for the data this row was last bound with.
        Order order = CommerceDataConverter.convert(orderWrapper.getOrder());
        Double[] amounts = orderWrapper.getAmounts();
        // Precondition: the row must be inflated from an Activity context, because the detail
        // screen is started from it.
        final Activity activity = (Activity) orderHolder.itemLayout.getContext();
        if (placeholderUsed) {
            placeholderFactory.bindOrder((OrderTopRenderer.OrderTopViewHolder) orderHolder.topHolder, orderWrapper);
        } else {
            bindTopView(orderHolder.topHolder, orderWrapper);
        }
        if (extraUsed) {
            extraFactory.bindViewHolder((OrderListBottomAdapter.OrderBottomViewHolder) orderHolder.bottomHolder, orderWrapper);
        } else {
            bindBottomView(orderHolder.bottomHolder, orderWrapper);
        }

        // These casts are unchecked. The holders come from the subclass's own createCenterView and
        // createOtherView, and the items must be of the subclass's Content type.
        bindCenterView((SubCenterViewHolder) orderHolder.centerHolder, (Content) orderWrapper);
        bindOtherView((SubOtherViewHolder) orderHolder.otherHolder, (Content) orderWrapper);

        orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(activity, order, amounts);
            }
        });

    }

    /**
     * No-op hook, called only when the subclass supplied its own top holder.
     */
    protected void bindTopView(@NonNull BaseViewHolder holder,
                               @NonNull OrderWrapper orderWrapper) {

    }

    protected void bindBottomView(@NonNull BaseViewHolder holder,
                                  @NonNull OrderWrapper orderWrapper) {

    }

    /**
     * Returning null, as this default does, selects the built-in top section.
     */
    protected BaseViewHolder createTopView(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        return null;
    }

    protected BaseViewHolder createBottomView(@NonNull LayoutInflater layoutInflater,
                                              @NonNull ViewGroup parent) {
        return null;
    }

    /**
     * Must return a new holder on every call, because its view is added to the row's center
     * container.
     */
    protected abstract BaseViewHolder createCenterView(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent);

    protected abstract void bindOtherView(@NonNull SubOtherViewHolder otherViewHolder,
                                          @NonNull Content orderObject);

    protected abstract BaseViewHolder createOtherView(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent);

    protected abstract void bindCenterView(@NonNull SubCenterViewHolder subViewHolder,
                                           @NonNull Content orderObject);

    /**
     * Outer row holder. It nests each section's view into its container and gives each section
     * holder a back-reference through BaseViewHolder.orderHolder.
     */
    static class OrderItemHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private FrameLayout topContainer;
        private FrameLayout centerContainer;
        private FrameLayout otherContainer;
        private FrameLayout bottomContainer;
        private BaseViewHolder topHolder;
        private BaseViewHolder centerHolder;
        private BaseViewHolder otherHolder;
        private BaseViewHolder bottomHolder;

        OrderItemHolder(@NonNull View view,
                        @NonNull BaseViewHolder topHolder,
                        @NonNull BaseViewHolder centerHolder,
                        @NonNull BaseViewHolder otherHolder,
                        @NonNull BaseViewHolder bottomHolder,
                        @NonNull OrderListAdapter adapter) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            this.topContainer = (FrameLayout) view.findViewById(R.id.fl_order_list_top);
            this.centerContainer = (FrameLayout) view.findViewById(R.id.fl_order_list_center);
            this.otherContainer = (FrameLayout) view.findViewById(R.id.fl_order_list_other);
            this.bottomContainer = (FrameLayout) view.findViewById(R.id.fl_order_list_bottom);
            // addView fails if a section view already has a parent, so section holders cannot be
            // shared between rows.
            topContainer.addView(topHolder.itemView);
            centerContainer.addView(centerHolder.itemView);
            otherContainer.addView(otherHolder.itemView);
            bottomContainer.addView(bottomHolder.itemView);
            this.topHolder = topHolder;
            this.centerHolder = centerHolder;
            this.otherHolder = otherHolder;
            this.bottomHolder = bottomHolder;
            this.topHolder.orderHolder = this;
            this.centerHolder.orderHolder = this;
            this.otherHolder.orderHolder = this;
            this.bottomHolder.orderHolder = this;
        }
    }

    /**
     * Starts the detail screen with the converted order and the position from the amounts array.
     * Index 0 goes out as Lat and index 1 as Lon, so ds needs at least two entries.
     */
    protected void openDetail(Activity activity, Order order, Double[] ds) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("ORDER", order);
        intent.putExtra("Lat", ds[0]);
        intent.putExtra("Lon", ds[1]);
        activity.startActivity(intent);
    }


}
