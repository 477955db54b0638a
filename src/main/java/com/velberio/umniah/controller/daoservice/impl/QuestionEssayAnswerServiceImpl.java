/*
 * Serves QuestionEssayAnswerEntity records by forwarding every call, with its arguments unchanged,
 * to a DaoImpl held by the instance, and casting what comes back to the entity type. Writes and
 * deletes add no checks of their own, so duplicate handling rests with the DAO. Beyond the
 * interface it offers findByCoulmn, which hands a ContentValues to the DAO's lookup and casts the
 * single result.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.QuestionEssayAnswerEntity;

import java.util.List;

public class QuestionEssayAnswerServiceImpl implements SurveyService<QuestionEssayAnswerEntity> {

    /**
     * Created per service instance, so two service objects use two separate DaoImpl objects.
     */
    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(QuestionEssayAnswerEntity model, Context context, ContentValues value, String table) {
        daoImpl.save(model, context, value, table);
    }

    @Override
    public void update(QuestionEssayAnswerEntity model, Context context, ContentValues value, String table) {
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
    public QuestionEssayAnswerEntity findById(Long key, Context context, String table) {
        // A null result passes the cast; an object of another class throws ClassCastException
        // here.
        return (QuestionEssayAnswerEntity) daoImpl.findById(key, context, table);
    }

    public QuestionEssayAnswerEntity findByCoulmn(ContentValues value, Context context, String table) {
        return (QuestionEssayAnswerEntity) daoImpl.findByCoulmn(value, context, table);
    }

    @Override
    public List<QuestionEssayAnswerEntity> findAll(Context context, String table) {
        return (List<QuestionEssayAnswerEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<QuestionEssayAnswerEntity> findAllById(Long key, Context context, String table) {
        return (List<QuestionEssayAnswerEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
