/*
 * Abstract binding for the tutorial_item layout. It holds the view references and the bound
 * TutorialItemResponse, while a subclass for each layout variant implements setTutorial and fills
 * the views. The static inflate and bind methods go through DataBindingUtil, which returns the
 * concrete subclass for the variant actually used.
 */
package com.ixnerio.classes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.TutorialItemResponse;

public abstract class TutorialItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView TxtDesc;
    /**
     * Null in variants without the due-date row, since TutorialItemBindingImpl passes null here,
     * so check before use.
     */
    @Nullable
    public final LinearLayout bottomDueView;
    @NonNull
    public final TextView createdAt;
    /**
     * Like bottomDueView, this is only set when the layout has the due-date text.
     */
    @Nullable
    public final TextView dueDateTxt;
    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final TextView title;
    @Bindable
    protected TutorialItemResponse mTutorial;

    protected TutorialItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView TxtDesc,
                                  LinearLayout bottomDueView, TextView createdAt, TextView dueDateTxt, ImageView
                                          profileImage, TextView title) {
        // localFieldCount is the number of observed fields; both subclasses pass 0.
        super(bindingComponent, root, localFieldCount);
        this.TxtDesc = TxtDesc;
        this.bottomDueView = bottomDueView;
        this.createdAt = createdAt;
        this.dueDateTxt = dueDateTxt;
        this.profileImage = profileImage;
        this.title = title;
    }

    /**
     * Implementations store the item and schedule a rebind, so the views change on the next
     * binding pass rather than during this call.
     */
    public abstract void setTutorial(@Nullable TutorialItemResponse Tutorial);

    @Nullable
    public TutorialItemResponse getTutorial() {
        return mTutorial;
    }

    @NonNull
    public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, which is null if
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent
                                                      bindingComponent) {
        return DataBindingUtil.<TutorialItemBinding>inflate(inflater, R.layout.tutorial_item, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        // With no parent, LayoutInflater ignores the root element's layout_ attributes.
        return DataBindingUtil.<TutorialItemBinding>inflate(inflater, R.layout.tutorial_item, null, false,
                bindingComponent);
    }

    public static TutorialItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TutorialItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated tutorial_item layout; the cast fails if the
        // binding found is of another type.
        return (TutorialItemBinding)bind(bindingComponent, view, R.layout.tutorial_item);
    }
}
