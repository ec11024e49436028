/*
 * Shows oil-card goods as rows with an image and a title, read from a list of OilSellInfo entries.
 * setData and setIndex replace the list or the selected index and then call notifyDataSetChanged,
 * so the view rebinds at once. clear empties the held list in place without notifying. getView
 * inflates a row only when none is offered for reuse and keeps its views in a holder stored as the
 * tag.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.OilSellBean;

import java.util.ArrayList;

public class OilCardSellAdapter_ extends BaseAdapter{
    private  ArrayList<OilSellBean.DetailBean.OilSellInfo> _items= new ArrayList<OilSellBean.DetailBean.OilSellInfo>();
    /**
     * Index of the selected row; -1 stands for no selection until the two-argument constructor or
     * setIndex sets one.
     */
    private int select = -1;
    private boolean showChk = true;
    private Context mContext;

    public OilCardSellAdapter_(Context context){
        mContext = context;
    }
    /**
     * These constructors leave the context unset; getView loads images with the list's own
     * context, as it inflates rows.
     */
    public OilCardSellAdapter_(ArrayList<OilSellBean.DetailBean.OilSellInfo> arr){
        super();
        _items= arr;
    }
    public OilCardSellAdapter_(ArrayList<OilSellBean.DetailBean.OilSellInfo> arr, int index){
        super();
        _items= arr;
        select = index;
    }

    public void clear(){
        // Empties the very list the adapter holds, which is the caller's own list when one was
        // passed in, and does not notify the view, so the caller must refresh it.
        _items.clear();
    }
    public void setData(ArrayList<OilSellBean.DetailBean.OilSellInfo> arr){
        _items= arr;
        notifyDataSetChanged();
    }
    public void setIndex(int index){
        select = index;
        notifyDataSetChanged();
    }
    public int getCount() {
        return _items.size();
    }
    public OilSellBean.DetailBean.OilSellInfo getItem(int position) {
        return _items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder= new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView= inflater.inflate(R.layout.item_oil_card_sell, null, false);
            holder.tvExpain = (TextView) convertView.findViewById(R.id.tv_expain);
            holder.ivCard =(ImageView) convertView.findViewById(R.id.iv_card);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }


        Glide.with(parent.getContext()).load("http://" + getItem(position).goodsImgUrl).into(holder.ivCard);
        holder.tvExpain.setText(getItem(position).title);
        return convertView;
    }

    private class ViewHolder {
        public TextView tvExpain;
        public ImageView ivCard;
    }

    public boolean isShowChk() {
        return showChk;
    }

    public void setShowChk(boolean showChk) {
        this.showChk = showChk;
    }
}
