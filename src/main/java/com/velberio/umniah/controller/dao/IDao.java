/*
 * Declares a generic persistence contract for an entity type T in which the Android Context and
 * the table name are passed on every call, and inserts and updates take a ContentValues alongside
 * the model.
 */
package com.velberio.umniah.controller.dao;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * @param <T> Entity class
 */
public interface IDao<T> {

    public void save(T model, Context context, ContentValues value, String table);

    public void update(T model, Context context, ContentValues value, String table);

    public void deleteById(Long key, Context context, String table);

    public void deleteAll(Context context, String table);

    public T findById(Long key, Context context, String table);

    public List<T> findAll(Context context, String table);

    public List<T> findAllById(Long key, Context context, String table);

}
