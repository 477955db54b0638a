/*
 * Supplies SurveyEntity persistence by forwarding every SurveyService call, with the caller's
 * Context, table name and values, to this instance's DaoImpl, and casting results to SurveyEntity.
 * No call checks for an existing row first, so duplicate handling on save is left to the DAO.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.SurveyEntity;

import java.util.List;

public class SurveyServiceImpl implements SurveyService<SurveyEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(SurveyEntity model, Context context, ContentValues value, String table) {
        daoImpl.save(model, context, value, table);
    }

    @Override
    public void update(SurveyEntity model, Context context, ContentValues value, String table) {
        daoImpl.update(model, context, value, table);
    }

    @Override
    public void deleteById(Long key, Context context, String table) {
        daoImpl.deleteById(key, context, table);
    }

    @Override
    public void deleteAll(Context context, String table) {
        daoImpl.deleteAll(context, table);
    }

    @Override
    public SurveyEntity findById(Long key, Context context, String table) {
        // Returns null when the DAO does; another object type throws ClassCastException.
        return (SurveyEntity) daoImpl.findById(key, context, table);
    }


    @Override
    public List<SurveyEntity> findAll(Context context, String table) {
        return (List<SurveyEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<SurveyEntity> findAllById(Long key, Context context, String table) {
        // Lists are re-typed via List<?> without checking their elements.
        return (List<SurveyEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
