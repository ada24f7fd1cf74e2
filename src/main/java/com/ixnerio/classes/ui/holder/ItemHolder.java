/*
 * Generic RecyclerView holder that stores the bound entity and leaves drawing to subclasses
 * through init and bindData.
 */
package com.ixnerio.classes.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnerio.classes.application.api.BaseResponse;

public abstract class ItemHolder<T extends BaseResponse> extends RecyclerView.ViewHolder implements BlockViewHolder<T> {

    private T entity;

    public ItemHolder(View itemView) {
        super(itemView);
        // init runs inside the constructor before subclass field initialisers, so subclasses must
        // not rely on their own fields there.
        init(itemView);
    }

    protected abstract void init(View itemView);

    public abstract void bindData();

    public T getEntity() {
        return entity;
    }

    @Override
    public void bind(T entity) {
        // A null entity is skipped, keeping the previous entity and views.
        if (entity == null)
            return;
        this.entity = entity;
        bindData();
    }
}
