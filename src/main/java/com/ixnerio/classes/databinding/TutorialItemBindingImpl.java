/*
 * Binds one TutorialItemResponse to the tutorial_item variant that has no due-date row.
 * setTutorial stores the item, sets dirty bit 0x1 and schedules a pass. executeBindings then takes
 * and clears mDirtyFlags under the object lock, reads the item's fields once, derives the display
 * strings and writes every view. invalidateAll sets bit 0x2 to force a full pass, and the
 * constructor relies on it for the first fill. Bits 0x4 and 0x8 are set only on a local copy, to
 * record which description branch applies.
 */
package com.ixnerio.classes.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnerio.classes.BR;
import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.TutorialItemResponse;

public class TutorialItemBindingImpl extends TutorialItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Views at indices 3 and 4 have no public field; they show the capitalized topic and the
     * "Lecture by" line.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public TutorialItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 7 is the number of tagged views, so bindings holds indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TutorialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The order follows the superclass parameters: 6 is the description, 5 the creation date,
        // 1 the image and 2 the title, and null fills both due-date slots.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , null
                , (android.widget.TextView) bindings[5]
                , null
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Each tag was only needed so mapBindings could locate the view, so it is cleared once the
        // view is mapped.
        this.TxtDesc.setTag(null);
        this.createdAt.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.profileImage.setTag(null);
        this.title.setTag(null);
        // Stores this binding in the root view's tag so DataBindingUtil.getBinding can find it
        // from the view.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass can write to all of
        // them even with a null tutorial.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment; 0x2 alone passes every 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.tutorial is the only variable. Any other id is left unset and reported with false.
        if (BR.tutorial == variableId) {
            // A non-null value of another type throws ClassCastException here.
            setTutorial((TutorialItemResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTutorial(@Nullable TutorialItemResponse Tutorial) {
        this.mTutorial = Tutorial;
        synchronized (this) {
            // Only bit 0x1 is OR-ed in, so a pending 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind schedules the pass rather than running it, so several calls before the
        // next frame cost one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable field is watched and nothing here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy, then clear, under the lock: a setTutorial during this pass sets fresh bits and
        // requests another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TutorialItemResponse Tutorial = mTutorial;
        boolean tutorialDescriptionJavaLangObjectNull = false;
        java.lang.String tutorialTitleToUpperCase = null;
        java.lang.String stringLectureBy = null;
        java.lang.String tutorialTopicCapitalized = null;
        java.lang.String tutorialDescription = null;
        java.lang.String profileImageUri = null;
        java.lang.String createdAt = null;
        java.lang.String descriptionText = null;

        // True after setTutorial or invalidateAll. A null tutorial leaves every read null, so the
        // title and topic clear and the teacher line reads "Lecture by null".
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String tutorialTitle = null;
            java.lang.String tutorialTopic = null;
            java.lang.String familyName = null;
            if (Tutorial != null) {
                // read Tutorial.title
                tutorialTitle = Tutorial.getTitle();
                // read Tutorial.topic
                tutorialTopic = Tutorial.getTopic();
                // read Tutorial.description
                tutorialDescription = Tutorial.getDescription();
                // read Tutorial.thumbnail
                profileImageUri = Tutorial.getThumbnail();
                // read Tutorial.teacher
                familyName = Tutorial.getTeacher();
                // read Tutorial.createdAt
                createdAt = Tutorial.getCreatedAt();
            }


            // read Tutorial.title.toUpperCase()
            tutorialTitleToUpperCase = tutorialTitle != null ? tutorialTitle.toUpperCase() : null;
            // Placeholder only; its string form is used just when substring1 is non-null, which
            // needs a non-empty topic.
            char tutorialTopicCharAt0 = '\0';
            java.lang.String tutorialTopicSubstring1 = null;
            // The empty check keeps charAt(0) from throwing. For example, "math" becomes "Math",
            // while "" and null pass through unchanged.
            if (tutorialTopic != null && !tutorialTopic.isEmpty()) {
                // read Tutorial.topic.charAt(0)
                tutorialTopicCharAt0 = tutorialTopic.charAt(0);
                // read Tutorial.topic.substring(1)
                tutorialTopicSubstring1 = tutorialTopic.substring(1);
            }
            // read (Tutorial.description) != (null)
            tutorialDescriptionJavaLangObjectNull = (tutorialDescription) != (null);
            // read ("Lecture by ") + (familyName)
            stringLectureBy = ("Lecture by ") + (familyName);
            // Records the description branch in the local flags: 0x8 when the description is
            // present, 0x4 when it is null.
            if((dirtyFlags & 0x3L) != 0) {
                if(tutorialDescriptionJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read String.valueOf(Tutorial.topic.charAt(0))
            java.lang.String tutorialTopicFirst = java.lang.String.valueOf(tutorialTopicCharAt0);
            // read (String.valueOf(Tutorial.topic.charAt(0)).toUpperCase()) + (Tutorial.topic.substring(1)); an empty or missing topic stays blank
            tutorialTopicCapitalized = tutorialTopicSubstring1 == null ? tutorialTopic : (tutorialTopicFirst != null ? tutorialTopicFirst.toUpperCase() : null) + (tutorialTopicSubstring1);
        }
        // A description of "Intro" yields "Description: Intro".
        if ((dirtyFlags & 0x8L) != 0) {
            // read ("Description: ") + (Tutorial.description)
            descriptionText = ("Description: ") + (tutorialDescription);
        }

        // A null description gives "", so the view clears instead of showing a bare prefix.
        if ((dirtyFlags & 0x3L) != 0) {
            // read (Tutorial.description) != (null) ? ("Description: ") + (Tutorial.description) : ("")
            descriptionText = tutorialDescriptionJavaLangObjectNull ? descriptionText : "";
        }
        // Every view is rewritten on each pass; there is no per-field dirty check.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.TxtDesc, descriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdAt, createdAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, tutorialTopicCapitalized);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringLectureBy);
            // Passes the thumbnail string and the video_thumbnail drawable to
            // BaseActionBarActivity.loadImage.
            com.ixnerio.classes.application.BaseActionBarActivity.loadImage(this.profileImage, profileImageUri, getDrawableFromResource(profileImage, R.drawable.video_thumbnail));
            // toUpperCase uses the default locale, so "intro" shows as "INTRO".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, tutorialTitleToUpperCase);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tutorial
        flag 1 (0x2L): null
        flag 2 (0x4L): tutorial.description != null ? "Description: " + tutorial.description : ""
        flag 3 (0x8L): tutorial.description != null ? "Description: " + tutorial.description : ""
    flag mapping end*/
}
