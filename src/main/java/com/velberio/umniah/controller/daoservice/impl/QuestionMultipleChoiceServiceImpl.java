/*
 * Gives QuestionMultipleChoiceEntity records the SurveyService operations by delegating each call
 * to this instance's DaoImpl and casting returned values to the entity type. It has no lookup
 * beyond the interface and no guard before save, so every save call reaches the DAO.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceEntity;

import java.util.List;

public class QuestionMultipleChoiceServiceImpl implements SurveyService<QuestionMultipleChoiceEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionMultipleChoiceEntity model, Context context, ContentValues value, String table) {
        daoImpl.save(model, context, value, table);
    }

    @Override
    public void update(QuestionMultipleChoiceEntity model, Context context, ContentValues value, String table) {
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
    public QuestionMultipleChoiceEntity findById(Long key, Context context, String table) {
        // A null result survives the cast; any other class of object throws ClassCastException.
        return (QuestionMultipleChoiceEntity) daoImpl.findById(key, context, table);
    }


    @Override
    public List<QuestionMultipleChoiceEntity> findAll(Context context, String table) {
        return (List<QuestionMultipleChoiceEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionMultipleChoiceEntity> findAllById(Long key, Context context, String table) {
        // Returns the DAO's list viewed as entities without checking its elements, so a wrong
        // element surfaces only when it is accessed.
        return (List<QuestionMultipleChoiceEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
