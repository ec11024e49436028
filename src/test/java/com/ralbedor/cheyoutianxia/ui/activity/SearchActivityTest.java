/*
 * Drives SearchActivity under Robolectric with the city code fixed, and checks three things: the
 * result list, the keyword history read straight from SQLite through SearchHistoryDao, and the
 * history tags shown when the screen is opened again. Each test calls open() first, because
 * searchFor(), results() and the asserts all read the activity that open() stores in the field.
 * AppHost.follow runs after each UI step, before any assert reads the screen. The text is set and
 * left to settle before the search button is clicked.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.ActivitiesBean;
import com.ralbedor.cheyoutianxia.data.bean.SearchHistoryBean;
import com.ralbedor.cheyoutianxia.database.dao.SearchHistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search activities by title in the current city, keeping the keywords in the SQLite history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {
    /**
     * The activity under test, replaced on every open() call; the helpers always read whichever
     * one was opened last.
     */
    private Activity search;

    @Before
    public void setUp() throws Exception {
        // Set before open() so the activity's first request already uses this city code; no test
        // changes it afterwards.
        MyApplication.cityCode = "0531";
    }

    private void open() throws Exception {
        search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        AppHost.follow(search, 500);
    }

    /**
     * searchFor("") still reaches the click with an empty box, which is how the third test checks
     * the refusal.
     */
    private void searchFor(String keyWord) throws Exception {
        ((EditText) search.findViewById(R.id.searchInput)).setText(keyWord);
        AppHost.follow(search, 600);
        search.findViewById(R.id.tv_search).performClick();
        AppHost.follow(search, 1500);
    }

    /**
     * The adapter is cast to a BaseQuickAdapter of activity beans, which the generic cast cannot
     * check, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private List<String> results() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = search.findViewById(R.id.rv_list);
        // Titles are collected in adapter order, so comparing against a list also checks their
        // order.
        for (ActivitiesBean.DetailBean.DataBean a : ((BaseQuickAdapter<ActivitiesBean.DetailBean.DataBean, ?>) list.getAdapter()).getData()) {
            titles.add(a.title);
        }
        return titles;
    }

    private List<String> history() {
        List<String> keys = new ArrayList<>();
        // Reads the rows stored under "0", the same key the tests pass to add(), so this sees what
        // the activity saved without going through the UI.
        for (SearchHistoryBean bean : new SearchHistoryDao().queryAll("0")) {
            keys.add(bean.getKeyWord());
        }
        return keys;
    }

    @Test
    public void searchShowsMatchingActivitiesAndKeepsTheKeyword() throws Exception {
        open();
        searchFor("泉");
        assertEquals(View.VISIBLE, search.findViewById(R.id.result_layout).getVisibility());
        // Only one seeded activity title contains the keyword, so the list holds exactly that one
        // row.
        assertEquals(List.of("趵突泉车友摄影日"), results());
        assertEquals(List.of("泉"), history());
        // Tapping the first row must open the web page for that activity's id rather than a native
        // screen.
        AppHost.tapRow(search.findViewById(R.id.rv_list), 0);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8360/web/activityInfo?activityId=a2", page.getStringExtra("extras_url"));

        // Searching the same keyword a second time must not add a second history row.
        searchFor("泉");
        assertEquals(List.of("泉"), history());

        // Reopening builds the tags from the database, so a single tag proves the keyword was kept
        // once.
        open();
        ViewGroup tags = search.findViewById(R.id.flow_history);
        assertEquals(1, tags.getChildCount());
        assertEquals("泉", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_clear_history).getVisibility());
    }

    @Test
    public void historyTagSearchesAgain() throws Exception {
        // Seeded straight into the database before opening, so it is the only tag the activity can
        // show.
        new SearchHistoryDao().add("露营", "0");
        open();
        ((ViewGroup) search.findViewById(R.id.flow_history)).getChildAt(0).performClick();
        AppHost.follow(search, 1500);
        assertEquals("露营", ((EditText) search.findViewById(R.id.searchInput)).getText().toString());
        assertEquals(List.of("黄河湿地露营之旅"), results());

        // clearing the box afterwards goes back to the history, with no search for ""
        ((EditText) search.findViewById(R.id.searchInput)).setText("");
        // The follow lets the activity react to the now empty text before the layouts are checked.
        AppHost.follow(search, 1500);
        assertEquals(View.GONE, search.findViewById(R.id.result_layout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotword_layout).getVisibility());
    }

    @Test
    public void emptyKeywordIsRefusedAndClearEmptiesTheHistory() throws Exception {
        new SearchHistoryDao().add("露营", "0");
        open();
        // An empty keyword must be stopped before any search: toast shown, results hidden, history
        // unchanged.
        searchFor("");
        assertEquals("请输入正确的搜索内容!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.result_layout).getVisibility());
        assertEquals(List.of("露营"), history());

        // The clear button asks for confirmation first; only the positive button empties the
        // table.
        search.findViewById(R.id.tv_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button before the history is read.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.follow(search, 500);
        assertEquals(List.of(), history());
        assertEquals(View.GONE, search.findViewById(R.id.ll_clear_history).getVisibility());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.flow_history)).getChildCount());
    }
}
