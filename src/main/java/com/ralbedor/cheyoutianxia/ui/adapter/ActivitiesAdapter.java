/*
 * Binds each activity record to one row of a quick-adapter list: the base adapter starts with no
 * data and inflates the row layout, and convert fills the image, address, distance, title, price,
 * attention and time views for the record it is given.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ActivitiesBean;
import com.ralbedor.cheyoutianxia.image.ImageLoader;
import com.ralbedor.cheyoutianxia.image.ImageLoaderUtil;

public class ActivitiesAdapter extends BaseQuickAdapter<ActivitiesBean.DetailBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public ActivitiesAdapter(Context context) {
        super(R.layout.item_activities_view, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesBean.DetailBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.image_activities);
        // The image request goes through the shared loader instance, using the stored context, and
        // carries the row's ImageView and the record's image URL in one builder-made request.
        ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder().imgView(imageView).url(item.imageUrl).build());
        helper.setText(R.id.tv_address, item.address);
        // Labels are built by plain string concatenation, so a distance of 3.5 shows as "3.5KM"
        // and a cost of 20 as "¥20"; a null field prints as "null".
        helper.setText(R.id.tv_distance, item.distance + "KM");
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_price, "¥" + item.costPerOne);
        helper.setText(R.id.tv_attention, "关注度:" + item.attention);
        helper.setText(R.id.tv_time, "活动时间:" + item.activityTime);

    }

}
