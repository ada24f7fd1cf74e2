/*
 * Tests the lecture list pieces under Robolectric without a screen: TutorialAdapter's merging of
 * pages and footers, the two states of FooterViewHolder, and the data-bound lecture row on a
 * normal and a 720dp-wide screen. lecture turns JSON into a row with Gson and is shared with
 * SubjectsTest; page builds bare lecture rows with an optional loading footer.
 */
package com.ixnerio.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.ixnerio.classes.api.response.FooterResponse;
import com.ixnerio.classes.api.response.HeaderResponse;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;
import com.ixnerio.classes.api.response.TutorialItemResponse;
import com.ixnerio.classes.databinding.TutorialItemBinding;
import com.ixnerio.classes.databinding.TutorialItemBindingSw720dpImpl;
import com.ixnerio.classes.ui.adapter.TutorialAdapter;
import com.ixnerio.classes.ui.holder.FooterViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the lecture list: the adapter's paging, the footer, the large-screen binding. */
@RunWith(RobolectricTestRunner.class)
public class TutorialListTest {

    static TutorialItemResponse lecture(String json) {
        return new Gson().fromJson(json, TutorialItemResponse.class);
    }

    private static List<TutorialDataBaseResponse> page(int size, boolean footer) {
        List<TutorialDataBaseResponse> page = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            page.add(lecture("{\"_id\":\"l" + i + "\"}"));
        }
        if (footer) {
            page.add(new FooterResponse(true, false));
        }
        return page;
    }

    @Test
    public void setDataReplacesTheFooterAndRemoveFooterDropsOnlyAFooter() {
        TutorialAdapter adapter = new TutorialAdapter(RuntimeEnvironment.getApplication());
        // With false, setData appends the page to what the adapter already holds.
        adapter.setData(false, page(10, true));
        assertEquals(11, adapter.getItemCount());
        // Ten rows plus footer give 11. The next page drops that footer before adding its 6 rows,
        // giving 16, and the last item is a lecture row of type 2.
        adapter.setData(false, page(6, false));
        assertEquals(16, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(15));

        // With no footer at the end, removeFooter leaves 16. After setData(true, …) replaces
        // everything with a header (type 1) and a footer, removeFooter drops only the footer,
        // leaving 1.
        adapter.removeFooter();
        assertEquals(16, adapter.getItemCount());
        adapter.setData(true, Arrays.asList(new HeaderResponse("Today"), new FooterResponse(true, false)));
        assertEquals(1, adapter.getItemViewType(0));
        adapter.removeFooter();
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void footerShowsItsSpinnerOrItsEndText() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.load_more, null);
        FooterViewHolder holder = new FooterViewHolder(view);
        // A loading footer shows the spinner, and an end footer shows the end text instead. The
        // hidden view is INVISIBLE rather than GONE, so it keeps its space.
        holder.onBind(new FooterResponse(true, false));
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading_iv).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.loading_text).getVisibility());
        holder.onBind(new FooterResponse(false, true));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.loading_iv).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading_text).getVisibility());
    }

    @Test
    public void rowLeavesAnEmptyTopicBlank() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TutorialItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.tutorial_item, parent, false);
        binding.setTutorial(lecture("{\"_id\":\"a\",\"title\":\"Light\",\"topic\":\"\"}"));
        binding.executePendingBindings();
        // Index 1 of the shown texts is the topic line, which stays blank for an empty topic.
        assertEquals("", AppTestBase.shownTexts(binding.getRoot()).get(1));
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp")
    public void largeScreenRowShowsTheDueDateWhenThereIsOne() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TutorialItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.tutorial_item, parent, false);
        // The sw720dp qualifier makes inflation pick the large-screen tutorial_item layout. Data
        // binding therefore returns the Sw720dp implementation, which has the description and
        // due-date views.
        assertTrue(binding instanceof TutorialItemBindingSw720dpImpl);

        binding.setTutorial(lecture("{\"_id\":\"a\",\"title\":\"Waves\",\"topic\":\"sound\",\"teacher\":\"Mr. Singh\","
                + "\"description\":\"Echoes\",\"due_date\":\"31 Dec 2026\"}"));
        binding.executePendingBindings();
        assertEquals("WAVES", binding.title.getText().toString());
        assertEquals("Description: Echoes", binding.TxtDesc.getText().toString());
        assertEquals(View.VISIBLE, binding.bottomDueView.getVisibility());
        assertEquals("This video is available till 31 Dec 2026", binding.dueDateTxt.getText().toString());

        // Rebinding the same binding with a lecture that has no description and no due_date checks
        // that earlier values are cleared: the description is blank and the due bar is GONE.
        binding.setTutorial(lecture("{\"_id\":\"b\",\"title\":\"Heat\",\"topic\":\"\"}"));
        binding.executePendingBindings();
        assertEquals("", binding.TxtDesc.getText().toString());
        assertEquals(View.GONE, binding.bottomDueView.getVisibility());
    }
}
