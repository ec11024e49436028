/*
 * Lists vehicle brands grouped under initial letters in a sticky-header, fast-scrolling list, and
 * returns the brand the user taps to the activity that launched it. loadData wires the adapter and
 * click handler, then requests the brand tree. On success, updatas flattens each letter group into
 * rows in the shared data list and calls the adapter's notifyDataSetChanged, which rebuilds the
 * letter-to-position index used by fast scroll before the list redraws. A tap puts the brand id
 * and name on the launching intent and finishes with RESULT_OK.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.BrandTreeBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.xthird.indexsticklist.IndexerHeadersListView;
import com.ralbedor.cheyoutianxia.xthird.stickylist.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectBrandActivity extends BaseActivity {

    @BindView(R.id.stickylistview)
    IndexerHeadersListView mListview;
    StoreAdapter mAdapter;
    String posLongitude = "";
    String posLatitude = "";
    private String currentCity;
    String brandName = "";

    String provinceId = "";
    /**
     * One row per brand, in server order; updatas fills it and the adapter reads it by position.
     */
    private ArrayList<BrandTreeLetterInfo> data = new ArrayList<>();


    @Override
    public void initViews() {
        appBar.setNavigationTitle("选择品牌");

    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    /**
     * Body of the last successful brand response; updatas reads its dataList from here rather than
     * taking a parameter.
     */
    public BrandTreeBean.Detail detail;

    @Override
    public void loadData() {

        mAdapter = new StoreAdapter();
        mListview.setAdapter(mAdapter);
        mListview.setFastScrollEnabled(true);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandTreeLetterInfo item = mAdapter.getItem(position);
                if (item != null) {
                    // Rows showing the seek_failed text (a null name shows it too) are not
                    // selectable.
                    if(item.brandName == null || item.brandName.equals(getString (R.string.seek_failed))){
                        return;
                    }
                    // When the name carries the current text, the current_ text is removed so the
                    // caller receives the bare name; other names pass through unchanged.
                    if(item.brandName.contains (getString (R.string.current))){
                        brandName=item.brandName.replace (getString (R.string.current_),"");
                    }else{
                        brandName = item.brandName;
                    }
                    // The launching intent is reused, so any extras the caller supplied come back
                    // together with type_brand_id and type_brand_name.
                    Intent intent = getIntent();
                    intent.putExtra("type_brand_id",item.brandId);
                    intent.putExtra("type_brand_name",brandName);
                    setResult(Activity.RESULT_OK,intent);
                    finish();

                }
            }
        });
        // The adapter is set before the request, so the list exists, empty, until the response
        // arrives.
        getBrandList();
    }

    private void getBrandList() {
        String postData = PackagePostData.queryVehicleBrandListForApp();
        addRequest(new NetBuilder.Builder<BrandTreeBean>()
                .param(postData)
                .clazz(BrandTreeBean.class)
                .callback(new NetUICallBack<BrandTreeBean>(this) {
                    @Override
                    public void uiSuccess(BrandTreeBean bean) {
                        // Stored before updatas runs, because updatas reads the field.
                        detail = bean.detail;
                        updatas();
                    }
                }.hide()).build());
    }

    /**
     * Each brand becomes one row carrying its group's letter, and count records the index of that
     * group within dataList. Clearing first means a repeated response replaces the rows instead of
     * appending to them. Expects detail, its lists and every letter to be non-null, since they are
     * iterated and trimmed.
     */
    private void updatas() {
        data.clear();
        List<BrandTreeBean.DataBean> dataLists = detail.dataList;
        for (int i = 0; i < dataLists.size(); i++) {
            BrandTreeBean.DataBean dataBean = dataLists.get(i);
            String letter = dataBean.letter;
            List<BrandTreeBean.BrandInfo> brandList = dataBean.brandList;
            for (int j = 0; j < brandList.size(); j++) {
                BrandTreeBean.BrandInfo brandInfo = brandList.get(j);
                BrandTreeLetterInfo info = new BrandTreeLetterInfo();
                info.letter = letter;
                info.brandId = brandInfo.brandId;
                info.count = i;
                info.brandName = brandInfo.brandName;
                // A blank or "0" letter becomes "#", which is section 0 in mSections and shows the
                // hotCity header.
                if("".equals(info.letter.trim()) || "0".equals(info.letter.trim())) {
                    info.letter = "#";
                }
                data.add(info);
            }
        }
        // This calls the adapter's override, which rebuilds mPositions before the list refreshes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_list;
    }

    public class BrandTreeLetterInfo {
        public String letter;
        public String brandId;
        public String brandName;
        public String displayOrder;
        public int count;
    }

    public interface onItemOnclickListener {
        void onItemClick(BrandTreeLetterInfo info);
    }

    /**
     * Serves data rows to the list, supplies letter headers, and maps the 27 index sections to row
     * positions for fast scroll.
     */
    public class StoreAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

        private final String[] mSections = {"#", "A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                "S", "T", "U", "V", "W", "X", "Y", "Z"};

        /**
         * For each section, the row position that fast scroll jumps to; rebuilt on every
         * notifyDataSetChanged.
         */
        private int[] mPositions;
        private LayoutInflater inflater;
        public StoreAdapter() {
            inflater = LayoutInflater.from(SelectBrandActivity.this);
        }
        public int getCount() {
            return data.size();
        }

        public BrandTreeLetterInfo getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The first pass records the first row of each letter, and letters not found in mSections
         * count as section 0. The second pass gives each empty section the value of the section
         * before it, or -1 if no earlier section has rows. Example: rows A,A,A,C give # = -1, A =
         * 0, B = 0, C = 3, and D through Z = 3.
         */
        public void notifyDataSetChanged() {
            int length = mSections.length;
            mPositions = new int[length];
            Arrays.fill(mPositions, -1);
            int i = 0;
            for (BrandTreeLetterInfo aData : data) {
                int index = getSectionIndex(aData.letter);
                if (mPositions[index] == -1) {
                    mPositions[index] = i;
                }
                i++;
            }

            int last = -1;
            for (int j = 0; j < length; j++) {
                if (mPositions[j] == -1) {
                    mPositions[j] = last;
                }
                last = mPositions[j];
            }
            // Called last so the list redraws with the fresh index already in place.
            super.notifyDataSetChanged();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView name;
            // A new row view keeps its TextView as its tag, so recycled views skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.dialog_citylistitem,
                        null);
                name = convertView.findViewById(R.id.txt_name);
                convertView.setTag(name);
            } else {
                name = (TextView) convertView.getTag();
            }
            BrandTreeLetterInfo info = getItem(position);
            // Names containing the current text are shown bold. A null name shows the seek_failed
            // text, and the click handler ignores those rows.
            if(info.brandName != null) {
                if(info.brandName.contains (getString(R.string.current))){
                    name.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                }else{
                    name.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                }
                name.setText (info.brandName);
            } else {
                name.setText (getString(R.string.seek_failed));
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView name;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.dialog_stickylistheader,
                        null);
                name = convertView.findViewById(R.id.headtext);
                convertView.setTag(name);
            } else {
                name = (TextView) convertView.getTag();
            }
            BrandTreeLetterInfo info = getItem(position);
            // The "#" group shows the hotCity text as its header, and the header is hidden when
            // the letter equals the gps_current_city text.
            name.setText("#".equals(info.letter) ? getString(R.string.hotCity): info.letter);
            if(info.letter.equals (getString(R.string.gps_current_city))) {
                name.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public int getSectionForPosition(int position) {
            return 0;
        }

        /**
         * Linear search that returns 0, the "#" section, for any letter not in mSections,
         * including null.
         */
        public int getSectionIndex(String alpha) {
            int len = mSections.length;
            for (int i = 0; i < len; i++) {
                if (mSections[i].equals(alpha)) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Uses the first character of letter, so adjacent rows whose letters start alike share one
         * header; "#" gives 35. Needs a non-empty letter.
         */
        public long getHeaderId(int position) {
            return getItem(position).letter.charAt(0);
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Out-of-range indexes return -1. A valid index can also yield -1 when no row falls at
            // or before that section.
            if (sectionIndex < 0 || sectionIndex >= mSections.length) {
                return -1;
            }

            return mPositions[sectionIndex];
        }
    }
}
