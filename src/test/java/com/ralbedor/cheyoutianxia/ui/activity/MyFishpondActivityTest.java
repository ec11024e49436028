/*
 * Checks that the fishpond screen shows the figures from the PersonalInfoBean.DetailBean passed in
 * the "detail" extra. It also checks that its two rows open the JS-bridge web view with the URL
 * constants. The expected figures are built locally with Gson, so every asserted value comes from
 * that extra. Sign-in in setUp gives the screen a session.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.Constants;
import com.ralbedor.cheyoutianxia.R;
import com.ralbedor.cheyoutianxia.data.bean.PersonalInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My fishpond, the profile summary it is handed and its two web pages. */
@RunWith(RobolectricTestRunner.class)
public class MyFishpondActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    @Test
    public void showsTheSummaryAndOpensItsPages() throws Exception {
        // Gson.fromJson parses leniently, so the unquoted keys and single-quoted values are
        // accepted. All four fields are given as strings.
        PersonalInfoBean.DetailBean detail = new Gson().fromJson(
                "{vipLevelDesc:'游仙会员',count:'2',yesterdayCredit:'155',allCredit:'848'}", PersonalInfoBean.DetailBean.class);
        // The bean travels as an Intent extra under "detail", so it must be Serializable or
        // Parcelable.
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyFishpondActivity.class).putExtra("detail", detail));
        assertEquals("游仙会员", text(activity, R.id.tv_name_vip));
        assertEquals("2", text(activity, R.id.tv_fish_count));
        assertEquals("155", text(activity, R.id.tv_yesterday_integral));
        assertEquals("848", text(activity, R.id.tv_total_integral));

        activity.findViewById(R.id.ctv_mine_income).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // read alone.
        Intent income = shadowOf(activity).getNextStartedActivity();
        assertEquals(JsBridgeMethodWebViewActivity.class.getName(), income.getComponent().getClassName());
        assertEquals(Constants.MYFISHPOOLINCOME_URL, income.getStringExtra("extras_url"));
        activity.findViewById(R.id.ctv_my_fish).performClick();
        Intent fish = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.MYFISH_URL, fish.getStringExtra("extras_url"));
        // -1 is the fallback, so the assertion also fails if the extras_url_type extra is missing
        // rather than 0.
        assertEquals(0, fish.getIntExtra("extras_url_type", -1));
    }
}
