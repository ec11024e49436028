/*
 * Feeds a RecyclerView with membership tiers, one card per MemberInfo showing its name and whether
 * it has been bought. Each bound item is stored as the row view's tag, and the holder's click
 * handler reads that tag back and hands it to the listener set through setOnItemClickListener, so
 * a click reports the item rather than a position. setData replaces the list without notifying, so
 * callers must refresh the view afterwards.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.MemberInfo;

import java.util.List;

public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.ViewHolder> {

    private List<MemberInfo> mApps;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context mContext;
    public SnapAdapter(Context context, List<MemberInfo> mApps) {
        this.mContext = context;
        this.mApps = mApps;
    }

    public void setData(List<MemberInfo> mApps1) {
        this.mApps = mApps1;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , MemberInfo memberInfo);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberInfo item = mApps.get(position);
        // The tag has to be set on each bind, because a recycled holder would otherwise report the
        // item it showed before when clicked.
        holder.itemView.setTag(item);
        holder.tv_vip_name.setText(item.memberName);
        // Only an isBuy of exactly "0" shows the open-now label; any other value, including null,
        // shows the already-opened label.
        holder.tv_status.setText("0".equals(item.isBuy)?"立即开通":"已开通");
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView iv_vip_status;
        public TextView tv_vip_name;
        public TextView tv_status;
        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iv_vip_status = (ImageView) view.findViewById(R.id.iv_vip_status);
            tv_vip_name = (TextView) view.findViewById(R.id.tv_vip_name);
            tv_status =  (TextView) view.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (MemberInfo) v.getTag());
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
