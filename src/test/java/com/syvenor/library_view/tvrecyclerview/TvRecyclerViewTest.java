package com.syvenor.library_view.tvrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

// D-pad lists: selecting an item focuses it and, in centred mode, scrolls it to the middle.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvRecyclerViewTest {
    private static final int ROW = 100;
    private static final int HEIGHT = 500;
    private TvRecyclerView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        list = new TvRecyclerView(activity);
        root.addView(list, new FrameLayout.LayoutParams(400, HEIGHT));
        activity.setContentView(root);
        list.setLayoutManager(new V7LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setFocusable(true);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View focusedRow() {
        return list.getFocusedChild();
    }

    @Test
    public void selectionIsCentredWhenAsked() {
        list.setSelectedItemAtCentered(true);
        list.setSelection(20);
        settle();

        View row = focusedRow();
        assertEquals(20, list.getChildAdapterPosition(row));
        assertEquals(HEIGHT / 2, row.getTop() + row.getHeight() / 2);
    }

    @Test
    public void selectionOnlyScrollsIntoViewByDefault() {
        list.setSelection(3);
        settle();
        assertEquals(3, list.getChildAdapterPosition(focusedRow()));
        // Row 3 was already fully visible, so nothing moved.
        assertEquals(3 * ROW, focusedRow().getTop());

        list.setSelection(30);
        settle();
        View row = focusedRow();
        assertEquals(30, list.getChildAdapterPosition(row));
        assertTrue(row.getTop() >= 0 && row.getBottom() <= HEIGHT);
    }
}
