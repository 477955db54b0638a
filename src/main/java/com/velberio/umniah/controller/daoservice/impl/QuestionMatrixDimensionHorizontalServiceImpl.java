/*
 * Stores QuestionMatrixDimensionHorizontalEntity records through this instance's DaoImpl,
 * delegating every operation and casting results to the entity type. Unlike the plain pass-through
 * services, save first looks up the model's id in the same table and inserts only when nothing is
 * found, so repeated saves of one id leave the stored row as it is.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionMatrixDimensionHorizontalEntity;

import java.util.List;

public class QuestionMatrixDimensionHorizontalServiceImpl implements SurveyService<QuestionMatrixDimensionHorizontalEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionMatrixDimensionHorizontalEntity model, Context context, ContentValues value, String table) {
        // Looks up model.getId() in the target table; for example, if a row with key 7 is already
        // there, saving a model whose id is 7 does nothing, and changes to that row must go
        // through update instead.
        QuestionMatrixDimensionHorizontalEntity findById = findById(model.getId(), context, table);
        if (findById == null) {
            daoImpl.save(model, context, value, table);
        }
    }

    @Override
    public void update(QuestionMatrixDimensionHorizontalEntity model, Context context, ContentValues value, String table) {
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
    public QuestionMatrixDimensionHorizontalEntity findById(Long key, Context context, String table) {
        return (QuestionMatrixDimensionHorizontalEntity) daoImpl.findById(key, context, table);
    }


    @Override
    public List<QuestionMatrixDimensionHorizontalEntity> findAll(Context context, String table) {
        return (List<QuestionMatrixDimensionHorizontalEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionMatrixDimensionHorizontalEntity> findAllById(Long key, Context context, String table) {
        return (List<QuestionMatrixDimensionHorizontalEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
