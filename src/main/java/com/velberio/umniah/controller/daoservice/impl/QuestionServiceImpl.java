/*
 * Routes QuestionEntity persistence straight through to a DaoImpl created per instance: inserts,
 * updates and deletes are forwarded as given, and finds cast their results to QuestionEntity. The
 * table name comes from the caller on each call rather than being fixed in this class.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionEntity;

import java.util.List;

public class QuestionServiceImpl implements SurveyService<QuestionEntity> {

    /**
     * Not static, so each QuestionServiceImpl carries a separate DaoImpl.
     */
    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionEntity model, Context context, ContentValues value, String table) {
        daoImpl.save(model, context, value, table);
    }

    @Override
    public void update(QuestionEntity model, Context context, ContentValues value, String table) {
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
    public QuestionEntity findById(Long key, Context context, String table) {
        return (QuestionEntity) daoImpl.findById(key, context, table);
    }


    @Override
    public List<QuestionEntity> findAll(Context context, String table) {
        // The cast through List<?> is unchecked; elements keep whatever type the DAO produced.
        return (List<QuestionEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionEntity> findAllById(Long key, Context context, String table) {
        return (List<QuestionEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
