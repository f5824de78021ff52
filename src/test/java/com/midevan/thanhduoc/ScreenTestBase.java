package com.midevan.thanhduoc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

/** Helpers for screens with lists (T3's tests). */
public abstract class ScreenTestBase extends AppTestBase {

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The text of a view of the screen, "" while the view isn't there yet. */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Row i of a list laid out at phone size (scrolled to when needed). */
    protected static View row(RecyclerView list, int i) {
        layout(list);
        if (list.findViewHolderForAdapterPosition(i) == null) {
            list.scrollToPosition(i);
            layout(list);
        }
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls to the last row, which lets an endless list ask for its next page. */
    protected static void scrollToEnd(RecyclerView list) {
        row(list, rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
