/*
 * Supplies rows for a list of module entries, each shown as an image and a name. The list passed
 * in is kept by reference, so getCount and getView read it live, and changes made to it appear
 * once the host view refreshes. getView recycles rows through a holder kept in the view's tag, so
 * each row's child views are looked up only once.
 */
package com.ralbedor.cheyoutianxia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ModuleBean;

import java.util.List;

public class HomeMainAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<ModuleBean> arrayList;

    public HomeMainAdapter(Context context, List<ModuleBean> arrayList) {
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeMain homeMain;
        View view;
        // A new row is inflated only when no recycled view is offered; its two child views are
        // cached in a HomeMain holder set as the view's tag, which the else branch reads back.
        if (convertView == null) {
            homeMain = new HomeMain();
            view = layoutInflater.inflate(R.layout.item_home_mold, parent, false);
            homeMain.img_home_main = (ImageView) view.findViewById(R.id.img_home_main);
            homeMain.atv_home_main = (AppCompatTextView) view.findViewById(R.id.atv_home_main);
            view.setTag(homeMain);
        } else {
            view = convertView;
            homeMain = (HomeMain) convertView.getTag();
        }

        ModuleBean bean = arrayList.get(position);
        // Every bind reloads the image from the bean's drawable id and resets the name, which
        // overwrites whatever a recycled row showed before.
        Glide.with(mContext).load(bean.getDrawableId()).into(homeMain.img_home_main);
        homeMain.atv_home_main.setText(bean.getName());
        return view;
    }

    class HomeMain {
        public AppCompatTextView atv_home_main;
        public ImageView img_home_main;
    }
}
