/*
 * Checks the model picker. The test signs in, starts the picker with brand b03 and waits until at
 * least two models are loaded. It then lays the list out and taps the second row with a real down
 * and up touch pair. Finally it reads the result intent the picker finishes with.
 */
package com.ralbedor.cheyoutianxia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.cheyoutianxia.AppHost;
import com.ralbedor.cheyoutianxia.BackendTest;
import com.ralbedor.cheyoutianxia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralbedor.cheyoutianxia.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick the model of the chosen brand (BindCarActivity and VehicleInfoActivity start it with type_brand_id). */
@RunWith(RobolectricTestRunner.class)
public class VehicleModelActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.signIn(server);
    }

    /** Lays the list out on a tall area so every row has a view. */
    static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView binds holders only for rows that fit; measuring at an exact 1000 by 5000
        // and laying out gives every row of this short list room, so
        // findViewHolderForAdapterPosition finds each one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    static String rowText(RecyclerView rv, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // lay the list out first.
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBrandsModelsAndReturnsTheTappedOne() throws Exception {
        Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), VehicleModelActivity.class).putExtra("type_brand_id", "b03"));
        // The models arrive from the server after start, so the adapter count is polled before the
        // list is laid out.
        await(() -> ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount() >= 2);
        RecyclerView rv = laidOut(a, R.id.rv_list);
        assertEquals("思域", rowText(rv, 0, R.id.tv_productName));
        assertEquals("雅阁", rowText(rv, 1, R.id.tv_productName));

        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        // Aims at the centre of the row, in the list's own coordinates as returned by getLeft and
        // getTop.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the same point, 10 ms apart, go through the list's touch handling as
        // a tap, reaching the row's listener as a user's tap would.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));

        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("p032", result.getStringExtra("type_model_id"));
        assertEquals("雅阁", result.getStringExtra("type_model_name"));
        // The brand id comes back with the model, so the caller gets both in one result.
        assertEquals("b03", result.getStringExtra("type_brand_id"));
    }
}
