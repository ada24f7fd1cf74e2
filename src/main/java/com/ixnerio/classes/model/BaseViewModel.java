/*
 * Generic base that binds a view of type U to an entity of type T. bindDataAfterInit stores the
 * view, calls init, and then calls bindData only when the entity is non-null. bindData(T) rebinds
 * later entities and ignores null ones.
 */
package com.ixnerio.classes.model;

public abstract class BaseViewModel<U, T> {

    private U view;
    private T entity;

    public abstract void init();

    public abstract void bindData();

    public T getEntity() {
        return entity;
    }

    public U getView() {
        return view;
    }


    public void bindDataAfterInit(U view, T entity) {
        if (view == null) {
            return;
        }
        this.view = view;
        init();
        if (entity == null) {
            return;
        }
        this.entity = entity;
        bindData();
    }

    public void bindData(T entity) {
        if (entity == null) {
            return;
        }
        this.entity = entity;
        bindData();
    }
}
