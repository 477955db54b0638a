/*
 * Persists QuestionMatrixDimensionVerticalEntity records by handing each call to this instance's
 * DaoImpl and casting the results. Its save goes straight to the DAO with no prior lookup by id,
 * unlike the horizontal-dimension service, so whether a repeated id is rejected, replaced or
 * duplicated is up to the DAO and the table.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionVerticalEntity;

import java.util.List;

public class QuestionMatrixDimensionVerticalServiceImpl implements SurveyService<QuestionMatrixDimensionVerticalEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionMatrixDimensionVerticalEntity model, Context context, ContentValues value, String table) {
        daoImpl.save(model, context, value, table);
    }

    @Override
    public void update(QuestionMatrixDimensionVerticalEntity model, Context context, ContentValues value, String table) {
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
    public QuestionMatrixDimensionVerticalEntity findById(Long key, Context context, String table) {
        // Null from the DAO is returned as is; a non-matching object throws ClassCastException at
        // this cast.
        return (QuestionMatrixDimensionVerticalEntity) daoImpl.findById(key, context, table);
    }


    @Override
    public List<QuestionMatrixDimensionVerticalEntity> findAll(Context context, String table) {
        // The unchecked cast via List<?> does not inspect the elements.
        return (List<QuestionMatrixDimensionVerticalEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionMatrixDimensionVerticalEntity> findAllById(Long key, Context context, String table) {
        return (List<QuestionMatrixDimensionVerticalEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
