/*
 * Provides QuestionMultipleChoiceAnswerEntity storage as a pass-through over a DaoImpl that each
 * instance creates: the Context, table name and ContentValues chosen by the caller reach the DAO
 * unchanged, and results are cast back to the entity type. findByCoulmn, which the interface
 * lacks, lets callers fetch one entity by a ContentValues lookup instead of by key.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionMultipleChoiceAnswerEntity;

import java.util.List;

public class QuestionMultipleChoiceAnswerServiceImpl implements SurveyService<QuestionMultipleChoiceAnswerEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionMultipleChoiceAnswerEntity model, Context context, ContentValues value, String table) {
        daoImpl.save(model, context, value, table);
    }

    @Override
    public void update(QuestionMultipleChoiceAnswerEntity model, Context context, ContentValues value, String table) {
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
    public QuestionMultipleChoiceAnswerEntity findById(Long key, Context context, String table) {
        return (QuestionMultipleChoiceAnswerEntity) daoImpl.findById(key, context, table);
    }

    /**
     * The same ContentValues type that carries insert data elsewhere serves here as the lookup
     * input; the DAO's single result is cast, and null passes through.
     */
    public QuestionMultipleChoiceAnswerEntity findByCoulmn(ContentValues value, Context context, String table) {
        return (QuestionMultipleChoiceAnswerEntity) daoImpl.findByCoulmn(value, context, table);
    }

    @Override
    public List<QuestionMultipleChoiceAnswerEntity> findAll(Context context, String table) {
        // Element types are not verified by the cast through List<?>.
        return (List<QuestionMultipleChoiceAnswerEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionMultipleChoiceAnswerEntity> findAllById(Long key, Context context, String table) {
        return (List<QuestionMultipleChoiceAnswerEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
