/*
 * Mirrors the IDao contract at the service layer with the same seven operations and identical
 * parameters. Each per-entity service class implements it and forwards its calls to a DAO.
 */
package com.velberio.umniah.controller.daoservice;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * @param <T> Entity class
 */
public interface SurveyService<T> {

    public void save(T model, Context context, ContentValues value, String table);

    public void update(T model, Context context, ContentValues value, String table);

    public void deleteById(Long key, Context context, String table);

    public void deleteAll(Context context, String table);

    public T findById(Long key, Context context, String table);

    public List<T> findAll(Context context, String table);

    public List<T> findAllById(Long key, Context context, String table);

}
