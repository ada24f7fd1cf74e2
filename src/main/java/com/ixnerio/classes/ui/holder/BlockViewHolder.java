/*
 * Contract for holders that bind one BaseResponse subtype to views.
 */
package com.ixnerio.classes.ui.holder;

import com.ixnerio.classes.application.api.BaseResponse;

public interface BlockViewHolder<T extends BaseResponse> {
    void bind(T item);
}
