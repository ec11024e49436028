/*
 * Shows a city picker: a letter-grouped list with sticky headers and a fast-scroll index, topped
 * by a row for the current city. loadData sets up the adapter and the tap handler. It then either
 * reuses the detail held by the hosting CitiesActivity or requests one for the app's coordinates.
 * Both routes end in updatas, which flattens each province's cities into data, puts the
 * current-city row first and calls notifyDataSetChanged so the adapter rebuilds its section
 * positions. Tapping a real city stores it through LocationHelper, returns its name and code to
 * the activity with result 1999, and closes the activity.
 */
package com.ralbedor.cheyoutianxia.ui.fragment;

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

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseFragment;
import com.ralbedor.cheyoutianxia.data.bean.CityBean;
import com.ralbedor.cheyoutianxia.data.bean.CityTreeByCurrentCityBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.ui.activity.CitiesActivity;
import com.ralbedor.cheyoutianxia.util.Utils;
import com.ralbedor.cheyoutianxia.view.LocationHelper;
import com.ralbedor.cheyoutianxia.xthird.indexsticklist.IndexerHeadersListView;
import com.ralbedor.cheyoutianxia.xthird.stickylist.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CitiesListFragment extends BaseFragment {

    /**
     * Assigned by CitiesListFragment_ViewBinding and set back to null when that binding is
     * unbound.
     */
    @BindView(R.id.stickylistview)
    IndexerHeadersListView mListview;
    StoreAdapter mAdapter;


    /**
     * Seeded in initVariables with only a current city taken from MyApplication; later replaced by
     * the activity's detail or the network result before updatas reads its dataList.
     */
    public CityTreeByCurrentCityBean.Detail detail;
    /**
     * Read from MyApplication.cityName in loadData; used by updatas and getIdFromName when the
     * detail has no usable current city.
     */
    private String currentCity;
    /**
     * The last tapped city, sent back to the calling activity in the result intent.
     */
    String cityName = "", cityCode = "";
    String posLongitude = ""; // 经度
    String posLatitude = ""; // 纬度

    /**
     * The flattened rows behind StoreAdapter; after updatas, index 0 is always the current-city
     * row.
     */
    private ArrayList<CityTreeFirstLetterInfo> data = new ArrayList<CityTreeFirstLetterInfo>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cities_list;
    }

    @Override
    public void initVariables(Bundle b) {

        detail = new CityTreeByCurrentCityBean.Detail();
        CityTreeByCurrentCityBean.CityInfo currentCity = new CityTreeByCurrentCityBean.CityInfo();
        currentCity.cityCode = MyApplication.cityCode;
        currentCity.cityName = MyApplication.cityName;
        detail.currentCity1 = currentCity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void loadData() {
        // The adapter must exist before updatas runs, because updatas ends by calling
        // mAdapter.notifyDataSetChanged.
        mAdapter = new StoreAdapter();
        mListview.setAdapter(mAdapter);
        mListview.setFastScrollEnabled(true);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityTreeFirstLetterInfo tmp = mAdapter.getItem(position);
                if (tmp != null) {
                    // The "seek failed" placeholder row has no real city behind it, so tapping it
                    // does nothing; nor does a row without a name, which getView shows the same.
                    if (tmp.cityName == null || tmp.cityName.equals(getString(R.string.seek_failed))) {
                        return;
                    }
                    // The current-city row's name was built in updatas as the current_ string plus
                    // the city name, so that prefix is removed to hand back the bare name.
                    if (tmp.cityName.contains(getString(R.string.current))) {
                        cityName = tmp.cityName.replace(getString(R.string.current_), "");
                        cityCode = tmp.cityCode;
                    } else {
                        cityName = tmp.cityName;
                        cityCode = tmp.cityCode;
                    }
                    // The stored location pairs the chosen city with the app's own coordinates,
                    // not coordinates of that city.
                    LocationHelper.setLocation(new CityBean.CityDetail(cityName, tmp.cityCode, MyApplication.LNG, MyApplication.LAT));
                    Intent intent = getActivity().getIntent();
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("cityCode", cityCode);
                    // The activity's own intent is reused as the result data, carrying cityName
                    // and cityCode under result code 1999.
                    getActivity().setResult(1999, intent);
                    getActivity().finish();
                }
            }
        });
        // Read here rather than in initVariables, so updatas uses the value MyApplication holds
        // when data is loaded.
        currentCity = MyApplication.cityName;


        // The host is cast to CitiesActivity; if it already holds a detail, the list is built from
        // that and no request is made.
        if (getActivity() != null && ((CitiesActivity) getActivity()).detail != null) {
            detail = ((CitiesActivity) getActivity()).detail;
            updatas();
        } else {
            getStorelist();
        }
    }


    /***
     * 按当前经纬度获取城市列表
     */
    private void getStorelist() {
        getCitieslist(String.valueOf(MyApplication.LNG), String.valueOf(MyApplication.LAT));
    }

    /***
     * 请求城市列表
     ***/
    private void getCitieslist(String lng, String lat) {

        // The longitude and latitude strings are packed into the request body by PackagePostData.
        String param = PackagePostData.queryCityListForApp(lng, lat);

        addRequest(
                new NetBuilder.Builder<CityTreeByCurrentCityBean>()
                        .param(param)
                        .clazz(CityTreeByCurrentCityBean.class)
                        .callback(new NetUICallBack<CityTreeByCurrentCityBean>(getActivity()) {
                            @Override
                            public void uiSuccess(CityTreeByCurrentCityBean value) {
                                // The response replaces the seeded detail entirely, including its
                                // current city, before the rows are rebuilt.
                                detail = value.detail;
                                updatas();
                            }
                        }.hide())
                        .build()
        );
    }

    /**
     * 刷新界面
     */
    private void updatas() {
        // Cleared first so that a second call rebuilds the rows instead of appending duplicates.
        data.clear();
        List<CityTreeByCurrentCityBean.ProvinceInfo> dataList = detail.dataList;

        for (int i = 0; i < dataList.size(); i++) {
            CityTreeByCurrentCityBean.ProvinceInfo provinceInfo = dataList.get(i);
            String letter = provinceInfo.letter;  // 获取的第一个字母
            List<CityTreeByCurrentCityBean.CityInfo> cityInfos = provinceInfo.cityList;

            for (int j = 0; j < cityInfos.size(); j++) {
                CityTreeByCurrentCityBean.CityInfo cityInfo = cityInfos.get(j);

                CityTreeFirstLetterInfo info = new CityTreeFirstLetterInfo();
                info.letter = letter;
                info.cityCode = cityInfo.cityCode;
                // count holds the province's index in dataList, not a city count.
                info.count = i;
                info.cityName = cityInfo.cityName;
                info.provinceId = cityInfo.provinceId;

                // A blank or "0" letter becomes "#", which is section 0 in mSections and is shown
                // as the hot-city header.
                if ("".equals(info.letter.trim()) || "0".equals(info.letter.trim())) {
                    info.letter = "#";
                }
                data.add(info);
            }
        }

        CityTreeFirstLetterInfo currentInfo = new CityTreeFirstLetterInfo();
        // The current row's letter is the gps_current_city string; getHeaderView hides the header
        // for that letter.
        currentInfo.letter = getString(R.string.gps_current_city);
        // Order of preference: the detail's own current city, then the saved current-city info if
        // its name matches currentCity, then a lookup by name in the loaded list.
        if (detail.currentCity1 != null && detail.currentCity1.cityName != null) {
            CityTreeByCurrentCityBean.CityInfo currentInfo1 = detail.currentCity1;
            currentInfo.cityCode = currentInfo1.cityCode;
            currentInfo.cityName = getString(R.string.current_) + currentInfo1.cityName;
            currentInfo.provinceId = currentInfo1.provinceId;
        } else {
            if (!Utils.isStringEmpty(currentCity)) {
                CityTreeByCurrentCityBean.CityInfo recentlyId = null;
                CityTreeByCurrentCityBean.CityInfo cityin = Utils.getCurrentCityInfo(getActivity());
                if (cityin != null) {
                    if (cityin.cityName.equals(currentCity)) {
                        currentInfo.cityCode = cityin.cityCode;
                        currentInfo.cityName = getString(R.string.current_) + cityin.cityName;
                        currentInfo.provinceId = cityin.provinceId;
                    } else {
                        // The saved city is stale (a different name), so the loaded list is
                        // searched instead.
                        recentlyId = getIdFromName(currentCity);
                    }
                } else {
                    recentlyId = getIdFromName(currentCity);
                }

                // getIdFromName never returns null, so recentlyId stays null only when the saved
                // city matched; an empty code means the name was not found in the list.
                if (recentlyId != null) {
                    if (!Utils.isStringEmpty(recentlyId.cityCode)) {
                        // A successful lookup is saved, so the next rebuild can take the
                        // saved-city branch.
                        Utils.setCurrentCityInfo(recentlyId, this.getActivity());
                        currentInfo.cityCode = recentlyId.cityCode;
                        currentInfo.cityName = getString(R.string.current_) + recentlyId.cityName;
                        currentInfo.provinceId = recentlyId.provinceId;
                    } else {
                        currentInfo.cityName = getString(R.string.seek_failed);
                    }
                }
            } else {
                // With no current city name at all, the row shows the seek_failed text, and the
                // tap handler ignores it.
                currentInfo.cityName = getString(R.string.seek_failed);
            }
        }
        // Inserted after the loop so it sits above every city; the adapter override then
        // recomputes section positions from the final list.
        data.add(0, currentInfo);
        mAdapter.notifyDataSetChanged();


    }


    /**
     * Reads the fragment's data list directly; any change to data must be followed by
     * notifyDataSetChanged, which is where mPositions is rebuilt.
     */
    public class StoreAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
        private LayoutInflater inflater;

        /**
         * "#" followed by A to Z, 27 sections; an index into this array is also an index into
         * mPositions.
         */
        private final String[] mSections = {
                "#", "A", "B", "C", "D", "E", "F",
                "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z"
        };
        /**
         * The first row position for each section; it stays null until notifyDataSetChanged first
         * runs.
         */
        private int[] mPositions;

        public StoreAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CityTreeFirstLetterInfo getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            // The first pass records the first row of each section; a letter not in mSections
            // counts as section 0.
            final int sectionsNumber = mSections.length;
            mPositions = new int[sectionsNumber];
            Arrays.fill(mPositions, -1);
            int i = 0;
            for (CityTreeFirstLetterInfo s : data) {
                int section = getSectionIndex(s.letter);
                if (mPositions[section] == -1) {
                    mPositions[section] = i;
                }
                i++;
            }

            int lastSectionPosition = -1;
            // The second pass fills each empty section with the previous section's position. For
            // example, if A starts at 3 and C at 10, then B becomes 3, so the fast scroller jumps
            // to the nearest earlier group.
            for (int j = 0; j < sectionsNumber; j++) {
                if (mPositions[j] == -1) {
                    mPositions[j] = lastSectionPosition;
                }
                lastSectionPosition = mPositions[j];
            }
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final TextView tv;
            // A new row keeps its TextView in the tag, so recycled rows skip findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.dialog_citylistitem, null);
                tv = view.findViewById(R.id.txt_name);
                view.setTag(tv);
            } else {
                tv = (TextView) view.getTag();
            }

            CityTreeFirstLetterInfo item = getItem(position);
            if (item.cityName != null) {
                // Only names containing the current string, such as the current-city row, are
                // drawn in bold.
                if (item.cityName.contains(getString(R.string.current))) {
                    tv.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                } else {
                    tv.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                }
                tv.setText(item.cityName);

            } else {
                // A row with no name shows the same seek_failed text as the failed current-city
                // row.
                tv.setText(getString(R.string.seek_failed));
            }

            return view;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView text;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
                text = convertView.findViewById(R.id.headtext);
                convertView.setTag(text);
            } else {
                text = (TextView) convertView.getTag();
            }

            CityTreeFirstLetterInfo tmp = this.getItem(position);
            if ("#".equals(tmp.letter)) {
                text.setText(getString(R.string.hotCity));
            } else {
                text.setText(tmp.letter);
            }
            // The current-city row gets no visible header.
            if (tmp.letter.equals(getString(R.string.gps_current_city))) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
            }
            //返回view
            return convertView;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Every position reports section 0.
            return 0;
        }

        public int getSectionIndex(String letter) {
            int sectionsNumber = mSections.length;
            for (int i = 0; i < sectionsNumber; i++) {
                if (mSections[i].equals(letter)) {
                    return i;
                }
            }
            // An unknown letter falls back to section 0, the "#" group.
            return 0;
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the letter's first character, so adjacent rows whose letters start
            // with the same character share one header; updatas ensures a city letter is never
            // blank.
            return this.getItem(position).letter.charAt(0);
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // An index outside 0 to 26 gives -1 instead of an array error.
            if (sectionIndex < 0 || sectionIndex >= mSections.length) {
                return -1;
            }
            return mPositions[sectionIndex];
        }
    }


    public interface onItemOnclickListener {
        public void onItemClick(CityTreeFirstLetterInfo value);
    }

    /**
     * One list row; letter decides both the sticky header and the section in StoreAdapter.
     */
    public class CityTreeFirstLetterInfo {
        public String displayOrder;
        public String cityCode;
        public String cityName;
        public String provinceId;
        public int count;
        public String letter;
    }

    /**
     * Compares Utils.getPinYinHeadChar of the name, ignoring case, with each province letter, then
     * looks for an exact name match in that group's cities. It never returns null: on a miss it
     * returns an empty CityInfo whose null cityCode updatas treats as a failed lookup. On a hit,
     * the name is copied from currentCity, which equals s when called from updatas.
     */
    public CityTreeByCurrentCityBean.CityInfo getIdFromName(String s) {
        String pinyin = Utils.getPinYinHeadChar(s);
        CityTreeByCurrentCityBean.CityInfo result = new CityTreeByCurrentCityBean.CityInfo();

        if (detail != null && detail.dataList != null && detail.dataList.size() > 0) {
            for (CityTreeByCurrentCityBean.ProvinceInfo provinceViewModel : detail.dataList) {
                if (provinceViewModel != null && provinceViewModel.letter != null) {
                    if ((pinyin.equalsIgnoreCase(provinceViewModel.letter))) {
                        if (provinceViewModel.cityList != null && provinceViewModel.cityList
                                .size() > 0) {
                            for (CityTreeByCurrentCityBean.CityInfo cityViewModel : provinceViewModel.cityList) {
                                if (cityViewModel != null && cityViewModel.cityName != null) {
                                    if (cityViewModel.cityName.equals(s)) {
                                        result.cityName = currentCity;
                                        result.cityCode = cityViewModel.cityCode;
                                        result.provinceId = cityViewModel.provinceId;

                                        return result;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

}
