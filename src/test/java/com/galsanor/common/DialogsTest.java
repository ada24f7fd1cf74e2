/*
 * Builds each CustomProgressDialog look and a CustomPopupDialog on a LoginActivity under
 * Robolectric, shows them, lets the main looper run, and checks which sections are visible and
 * what they show. The progress tests check that each look type shows its own section and hides the
 * others, and that the colour and text setters reach the views. The popup tests check that every
 * way of closing reports once to the callback, and that the texts fit whole on a phone-sized
 * screen.
 */
package com.galsanor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanor.common.customdialogs.CustomPopupDialog;
import com.galsanor.common.customdialogs.CustomProgressDialog;
import com.galsanor.common.customviews.GIFImageView;
import com.ixnerio.classes.ui.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** CustomProgressDialog's looks and CustomPopupDialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private LoginActivity activity;

    @Before
    public void openHost() {
        // setup runs create, start and resume, so the activity's window can host dialogs.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private CustomProgressDialog show(CustomProgressDialog dialog) {
        dialog.showProgressDialog();
        // Runs anything queued on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static int shown(CustomProgressDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void textCentreLookShowsTitleTintedSpinnerAndFollowsCancelable() {
        CustomProgressDialog dialog = show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_TEXT_CENTER, true)
                .setProgressTitleText("Saving").setProgressTitleColorValue(Color.BLUE).setProgressBackgroundColor(Color.RED));
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, shown(dialog, R.id.rl_center_p_dialog));
        TextView title = dialog.findViewById(R.id.progress_bar_title_c_p_dialog);
        assertEquals("Saving", title.getText().toString());
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        // setProgressBackgroundColor tints the spinner, not the window: the red set here shows up
        // as the spinner's tint.
        assertEquals(Color.RED, ((ProgressBar) dialog.findViewById(R.id.progressbar_c_p_dialog)).getIndeterminateTintList().getDefaultColor());
        assertTrue(shadowOf(dialog).isCancelable());
        // Passing true makes the dialog cancelable both by the back key and by a touch outside it.
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.showProgressDialog();
        dialog.dismissProgressDialog();
        // Showing an already shown dialog and dismissing it twice must not throw, and a dismiss
        // leaves it closed.
        dialog.dismissProgressDialog();
        assertFalse(dialog.isShowing());

        // Passing false gives a dialog that cannot be cancelled.
        assertFalse(shadowOf(show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_NO_TEXT_CENTER, false))).isCancelable());
    }

    @Test
    public void eachLookShowsItsOwnSection() {
        CustomProgressDialog left = show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_TEXT_LEFT, false)
                .setProgressTitleText("Wait"));
        assertEquals(View.VISIBLE, shown(left, R.id.ll_left_p_dialog));
        // The left look hides the centred section, so each type shows only one section.
        assertEquals(View.GONE, shown(left, R.id.rl_center_p_dialog));
        assertEquals("Wait", ((TextView) left.findViewById(R.id.progress_bar_title_l_p_dialog)).getText().toString());

        CustomProgressDialog noText = show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_NO_TEXT_CENTER, false));
        assertEquals(View.VISIBLE, shown(noText, R.id.ll_center_without_text_p_dialog));

        CustomProgressDialog centre = show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_CENTER_PARENT, false));
        // Without an image, CENTER_PARENT shows the plain spinner and hides the image view.
        assertEquals(View.VISIBLE, shown(centre, R.id.progressbar_center_parent));
        assertEquals(View.GONE, shown(centre, R.id.imageView_Progress));

        CustomProgressDialog withImage = show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_CENTER_PARENT, false)
                .setIsProgressWithImage(true).setProgressBackgroundColor(Color.GREEN));
        // With setIsProgressWithImage(true), the image and its own spinner show, the background
        // colour tints that spinner, and the plain spinner is hidden.
        assertEquals(View.VISIBLE, shown(withImage, R.id.imageView_Progress));
        ProgressBar imageSpinner = withImage.findViewById(R.id.progressBar_imageView);
        assertEquals(View.VISIBLE, imageSpinner.getVisibility());
        assertEquals(Color.GREEN, imageSpinner.getIndeterminateTintList().getDefaultColor());
        assertEquals(View.GONE, shown(withImage, R.id.progressbar_center_parent));

        CustomProgressDialog bottom = show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_CENTER_PARENT_BOTTOM, false));
        assertEquals(View.VISIBLE, shown(bottom, R.id.progressbar_center_parent_bottom));
        // The bottom look adds an ImageView in code as the last child of the parent layout, with
        // ic_launcher as its background, aligned to the parent's bottom.
        RelativeLayout parent = bottom.findViewById(R.id.rl_parent_custom_dialog);
        View added = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(added instanceof ImageView);
        assertEquals(R.drawable.ic_launcher, shadowOf(added.getBackground()).getCreatedFromResId());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) added.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void horizontalLookShowsItsValueBeforeAndAfterShowing() {
        CustomProgressDialog dialog = new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_HORIZONTAL, false)
                .setProgressHorizontal(45);
        show(dialog);
        assertEquals(View.VISIBLE, shown(dialog, R.id.llProgress_my_profile));
        assertEquals(45, ((ProgressBar) dialog.findViewById(R.id.progress_horz_gradient)).getProgress());
        // A value set before showing is applied when the dialog shows, and the count text is the
        // bare number.
        assertEquals("45", ((TextView) dialog.findViewById(R.id.textview_progress_count)).getText().toString());

        dialog.setProgressHorizontal(80);
        assertEquals(80, ((ProgressBar) dialog.findViewById(R.id.progress_horz_gradient)).getProgress());
        // After showing, the setter updates the bar and the text at once, with no idle needed.
        assertEquals("80", ((TextView) dialog.findViewById(R.id.textview_progress_count)).getText().toString());
    }

    /**
     * Native graphics lets ImageDecoder really decode the GIF, so the drawable is an
     * AnimatedImageDrawable that GIFImageView has started.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifLookPlaysTheGifResource() {
        CustomProgressDialog dialog = show(new CustomProgressDialog(activity, CustomProgressDialog.PROGRESS_TYPE_GIF, false)
                .setGifImageResourceID(com.ixnerio.classes.R.raw.test_spinner));
        GIFImageView gif = dialog.findViewById(R.id.GifImageView);
        assertTrue(gif.getDrawable() instanceof AnimatedImageDrawable);
        assertTrue(((AnimatedImageDrawable) gif.getDrawable()).isRunning());
    }

    @Test
    public void popupReportsEachButtonAndCancelAndCloses() {
        List<String> calls = new ArrayList<>();
        // One callback records every report across the three rounds, so the final list shows both
        // order and count.
        CustomPopupDialog.GenericPopupDialogCallback callback = new CustomPopupDialog.GenericPopupDialogCallback() {
            @Override public void onPositiveButtonClicked() { calls.add("positive"); }
            @Override public void onNegativeButtonClicked() { calls.add("negative"); }
            @Override public void onCancelButtonClicked() { calls.add("cancel"); }
        };
        // 0 stands for no button: that round closes the dialog with the back key instead.
        for (int button : new int[] {R.id.popup_positive, R.id.popup_negative, 0}) {
            CustomPopupDialog dialog = new CustomPopupDialog(activity, 6);
            dialog.setTitleTextView("Logout");
            // The setters are called both alone and chained, which shows each returns the same
            // dialog.
            dialog.setDescTextView("Sure?").setPositiveButton("OK");
            dialog.setNegativeButton("Cancel").setOnClickListener(callback);
            dialog.enableImageSide(false).enableImageTop(false);
            dialog.show();
            assertEquals(View.GONE, dialog.findViewById(R.id.popup_image_top).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.popup_image_side).getVisibility());
            assertEquals("OK", ((TextView) dialog.findViewById(R.id.popup_positive)).getText().toString());
            if (button == 0) {
                // Back on a cancelable dialog calls cancel, which reaches onCancelButtonClicked
                // through the cancel listener.
                dialog.onBackPressed();
            } else {
                dialog.findViewById(button).performClick();
            }
            // Dialog delivers the cancel listener through a message, so the looper must run before
            // that report lands in calls.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // Exactly one report per round, in order: a button tap never also reports cancel.
        assertEquals(List.of("positive", "negative", "cancel"), calls);
    }

    /**
     * A phone-sized screen of 360 by 640 dp, with native graphics, so text is measured as on a
     * device.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void popupShowsItsWholeTitleAndDescriptionOnAPhone() {
        // showLogoutPopup opens the popup the app itself builds, and ShadowDialog returns the last
        // dialog shown.
        activity.showLogoutPopup();
        Dialog logout = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownWhole(logout.findViewById(R.id.popup_title), "Logout");
        assertShownWhole(logout.findViewById(R.id.popup_description), "Are you sure you want to logout?");

        String threeLines = "First line\nSecond line\nThird line";
        CustomPopupDialog longer = new CustomPopupDialog(activity, 6).setDescTextView(threeLines);
        longer.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownWhole(longer.findViewById(R.id.popup_description), threeLines);
        // The two newlines give exactly three lines at this width, so no line wraps.
        assertEquals(3, ((TextView) longer.findViewById(R.id.popup_description)).getLineCount());
    }

    /**
     * Passes when the text is set as given, the last line ends at the final character, and that
     * line's bottom lies within the view's height less its padding, so nothing is cut or clipped.
     * For the three-line text, the last line must end at 33, its length.
     */
    private static void assertShownWhole(TextView view, String text) {
        assertEquals(text, view.getText().toString());
        Layout layout = view.getLayout();
        int last = layout.getLineCount() - 1;
        assertEquals(text.length(), layout.getLineEnd(last));
        assertTrue(layout.getLineBottom(last) <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom());
    }
}
