/*
 * Keeps UserSurveyEntity records through a per-instance DaoImpl, forwarding calls and casting
 * results to the entity type. save is guarded by a lookup on the very ContentValues it would
 * insert, and two extra methods, findByCoulmn and updateByCoulmn, work from ContentValues instead
 * of a key.
 */
package com.velberio.umniah.controller.daoservice.impl;

import android.content.ContentValues;
import android.content.Context;

import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.daoservice.SurveyService;
import com.velberio.umniah.model.entity.UserSurveyEntity;

import java.util.List;

public class UserSurveyServiceImpl implements SurveyService<UserSurveyEntity> {

    private DaoImpl daoImpl = new DaoImpl();

    @Override
    public void save(UserSurveyEntity model, Context context, ContentValues value, String table) {
        // The insert data doubles as the search input: when the DAO finds a record for these
        // values, save returns silently without writing, and an existing row has to be changed by
        // calling update or updateByCoulmn instead.
        UserSurveyEntity userSurvey = findByCoulmn(value, context, table);
        if (userSurvey == null) {
            daoImpl.save(model, context, value, table);
        }
    }

    @Override
    public void update(UserSurveyEntity model, Context context, ContentValues value, String table) {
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
    public UserSurveyEntity findById(Long key, Context context, String table) {
        return (UserSurveyEntity) daoImpl.findById(key, context, table);
    }

    public UserSurveyEntity findByCoulmn(ContentValues value, Context context, String table) {
        return (UserSurveyEntity) daoImpl.findByCoulmn(value, context, table);
    }

    /**
     * Takes no model, only values, Context and table, which pass to the DAO unchanged.
     */
    public void updateByCoulmn(ContentValues value, Context context, String table) {
        daoImpl.updateByCoulmn(value, context, table);
    }

    @Override
    public List<UserSurveyEntity> findAll(Context context, String table) {
        return (List<UserSurveyEntity>) (List<?>) daoImpl.findAll(context, table);
    }


    @Override
    public List<UserSurveyEntity> findAllById(Long key, Context context, String table) {
        return (List<UserSurveyEntity>) (List<?>) daoImpl.findAllById(key, context, table);
    }

}
