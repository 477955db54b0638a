/*
 * Exposes QuestionMatrixAnswerEntity persistence as a thin pass-through: every method delegates to
 * this instance's DaoImpl with the caller's Context, table name and values, then narrows the
 * result to the entity type. findByCoulmn is extra to the interface and casts whatever single
 * object the DAO's column lookup returns.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionMatrixAnswerEntity;

import java.util.List;

public class QuestionMatrixAnswerServiceImpl implements SurveyService<QuestionMatrixAnswerEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionMatrixAnswerEntity model, Context context, ContentValues value, String table) {
        daoImpl.save(model, context, value, table);
    }

    @Override
    public void update(QuestionMatrixAnswerEntity model, Context context, ContentValues value, String table) {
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
    public QuestionMatrixAnswerEntity findById(Long key, Context context, String table) {
        // Null passes through the cast unchanged.
        return (QuestionMatrixAnswerEntity) daoImpl.findById(key, context, table);
    }

    public QuestionMatrixAnswerEntity findByCoulmn(ContentValues value, Context context, String table) {
        return (QuestionMatrixAnswerEntity) daoImpl.findByCoulmn(value, context, table);
    }

    @Override
    public List<QuestionMatrixAnswerEntity> findAll(Context context, String table) {
        // Casting through List<?> lets a list of another declared element type be viewed as
        // List<QuestionMatrixAnswerEntity>; elements are not checked here, so a mismatched element
        // fails only when it is read as the entity.
        return (List<QuestionMatrixAnswerEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionMatrixAnswerEntity> findAllById(Long key, Context context, String table) {
        return (List<QuestionMatrixAnswerEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
