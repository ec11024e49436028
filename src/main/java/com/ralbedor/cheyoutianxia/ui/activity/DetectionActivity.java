/*
 * Runs a timed fault-scan screen for the current vehicle, then shows trouble-code counts and a
 * score. loadData fetches the vehicle's current trouble codes, starts the scan animation, and
 * launches a worker thread plus a Timer. The worker loads rows from the trouble.json asset, then
 * posts messages to mHandler every 17 ms. mHandler turns elapsed time into progress, scan text and
 * list scrolling. When progress reaches 100, endView swaps the scanning layout for the results
 * layout, while the Timer separately raises the ClipDrawable level; progress and mActive are
 * shared across threads, hence volatile.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.base.BaseActivity;
import com.ralbedor.cheyoutianxia.data.bean.TroubleCodeBean;
import com.ralbedor.cheyoutianxia.net.NetBuilder;
import com.ralbedor.cheyoutianxia.net.NetUICallBack;
import com.ralbedor.cheyoutianxia.net.PackagePostData;
import com.ralbedor.cheyoutianxia.util.ActivityUtils;
import com.ralbedor.cheyoutianxia.util.AndroidUtils;
import com.ralbedor.cheyoutianxia.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障监测界面
 */

public class DetectionActivity extends BaseActivity {


    /**
     * Sleep in milliseconds between update messages, about 59 per second.
     */
    private final static int TIME_OFFSET = 17;
    private final static int DETECTION_UPDATE = 0x01;
    private final static int DETECTION_OVER = 0x02;
    private static final int DETECTION_TROUBLE = 0x03;
    private static final int RATINGBAR_UPDATE = 0x04;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_dong_li_count)
    TextView mTvDongLiCount;
    @BindView(R.id.tv_di_pan_count)
    TextView mTvDiPanCount;
    @BindView(R.id.tv_che_shen_count)
    TextView mTvCheShenCount;

    private ImageView img_clip;

    private ClipDrawable clipDrawable;

    private Animation scaleAnimation;

    @BindView(R.id.ll_main)
    LinearLayout llMain;

    private ListView troubleList;
    private DetectionAdapter mAdapter;
    /**
     * Rows parsed from the asset's "ROW" array; filled on the worker thread before
     * DETECTION_TROUBLE is sent, and read by mHandler when it handles that message.
     */
    private JSONArray eachArray;

    private FrameLayout progress_ll;
    private ImageView scanning_line;
    private TextView scan_message;

    private RelativeLayout detect_layout;
    private RelativeLayout scanning_rl;
    /**
     * Total scan length in milliseconds; both progress (elapsed * 100 / allTime) and the Timer
     * period are derived from it.
     */
    private int allTime = 15000;
    /**
     * Percent of allTime elapsed, set by mHandler and checked by the worker to decide when to send
     * DETECTION_OVER.
     */
    private volatile int progress;

    private Timer clipDrawabletimer;

    /**
     * True while the worker should keep posting updates; onDestroy clears it to end the loop.
     */
    private volatile boolean mActive;
    private Thread detectionThread;
    /**
     * Trouble codes from the server grouped by troubleClass, one list per system; the code here
     * only appends to them.
     */
    private List<TroubleCodeBean.DetailBean.DataList> dongliList;
    private List<TroubleCodeBean.DetailBean.DataList> dipanList;
    private List<TroubleCodeBean.DetailBean.DataList> cheshenList;
    private List<TroubleCodeBean.DetailBean.DataList> xinghaoList;

    @Override
    public void initVariables(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {

        appBar.setNavigationTitle("故障检测");
        appBar.setBackground(R.color.white);

        dongliList = new ArrayList<>();
        dipanList = new ArrayList<>();
        cheshenList = new ArrayList<>();
        xinghaoList = new ArrayList<>();

        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scanning_line_anim);
        scanning_rl = (RelativeLayout) findViewById(R.id.scanning_rl);
        scanning_line = (ImageView) findViewById(R.id.scanning_line);
        scan_message = (TextView) findViewById(R.id.scan_message);
        progress_ll = (FrameLayout) findViewById(R.id.progress_ll);
        img_clip = (ImageView) findViewById(R.id.img_clip);
        // The cast requires img_clip's drawable to be a ClipDrawable; its level, 0 to 10000, sets
        // how much of the image shows.
        clipDrawable = (ClipDrawable) img_clip.getDrawable();
        troubleList = (ListView) findViewById(R.id.trouble);
        // Disabled so the user cannot interact with it; mHandler scrolls it with setSelection
        // instead.
        troubleList.setEnabled(false);
        mAdapter = new DetectionAdapter(this);
        troubleList.setAdapter(mAdapter);

    }

    @Override
    public void loadData() {
        // The network request, the animation, the layout switch and the scan thread all start
        // together; the scan does not wait for the server result.
        getTroubleList();
        scanning_line.startAnimation(scaleAnimation);
        beginView();
        detection();
    }

    private void getTroubleList() {
        String param = PackagePostData.queryVehicleCurrentTroubleCode(MyApplication.getPref().vehicleId);
        addRequest(new NetBuilder.Builder<TroubleCodeBean>()
                .param(param)
                .clazz(TroubleCodeBean.class)
                .callback(new NetUICallBack<TroubleCodeBean>(this) {
                    @Override
                    public void uiSuccess(TroubleCodeBean data) {
                        try {
                            TroubleCodeBean.DetailBean detail = data.detail;
                            List<TroubleCodeBean.DetailBean.DataList> dataList = new ArrayList<>();
                            dataList.addAll(detail.dataList);

                            for (int i = 0; i < dataList.size(); i++) {
                                TroubleCodeBean.DetailBean.DataList item = dataList.get(i);
                                // Items without a class are skipped, and a class matching none of
                                // the four names is dropped, so it counts toward neither a list
                                // nor the score.
                                if (TextUtils.isEmpty(item.troubleClass)) {
                                    continue;
                                }
                                if (item.troubleClass.equals("动力系统")) {
                                    dongliList.add(item);
                                } else if (item.troubleClass.equals("底盘系统")) {
                                    dipanList.add(item);
                                } else if (item.troubleClass.equals("车身系统")) {
                                    cheshenList.add(item);
                                } else if (item.troubleClass.equals("信号系统")) {
                                    xinghaoList.add(item);
                                }
                            }
                            // Only the power-system count is written to a view; its badge is
                            // hidden when that list is empty.
                            int total = 0;
                            if (dongliList != null && dongliList.size() > 0) {
                                total = total + dongliList.size();
                                mTvDongLiCount.setVisibility(View.VISIBLE);
                                mTvDongLiCount.setText("" + dongliList.size());
                            } else {
                                mTvDongLiCount.setVisibility(View.INVISIBLE);
                            }
                            if (dipanList != null && dipanList.size() > 0) {
                                total = total + dipanList.size();
                            }
                            if (cheshenList != null && cheshenList.size() > 0) {
                                total = total + cheshenList.size();
                            }
                            if (xinghaoList != null && xinghaoList.size() > 0) {
                                total = total + xinghaoList.size();
                            }
                            // Each code costs three points: five codes give 100 - 5 * 3 = 85, and
                            // 34 or more codes give a result below zero (34 gives -2).
                            int score = 100 - total * 3;
                            mTvScore.setText(String.valueOf(score));
                        } catch (Exception e) {

                        }
                    }
                }.hide())
                .build());
    }

    @OnClick({R.id.ll_dong_li, R.id.ll_di_pan, R.id.ll_che_shen})
    public void onViewClicked(View view) {
        Bundle bundle = null;
        // Only the power-system panel opens a detail screen; clicks on the chassis and body panels
        // match no case and do nothing. An empty list also returns without navigating.
        switch (view.getId()) {
            case R.id.ll_dong_li:
                if (dongliList == null || dongliList.size() <= 0) {
                    return;
                }
                bundle = new Bundle();
                // The list travels under "TROUBLE_CODE"; the cast works because the field holds an
                // ArrayList, which is Serializable.
                bundle.putSerializable("TROUBLE_CODE", (Serializable) dongliList);
                ActivityUtils.openActivity(this, TroubleDetailListActivity.class, bundle);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void beginView() {
        scanning_rl.setVisibility(View.VISIBLE);
        llMain.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs when DETECTION_OVER is handled. It recolors the bar, animates the scanning layout out
     * and the results in, then resets the scan state (progress, clip level, animation, timer) and
     * empties the scan list.
     */
    public void endView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorAccentDark));
        appBar.setBackground(R.color.colorAccentDark);
        appBar.setNavigationTitleAndColor("故障检测", R.color.white);
        appBar.setNavigationLeftDrawable(R.drawable.icon_back_white);

        Animation scanning_hide = AnimationUtils.loadAnimation(this, R.anim.scanning_hide);
        scanning_rl.startAnimation(scanning_hide);
        scanning_rl.setVisibility(View.GONE);

        Animation vehicleexam_open = AnimationUtils.loadAnimation(this, R.anim.vehicleexam_open);
        llMain.startAnimation(vehicleexam_open);
        llMain.setVisibility(View.VISIBLE);

        progress = 0;

        mHandler.removeCallbacks(detectionRunnable);
        clipDrawable.setLevel(0);
        scaleAnimation.cancel();
        if (clipDrawabletimer != null) {
            clipDrawabletimer.cancel();
        }

        eachArray = null;
        mAdapter.clear();
    }

    public void detection() {
        // mActive is set before start so the worker's first loop check sees true.
        detectionThread = new Thread(detectionRunnable);
        mActive = true;
        detectionThread.start();

        // A Handler built without a Looper argument binds to the current thread's Looper, so the
        // Timer's messages are handled on the thread that called detection.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4659) {
                    clipDrawable.setLevel(clipDrawable.getLevel() + 526);
                }
            }
        };

        clipDrawabletimer = new Timer();
        // First tick at once, then every allTime / 19 ms, which is 15000 / 19 = 789 with integer
        // division.
        clipDrawabletimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 4659;
                handler.sendMessage(msg);
                // The level is read on the Timer thread, where a just-posted increment may not yet
                // be applied; once it reaches 10000, ClipDrawable's maximum, the timer cancels
                // itself.
                if (clipDrawable.getLevel() >= 10000) {
                    clipDrawabletimer.cancel();
                }
            }
        }, 0, allTime / 19);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != detectionThread) {
            mHandler.removeCallbacks(detectionRunnable);
            // Clearing the flag stops further messages and ends the loop.
            mActive = false;
            detectionThread = null;
        }
    }

    private void scanTroublelist() {
        try {
            // Any failure reading or parsing the asset is only printed, leaving eachArray as it
            // was.
            String trouble = AndroidUtils.getStringFormAssets(this, "trouble.json");
            JSONObject json = new JSONObject(trouble);
            eachArray = json.getJSONArray("ROW");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Runnable detectionRunnable = new Runnable() {

        @Override
        public void run() {

            // The asset is parsed on this worker thread, and only afterwards is DETECTION_TROUBLE
            // posted, so mHandler sees eachArray filled.
            scanTroublelist();

            mHandler.sendEmptyMessage(DETECTION_TROUBLE);
            // progress is written on the main thread and read here; the loop ends once the
            // handler has reached 100, or when the screen is destroyed.
            while (mActive) {
                try {
                    // Sleeps 17 ms between updates; an interrupt is printed and the loop
                    // continues.
                    Thread.sleep(TIME_OFFSET);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Rechecked after the sleep so no message is posted once onDestroy has cleared the
                // flag.
                if (mActive) {
                    mHandler.sendEmptyMessage(DETECTION_UPDATE);
                    // DETECTION_OVER is sent once, and the loop ends with it.
                    if (progress >= 100) {
                        mHandler.sendEmptyMessage(DETECTION_OVER);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Created while the activity is constructed, so its messages are handled on the main thread's
     * Looper, and messages from the worker arrive in the order sent.
     */
    private Handler mHandler = new Handler() {
        // Set when DETECTION_TROUBLE is handled; since the worker posts that message before any
        // DETECTION_UPDATE, elapsed time counts from then.
        long startTime = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DETECTION_UPDATE:
                    long current = System.currentTimeMillis() - startTime;
                    // Elapsed time as a percentage: 7500 ms of 15000 gives 50. The text changes
                    // only when the percentage changes.
                    int tmpProgress = (int) (current * 100 / allTime);
                    if (tmpProgress != progress) {
                        progress = tmpProgress;
                        // Below 72 the first message shows, from 72 to 76 the second, and 77 or
                        // more the third.
                        if (progress >= 0 && progress < 72) {
                            scan_message.setText(R.string.detectionMessage1);
                        }
                        if (72 <= progress && progress < 77) {
                            scan_message.setText(R.string.detectionMessage2);
                        }
                        if (77 <= progress && progress < 84) {
                            scan_message.setText(R.string.detectionMessage3);
                        }
                        if (84 <= progress && progress < 100) {
                            scan_message.setText(R.string.detectionMessage3);
                        }
                    }
                    // Scrolls in proportion to elapsed time, capped at the last row: with 200
                    // rows, 7500 ms selects row 100.
                    int pos = Math.min((int) (current * troubleList.getCount() / allTime), troubleList.getCount() - 1);
                    troubleList.setSelection(pos);
                    break;
                case DETECTION_OVER:
                    endView();
                    break;
                case DETECTION_TROUBLE:
                    startTime = System.currentTimeMillis();
                    // Fills the scan list from the asset rows, reading each code from "c" and each
                    // description from "d"; a row missing either is printed and skipped.
                    for (int i = 0; i < eachArray.length(); i++) {
                        JSONObject item;
                        try {
                            item = eachArray.getJSONObject(i);
                            String trouble_code = item.getString("c").trim();
                            String trouble_desc = item.getString("d").trim();
                            mAdapter.add(new Trouble(trouble_code, trouble_desc));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Caches a row's two text views so recycled rows skip findViewById; it is stored as the row's
     * tag.
     */
    static class ViewHolder {
        public TextView tv_code;
        public TextView tv_desc;

        public void attach(View item) {
            tv_code = (TextView) item.findViewById(R.id.trouble_code);
            tv_desc = (TextView) item.findViewById(R.id.trouble_desc);
        }
    }

    /**
     * Passes 0 as the layout resource because getView inflates detection_row_item itself; every
     * item is expected to be a Trouble.
     */
    public class DetectionAdapter extends ArrayAdapter<Object> {
        public DetectionAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View item, ViewGroup group) {
            Object info = getItem(position);

            ViewHolder holder = null;
            // A null item means there is no recycled row; otherwise the holder saved in its tag is
            // reused.
            if (item == null) {
                item = LayoutInflater.from(getContext()).inflate(R.layout.detection_row_item, group, false);
                holder = new ViewHolder();
                holder.attach(item);
                item.setTag(holder);
            } else {
                holder = (ViewHolder) item.getTag();
            }

            Trouble trouble_info = (Trouble) info;
            holder.tv_code.setText(trouble_info.mTrouble_code);
            holder.tv_desc.setText(trouble_info.mTrouble_desc);

            return item;
        }
    }

    /**
     * A code and description pair, both trimmed, from one asset row.
     */
    private class Trouble {
        String mTrouble_code;

        public Trouble(String code, String desc) {
            mTrouble_code = code;
            mTrouble_desc = desc;
        }

        String mTrouble_desc;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection;
    }
}
