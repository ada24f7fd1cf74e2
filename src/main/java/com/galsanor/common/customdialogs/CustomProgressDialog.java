/*
 * A dialog that shows one of seven loading-indicator styles, chosen by the type passed to the
 * constructor. Chained setters store colours, title, progress, GIF resource and the image flag in
 * fields. On the first show, onCreate loads either the GIF layout or the shared progress layout,
 * and setupViewType reveals the panel for the chosen style and applies the stored values. After
 * creation, a setter reaches the views only if it also writes to them, as the progress,
 * progress-text-colour and GIF setters do. A stored colour of 0 means no custom colour.
 */
package com.galsanor.common.customdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galsanor.common.R;
import com.galsanor.common.customviews.GIFImageView;

public class CustomProgressDialog extends Dialog {
    private static final String TAG = CustomProgressDialog.class.getSimpleName();
    /**
     * Views for the centred-text and left-text styles. Each is looked up only in its own branch of
     * setupViewType, so views of other styles stay null.
     */
    private ProgressBar mProgressBarTextCenterLayout, mProgressBarTextLeftLayout;
    private LinearLayout mParentTextCenterLLayout, mParentTextLeftLLayout;
    private TextView mTitleTextCenterLayout, mTitleTextLeftLayout;

    private ProgressBar mProgressBarCenterParent;
    private ProgressBar mProgressBarCenterParentBottom, mProgressBarHorizontal;
    private TextView mProgressText;
    private ImageView mImageViewProgressCenter;
    private RelativeLayout mParentProgressDialogLayout;

    private GIFImageView mGifImageView;

    private LinearLayout mParentProgressCenterParentLL, mParentProgressBarHorizontalLayout;
    private ProgressBar mProgressbarNoText;
    private ProgressBar mProgressbarCenterWithImage;

    /**
     * Style codes accepted by the constructor. A value outside 1 to 7 matches no case in
     * setupViewType, so no panel is set up.
     */
    public static final int PROGRESS_TYPE_TEXT_CENTER = 1;
    public static final int PROGRESS_TYPE_TEXT_LEFT = 2;
    public static final int PROGRESS_TYPE_NO_TEXT_CENTER = 3;
    public static final int PROGRESS_TYPE_CENTER_PARENT = 4;
    public static final int PROGRESS_TYPE_CENTER_PARENT_BOTTOM = 5;
    public static final int PROGRESS_TYPE_HORIZONTAL = 6;
    public static final int PROGRESS_TYPE_GIF = 7;

    /**
     * Stays at the centred-text style when the one-argument constructor is used.
     */
    private int progressBarType = PROGRESS_TYPE_TEXT_CENTER;
    private int progressVal = 0;
    private boolean isCancelable;
    /**
     * Zero in these colour fields means no colour was set, and the apply helpers skip tinting. As
     * a result, the colour value 0 (fully transparent) cannot be chosen.
     */
    private int progressDialogColor = 0;
    private int progressTextColor = 0;
    private int progressTitleColor = 0;
    private String mProgressBarTitle;
    /**
     * Resource id for the GIF style; 0 leaves the GIF view unchanged.
     */
    private int gifImageResourceID;
    /**
     * Read only by the centre-parent style, where it picks the image-plus-spinner pair over the
     * plain spinner.
     */
    private boolean isProgressWithImage;

    /**
     * Leaves isCancelable false, so this dialog cannot be dismissed with back or an outside tap.
     */
    public CustomProgressDialog(@NonNull Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int progressType, boolean isCancelable) {
        super(context);
        this.progressBarType = progressType;
        // Requested before any content is set, so the dialog has no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.isCancelable = isCancelable;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Requested again before setContentView; the try turns a failure here into a log line
            // instead of a crash.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
        // Only the GIF style has its own layout. All other styles share one layout, in which
        // setupViewType makes the chosen style's views visible.
        if (progressBarType == PROGRESS_TYPE_GIF) {
            setContentView(R.layout.gif_progress_view);
        } else {
            setContentView(R.layout.custom_progress_dialog);
        }
        // One flag governs both the back button and taps outside the dialog.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);

        initView();
    }

    private void initView() {
        // The root must be found before setupViewType, since most branches resize it and the
        // centre styles replace its background.
        mParentProgressDialogLayout = findViewById(R.id.rl_parent_custom_dialog);
        setupViewType();
    }

    private void setupViewType() {
        switch (progressBarType) {
            // Centred text: a full-width, wrap-height root, with the stored title text, title
            // colour and spinner tint applied.
            case PROGRESS_TYPE_TEXT_CENTER:
                mParentTextCenterLLayout = findViewById(R.id.rl_center_p_dialog);
                mParentTextCenterLLayout.setVisibility(View.VISIBLE);
                mProgressBarTextCenterLayout = findViewById(R.id.progressbar_c_p_dialog);
                mTitleTextCenterLayout = findViewById(R.id.progress_bar_title_c_p_dialog);
                mParentProgressDialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                setProgressTitleColor(progressTitleColor, mTitleTextCenterLayout);
                setTitleProgressBar(mProgressBarTitle, mTitleTextCenterLayout);
                setProgressBackground(progressDialogColor, mProgressBarTextCenterLayout);
                break;

            case PROGRESS_TYPE_TEXT_LEFT:
                mParentTextLeftLLayout = findViewById(R.id.ll_left_p_dialog);
                mParentTextLeftLLayout.setVisibility(View.VISIBLE);
                mProgressBarTextLeftLayout = findViewById(R.id.progressbar_l_p_dialog);
                mTitleTextLeftLayout = findViewById(R.id.progress_bar_title_l_p_dialog);
                mParentProgressDialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                setProgressTitleColor(progressTitleColor, mTitleTextLeftLayout);
                setTitleProgressBar(mProgressBarTitle, mTitleTextLeftLayout);
                setProgressBackground(progressDialogColor, mProgressBarTextLeftLayout);
                break;
            // There is no text here, so only the spinner tint is applied.
            case PROGRESS_TYPE_NO_TEXT_CENTER:
                mParentProgressCenterParentLL = findViewById(R.id.ll_center_without_text_p_dialog);
                mParentProgressCenterParentLL.setVisibility(View.VISIBLE);
                mProgressbarNoText = findViewById(R.id.progressbar_no_text_p_dialog);
                mParentProgressDialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                setProgressBackground(progressDialogColor, mProgressbarNoText);
                break;
            case PROGRESS_TYPE_CENTER_PARENT:
                // Either the image-plus-spinner pair or the plain spinner is made visible. The
                // tint below goes to whichever spinner was just found; the other stays null.
                if (isProgressWithImage) {
                    mProgressbarCenterWithImage = findViewById(R.id.progressBar_imageView);
                    mImageViewProgressCenter = findViewById(R.id.imageView_Progress);
                    mImageViewProgressCenter.setVisibility(View.VISIBLE);
                    mProgressbarCenterWithImage.setVisibility(View.VISIBLE);
                } else {
                    mProgressBarCenterParent = findViewById(R.id.progressbar_center_parent);
                    mProgressBarCenterParent.setVisibility(View.VISIBLE);
                }
                mParentProgressDialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                // A transparent, undimmed window draws no backdrop of its own; the root's
                // bg_progressbar drawable is set next.
                Window window = getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }

                // setBackground exists from Jelly Bean on; older releases set the same drawable
                // with setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    mParentProgressDialogLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_progressbar));
                } else {
                    mParentProgressDialogLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_progressbar));
                }

                setProgressBackground(progressDialogColor, isProgressWithImage ? mProgressbarCenterWithImage : mProgressBarCenterParent);
                break;
            case PROGRESS_TYPE_CENTER_PARENT_BOTTOM:
                mProgressBarCenterParentBottom = findViewById(R.id.progressbar_center_parent_bottom);
                mProgressBarCenterParentBottom.setVisibility(View.VISIBLE);
                // The image is added only after the first layout pass. The listener then removes
                // itself, so later layouts do not add more copies.
                mProgressBarCenterParentBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ImageView imageView = new ImageView(getContext());
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            imageView.setBackground(getContext().getResources().getDrawable(R.drawable.ic_launcher));
                        } else {
                            imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_launcher));
                        }

                        mParentProgressDialogLayout.addView(imageView);
                        // The cast works because addView into a RelativeLayout gives the child
                        // RelativeLayout params. The image becomes 32 dp square, centred, 7 dp
                        // above the bottom; at 480 dpi that is 96 px square and 21 px up.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        layoutParams.height = (int) (convertDpToPixel(32, getContext()));
                        layoutParams.width = (int) (convertDpToPixel(32, getContext()));
                        layoutParams.setMargins(0, 0, 0, (int) (convertDpToPixel(7, getContext())));
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        imageView.setLayoutParams(layoutParams);
                        imageView.requestLayout();
                        mProgressBarCenterParentBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

                mParentProgressDialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mParentProgressDialogLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_progressbar));
                } else {
                    mParentProgressDialogLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_progressbar));
                }

                setProgressBackground(progressDialogColor, mProgressBarCenterParentBottom);
                break;
            // Horizontal bar: the stored progress and text colour are pushed onto the views now
            // that they exist.
            case PROGRESS_TYPE_HORIZONTAL:
                mParentProgressBarHorizontalLayout = findViewById(R.id.llProgress_my_profile);
                mParentProgressBarHorizontalLayout.setVisibility(View.VISIBLE);
                mProgressBarHorizontal = findViewById(R.id.progress_horz_gradient);
                mProgressText = findViewById(R.id.textview_progress_count);
                mParentProgressDialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

                setProgressBackground(progressDialogColor, mProgressBarHorizontal);
                setProgressHorizontal(progressVal);
                setHorizontalProgressText(progressTextColor);
                break;
            case PROGRESS_TYPE_GIF:
                mGifImageView = findViewById(R.id.GifImageView);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Reuses the setter to apply a resource id stored before the dialog was created.
                setGifImageResourceID(gifImageResourceID);
                break;
        }
    }

    /**
     * FLAG_NOT_TOUCH_MODAL passes touches outside the dialog's window to the windows behind it
     * instead of the dialog holding them; clearTouchFlags undoes this. Both do nothing when there
     * is no window.
     */
    public CustomProgressDialog setTouchAreaFlags() {
        Window window = getWindow();
        if (window != null)
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        return this;
    }

    public CustomProgressDialog clearTouchFlags() {
        Window window = getWindow();
        if (window != null)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        return this;
    }

    /**
     * Stored only and applied in setupViewType for the two text styles, so it must be called
     * before the dialog is first shown.
     */
    public CustomProgressDialog setProgressTitleColorValue(int color) {
        this.progressTitleColor = color;
        return this;
    }

    /**
     * Stored only, so it must be set before the first show to appear in either text style.
     */
    public CustomProgressDialog setProgressTitleText(String title) {
        this.mProgressBarTitle = title;
        return this;
    }

    /**
     * The check reads the stored title colour rather than the argument. Callers pass that same
     * field, so 0 keeps the layout's colour.
     */
    private void setProgressTitleColor(int color, TextView txtView) {
        if (txtView != null && progressTitleColor != 0)
            txtView.setTextColor(color);
    }

    /**
     * A null or empty title keeps whatever text the layout defines.
     */
    private void setTitleProgressBar(String title, TextView txtView) {
        if (!TextUtils.isEmpty(title) && txtView != null)
            txtView.setText(title);
    }

    /**
     * Stores the colour and, if the horizontal views already exist, applies it at once; otherwise
     * setupViewType applies it when the dialog is created.
     */
    public CustomProgressDialog setHorizontalProgressText(int color) {
        this.progressTextColor = color;
        if (mProgressText != null && progressTextColor != 0)
            mProgressText.setTextColor(progressTextColor);
        return this;
    }

    /**
     * Same pattern: the id is stored for later and applied at once when the GIF view exists,
     * unless it is 0.
     */
    public CustomProgressDialog setGifImageResourceID(int resourceID) {
        this.gifImageResourceID = resourceID;
        if (mGifImageView != null) {
            if (resourceID != 0)
                mGifImageView.setGifImageResource(resourceID);
        }
        return this;
    }

    /**
     * Stored only; every branch except the GIF one tints its spinner or bar with it.
     */
    public CustomProgressDialog setProgressBackgroundColor(int color) {
        this.progressDialogColor = color;
        return this;
    }

    /**
     * Must be set before the first show, because only the centre-parent branch reads it.
     */
    public CustomProgressDialog setIsProgressWithImage(boolean isProgressWithImage) {
        this.isProgressWithImage = isProgressWithImage;
        return this;
    }

    /**
     * From Lollipop on, the tint lists cover the progress, secondary progress and indeterminate
     * drawables. Earlier releases tint the indeterminate and progress drawables with a colour
     * filter, using SRC_IN, or MULTIPLY on Gingerbread MR1 and older. Any exception is only
     * logged, so a failed tint leaves the default look.
     */
    private void setProgressBackground(int color, ProgressBar pb) {
        try {
            if (pb != null && color != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = ColorStateList.valueOf(color);
                    pb.setProgressTintList(colorStateList);
                    pb.setSecondaryProgressTintList(colorStateList);
                    pb.setIndeterminateTintList(colorStateList);
                } else {
                    PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        mode = PorterDuff.Mode.MULTIPLY;
                    }
                    if (pb.getIndeterminateDrawable() != null)
                        pb.getIndeterminateDrawable().setColorFilter(color, mode);

                    if (pb.getProgressDrawable() != null)
                        pb.getProgressDrawable().setColorFilter(color, mode);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in setting Progress Background");
        }
    }

    /**
     * The text shows the bare number, so 45 reads "45" with no percent sign. Both views must
     * exist; otherwise the value is only kept for setupViewType.
     */
    public CustomProgressDialog setProgressHorizontal(int progressValue) {
        this.progressVal = progressValue;
        if (mProgressBarHorizontal != null && mProgressText != null) {
            mProgressBarHorizontal.setProgress(progressVal);
            mProgressText.setText("" + progressVal);
        }
        return this;
    }

    /**
     * Dismisses only while showing, so repeated calls are harmless; any exception is logged and
     * swallowed.
     */
    public void dismissProgressDialog() {

        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception occured in dismisssing " + e.getMessage());
        }
    }

    /**
     * Shows only when not already showing, so the first call also runs onCreate; any exception is
     * logged and swallowed.
     */
    public void showProgressDialog() {

        try {
            if (!isShowing()) {
                show();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception occured in showing " + e.getMessage());
        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline; for example, 32 dp at 480 dpi gives 32 × 3 =
     * 96 px.
     */
    private static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px      A value in px (pixels) unit. Which we need to convert into dp
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent dp equivalent to px value
     */
    private static float convertPixelsToDp(float px, Context context) {
        // Inverse of convertDpToPixel: 96 px at 480 dpi gives 96 / 3 = 32 dp.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
}
