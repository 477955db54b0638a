/*
 * Handles QuestionMatrixValueEntity records through a DaoImpl owned by each instance, forwarding
 * all calls and narrowing returned objects and lists to the entity type. Saving is guarded: the
 * model's id is looked up first, and the insert runs only when that lookup yields null.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionMatrixValueEntity;

import java.util.List;

public class QuestionMatrixValueServiceImpl implements SurveyService<QuestionMatrixValueEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionMatrixValueEntity model, Context context, ContentValues value, String table) {
        // Uses this class's own findById against the same table that the insert targets; only a
        // null result lets the insert run, and when a row is found the call returns without
        // updating it.
        QuestionMatrixValueEntity findById = findById(model.getId(), context, table);
        if (findById == null) {
            daoImpl.save(model, context, value, table);
        }
    }

    @Override
    public void update(QuestionMatrixValueEntity model, Context context, ContentValues value, String table) {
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
    public QuestionMatrixValueEntity findById(Long key, Context context, String table) {
        return (QuestionMatrixValueEntity) daoImpl.findById(key, context, table);
    }


    @Override
    public List<QuestionMatrixValueEntity> findAll(Context context, String table) {
        return (List<QuestionMatrixValueEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionMatrixValueEntity> findAllById(Long key, Context context, String table) {
        return (List<QuestionMatrixValueEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
