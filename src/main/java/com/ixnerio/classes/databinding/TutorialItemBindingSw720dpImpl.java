/*
 * Binds one TutorialItemResponse to the sw720dp variant of tutorial_item, which adds bottomDueView
 * and dueDateTxt for a due date. setTutorial ORs in bit 0x1 and schedules a pass, and
 * invalidateAll sets 0x2. executeBindings takes and clears mDirtyFlags under the lock, reads the
 * item once and writes every view. The extra row's visibility and text come from the item's due
 * date. Bits 0x4 to 0x20 appear only on the local copy, marking which due-date and description
 * branch applies.
 */
package com.ixnerio.classes.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnerio.classes.BR;
import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.TutorialItemResponse;

public class TutorialItemBindingSw720dpImpl extends TutorialItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null: there are no included layouts and no views found by id alone, so every view
     * is reached by its binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Private views 3 and 4 show the capitalized topic and the "Lecture by" line.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public TutorialItemBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // There are 9 tagged views, at indices 0 to 8; indices 7 and 8 are the due-date row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TutorialItemBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Argument order follows the superclass constructor; both due-date slots get real views
        // here, so neither field is null in this variant.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // The tags served only to locate views in mapBindings, so each one is cleared, including
        // those on the two due-date views.
        this.TxtDesc.setTag(null);
        this.bottomDueView.setTag(null);
        this.createdAt.setTag(null);
        this.dueDateTxt.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.profileImage.setTag(null);
        this.title.setTag(null);
        // The root tag lets DataBindingUtil.getBinding find this binding from the view.
        setRootTag(root);
        // Must come after every field is assigned, so the first pass can write all views even
        // before any tutorial is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR; 0x2 alone satisfies each 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means setTutorial or invalidateAll has run since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.tutorial is the only variable this binding accepts; any other id returns false.
        if (BR.tutorial == variableId) {
            // A non-null value that is not a TutorialItemResponse fails the cast with
            // ClassCastException.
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
            // OR keeps any 0x2 that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings for a later frame instead of binding now, so repeated calls
        // share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock, so a concurrent setTutorial is
        // not lost: it sets new bits and requests another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixnerio.classes.api.response.TutorialItemResponse Tutorial = mTutorial;
        boolean tutorialDescriptionJavaLangObjectNull = false;
        java.lang.String stringDueDateText = null;
        int tutorialDueVISIBLEGONE = 0;
        java.lang.String tutorialTitleToUpperCase = null;
        java.lang.String stringLectureBy = null;
        java.lang.String tutorialTopicCapitalized = null;
        java.lang.String tutorialDescription = null;
        java.lang.String profileImageUri = null;
        java.lang.String createdAt = null;
        java.lang.String descriptionText = null;

        // Runs after setTutorial or invalidateAll. With a null tutorial every read stays null,
        // giving "Lecture by null", "This video is available till null" and a GONE due row.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String tutorialTitle = null;
            java.lang.String tutorialTopic = null;
            java.lang.String familyName = null;
            java.lang.String tutorialDueDate = null;
            if (Tutorial != null) {
                // read Tutorial.title
                tutorialTitle = Tutorial.getTitle();
                // read Tutorial.topic
                tutorialTopic = Tutorial.getTopic();
                // read Tutorial.description
                tutorialDescription = Tutorial.getDescription();
                // read Tutorial.due_date
                tutorialDueDate = Tutorial.getDueDate();
                // read Tutorial.thumbnail
                profileImageUri = Tutorial.getThumbnail();
                // read Tutorial.teacher
                familyName = Tutorial.getTeacher();
                // read Tutorial.createdAt
                createdAt = Tutorial.getCreatedAt();
            }


            // read Tutorial.title.toUpperCase()
            tutorialTitleToUpperCase = tutorialTitle != null ? tutorialTitle.toUpperCase() : null;
            // Placeholder; its string form is only used once the topic is non-empty.
            char tutorialTopicCharAt0 = '\0';
            java.lang.String tutorialTopicSubstring1 = null;
            // Guards charAt(0). For example, "physics" becomes "Physics", while "" and null pass
            // through unchanged.
            if (tutorialTopic != null && !tutorialTopic.isEmpty()) {
                // read Tutorial.topic.charAt(0)
                tutorialTopicCharAt0 = tutorialTopic.charAt(0);
                // read Tutorial.topic.substring(1)
                tutorialTopicSubstring1 = tutorialTopic.substring(1);
            }
            // read (Tutorial.description) != (null)
            tutorialDescriptionJavaLangObjectNull = (tutorialDescription) != (null);
            // read ("This video is available till ") + (Tutorial.due_date)
            stringDueDateText = ("This video is available till ") + (tutorialDueDate);
            // read (Tutorial.due_date) != (null)
            boolean tutorialDueDateJavaLangObjectNull = (tutorialDueDate) != (null);
            // read ("Lecture by ") + (familyName)
            stringLectureBy = ("Lecture by ") + (familyName);
            // Local branch marks for the description: 0x20 when it is present, 0x10 when it is
            // null.
            if((dirtyFlags & 0x3L) != 0) {
                if(tutorialDescriptionJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Local branch marks for the due date: 0x8 when it is present, 0x4 when it is null.
            if((dirtyFlags & 0x3L) != 0) {
                if(tutorialDueDateJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read String.valueOf(Tutorial.topic.charAt(0))
            java.lang.String tutorialTopicFirst = java.lang.String.valueOf(tutorialTopicCharAt0);
            // read (Tutorial.due_date) != (null) ? View.VISIBLE : View.GONE
            tutorialDueVISIBLEGONE = tutorialDueDateJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
            // read (String.valueOf(Tutorial.topic.charAt(0)).toUpperCase()) + (Tutorial.topic.substring(1)); an empty or missing topic stays blank
            tutorialTopicCapitalized = tutorialTopicSubstring1 == null ? tutorialTopic : (tutorialTopicFirst != null ? tutorialTopicFirst.toUpperCase() : null) + (tutorialTopicSubstring1);
        }
        // Builds the prefix only for a present description, so "Intro" gives "Description: Intro".
        if ((dirtyFlags & 0x20L) != 0) {
            // read ("Description: ") + (Tutorial.description)
            descriptionText = ("Description: ") + (tutorialDescription);
        }

        // A null description becomes "", so the text view clears.
        if ((dirtyFlags & 0x3L) != 0) {
            // read (Tutorial.description) != (null) ? ("Description: ") + (Tutorial.description) : ("")
            descriptionText = tutorialDescriptionJavaLangObjectNull ? descriptionText : "";
        }
        // All views are rewritten together on every pass.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.TxtDesc, descriptionText);
            // Visibility comes from the due date: VISIBLE when it is non-null, and GONE, taking no
            // space, when it is null.
            this.bottomDueView.setVisibility(tutorialDueVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdAt, createdAt);
            // A due date d shows as "This video is available till " followed by d.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dueDateTxt, stringDueDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, tutorialTopicCapitalized);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringLectureBy);
            // Passes the thumbnail string and the video_thumbnail drawable to
            // BaseActionBarActivity.loadImage.
            com.ixnerio.classes.application.BaseActionBarActivity.loadImage(this.profileImage, profileImageUri, getDrawableFromResource(profileImage, R.drawable.video_thumbnail));
            // Upper-cased with the default locale, so "intro" shows as "INTRO".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, tutorialTitleToUpperCase);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tutorial
        flag 1 (0x2L): null
        flag 2 (0x4L): tutorial.due_date != null ? View.VISIBLE : View.GONE
        flag 3 (0x8L): tutorial.due_date != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): tutorial.description != null ? "Description: " + tutorial.description : ""
        flag 5 (0x20L): tutorial.description != null ? "Description: " + tutorial.description : ""
    flag mapping end*/
}
